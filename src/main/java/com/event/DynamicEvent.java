/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.event;

public class DynamicEvent {
}
