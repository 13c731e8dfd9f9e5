/*
 * Marker class with no fields; receivers can tell it only by type.
 */
package com.event;

public class PaySuccessEvent {
}
