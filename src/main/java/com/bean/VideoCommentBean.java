/*
 * Mutable comment record that holds its own content, its author's details, its like state and a
 * page of its replies. Replies sit in subCommentList, subCommentTotal records a count set
 * separately, and subCommentPageIndex is advanced by callers. Every field passes through a plain
 * getter or setter, so list, count and page index are consistent only if callers update them
 * together.
 */
package com.bean;

import java.util.List;

/**
 * A comment on a video. rootCommentId is the top comment of the thread: a reply
 * (SubVideoCommentBean) whose parentCommentId equals it answers the top comment directly.
 * subCommentPageIndex is kept by the app: the page of replies the next expand asks for.
 */
public class VideoCommentBean {

    private int commentId;
    private int rootCommentId;
    private int commentMemberId;
    private String commentMemberType;
    private String nickname;
    private String photo;
    private String isVip;
    private String content;
    private long createTime;
    /**
     * isLike is an int and likeTotal is a separate counter; nothing here changes likeTotal when
     * isLike is set.
     */
    private int isLike;
    private int likeTotal;
    /**
     * Not derived from subCommentList; a total of 12 beside a list of 3 replies is a state this
     * class allows.
     */
    private int subCommentTotal;
    /**
     * Null until set, so callers must create or assign a list before adding replies.
     */
    private List<SubVideoCommentBean> subCommentList;
    /**
     * Starts at 0 on a new instance and only changes through setSubCommentPageIndex.
     */
    private int subCommentPageIndex;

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

    public int getCommentMemberId() {
        return commentMemberId;
    }

    public void setCommentMemberId(int commentMemberId) {
        this.commentMemberId = commentMemberId;
    }

    public String getCommentMemberType() {
        return commentMemberType;
    }

    public void setCommentMemberType(String commentMemberType) {
        this.commentMemberType = commentMemberType;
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

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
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

    /**
     * Returns the stored list itself, so appending a fetched page to the result updates this
     * comment directly.
     */
    public List<SubVideoCommentBean> getSubCommentList() {
        return subCommentList;
    }

    public void setSubCommentList(List<SubVideoCommentBean> subCommentList) {
        this.subCommentList = subCommentList;
    }

    public int getSubCommentPageIndex() {
        return subCommentPageIndex;
    }

    public void setSubCommentPageIndex(int subCommentPageIndex) {
        this.subCommentPageIndex = subCommentPageIndex;
    }
}
