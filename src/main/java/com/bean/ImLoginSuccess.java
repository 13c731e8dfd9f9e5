/*
 * An empty class with no fields; instances carry meaning only through their type.
 */
package com.bean;

public class ImLoginSuccess {
}
