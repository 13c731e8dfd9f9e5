// Stand-in for the Tencent IM SDK's V2 API (com.tencent.imsdk.v2): a user's IM profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {

    private String userID = "";
    private String nickname = "";
    private String faceUrl = "";

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
