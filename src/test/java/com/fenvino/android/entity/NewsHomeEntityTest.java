/*
 * Checks NewsHomeEntity's deal against a real fragment's adapter: a ListFragment is attached to an
 * activity, the shared instance is given the fragment and a type, and deal receives a page whose
 * row count is known. Type 1 replaces the adapter data and type 2 appends to it. After each call,
 * the pageNum of the page passed in is checked: 2 after a refresh, and one more after each append.
 */
package com.fenvino.android.entity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.qiyin.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner provides the activity and fragment manager that the fragment and
 * RecyclerView need.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsHomeEntityTest {

    /**
     * The test reads the adapter field directly; convert is empty because no row content is
     * checked.
     */
    public static class ListFragment extends Fragment {
        final BaseQuickAdapter<NewsHomeEntity.NewsHomeBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<NewsHomeEntity.NewsHomeBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                    @Override
                    protected void convert(BaseViewHolder holder, NewsHomeEntity.NewsHomeBean item) {
                    }
                };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setId(R.id.recyclerView);
            list.setAdapter(adapter);
            return list;
        }
    }

    /**
     * Builds a page of the given number of empty beans; only their count matters.
     */
    private static NewsHomeEntity page(int rows) {
        NewsHomeEntity page = new NewsHomeEntity();
        NewsHomeEntity.NewsHomeBean[] beans = new NewsHomeEntity.NewsHomeBean[rows];
        for (int i = 0; i < rows; i++) {
            beans[i] = new NewsHomeEntity.NewsHomeBean();
        }
        page.setRows(Arrays.asList(beans));
        return page;
    }

    @Test
    public void refreshReplacesMoreAppendsAndThePageNumberFollows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        NewsHomeEntity first = page(2);
        // getIntance returns a shared object, so the fragment and type are set again before each
        // deal.
        NewsHomeEntity.getIntance().setFragment(fragment).setType(1).deal(first);
        assertEquals(2, fragment.adapter.getData().size());
        assertEquals(2, first.getPageNum());

        NewsHomeEntity more = page(1);
        // Type 2 appends: 2 + 1 gives 3 rows, and pageNum moves from 2 to 3.
        NewsHomeEntity.getIntance().setFragment(fragment).setType(2).deal(more);
        assertEquals(3, fragment.adapter.getData().size());
        assertEquals(3, more.getPageNum());

        NewsHomeEntity again = page(1);
        // A refresh after paging leaves only the new page's single row and sets pageNum back to 2.
        NewsHomeEntity.getIntance().setFragment(fragment).setType(1).deal(again);
        assertEquals(1, fragment.adapter.getData().size());
        assertEquals(2, again.getPageNum());
    }
}
