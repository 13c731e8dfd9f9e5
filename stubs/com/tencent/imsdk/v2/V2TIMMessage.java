// Stand-in for the Tencent IM SDK's V2 API (com.tencent.imsdk.v2): a message of the V2 API, over the same
// message that the older TIM API hands out.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public class V2TIMMessage {

    private final TIMMessage message;

    public V2TIMMessage(TIMMessage message) {
        this.message = message == null ? new TIMMessage() : message;
    }

    /** The stand-in's link between the two APIs: the TIM message underneath. */
    public TIMMessage getTIMMessage() {
        return message;
    }

    public String getMsgID() {
        return message.getMsgId();
    }

    public String getSender() {
        return message.getSender();
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return message.timestamp();
    }

    /** The custom payload's bytes, null when the message has no custom element. */
    public byte[] getCustomData() {
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem element = message.getElement(i);
            if (element instanceof TIMCustomElem) {
                return ((TIMCustomElem) element).getData();
            }
        }
        return null;
    }
}
