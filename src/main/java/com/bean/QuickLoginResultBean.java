/*
 * Holds a single token string, which stays null until setToken stores one.
 */
package com.bean;

public class QuickLoginResultBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
