/*
 * Checks that a screen built on BaseTitleActivity has its own layout in place before initView,
 * then runs initDatas, shows the title it returns, toggles its loading view and finishes on the
 * back button.
 */
package com.fenvino.android.ui.base.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvino.android.qiyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseTitleActivityTest {

    /**
     * Public and static so that Robolectric can create it; steps records the order in which the
     * base class calls the hooks.
     */
    public static class TitledScreen extends BaseTitleActivity {
        final List<String> steps = new ArrayList<>();

        @Override
        public int getLayoutById() {
            return R.layout.sort_adapter;
        }

        @Override
        public void initView() {
            // tv_name is found only if sort_adapter is already the content, so this entry shows
            // whether the layout came first.
            steps.add(findViewById(R.id.tv_name) != null ? "view with layout" : "view without layout");
        }

        @Override
        public void initDatas(Bundle savedInstanceState) {
            steps.add("datas");
        }

        @Override
        public String showTitleCenter() {
            return "屏蔽";
        }
    }

    @Test
    public void screenGetsItsLayoutUnderTheTitleThenViewsThenDataAndBackCloses() {
        TitledScreen screen = Robolectric.buildActivity(TitledScreen.class).setup().get();

        assertEquals(List.of("view with layout", "datas"), screen.steps);
        assertEquals("屏蔽", ((TextView) screen.findViewById(R.id.base_title)).getText().toString());

        // showLoading is expected to make base_state visible, and hideLoading to set it GONE
        // rather than INVISIBLE.
        screen.showLoading();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.base_state).getVisibility());
        screen.hideLoading();
        assertEquals(View.GONE, screen.findViewById(R.id.base_state).getVisibility());

        screen.findViewById(R.id.base_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
