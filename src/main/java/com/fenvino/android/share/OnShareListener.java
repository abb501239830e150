package com.fenvino.android.share;

/** Told when the user deletes the shared post from the share dialog. */
public interface OnShareListener {
    void onDelete(String dynamicId);
}
