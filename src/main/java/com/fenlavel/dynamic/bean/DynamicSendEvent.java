package com.fenlavel.dynamic.bean;

/**
 * A moment the user asked to post, handed from the post screen to the main screen on EventBus.
 * photoUrlList holds the local photo paths joined with ';', videoUrl and videoPhotoUrl the local
 * video and its cover; the receiver uploads them and releases the moment.
 */
public class DynamicSendEvent {
    private String content;
    private String city;
    private String province;
    private String photoUrlList;
    private String videoUrl;
    private String videoPhotoUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPhotoUrlList() {
        return photoUrlList;
    }

    public void setPhotoUrlList(String photoUrlList) {
        this.photoUrlList = photoUrlList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPhotoUrl() {
        return videoPhotoUrl;
    }

    public void setVideoPhotoUrl(String videoPhotoUrl) {
        this.videoPhotoUrl = videoPhotoUrl;
    }
}
