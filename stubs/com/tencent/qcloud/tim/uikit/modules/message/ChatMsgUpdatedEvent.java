// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): posted on the EventBus after the open chat's message
// list changed (loaded, or a message added), with the row that changed last (-1 for a full load).
package com.tencent.qcloud.tim.uikit.modules.message;

public class ChatMsgUpdatedEvent {

    private final int position;

    public ChatMsgUpdatedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
