/*
 * Marker class with no fields or methods; only its type matters.
 */
package com.event;

public class HomePlacedTopEvent {
}
