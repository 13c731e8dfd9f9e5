/*
 * Marker class with no fields; its type alone carries meaning.
 */
package com.event;

public class SystemMsgReadEvent {
}
