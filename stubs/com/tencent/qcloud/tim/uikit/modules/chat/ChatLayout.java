// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the chat view (tuikit_chat_layout): the message list,
// the quick-reply labels and the input bar. setChatInfo shows a chat (C2CChatManagerKit keeps the list up to
// date, and marks what arrives read, until the view leaves the window); sendMessage sends to it.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.ImStyleConfig;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.LabelListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.SpacesItemDecoration;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;

public class ChatLayout extends AbsChatLayout {

    private MessageLayout messageLayout;
    private RecyclerView tagList;
    private InputLayout inputLayout;
    private LabelListAdapter tagAdapter;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        super(context);
        init();
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.tuikit_chat_layout, this, true);
        messageLayout = findViewById(R.id.chat_message_layout);
        tagList = findViewById(R.id.chat_tag_rv);
        inputLayout = findViewById(R.id.chat_input_layout);
    }

    /** Sets up the list, the labels and the input bar with TUIKit's defaults. */
    public void initDefault() {
        if (messageLayout.getAdapter() == null) {
            messageLayout.setAdapter(new MessageListAdapter());
        }
        if (tagAdapter == null) {
            tagAdapter = new LabelListAdapter(new ArrayList<>());
            tagList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            tagList.addItemDecoration(new SpacesItemDecoration(ScreenUtil.dp2px(getContext(), 8)));
            tagList.setAdapter(tagAdapter);
        }
        String background = !TextUtils.isEmpty(ImStyleConfig.background_chat) ? ImStyleConfig.background_chat : ImStyleConfig.background_im;
        if (!TextUtils.isEmpty(background)) {
            messageLayout.setBackgroundColor(Color.parseColor(background));
            tagList.setBackgroundColor(Color.parseColor(background));
        }
        inputLayout.setMessageHandler(message -> sendMessage(message, false));
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** The quick-reply labels above the input bar. */
    public LabelListAdapter getmTagAdapter() {
        if (tagAdapter == null) {
            initDefault();
        }
        return tagAdapter;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /** Shows the chat: its messages are loaded, read, and kept up to date. */
    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        if (info == null || info.getId() == null) {
            return;
        }
        if (messageLayout.getAdapter() == null) {
            initDefault();
        }
        C2CChatManagerKit.getInstance().showChat(info, messageLayout.getAdapter());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        C2CChatManagerKit.getInstance().hideChat(messageLayout.getAdapter());
    }

    /**
     * Sends to the shown chat; the message shows at once, and its state when the relay answers. A screen
     * that is gone by then (this view no longer in a window) is not told.
     */
    public void sendMessage(final MessageInfo message, boolean retry) {
        C2CChatManagerKit kit = C2CChatManagerKit.getInstance();
        if (chatInfo != null && !sameChat(kit.getCurrentChatInfo(), chatInfo)) {
            setChatInfo(chatInfo);
        }
        kit.sendMessage(message, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (sendMessageListener != null && isAttachedToWindow()) {
                    sendMessageListener.onSend(message);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (!isAttachedToWindow()) {
                    return;
                }
                if (errCode == C2CChatManagerKit.ERR_COIN_LACK && coinLackListenr != null) {
                    coinLackListenr.coinLack();
                } else {
                    ToastUtil.toastShortMessage(errMsg);
                }
            }
        });
    }

    private static boolean sameChat(ChatInfo a, ChatInfo b) {
        return a != null && b != null && a.getType() == b.getType() && a.getId() != null && a.getId().equals(b.getId());
    }
}
