// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the user's conversations as lists and badges show
// them: unread counts for the watchers (the chats, and the system notices' "10000"), pinned
// conversations, and messages inserted locally (the call settlement) or read through the V2 API.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit {

    private static final Gson GSON = new Gson();
    private static ConversationManagerKit instance;

    private final List<MessageUnreadWatcher> watchers = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> pinnedByUser = new HashMap<>();

    public interface MessageUnreadWatcher {
        /** count: unread messages of the chats, the system notices' not included; systemMsgCount: those of the system notices. */
        void updateUnread(int count, int systemMsgCount);
    }

    public static synchronized ConversationManagerKit getInstance() {
        if (instance == null) {
            instance = new ConversationManagerKit();
        }
        return instance;
    }

    /** Adds a watcher and tells it the counts at once. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher == null || watchers.contains(watcher)) {
            return;
        }
        watchers.add(watcher);
        int[] counts = unreadCounts();
        watcher.updateUnread(counts[0], counts[1]);
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.remove(watcher);
    }

    /** The conversations changed: every watcher gets the new counts. */
    public void onRefresh() {
        if (watchers.isEmpty()) {
            return;
        }
        int[] counts = unreadCounts();
        for (MessageUnreadWatcher watcher : watchers) {
            watcher.updateUnread(counts[0], counts[1]);
        }
    }

    /** Forgets the watchers (the screens of a user who logs out). Pins stay with their user. */
    public void destroyConversation() {
        watchers.clear();
    }

    public synchronized boolean isTop(String id) {
        return pinned().contains(id);
    }

    public synchronized void setConversationTop(String id, boolean top) {
        if (id == null) {
            return;
        }
        if (top) {
            pinned().add(id);
        } else {
            pinned().remove(id);
        }
    }

    private Set<String> pinned() {
        String user = TIMManager.getInstance().getLoginUser();
        Set<String> pinned = pinnedByUser.get(user);
        if (pinned == null) {
            pinned = new HashSet<>();
            pinnedByUser.put(user, pinned);
        }
        return pinned;
    }

    private static int[] unreadCounts() {
        int total = 0;
        int system = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            int unread = (int) conversation.getUnreadMessageNum();
            total += unread;
            if (conversation.getType() == TIMConversationType.C2C
                    && CustomMessageBean.ID_SYSTEM_MESSAGE.equals(conversation.getPeer())) {
                system += unread;
            }
        }
        return new int[]{total - system, system};
    }

    /** The row of a V2 message whose payload is bean; null when there is no payload. */
    public static MessageInfo customMessageBean2MessageCustomEntity(CustomMessageBean bean, V2TIMMessage message) {
        if (bean == null || bean.data == null || message == null) {
            return null;
        }
        for (MessageInfo info : MessageInfoUtil.TIMMessage2MessageInfo(message.getTIMMessage(), false)) {
            if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                return info;
            }
        }
        return null;
    }

    /** The app's payload of a V2 message, null when it has none that reads as a CustomMessageBean. */
    public static CustomMessageBean processV2TIMMessage(V2TIMMessage message) {
        byte[] data = message == null ? null : message.getCustomData();
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return GSON.fromJson(new String(data, StandardCharsets.UTF_8), CustomMessageBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Stores a text message from fromId to toId in the logged-in user's conversation with the other of the
     * two, as read and without sending it (the call settlement that the server pushes).
     */
    public static void insertLocalMessage(String fromId, String toId, String content, V2TIMValueCallback<V2TIMMessage> callback) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            if (callback != null) {
                callback.onError(6014, "未登录");
            }
            return;
        }
        String peer = me.equals(fromId) ? toId : fromId;
        CustomMessageBean bean = new CustomMessageBean();
        bean.data = new CustomMessageBean.DataBean();
        bean.data.msgType = CustomMessageBean.TYPE_TEXT;
        bean.data.content = content;
        bean.data.time = System.currentTimeMillis();
        bean.data.fromUser = new CustomMessageBean.DataBean.UserBean();
        bean.data.fromUser.memberId = fromId;
        bean.data.toUser = new CustomMessageBean.DataBean.UserBean();
        bean.data.toUser.memberId = toId;
        MessageInfo info = MessageInfoUtil.buildCustomMessage(GSON.toJson(bean), null, content);
        int code = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer)
                .saveMessage(info.getTIMMessage(), fromId, true);
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess(new V2TIMMessage(info.getTIMMessage()));
        } else {
            callback.onError(code, "无法保存消息");
        }
    }
}
