/*
 * Empty class carrying no data; only its type distinguishes it.
 */
package com.event;

public class LocationUpdatedEvent {
}
