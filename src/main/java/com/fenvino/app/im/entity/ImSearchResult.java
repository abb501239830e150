package com.fenvino.app.im.entity;

/** What a search in the chat list found. */
public class ImSearchResult {
}
