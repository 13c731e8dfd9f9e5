// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): posted on the EventBus when the current chat's peer
// sends a message, with the selfSend mark that its sender entry carries, for the replies to carry it back.
package com.tencent.qcloud.tim.uikit.modules.message;

public class UpdateSendSelftStatusEvent {

    private final String sendSelfStatus;

    public UpdateSendSelftStatusEvent(String sendSelfStatus) {
        this.sendSelfStatus = sendSelfStatus;
    }

    public String getSendSelfStatus() {
        return sendSelfStatus;
    }
}
