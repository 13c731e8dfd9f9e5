/*
 * Serializable holder for a member's introduction: text content, a verify flag, the member id and
 * a photo path, each kept as a String with plain getters and setters and no checks.
 */
package com.bean;

import java.io.Serializable;

public class MemberIntroduceBean implements Serializable {
    String content;

    /**
     * 是否需要审核
     */

    String isVerify;

    String memberId;

    String photoPath;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the flag exactly as stored; it is a String, so it may be null and nothing parses it
     * here.
     */
    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
