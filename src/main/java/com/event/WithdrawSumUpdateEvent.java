/*
 * Marker class without fields; it carries no data beyond its type.
 */
package com.event;

public class WithdrawSumUpdateEvent {
}
