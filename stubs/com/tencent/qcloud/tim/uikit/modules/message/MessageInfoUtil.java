// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): turns IM messages into chat rows and back. The app's
// messages are custom elements holding its CustomMessageBean JSON; a plain text element reads as a "word"
// message of its sender.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MessageInfoUtil {

    private static final Gson GSON = new Gson();

    /**
     * A new message to send: data is the custom payload (CustomMessageBean JSON), nickname the sender's
     * name shown by push notifications, summary the short text lists and notifications show.
     */
    public static MessageInfo buildCustomMessage(String data, String nickname, String summary) {
        TIMCustomElem element = new TIMCustomElem();
        element.setData(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
        element.setDesc(summary);
        element.setExt(nickname == null ? null : nickname.getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(element);
        MessageInfo info = new MessageInfo();
        info.setId(message.getMsgId());
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        info.setSelf(true);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        info.setRead(true);
        info.setExtra(summary);
        info.setElement(element);
        info.setTIMMessage(message);
        return info;
    }

    /** The app's payload of a row, null when it has none that reads as a CustomMessageBean. */
    public static CustomMessageBean messageInfoToCustomMessageBean(MessageInfo info) {
        if (info == null) {
            return null;
        }
        TIMElem element = info.getElement();
        if (element instanceof TIMCustomElem) {
            byte[] data = ((TIMCustomElem) element).getData();
            if (data == null || data.length == 0) {
                return null;
            }
            try {
                return GSON.fromJson(new String(data, StandardCharsets.UTF_8), CustomMessageBean.class);
            } catch (JsonParseException e) {
                return null;
            }
        }
        if (element instanceof TIMTextElem) {
            CustomMessageBean bean = new CustomMessageBean();
            bean.data = new CustomMessageBean.DataBean();
            bean.data.msgType = CustomMessageBean.TYPE_TEXT;
            bean.data.content = ((TIMTextElem) element).getText();
            bean.data.time = info.getMsgTime() * 1000;
            bean.data.fromUser = new CustomMessageBean.DataBean.UserBean();
            bean.data.fromUser.memberId = info.getFromUser();
            return bean;
        }
        return null;
    }

    /** One row per element of the message that TUIKit can show (custom and text elements). */
    public static List<MessageInfo> TIMMessage2MessageInfo(TIMMessage message, boolean isGroup) {
        List<MessageInfo> infos = new ArrayList<>();
        if (message == null) {
            return infos;
        }
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem element = message.getElement(i);
            MessageInfo info = new MessageInfo();
            if (element instanceof TIMCustomElem) {
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                info.setExtra(((TIMCustomElem) element).getDesc());
            } else if (element instanceof TIMTextElem) {
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(((TIMTextElem) element).getText());
            } else {
                continue;
            }
            info.setId(message.getMsgId());
            info.setFromUser(message.getSender());
            info.setSelf(message.isSelf());
            info.setMsgTime(message.timestamp());
            info.setRead(message.isRead() && message.getCustomInt() == 0);
            info.setStatus(status(message.status()));
            info.setElement(element);
            info.setTIMMessage(message);
            infos.add(info);
        }
        return infos;
    }

    public static List<MessageInfo> TIMMessages2MessageInfos(List<TIMMessage> messages, boolean isGroup) {
        List<MessageInfo> infos = new ArrayList<>();
        if (messages != null) {
            for (TIMMessage message : messages) {
                infos.addAll(TIMMessage2MessageInfo(message, isGroup));
            }
        }
        return infos;
    }

    private static int status(TIMMessageStatus status) {
        if (status == TIMMessageStatus.Sending) {
            return MessageInfo.MSG_STATUS_SENDING;
        }
        return status == TIMMessageStatus.SendFail ? MessageInfo.MSG_STATUS_SEND_FAIL : MessageInfo.MSG_STATUS_SEND_SUCCESS;
    }
}
