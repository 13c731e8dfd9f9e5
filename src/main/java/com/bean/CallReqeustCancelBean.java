/*
 * Has no fields or methods, so its type alone is its whole content.
 */
package com.bean;

public class CallReqeustCancelBean {
}
