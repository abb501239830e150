package com.fenvino.android.entity;

/** The app configuration the server sends; ConfigUtils reads it. */
public class ConfigEntity {
}
