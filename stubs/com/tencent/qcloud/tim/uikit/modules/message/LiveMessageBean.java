// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a line of the in-call message strip. C2CChatManagerKit
// posts one on the EventBus for each text that the current chat's peer sends; the sender adds its own.
package com.tencent.qcloud.tim.uikit.modules.message;

public class LiveMessageBean {

    private String content;
    private boolean selfSend;
    private boolean tips;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelfSend() {
        return selfSend;
    }

    public void setSelfSend(boolean selfSend) {
        this.selfSend = selfSend;
    }

    /** A notice of the app rather than a user's words. */
    public boolean isTips() {
        return tips;
    }

    public void setTips(boolean tips) {
        this.tips = tips;
    }
}
