// Stand-in for AVEditor's MediaEntity: one recorded clip, its file and when its recording started and stopped.
package com.devyk.aveditor.entity;

public class MediaEntity {
    public String path;
    public long startDuration;
    public long stopDuration;
    public int type;

    public MediaEntity(String path, long startDuration, int type) {
        this.path = path;
        this.startDuration = startDuration;
        this.type = type;
    }
}
