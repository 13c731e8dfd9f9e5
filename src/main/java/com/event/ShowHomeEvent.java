/*
 * Marker class carrying no fields; only its type carries meaning.
 */
package com.event;

public class ShowHomeEvent {
}
