/*
 * Holds three strings, an access key id, a secret and a security token, each null until set and
 * exposed through plain accessors.
 */
package com.bean;

public class AliOssBean {

    private String accessKeyId;
    /**
     * The getters return the stored strings as they are; nothing here masks or checks them.
     */
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
