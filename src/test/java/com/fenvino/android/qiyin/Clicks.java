package com.fenvino.android.qiyin;

import java.lang.reflect.Field;

import com.fenvino.android.utils.ClickUtils;

/** Tests: the app's fast-click guard (ClickUtils) keeps the last click's time across tests; this lets the next click count as a first one. */
public final class Clicks {
    private Clicks() {
    }

    public static void fresh() throws ReflectiveOperationException {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }
}
