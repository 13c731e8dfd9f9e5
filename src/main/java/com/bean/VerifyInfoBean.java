/*
 * Serializable holder for profile verification data. The cover, nickname, photo, signature and
 * video each have a value plus a boolean HasVerify flag. The voice signature has a URL, a flag and
 * an int duration. Every member is a plain getter or setter, so nothing ties a flag to its value.
 * Booleans default to false, strings to null and the duration to 0.
 */
package com.bean;

import java.io.Serializable;

/**
 * 获取认证资料bean
 */
public class VerifyInfoBean implements Serializable {

    private String coverUrl;
    /**
     * Each HasVerify flag is set on its own; replacing the paired value does not reset it.
     */
    private boolean coverUrlHasVerify;
    private String nickname;
    private boolean nicknameHasVerify;
    private String photo;
    private boolean photoHasVerify;
    private String signature;
    private boolean signatureHasVerify;
    private String videoUrl;
    private boolean videoUrlHasVerify;
    /**
     * Stored as given, with no range check, so a negative or zero duration is kept.
     */
    private int voiceSignatureDuration;
    private boolean voiceSignatureHasVerify;
    /**
     * Together with voiceSignatureDuration and voiceSignatureHasVerify, this makes three separate
     * fields, and nothing here keeps them in step.
     */
    private String voiceSignatureUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isCoverUrlHasVerify() {
        return coverUrlHasVerify;
    }

    public void setCoverUrlHasVerify(boolean coverUrlHasVerify) {
        this.coverUrlHasVerify = coverUrlHasVerify;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isNicknameHasVerify() {
        return nicknameHasVerify;
    }

    public void setNicknameHasVerify(boolean nicknameHasVerify) {
        this.nicknameHasVerify = nicknameHasVerify;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isPhotoHasVerify() {
        return photoHasVerify;
    }

    public void setPhotoHasVerify(boolean photoHasVerify) {
        this.photoHasVerify = photoHasVerify;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isSignatureHasVerify() {
        return signatureHasVerify;
    }

    public void setSignatureHasVerify(boolean signatureHasVerify) {
        this.signatureHasVerify = signatureHasVerify;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isVideoUrlHasVerify() {
        return videoUrlHasVerify;
    }

    public void setVideoUrlHasVerify(boolean videoUrlHasVerify) {
        this.videoUrlHasVerify = videoUrlHasVerify;
    }

    public int getVoiceSignatureDuration() {
        return voiceSignatureDuration;
    }

    public void setVoiceSignatureDuration(int voiceSignatureDuration) {
        this.voiceSignatureDuration = voiceSignatureDuration;
    }

    public boolean isVoiceSignatureHasVerify() {
        return voiceSignatureHasVerify;
    }

    public void setVoiceSignatureHasVerify(boolean voiceSignatureHasVerify) {
        this.voiceSignatureHasVerify = voiceSignatureHasVerify;
    }

    public String getVoiceSignatureUrl() {
        return voiceSignatureUrl;
    }

    public void setVoiceSignatureUrl(String voiceSignatureUrl) {
        this.voiceSignatureUrl = voiceSignatureUrl;
    }
}
