package me.fenvino.android.entity;

import java.io.Serializable;

/** A link attached to a post (carried in lists of links). */
public class LinkModel implements Serializable {
}
