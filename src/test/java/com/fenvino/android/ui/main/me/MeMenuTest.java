/*
 * Puts a menu reply into shared preferences before MeFragment is attached, so the fragment can
 * show it without a backend reply, then checks that the list has that one row and that tapping it
 * starts the web activity with the row's URL. The list is measured and laid out by hand because a
 * RecyclerView binds no view holders until a layout pass, and without one
 * findViewHolderForAdapterPosition would return null.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import me.fenvino.android.utils.SharedPrefs;
import qiyin.backend.BackendServer;

/** Me tab (MeFragment): the menu kept from the last start shows at once, and a tap opens its applet. */
@RunWith(RobolectricTestRunner.class)
public class MeMenuTest {

    @Test
    public void theKeptMenuShowsAndATapOpensTheApplet() throws Exception {
        BackendServer.start();
        // Without this, a click the guard remembers from an earlier test could make the tap below
        // be ignored.
        Clicks.fresh();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The reply holds one entry in its data array, which is why the adapter count asserted
        // below is 1; the entry's url is the extra expected on the started intent.
        SharedPrefs.getInstance().put("CACHE_fenvino_pass_applet_mineMenuInfo_",
                "{\"status\":\"0\",\"data\":[{\"title\":\"课表\",\"url\":\"https://school.example/t\",\"showNavigat\":\"0\"}]}");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();

        RecyclerView menu = activity.findViewById(R.id.recy_menu);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);
        assertEquals(1, menu.getAdapter().getItemCount());
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records started intents instead of launching them, and this call takes the
        // one the row's click produced.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenvino.android.ui.web.JsWebViewActivity", opened.getComponent().getClassName());
        assertEquals("https://school.example/t", opened.getStringExtra("url"));
        BackendServer.stop();
    }
}
