/*
 * No fields or methods; the type alone is its content.
 */
package com.bean;

public class GradeIntroduceBean {
}
