/*
 * Declares no fields or methods; an instance holds nothing but its type.
 */
package com.bean;

public class CharmInfoBean {
}
