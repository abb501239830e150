/*
 * Opens CollegeEditActivity, taps the entry-year row and takes the newest child of the window's
 * decor view as the picker, which must hold a NumberPicker. Setting 2019 and tapping the confirm
 * text must write that year into the field. It must also leave no NumberPicker anywhere under the
 * decor.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvino.android.qiyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The school-info screen's entry year: its row opens the year picker, and the year picked there lands in the field. */
@RunWith(RobolectricTestRunner.class)
public class CollegeEditYearPickerTest {
    @Test
    public void pickedYearFillsTheField() {
        CollegeEditActivity activity = Robolectric.buildActivity(CollegeEditActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        activity.findViewById(R.id.rl_time).performClick();
        // The picker is looked for only in the last child added to the decor.
        View picker = decor.getChildAt(decor.getChildCount() - 1);
        NumberPicker year = find(picker, NumberPicker.class, null);
        assertNotNull("the year picker is shown", year);
        year.setValue(2019);
        find(picker, TextView.class, "确定").performClick();

        assertEquals("2019", ((TextView) activity.findViewById(R.id.etTime)).getText().toString());
        assertNull("the picker is gone", find(decor, NumberPicker.class, null));
    }

    /**
     * Depth-first search; a null text matches any view of the given type, while any other text
     * must equal the view's text, so the type must then be a TextView or the cast throws. It never
     * enters a NumberPicker, so that picker's inner text views are not matched.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
