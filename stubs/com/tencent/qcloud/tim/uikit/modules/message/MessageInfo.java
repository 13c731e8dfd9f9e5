// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): one row of a chat, made from one element of an IM
// message (MessageInfoUtil). isRead() drives the unplayed-voice mark of a received message: it is true
// once the message was seen and until it is played (setCustomInt(1), which stays with the stored message).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

import java.util.concurrent.atomic.AtomicLong;

public class MessageInfo {

    public static final int MSG_TYPE_TEXT = 0x00;
    public static final int MSG_TYPE_CUSTOM = 0x80;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private static final AtomicLong UNIQUE_IDS = new AtomicLong(1);

    private long uniqueId = UNIQUE_IDS.getAndIncrement();
    private String id;
    private String fromUser;
    private boolean self;
    private long msgTime;
    private int msgType;
    private int status = MSG_STATUS_SEND_SUCCESS;
    private boolean read;
    private String extra;
    private TIMElem element;
    private TIMMessage timMessage;

    MessageInfo() {
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getId() {
        return id;
    }

    void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public boolean isSelf() {
        return self;
    }

    void setSelf(boolean self) {
        this.self = self;
    }

    /** Seconds since the epoch. */
    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** 1 marks a voice message as played; it is kept on the stored IM message. */
    public void setCustomInt(int value) {
        if (timMessage != null) {
            timMessage.setCustomInt(value);
        }
    }

    public int getCustomInt() {
        return timMessage == null ? 0 : timMessage.getCustomInt();
    }

    /** For a sent message: whether the peer has read it. */
    public boolean isPeerRead() {
        return timMessage != null && timMessage.isPeerReaded();
    }

    /** The summary shown in lists and notifications. */
    public String getExtra() {
        return extra;
    }

    void setExtra(String extra) {
        this.extra = extra;
    }

    public TIMElem getElement() {
        return element;
    }

    void setElement(TIMElem element) {
        this.element = element;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }
}
