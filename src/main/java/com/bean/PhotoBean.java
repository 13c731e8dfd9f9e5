/*
 * Serializable record of one picture entry: an int id, a path string, int width and height, a
 * verify string and an int item type. Each field is read and written only through its plain getter
 * and setter, with no checks.
 */
package com.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class PhotoBean implements Serializable {

    private int id;
    private String photoPath;
    private int width;
    private int height;
    /**
     * Held as a String rather than a boolean, so callers must compare its text; it stays null
     * until set.
     */
    private String isVerify;
    private int itemType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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
}
