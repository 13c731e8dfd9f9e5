/*
 * Holds one public, mutable uid string, null until assigned.
 */
package com.bean;

public class MatchVideoCallBean {

    public String uid;
}
