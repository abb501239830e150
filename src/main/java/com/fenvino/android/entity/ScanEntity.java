package com.fenvino.android.entity;

/** What a scanned QR code stands for. */
public class ScanEntity {
}
