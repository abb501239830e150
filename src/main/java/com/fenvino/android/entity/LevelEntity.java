package com.fenvino.android.entity;

/**
 * Level data with all five values held as Strings, each null until set. progress and level need
 * parsing before any numeric use.
 */
public class LevelEntity {
    private String level;
    private String levelDesc;
    private String levelIcon;
    private String progress;
    private String taskUrl;

    public String getLevel() {
        return this.level;
    }

    public String getLevelDesc() {
        return this.levelDesc;
    }

    public String getLevelIcon() {
        return this.levelIcon;
    }

    public String getProgress() {
        return this.progress;
    }

    public String getTaskUrl() {
        return this.taskUrl;
    }

    public void setLevel(String str) {
        this.level = str;
    }

    public void setLevelDesc(String str) {
        this.levelDesc = str;
    }

    public void setLevelIcon(String str) {
        this.levelIcon = str;
    }

    public void setProgress(String str) {
        this.progress = str;
    }

    public void setTaskUrl(String str) {
        this.taskUrl = str;
    }
}
