package com.fenvino.android.entity;

/** A like icon of live rooms, as the like-icon query lists them. */
public class LiveLikeIcon {
}
