/*
 * Declares nothing inside, so instances hold no data.
 */
package com.bean;

public class GradeInfoBean {
}
