package com.fenvino.android.entity;

/** The area the server finds for the device's location. */
public class LocationAreaEntity {
}
