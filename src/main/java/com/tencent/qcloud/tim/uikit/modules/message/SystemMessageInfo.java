/*
 * Holds the target of a system notice: a member id, nickname and photo, plus a link code naming
 * the screen or action the notice points to. The CODE_ constants list the link code values that
 * are known. Nothing in the class checks linkCode against them, so any string, or null, may be
 * stored. The getters and setters only read and write the private fields.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

public class SystemMessageInfo {

    /**
     * Link code values are exact, case-sensitive strings in mixed styles, for example
     * "SupplementaryInfo" begins upper case while the others begin lower case, so a comparison
     * must match the string exactly.
     */
    public static final String CODE_CUSTOMER_SERVICE = "customerService";//在线客服
    public static final String CODE_IMCHAT = "imChat";//私聊
    public static final String CODE_SUPPLEMENTARY_INFO = "SupplementaryInfo";//补充个人信息
    public static final String CODE_PAYMENT = "payment";//充值
    public static final String CODE_PERSONALINFO = "personalInfo";//个人信息
    public static final String CODE_TASK = "task";//任务
    public static final String CODE_NICKNAME = "nickname";//修改昵称
    public static final String CODE_SIGNATURE = "signature";//修改个性签名
    public static final String CODE_VOICE_SIGNATURE = "voiceSignature";//修改语音签名
    public static final String CODE_PAYMENT_SUCCESS = "paymentSuccess";//充值成功
    public static final String CODE_PROFILE_PICTURE = "profilePicture";//个人头像
    public static final String CODE_VOICE = "voice";//语音认证
    public static final String CODE_SELF_INTRODUCTION = "selfIntroduction";//自我介绍
    public static final String CODE_FACE_AUTH = "faceAuth";//人脸认证

    public static final String CODE_UPLOAD_PHOTO = "uploadPhoto";//上传照片
    public static final String CODE_uploadVideo = "uploadVideo";//上传视频
    public static final String CODE_MOMENTS_RELEASE = "momentsRelease";//朋友圈发布
    public static final String CODE_MOMENTS_INDEX = "momentsIndex";//朋友圈首页
    public static final String CODE_MY_MOMENTS_INDEX = "myMomentsIndex";//我的朋友圈首页
    public static final String CODE_BROWSSE_INFO = "browseInfoLongTime";//允许长时间查看资料
    public static final String CODE_LIKE = "like";//点赞

    public static final String CODE_REPORT = "report";//举报

    /**
     * Every field stays null until its setter is called.
     */
    private String memberId;
    private String linkCode;
    private String nickname;
    private String photo;



    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * May return null, so writing the comparison as CODE_X.equals(getLinkCode()) avoids
     * dereferencing a missing value.
     */
    public String getLinkCode() {
        return linkCode;
    }

    public void setLinkCode(String linkCode) {
        this.linkCode = linkCode;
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
