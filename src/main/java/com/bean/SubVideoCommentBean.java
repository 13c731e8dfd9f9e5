/*
 * Reply comment that extends VideoCommentBean with the parent comment's id, the parent author's
 * member id and nickname, so a reply carries what it answers on top of the inherited fields.
 */
package com.bean;

public class SubVideoCommentBean extends VideoCommentBean {

    private int parentCommentId;
    private int parentCommentMemberId;
    private String parentNickname;

    public int getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public int getParentCommentMemberId() {
        return parentCommentMemberId;
    }

    public void setParentCommentMemberId(int parentCommentMemberId) {
        this.parentCommentMemberId = parentCommentMemberId;
    }

    public String getParentNickname() {
        return parentNickname;
    }

    public void setParentNickname(String parentNickname) {
        this.parentNickname = parentNickname;
    }
}
