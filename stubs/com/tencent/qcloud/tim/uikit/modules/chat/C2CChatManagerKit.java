// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the current one-to-one chat. It sends messages to the
// chat's peer and, while a ChatLayout shows the chat, keeps that list up to date: loaded from the local
// conversation, new messages of the peer added and marked read, read receipts shown. For each new message of
// the peer it also posts on the EventBus the text for the in-call message strip (LiveMessageBean) and the
// peer's selfSend mark (UpdateSendSelftStatusEvent).
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.ChatMsgUpdatedEvent;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.UpdateSendSelftStatusEvent;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class C2CChatManagerKit implements TIMMessageListener {

    private static final String TAG = "C2CChatManagerKit";
    /** The error the relay answers when the sender's coins don't cover a message (the API's "-2"). */
    public static final int ERR_COIN_LACK = -2;
    private static final int ERR_NO_CHAT = -1;

    private static C2CChatManagerKit instance;
    private ChatInfo chatInfo;
    private MessageListAdapter adapter;

    public static synchronized C2CChatManagerKit getInstance() {
        if (instance == null) {
            instance = new C2CChatManagerKit();
        }
        return instance;
    }

    /** The chat that sendMessage sends to; a list shown for another peer is let go. */
    public void setCurrentChatInfo(ChatInfo info) {
        if (adapter != null && (info == null || !samePeer(info, chatInfo))) {
            adapter = null;
        }
        chatInfo = info;
    }

    public ChatInfo getCurrentChatInfo() {
        return chatInfo;
    }

    public void destroyChat() {
        chatInfo = null;
        adapter = null;
    }

    /** The list's view has left the window: the chat that it showed ends, as its screen ends it when it closes. */
    void hideChat(MessageListAdapter list) {
        if (list != null && list == adapter) {
            destroyChat();
        }
    }

    /** A ChatLayout shows info's chat in list: it is filled from the local conversation, which is read. */
    void showChat(ChatInfo info, MessageListAdapter list) {
        chatInfo = info;
        adapter = list;
        final MessageListAdapter shown = list;
        final TIMConversation conversation = conversation(info);
        conversation.getMessage(0, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "loading the chat failed, code = " + code + ", desc = " + desc);
                shown.setDataSource(new ArrayList<>());
                EventBus.getDefault().post(new ChatMsgUpdatedEvent(-1));
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                markRead(conversation);
                List<TIMMessage> oldestFirst = new ArrayList<>(messages);
                Collections.reverse(oldestFirst);
                shown.setDataSource(MessageInfoUtil.TIMMessages2MessageInfos(oldestFirst, false));
                EventBus.getDefault().post(new ChatMsgUpdatedEvent(-1));
            }
        });
    }

    /** Sends the message to the current chat; shown at once in its list, if one is open. */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        if (message == null || message.getTIMMessage() == null || chatInfo == null) {
            if (callBack != null) {
                callBack.onError(TAG, ERR_NO_CHAT, chatInfo == null ? "没有打开的会话" : "消息为空");
            }
            return;
        }
        final MessageListAdapter list = adapter;
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        if (list != null) {
            if (retry && list.getData().contains(message)) {
                list.update(message);
            } else {
                list.addMessages(Collections.singletonList(message));
            }
        }
        conversation(chatInfo).sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                if (list != null) {
                    list.update(message);
                }
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                if (list != null) {
                    list.update(message);
                }
                if (callBack != null) {
                    callBack.onSuccess(timMessage);
                }
            }
        });
    }

    /** The peer read what the user sent: the open list shows it. */
    public void onReadReport(List<TIMMessageReceipt> receipts) {
        if (adapter == null || chatInfo == null || receipts == null) {
            return;
        }
        for (TIMMessageReceipt receipt : receipts) {
            TIMConversation conversation = receipt.getConversation();
            if (conversation != null && conversation.getPeer().equals(chatInfo.getId())) {
                adapter.notifyDataSourceChanged(MessageLayout.DATA_CHANGE_TYPE_REFRESH, 0);
                return;
            }
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        if (chatInfo == null || chatInfo.getId() == null) {
            return false;
        }
        List<TIMMessage> ours = new ArrayList<>();
        for (TIMMessage message : msgs) {
            TIMConversation conversation = message.getConversation();
            if (conversation != null && conversation.getType() == chatInfo.getType()
                    && chatInfo.getId().equals(conversation.getPeer())) {
                ours.add(message);
            }
        }
        if (ours.isEmpty()) {
            return false;
        }
        MessageListAdapter list = adapter;
        if (list != null) {
            markRead(conversation(chatInfo));
        }
        List<MessageInfo> rows = MessageInfoUtil.TIMMessages2MessageInfos(ours, false);
        for (MessageInfo row : rows) {
            CustomMessageBean bean = MessageInfoUtil.messageInfoToCustomMessageBean(row);
            if (bean == null || bean.data == null) {
                continue;
            }
            if (CustomMessageBean.TYPE_TEXT.equals(bean.data.msgType) && bean.data.content != null) {
                LiveMessageBean line = new LiveMessageBean();
                line.setContent(bean.data.content);
                line.setSelfSend(false);
                EventBus.getDefault().post(line);
            }
            if (bean.data.fromUser != null && bean.data.fromUser.selfSend != null) {
                EventBus.getDefault().post(new UpdateSendSelftStatusEvent(bean.data.fromUser.selfSend));
            }
        }
        if (list != null && !rows.isEmpty()) {
            list.addMessages(rows);
            EventBus.getDefault().post(new ChatMsgUpdatedEvent(list.getItemCount() - 1));
        }
        return false;
    }

    private static TIMConversation conversation(ChatInfo info) {
        return TIMManager.getInstance().getConversation(info.getType(), info.getId());
    }

    private static void markRead(TIMConversation conversation) {
        conversation.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "setReadMessage failed, code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    private static boolean samePeer(ChatInfo a, ChatInfo b) {
        return a != null && b != null && a.getType() == b.getType() && a.getId() != null && a.getId().equals(b.getId());
    }
}
