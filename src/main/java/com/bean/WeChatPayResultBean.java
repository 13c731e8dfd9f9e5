/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.bean;

public class WeChatPayResultBean {
}
