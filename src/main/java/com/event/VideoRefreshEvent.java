/*
 * Empty class with no members; only its type tells it apart.
 */
package com.event;

public class VideoRefreshEvent {
}
