package com.fenvino.android.entity;

/** The user's privacy settings as the server sends them. */
public class PrivacyEntity {
}
