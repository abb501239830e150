package com.fenvino.android.utils;

import androidx.fragment.app.Fragment;

/**
 * The publish dialog that a draft left unfinished prepares at start, held until it is shown.
 */
public class PublishDialogHolder {
    public static Fragment pendingDialog;
}
