/*
 * Carries one message string, which is null until setMessage is called.
 */
package com.bean;

public class AccountFrozenBean {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
