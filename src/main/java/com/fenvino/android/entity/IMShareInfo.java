package com.fenvino.android.entity;

/** One direct-message share target, sent as an element of shareInfos. */
public class IMShareInfo {
}
