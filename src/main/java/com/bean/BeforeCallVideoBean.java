/*
 * Holds a type string and a describe string, each null until set and returned unchanged by its
 * getter.
 */
package com.bean;

public class BeforeCallVideoBean {

    private String type;
    private String describe;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
