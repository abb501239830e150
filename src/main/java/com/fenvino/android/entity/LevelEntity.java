/*
 * Holds a level, its description, its icon, a progress value and a task url, all as strings behind
 * plain getters and setters.
 */
package com.fenvino.android.entity;

public class LevelEntity {
    private String level;
    private String levelDesc;
    private String levelIcon;
    /**
     * progress is text, not a number, so callers must parse it and handle null or malformed
     * values; nothing here checks its range.
     */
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

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }
}
