/*
 * Holds version data: an int versionCode, description and download url strings, and int must and
 * osType values, each reached through plain accessors.
 */
package com.bean;

public class VersionInfoBean {

    /**
     * An int, so two codes compare numerically, unlike the versionDesc text.
     */
    private int versionCode;
    private String versionDesc;
    private String downloadUrl;
    /**
     * must and osType are plain ints with no constants defined here, and unset values read 0.
     */
    private int must;
    private int osType;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getMust() {
        return must;
    }

    public void setMust(int must) {
        this.must = must;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }
}
