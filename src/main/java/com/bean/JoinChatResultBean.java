/*
 * An empty class; instances hold no data.
 */
package com.bean;

public class JoinChatResultBean {
}
