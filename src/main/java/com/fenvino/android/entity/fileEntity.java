package com.fenvino.android.entity;

/** An uploaded file: its stored path. */
public class fileEntity {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
