/*
 * Plain holder for one item: an int id, content, type and status strings, an int duration and a
 * video path. Each value sits behind a getter and setter pair, with no checks or conversion.
 */
package com.bean;

public class AccostBean {

    private int id;
    private String content;
    private String type;
    private String status;
    /**
     * An unset duration reads as 0, because int fields default to zero; no unit is attached to it
     * here.
     */
    private int duration;
    /**
     * Null until set; nothing here ties it to content or type.
     */
    private String videoPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
