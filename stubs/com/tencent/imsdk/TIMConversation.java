// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a handle on one conversation of the logged-in user.
// Its messages and unread count live in TIMManager's local store, kept in memory for each user, so any
// number of handles (and subclasses such as the app's TIMConversationKit) share them.
package com.tencent.imsdk;

import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    protected TIMConversation(TIMConversationType type, String peer) {
        this.type = type == null ? TIMConversationType.Invalid : type;
        this.peer = peer == null ? "" : peer;
    }

    /** index is the conversation type's value (TIMConversationType.value()). */
    protected TIMConversation(int index, String peer) {
        this(TIMConversationType.fromValue(index), peer);
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Messages from the peer that the user hasn't read yet. */
    public long getUnreadMessageNum() {
        return TIMManager.getInstance().unreadCount(type, peer);
    }

    /** Sends the message to the peer through the relay; the callback comes on the main thread. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager.getInstance().send(type, peer, msg, callback);
    }

    /**
     * Up to count messages, newest first, older than lastMsg (or the newest ones when lastMsg is null).
     * Every message the user sent or received since logging in is kept locally, so this is the local store.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        getLocalMessage(count, lastMsg, callback);
    }

    /** The answer comes later on the main thread, as the SDK's does (callers rely on it: ChatActivity.initView). */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn()) {
            if (callback != null) {
                manager.post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "未登录"));
            }
            return;
        }
        List<TIMMessage> page = manager.page(type, peer, count, lastMsg);
        if (callback != null) {
            manager.post(() -> callback.onSuccess(page));
        }
    }

    /**
     * Marks the messages up to lastMsg (all when null) as read, and tells the peer through a read
     * receipt.
     */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callback) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn()) {
            if (callback != null) {
                callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "未登录");
            }
            return;
        }
        manager.markRead(type, peer, lastMsg);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Deletes this conversation's local messages (the peer keeps its own). */
    public void deleteLocalMessage(TIMCallBack callback) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn()) {
            if (callback != null) {
                callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "未登录");
            }
            return;
        }
        manager.clearLocal(type, peer);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Stores a message in this conversation locally, without sending it, as sent by sender and read or
     * unread. Returns 0 when it was stored, an error code otherwise.
     */
    public int saveMessage(TIMMessage message, String sender, boolean read) {
        return TIMManager.getInstance().save(type, peer, message, sender, read);
    }
}
