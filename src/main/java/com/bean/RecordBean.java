/*
 * Serializable holder of an int id, a file path string and an int duration. Setters store values
 * as given, with no range or null checks.
 */
package com.bean;

import java.io.Serializable;

public class RecordBean implements Serializable {

    private int id;
    private String filePath;
    private int duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
