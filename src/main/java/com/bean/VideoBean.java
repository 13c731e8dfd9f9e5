/*
 * Serializable record of one video item: an int id, a remote path, a first-frame photo url, a
 * verify string, an int item type, a local path and a checked flag. Plain accessors store and
 * return values unchanged.
 */
package com.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape.
 */
public class VideoBean implements Serializable {

    private int id;
    private String videoPath;
    private String videoFirstPhotoUrl;
    /**
     * A String rather than a boolean, so callers compare its text.
     */
    private String isVerify;
    private int itemType;
    /**
     * Kept apart from videoPath, so a local file path and a remote path can both be held at once.
     */
    private String localPath;
    /**
     * Starts false on a new instance.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoFirstPhotoUrl() {
        return videoFirstPhotoUrl;
    }

    public void setVideoFirstPhotoUrl(String videoFirstPhotoUrl) {
        this.videoFirstPhotoUrl = videoFirstPhotoUrl;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
