// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the base of the chat view, with the listeners the
// app gives it: told of each message the user sent, and of a message refused for lack of coins.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class AbsChatLayout extends LinearLayout {

    protected SendMessageListener sendMessageListener;
    protected CoinLackListenr coinLackListenr;

    public interface SendMessageListener {
        void onSend(MessageInfo info);
    }

    public interface CoinLackListenr {
        void coinLack();
    }

    public AbsChatLayout(Context context) {
        super(context);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSendMessageListener(SendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void setCoinLackListenr(CoinLackListenr listener) {
        coinLackListenr = listener;
    }
}
