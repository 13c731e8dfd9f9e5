/*
 * Contains no members beyond the implicit constructor.
 */
package com.bean;

public class GreetedUserBean {
}
