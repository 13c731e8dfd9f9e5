/*
 * Models one top comment with its own like data and a nested list of DynamicCommentSubBean
 * replies, each field reached through a plain getter and setter.
 */
package com.bean;

import java.util.List;

/**
 * A comment on a moment. rootCommentId is the top comment of the thread: a reply
 * (DynamicCommentSubBean) whose parentCommentId equals it answers the top comment directly.
 */
public class DynamicCommentBean {

    /**
     * commentId names this comment and rootCommentId names its thread; the class does not require
     * the two to match or to differ.
     */
    private int commentId;
    private int rootCommentId;
    private String nickname;
    private String photo;
    private String content;
    private long createTime;
    /**
     * isLike is an int flag rather than a boolean; the class fixes no values for it, and it reads
     * 0 when unset.
     */
    private int isLike;
    private int likeTotal;
    /**
     * subCommentTotal is stored apart from subCommentList and is never computed from it, so
     * nothing keeps the two in step; do not assume the total equals the list's size.
     */
    private int subCommentTotal;
    /**
     * The list is held by reference and is null until set, so callers must check for null before
     * iterating it.
     */
    private List<DynamicCommentSubBean> subCommentList;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getRootCommentId() {
        return rootCommentId;
    }

    public void setRootCommentId(int rootCommentId) {
        this.rootCommentId = rootCommentId;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public int getSubCommentTotal() {
        return subCommentTotal;
    }

    public void setSubCommentTotal(int subCommentTotal) {
        this.subCommentTotal = subCommentTotal;
    }

    public List<DynamicCommentSubBean> getSubCommentList() {
        return subCommentList;
    }

    public void setSubCommentList(List<DynamicCommentSubBean> subCommentList) {
        this.subCommentList = subCommentList;
    }
}
