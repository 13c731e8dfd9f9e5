/*
 * Declares no members; the type is its whole content.
 */
package com.bean;

public class LivePriceBean {
}
