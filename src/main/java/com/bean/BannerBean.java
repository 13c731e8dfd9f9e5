/*
 * Holds a banner's name, its image address and a jump address as three independent strings.
 */
package com.bean;

public class BannerBean {

    private String bannerName;
    private String bannerUrl;
    /**
     * Null until set; nothing checks that it is well formed or that it differs from bannerUrl.
     */
    private String jumpUrl;

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
