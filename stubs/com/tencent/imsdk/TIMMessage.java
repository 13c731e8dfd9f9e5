// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a message, its elements and its local state (sent
// or received, read by the user, read by the peer, sending status). Messages that the SDK hands out are
// the ones it keeps, so a change made on one (setCustomInt) stays with the stored message.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {

    private static final AtomicLong LOCAL_IDS = new AtomicLong();

    private final List<TIMElem> elements = new ArrayList<>();
    String msgId = "local-" + LOCAL_IDS.incrementAndGet();
    String sender = "";
    String peer;
    TIMConversationType conversationType = TIMConversationType.C2C;
    boolean self;
    long timeMillis;
    boolean read;
    boolean peerRead;
    boolean onlineOnly;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    private int customInt;

    /** Adds an element; 0 when it was added. */
    public int addElement(TIMElem element) {
        if (element == null) {
            return 1;
        }
        elements.add(element);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    List<TIMElem> elements() {
        return elements;
    }

    /** The conversation the message belongs to; null for a message that was neither sent nor stored. */
    public TIMConversation getConversation() {
        return peer == null ? null : new TIMConversation(conversationType, peer);
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timeMillis / 1000;
    }

    public String getMsgId() {
        return msgId;
    }

    /** Whether the user has read this message (always true for the user's own messages). */
    public boolean isRead() {
        return read;
    }

    /** For a sent message: whether the peer has read it. */
    public boolean isPeerReaded() {
        return peerRead;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    /** Deletes the message from the local conversation; true when it was there. */
    public boolean remove() {
        return TIMManager.getInstance().removeMessage(this);
    }
}
