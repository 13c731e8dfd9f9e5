/*
 * Pairs a nickname and a photo string with a list of TagBean labels.
 */
package com.bean;

import java.util.List;

public class AnchorEvaluateBean {

    private String nickname;
    private String photo;
    /**
     * The list reference is stored and returned as given, so changes a caller makes to that list
     * show through the getter; it is null until set.
     */
    private List<TagBean> evaluateLabelList;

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

    public List<TagBean> getEvaluateLabelList() {
        return evaluateLabelList;
    }

    public void setEvaluateLabelList(List<TagBean> evaluateLabelList) {
        this.evaluateLabelList = evaluateLabelList;
    }
}
