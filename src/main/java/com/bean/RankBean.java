/*
 * Declares an empty class with no fields, methods or state.
 */
package com.bean;

public class RankBean {
}
