package com.fenvino.android.entity;

/** The answer to a roommate request. */
public class RoomMateEntity {
}
