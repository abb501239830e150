package me.fenvino.android.entity;

import java.io.Serializable;

/** An uploaded file: the path the backend stored it under. */
public class FileEntity implements Serializable {
    private String path;

    public String getPath() { return path; }
}
