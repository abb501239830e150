/*
 * Builds one equal-width tab per title from the string array and, for the tab tapped, shows its
 * fragment in the container; the first tab's fragment is shown when data setup runs. Subclasses
 * change only the title, the tab titles and fragment(index), and keep the tab building.
 */
package com.fenvino.videoid.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.videoid.R;
import com.fenvino.videoid.fragment.InterplayCollectionFragment;
import com.fenvino.videoid.fragment.InterplayCommentFragment;
import com.fenvino.videoid.fragment.InterplayLikeFragment;

/**
 * The interplay on the user's videos, opened from the personal center: one tab each for the likes,
 * comments and collections, each its fragment; the first tab shows at the start.
 */
public class VidInterplayActivity extends BaseTitleActivity {

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_activity_tabs;
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.vid_interplay_title);
    }

    protected String[] titles() {
        return getResources().getStringArray(R.array.vid_interplay_tabs);
    }

    protected Fragment fragment(int index) {
        // Index 0 gives likes, 1 comments, and any other index collections, so a fourth title in
        // the array would also open collections.
        return index == 0 ? new InterplayLikeFragment() : index == 1 ? new InterplayCommentFragment() : new InterplayCollectionFragment();
    }

    @Override
    public void initView() {
        LinearLayout tabs = findViewById(R.id.tabs);
        String[] titles = titles();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            int index = i;
            tab.setOnClickListener(view -> show(index));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        show(0);
    }

    private void show(int index) {
        // A new fragment is created and replaces the current one on every tap, including a tap on
        // the tab already shown, so a tab's scroll position and loaded pages are not kept.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment(index)).commit();
    }
}
