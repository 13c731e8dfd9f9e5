/*
 * An empty class whose instances carry only their type.
 */
package com.bean;

public class GreetStatusBean {
}
