package com.fenvino.android.entity;

/** The video recorder configuration the server sends. */
public class RecoderEntity {
}
