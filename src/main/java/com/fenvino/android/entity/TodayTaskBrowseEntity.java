package com.fenvino.android.entity;

/** The answer to a browse-task report. */
public class TodayTaskBrowseEntity {
}
