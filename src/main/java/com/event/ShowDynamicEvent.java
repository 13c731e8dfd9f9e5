/*
 * Empty class without members; its type is the only information.
 */
package com.event;

public class ShowDynamicEvent {
}
