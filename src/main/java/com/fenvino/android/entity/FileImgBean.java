package com.fenvino.android.entity;

/** A local picture offered as a new avatar. */
public class FileImgBean {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
