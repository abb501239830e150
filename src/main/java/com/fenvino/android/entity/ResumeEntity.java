/*
 * Holds a resume file's name and type as two strings, each null until set.
 */
package com.fenvino.android.entity;

/** One resume file of the user. */
public class ResumeEntity {
    private String fileName;
    private String fileType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
