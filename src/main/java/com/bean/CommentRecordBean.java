/*
 * One comment record: the commenting member's id, nickname and photo, the comment text, a video's
 * first photo address and a creation time.
 */
package com.bean;

public class CommentRecordBean {

    /**
     * An int that reads 0 when never set.
     */
    private int commentMemberId;
    private String nickname;
    private String photo;
    private String content;
    /**
     * Null until set; the class does not derive it from any other field.
     */
    private String videoFirstPhotoUrl;
    /**
     * A long timestamp with no unit fixed here; it is 0 when unset.
     */
    private long createTime;

    public int getCommentMemberId() {
        return commentMemberId;
    }

    public void setCommentMemberId(int commentMemberId) {
        this.commentMemberId = commentMemberId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoFirstPhotoUrl() {
        return videoFirstPhotoUrl;
    }

    public void setVideoFirstPhotoUrl(String videoFirstPhotoUrl) {
        this.videoFirstPhotoUrl = videoFirstPhotoUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
