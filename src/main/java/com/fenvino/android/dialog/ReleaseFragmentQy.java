package com.fenvino.android.dialog;

/** The publish menu of the zxqx build; it offers the same entries. */
public class ReleaseFragmentQy extends ReleaseFragment {
}
