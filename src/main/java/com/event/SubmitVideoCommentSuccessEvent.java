/*
 * Empty marker class; it holds no data, only its type.
 */
package com.event;

public class SubmitVideoCommentSuccessEvent {
}
