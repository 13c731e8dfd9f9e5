/*
 * Has no fields or methods; its type is all it carries.
 */
package com.bean;

public class ForChatUserBean {
}
