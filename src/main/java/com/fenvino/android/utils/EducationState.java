package com.fenvino.android.utils;

/**
 * Set when the user's education info changed elsewhere, so the college screen reloads it.
 */
public class EducationState {
    public static boolean isReLoadEducationInfo;
}
