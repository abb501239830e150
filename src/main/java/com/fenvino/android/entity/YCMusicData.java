package com.fenvino.android.entity;

/** The answer to a resource delete. */
public class YCMusicData {
}
