/*
 * Lays out three custom widgets under Robolectric, each built from the application context with no
 * XML, and checks the flow layout's row wrapping, the tab yard's selection and listener rules, and
 * the tab item's badge.
 */
package com.fenvino.android.ui.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Width is exact while height is only capped, so the measured height reports what the children
     * need, and layout then uses that height.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    @Test
    public void flowLayoutStartsANewRowWhenTheNextChildDoesNotFit() {
        FlowLayout flow = new FlowLayout(context);
        for (int i = 0; i < 3; i++) {
            View child = new View(context);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(100, 40);
            params.rightMargin = 10;
            flow.addView(child, params);
        }
        // Each child takes 100 plus a 10 right margin: the first two sit at x 0 and 110 and end at
        // 220, while a third would end at 330 > 250. It wraps to x 0, y 40, giving two rows of 40
        // and a height of 80.
        layout(flow, 250, 1000);
        assertEquals(0, flow.getChildAt(0).getLeft());
        assertEquals(110, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(40, flow.getChildAt(2).getTop());
        assertEquals(80, flow.getMeasuredHeight());
    }

    @Test
    public void tabYardTellsTapsButNotSetChecked() {
        TabYard yard = new TabYard(context);
        List<Integer> checked = new ArrayList<>();
        yard.setOnTabYardCheckedListener(checked::add);
        // setChecked selects a tab without telling the listener; only a click reports the index,
        // and it also deselects the other tab.
        yard.setChecked(1);
        assertTrue(yard.getChildAt(1).isSelected());
        assertEquals(0, checked.size());
        yard.getChildAt(0).performClick();
        assertEquals(List.of(0), checked);
        assertTrue(yard.getChildAt(0).isSelected());
        assertTrue(!yard.getChildAt(1).isSelected());
    }

    @Test
    public void tabBadgeShowsTheNumberOrADot() {
        TextTabItemView tab = new TextTabItemView(context);
        tab.initialize("消息", 0xff898989, 0xff2a2a2a);
        android.widget.TextView badge = (android.widget.TextView) tab.getChildAt(1);
        // Counts above 99 show as "99+", zero hides the badge, and setHasMessage shows it with
        // empty text as a dot.
        tab.setMessageNumber(120);
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        tab.setMessageNumber(0);
        assertEquals(View.GONE, badge.getVisibility());
        tab.setHasMessage(true);
        assertEquals("", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
