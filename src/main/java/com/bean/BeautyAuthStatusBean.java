/*
 * Holds four boolean flags with plain getters and setters, each false until set.
 */
package com.bean;

public class BeautyAuthStatusBean {
    /**
     * authenticate : false
     * personalInfo : false
     * mobile : false
     * idAuthenticate : false
     */

    private boolean authenticate;
    /**
     * No field or method combines the four flags. A caller that needs all of them true must check
     * each getter in turn.
     */
    private boolean personalInfo;
    private boolean mobile;
    private boolean idAuthenticate;

    public boolean isAuthenticate() {
        return authenticate;
    }

    public void setAuthenticate(boolean authenticate) {
        this.authenticate = authenticate;
    }

    public boolean isPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(boolean personalInfo) {
        this.personalInfo = personalInfo;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public boolean isIdAuthenticate() {
        return idAuthenticate;
    }

    public void setIdAuthenticate(boolean idAuthenticate) {
        this.idAuthenticate = idAuthenticate;
    }
}
