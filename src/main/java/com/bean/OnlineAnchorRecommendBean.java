/*
 * Wraps a list of online anchors, each an OnlineAnchorListBean holding a member id, a nickname and
 * a photo.
 */
package com.bean;

import java.util.List;

public class OnlineAnchorRecommendBean {

    /**
     * Held by reference and null until set, so callers must check for null before iterating it.
     */
    private List<OnlineAnchorListBean> onlineAnchorList;

    public List<OnlineAnchorListBean> getOnlineAnchorList() {
        return onlineAnchorList;
    }

    public void setOnlineAnchorList(List<OnlineAnchorListBean> onlineAnchorList) {
        this.onlineAnchorList = onlineAnchorList;
    }

    /**
     * As a static nested type, entries can be built without an outer instance; their int memberId
     * reads 0 until set.
     */
    public static class OnlineAnchorListBean {

        private int memberId;
        private String nickname;
        private String photo;

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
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
    }
}
