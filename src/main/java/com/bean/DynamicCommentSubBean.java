/*
 * Extends DynamicCommentBean with three fields linking an entry to a parent: the parent comment
 * id, a parent member id and a parent nickname.
 */
package com.bean;

/**
 * 动态评论二级列表bean
 */
public class DynamicCommentSubBean extends DynamicCommentBean {


    /**
     * parentCommentId : 1
     * parentCommentMemberId : 1
     * parentNickname : string
     */

    private int parentCommentId;
    /**
     * Both ids are ints and read 0 when unset, while parentNickname reads null.
     */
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
