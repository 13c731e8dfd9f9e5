/*
 * Empty marker class without fields; its type alone tells it apart.
 */
package com.event;

public class DynamicRefreshEvent {
}
