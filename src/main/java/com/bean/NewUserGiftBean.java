/*
 * No fields or methods are declared, so instances carry nothing beyond their type.
 */
package com.bean;

public class NewUserGiftBean {
}
