/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.bean;

public class InvitedUsersBean {
}
