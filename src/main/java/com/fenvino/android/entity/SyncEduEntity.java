package com.fenvino.android.entity;

/** The answer to an education-info sync. */
public class SyncEduEntity {
}
