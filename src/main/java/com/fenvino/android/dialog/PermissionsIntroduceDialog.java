/*
 * Keeps at most one explanation dialog, in a static field. Each show method closes the previous
 * dialog, builds a new one with the reason string, pins its window to the top and shows it.
 * dismissDialog closes that dialog and clears the field.
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.fenvino.android.qiyin.R;

/** Tells, at the top of the screen, why a permission is asked while the system asks for it. */
public class PermissionsIntroduceDialog {
    private static Dialog dialog;

    public static void showReadDialog(Activity activity) {
        show(activity, R.string.dialogs_permission_read);
    }

    public static void showCameraDialog(Activity activity) {
        show(activity, R.string.dialogs_permission_camera);
    }

    public static void showVideoAudio(Activity activity) {
        show(activity, R.string.dialogs_permission_audio);
    }

    public static void dismissDialog() {
        if (dialog != null) dialog.dismiss();
        // The field is cleared even when it was already null, so a repeated call does nothing.
        dialog = null;
    }

    private static void show(Activity activity, int reason) {
        dismissDialog();
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.permissions_introduce_dialog);
        ((TextView) dialog.findViewById(R.id.permissions_introduce_text)).setText(reason);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.show();
    }
}
