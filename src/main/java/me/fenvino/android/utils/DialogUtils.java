package me.fenvino.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialogs the screens share.
 */
public class DialogUtils {

    /**
     * Tells the user that a permission was refused for good and offers the app's system settings
     * page, where it can be granted.
     */
    public static AlertDialog showPermissionsDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    if (!(context instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                })
                .show();
    }

    /**
     * A waiting dialog with a spinning progress bar under the title; the caller shows it. With
     * cancelable set, back closes it.
     */
    public static MaterialDialog.Builder showIndeterminateProgressDialog(Context context, String title, boolean cancelable) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .progress(true, 0)
                .cancelable(cancelable);
    }
}
