/*
 * Event type with no fields; an instance carries nothing but its class.
 */
package com.fenlavel.dynamic.bean;

public class DynamicLocationEvent {
}
