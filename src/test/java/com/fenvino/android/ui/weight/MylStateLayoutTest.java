/*
 * Checks the state layout's numeric error types by reading its first child, a group whose child 0
 * is the progress view and child 1 the message text. One test walks through type 2 (layout and
 * progress visible, clicks not passed on), type 1 (progress hidden, retry text, click reaches the
 * listener), type 7 with custom and then default empty text, and type 4, which hides the whole
 * layout.
 */
package com.fenvino.android.ui.weight;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MylStateLayoutTest {

    private final MylStateLayout layout = new MylStateLayout(RuntimeEnvironment.getApplication());
    private int retries;

    /**
     * Both helpers index into the layout's inner group, so they read the wrong views if its
     * children are reordered.
     */
    private TextView message() {
        return (TextView) ((ViewGroup) layout.getChildAt(0)).getChildAt(1);
    }

    private View progress() {
        return ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void switchesLoadingErrorEmptyAndContentAndRetriesOnlyWhenNotLoading() {
        layout.setOnLayoutClickListener(v -> retries++);

        layout.setErrorType(2);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.VISIBLE, progress().getVisibility());
        layout.performClick();
        assertEquals(0, retries);

        layout.setErrorType(1);
        assertEquals(View.GONE, progress().getVisibility());
        assertEquals("网络异常，点击重试", message().getText().toString());
        layout.performClick();
        assertEquals(1, retries);

        layout.setStateContent("还没有动态");
        layout.setErrorType(7);
        assertEquals("还没有动态", message().getText().toString());
        // Null custom text falls back to the default empty message rather than showing nothing.
        layout.setStateContent(null);
        assertEquals("暂无内容", message().getText().toString());

        layout.setErrorType(4);
        assertEquals(4, layout.getErrorType());
        assertEquals(View.GONE, layout.getVisibility());
    }
}
