/*
 * An empty type with no fields or methods.
 */
package com.bean;

public class GiftReceivedBean {
}
