// Stand-in for Umeng Share's SHARE_MEDIA: the platforms the app shares to, each with the package of
// the app that a share is handed to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("WeChat", "com.tencent.mm"),
    WEIXIN_CIRCLE("WeChat Moments", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq");

    private final String appName;
    private final String packageName;

    SHARE_MEDIA(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
