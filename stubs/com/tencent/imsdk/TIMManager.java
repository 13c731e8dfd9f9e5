// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core (libImSDK.so) and cloud can't be
// had here. Messages travel through the backend stand-in's IM relay (see Relay): login with the user id
// and the user sig that the app's login gave, C2C sends, read receipts, and a background poll for what
// others (and the server itself) sent. What arrives is handed to the listeners on the main thread, in
// order, once each. Each user's conversations, unread counts, read states and locally saved messages are
// kept in memory for the life of the process, as the real SDK keeps them in its local database.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the SDK's entry points but runs them against the relay. One request thread sends every
 * call in turn, a poll thread fetches arrivals, and each result is posted to the main thread. A
 * generation counter, raised at each login, logout and lost session, makes logins, polled batches
 * and connection events of an older session drop out. Unlike the library, only C2C conversations
 * can send, and only text and custom elements travel.
 */
public class TIMManager {

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NETWORK = 6012;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_KICKED_OFF = 6208;

    private static final long POLL_INTERVAL_MS = 300;
    private static final long RETRY_INTERVAL_MS = 1000;
    private static final TIMManager INSTANCE = new TIMManager();

    /** One conversation of one user: its messages, oldest first. */
    private static class Conversation {
        final TIMConversationType type;
        final String peer;
        final List<TIMMessage> messages = new ArrayList<>();

        Conversation(TIMConversationType type, String peer) {
            this.type = type;
            this.peer = peer;
        }
    }

    /** What is kept for one user of one server: the conversations, and the relay sequence delivered last. */
    private static class UserStore {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        long deliveredSeq;
    }

    private final ExecutorService requests = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TIM-requests");
        thread.setDaemon(true);
        return thread;
    });
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final TIMUserConfig userConfig = new TIMUserConfig();
    private final Map<String, UserStore> stores = new HashMap<>();
    private final Map<String, Object> selfProfile = new HashMap<>();
    private Handler mainHandler;
    private Context context;
    private TIMSdkConfig sdkConfig;
    private V2TIMSDKListener sdkListener;
    private String loginUser = "";
    /** The logged-in user's store: the relay's id and the user id (the same id on another server is another user). */
    private String storeKey = "";
    private String session;
    private int generation;
    private boolean connected;
    private TIMOfflinePushSettings pushSettings = new TIMOfflinePushSettings();
    private boolean background;
    private int backgroundUnread;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK with the app's settings. */
    public boolean init(Context context, TIMSdkConfig config) {
        // The config is only kept, and init returns true whatever it holds. The library uses the
        // config's app id to reach its cloud.
        this.context = context == null ? null : context.getApplicationContext();
        this.sdkConfig = config;
        return true;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** The stand-in's link for V2TIMManager: the listener of connection and self-profile events. */
    public void setSDKListener(V2TIMSDKListener listener) {
        this.sdkListener = listener;
    }

    /** The logged-in user's id, "" when nobody is logged in. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    synchronized boolean isLoggedIn() {
        return session != null;
    }

    /**
     * Logs in at the relay with the user id and the user sig that the app's login gave. The relay refuses a
     * sig that isn't the user's. Then the user's new messages (also those sent while offline) start to
     * arrive.
     */
    public void login(final String identifier, final String userSig, final TIMCallBack callback) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> {
                if (callback != null) {
                    callback.onError(ERR_INVALID_PARAMETERS, "用户名或签名为空");
                }
            });
            return;
        }
        final int gen;
        final String previousSession;
        synchronized (this) {
            // A new login always goes to the relay (the server may have restarted since); the user's
            // local store and what was delivered to it stay.
            gen = ++generation;
            previousSession = session;
            session = null;
            loginUser = "";
            storeKey = "";
        }
        if (previousSession != null) {
            requests.execute(() -> logoutAtRelay(previousSession, -1));
        }
        post(() -> {
            if (sdkListener != null) {
                sdkListener.onConnecting();
            }
        });
        requests.execute(() -> {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("userId", identifier);
            form.put("userSig", userSig);
            try {
                JsonObject answer = Relay.call("im/login", form).getAsJsonObject();
                final String key = answer.get("session").getAsString();
                final String relay = answer.get("relay").getAsString();
                final long acked = answer.get("acked").getAsLong();
                post(() -> loggedIn(gen, identifier, key, relay, acked, callback));
            } catch (Relay.Failure failure) {
                post(() -> {
                    if (failure.code == ERR_NETWORK && sdkListener != null) {
                        sdkListener.onConnectFailed(failure.code, failure.getMessage());
                    }
                    if (callback != null) {
                        callback.onError(failure.code, failure.getMessage());
                    }
                });
            }
        });
    }

    private void loggedIn(int gen, String identifier, String key, String relay, long acked, TIMCallBack callback) {
        long after;
        synchronized (this) {
            if (gen != generation) {
                requests.execute(() -> logoutAtRelay(key, -1));
                if (callback != null) {
                    callback.onError(ERR_NOT_LOGGED_IN, "登录已被取消");
                }
                return;
            }
            loginUser = identifier;
            session = key;
            connected = true;
            storeKey = relay + "/" + identifier;
            UserStore store = store();
            store.deliveredSeq = Math.max(store.deliveredSeq, acked);
            after = store.deliveredSeq;
        }
        startPolling(gen, key, after);
        if (sdkListener != null) {
            sdkListener.onConnectSuccess();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        refresh();
    }

    /** Logs out: the relay forgets the session and no more messages arrive. The local store stays. */
    public void logout(final TIMCallBack callback) {
        final String key;
        final long after;
        synchronized (this) {
            key = session;
            after = storeKey.isEmpty() ? -1 : store().deliveredSeq;
            generation++;
            session = null;
            loginUser = "";
            storeKey = "";
            connected = false;
        }
        if (key != null) {
            requests.execute(() -> logoutAtRelay(key, after));
        }
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** Ends the session at the relay, telling it the last sequence taken (-1: none to tell). */
    private void logoutAtRelay(String key, long after) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("session", key);
        if (after >= 0) {
            form.put("after", String.valueOf(after));
        }
        try {
            Relay.call("im/logout", form);
        } catch (Relay.Failure ignored) {
            // The relay forgets sessions it no longer hears from anyway.
        }
    }

    /** A handle on the user's conversation with peer. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** The user's conversations that hold messages, the one with the newest message first. */
    public List<TIMConversation> getConversationList() {
        List<Conversation> conversations = new ArrayList<>();
        synchronized (this) {
            if (loginUser.isEmpty()) {
                return new ArrayList<>();
            }
            for (Conversation conversation : store().conversations.values()) {
                if (!conversation.messages.isEmpty()) {
                    conversations.add(conversation);
                }
            }
        }
        Collections.sort(conversations, (a, b) -> Long.compare(last(b).timeMillis, last(a).timeMillis));
        List<TIMConversation> list = new ArrayList<>();
        for (Conversation conversation : conversations) {
            list.add(new TIMConversation(conversation.type, conversation.peer));
        }
        return list;
    }

    /** Reports the vendor push token to the relay, which keeps it for the logged-in user. */
    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callback) {
        final String key;
        synchronized (this) {
            key = session;
        }
        if (key == null || token == null) {
            finish(callback, false, token == null ? ERR_INVALID_PARAMETERS : ERR_NOT_LOGGED_IN);
            return;
        }
        requests.execute(() -> {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("session", key);
            form.put("bussid", String.valueOf(token.getBussid()));
            form.put("token", String.valueOf(token.getToken()));
            try {
                Relay.call("im/push-token", form);
                finish(callback, true, 0);
            } catch (Relay.Failure failure) {
                post(() -> {
                    if (callback != null) {
                        callback.onError(failure.code, failure.getMessage());
                    }
                });
            }
        });
    }

    public synchronized void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        if (settings != null) {
            // The settings are kept only as a copy for getOfflinePushSettings and are not sent to
            // the relay. The library saves them on its server.
            pushSettings = settings.copy();
        }
    }

    public void getOfflinePushSettings(TIMValueCallBack<TIMOfflinePushSettings> callback) {
        final TIMOfflinePushSettings settings;
        synchronized (this) {
            settings = pushSettings.copy();
        }
        post(() -> {
            if (callback != null) {
                callback.onSuccess(settings);
            }
        });
    }

    /** The app went to the background; param carries the unread count for offline push badges. */
    public void doBackground(TIMBackgroundParam param, TIMCallBack callback) {
        boolean ok;
        synchronized (this) {
            ok = session != null;
            if (ok) {
                background = true;
                // The count is only recorded here and nothing reaches the relay. The library
                // reports it to its server, which uses it for the badge of offline pushes.
                backgroundUnread = param == null ? 0 : param.getC2cUnread();
            }
        }
        finish(callback, ok, ERR_NOT_LOGGED_IN);
    }

    public void doForeground(TIMCallBack callback) {
        boolean ok;
        synchronized (this) {
            ok = session != null;
            if (ok) {
                background = false;
                backgroundUnread = 0;
            }
        }
        finish(callback, ok, ERR_NOT_LOGGED_IN);
    }

    private void finish(TIMCallBack callback, boolean ok, int errorCode) {
        post(() -> {
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onError(errorCode, errorCode == ERR_NOT_LOGGED_IN ? "未登录" : "参数无效");
            }
        });
    }

    // ---- the self profile (TIMFriendshipManager) ----

    void modifySelfProfile(Map<String, Object> profile, TIMCallBack callback) {
        boolean ok;
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        synchronized (this) {
            ok = session != null && profile != null;
            if (ok) {
                // Saved only in this process's memory and never sent to the relay, so no other
                // user sees the new nickname or avatar. The library stores the profile on its
                // server.
                selfProfile.putAll(profile);
                info.setUserID(loginUser);
                info.setNickname(String.valueOf(selfProfile.getOrDefault("Tag_Profile_IM_Nick", "")));
                info.setFaceUrl(String.valueOf(selfProfile.getOrDefault("Tag_Profile_IM_Image", "")));
            }
        }
        post(() -> {
            if (ok && sdkListener != null) {
                sdkListener.onSelfInfoUpdated(info);
            }
        });
        finish(callback, ok, profile == null ? ERR_INVALID_PARAMETERS : ERR_NOT_LOGGED_IN);
    }

    // ---- the local store (TIMConversation, TIMMessage) ----

    private UserStore store() {
        UserStore store = stores.get(storeKey);
        if (store == null) {
            store = new UserStore();
            stores.put(storeKey, store);
        }
        return store;
    }

    private static String key(TIMConversationType type, String peer) {
        return type.value() + "/" + peer;
    }

    private Conversation conversation(TIMConversationType type, String peer) {
        Map<String, Conversation> conversations = store().conversations;
        Conversation conversation = conversations.get(key(type, peer));
        if (conversation == null) {
            conversation = new Conversation(type, peer);
            conversations.put(key(type, peer), conversation);
        }
        return conversation;
    }

    private static TIMMessage last(Conversation conversation) {
        return conversation.messages.get(conversation.messages.size() - 1);
    }

    synchronized long unreadCount(TIMConversationType type, String peer) {
        if (loginUser.isEmpty()) {
            return 0;
        }
        Conversation conversation = store().conversations.get(key(type, peer));
        long unread = 0;
        if (conversation != null) {
            for (TIMMessage message : conversation.messages) {
                if (!message.self && !message.read) {
                    unread++;
                }
            }
        }
        return unread;
    }

    synchronized List<TIMMessage> page(TIMConversationType type, String peer, int count, TIMMessage before) {
        List<TIMMessage> page = new ArrayList<>();
        Conversation conversation = store().conversations.get(key(type, peer));
        if (conversation == null) {
            return page;
        }
        int end = conversation.messages.size();
        if (before != null) {
            int index = conversation.messages.indexOf(before);
            end = index < 0 ? 0 : index;
        }
        for (int i = end - 1; i >= 0 && (count <= 0 || page.size() < count); i--) {
            page.add(conversation.messages.get(i));
        }
        return page;
    }

    void markRead(TIMConversationType type, String peer, TIMMessage upTo) {
        long readUpTo = -1;
        String sessionKey;
        synchronized (this) {
            sessionKey = session;
            Conversation conversation = store().conversations.get(key(type, peer));
            if (conversation == null) {
                return;
            }
            for (TIMMessage message : conversation.messages) {
                if (!message.self && !message.read) {
                    message.read = true;
                    readUpTo = Math.max(readUpTo, message.timeMillis);
                }
                if (message == upTo) {
                    break;
                }
            }
        }
        if (readUpTo < 0) {
            return;
        }
        if (sessionKey != null && type == TIMConversationType.C2C) {
            final long time = readUpTo;
            requests.execute(() -> {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("session", sessionKey);
                form.put("peer", peer);
                form.put("time", String.valueOf(time));
                try {
                    Relay.call("im/read", form);
                } catch (Relay.Failure ignored) {
                    // A receipt that can't be sent only leaves the peer's "unread" mark.
                }
            });
        }
        refresh();
    }

    void clearLocal(TIMConversationType type, String peer) {
        synchronized (this) {
            Conversation conversation = store().conversations.get(key(type, peer));
            if (conversation == null || conversation.messages.isEmpty()) {
                return;
            }
            conversation.messages.clear();
        }
        refresh();
    }

    int save(TIMConversationType type, String peer, TIMMessage message, String sender, boolean read) {
        synchronized (this) {
            if (loginUser.isEmpty()) {
                return ERR_NOT_LOGGED_IN;
            }
            if (message == null || peer == null || peer.isEmpty()) {
                return ERR_INVALID_PARAMETERS;
            }
            message.sender = sender == null || sender.isEmpty() ? loginUser : sender;
            message.peer = peer;
            message.conversationType = type;
            message.self = loginUser.equals(message.sender);
            message.read = message.self || read;
            message.status = TIMMessageStatus.SendSucc;
            if (message.timeMillis == 0) {
                message.timeMillis = System.currentTimeMillis();
            }
            Conversation conversation = conversation(type, peer);
            if (!conversation.messages.contains(message)) {
                conversation.messages.add(message);
            }
        }
        refresh();
        return 0;
    }

    boolean removeMessage(TIMMessage message) {
        boolean removed = false;
        synchronized (this) {
            if (!loginUser.isEmpty()) {
                for (Conversation conversation : store().conversations.values()) {
                    removed |= conversation.messages.remove(message);
                }
            }
        }
        if (removed) {
            refresh();
        }
        return removed;
    }

    // ---- sending ----

    void send(TIMConversationType type, String peer, TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        final String key;
        final String elements;
        synchronized (this) {
            if (session == null) {
                failSend(message, callback, ERR_NOT_LOGGED_IN, "未登录");
                return;
            }
            // Only C2C sends are taken. A group conversation fails at once with
            // ERR_INVALID_PARAMETERS, while the library also sends group messages.
            if (message == null || message.getElementCount() == 0 || type != TIMConversationType.C2C
                    || peer == null || peer.isEmpty()) {
                failSend(message, callback, ERR_INVALID_PARAMETERS, "只能向单个用户发送非空消息");
                return;
            }
            key = session;
            message.sender = loginUser;
            message.peer = peer;
            message.conversationType = type;
            message.self = true;
            message.read = true;
            message.peerRead = false;
            message.onlineOnly = false;
            message.timeMillis = System.currentTimeMillis();
            message.status = TIMMessageStatus.Sending;
            Conversation conversation = conversation(type, peer);
            conversation.messages.remove(message);
            conversation.messages.add(message);
            elements = encodeElements(message);
        }
        refresh();
        requests.execute(() -> {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("session", key);
            form.put("to", peer);
            form.put("elems", elements);
            try {
                JsonObject answer = Relay.call("im/send", form).getAsJsonObject();
                final String msgId = answer.get("msgId").getAsString();
                post(() -> {
                    message.msgId = msgId;
                    message.status = TIMMessageStatus.SendSucc;
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                    refresh();
                });
            } catch (Relay.Failure failure) {
                failSend(message, callback, failure.code, failure.getMessage());
            }
        });
    }

    private void failSend(TIMMessage message, TIMValueCallBack<TIMMessage> callback, int code, String desc) {
        post(() -> {
            if (message != null) {
                message.status = TIMMessageStatus.SendFail;
            }
            if (callback != null) {
                callback.onError(code, desc);
            }
            refresh();
        });
    }

    /** Elements as the relay carries them; every text is Base64 so that no JSON escaping is needed. */
    private static String encodeElements(TIMMessage message) {
        JsonArray elements = new JsonArray();
        // Kinds other than custom and text are skipped without an error, so images, sounds, files
        // and the like, which the library sends, never leave. A message holding only such elements
        // still passes the element-count check in send and goes out with an empty list.
        for (TIMElem element : message.elements()) {
            JsonObject item = new JsonObject();
            if (element instanceof TIMCustomElem) {
                TIMCustomElem custom = (TIMCustomElem) element;
                item.addProperty("type", "custom");
                item.addProperty("data", b64(custom.getData()));
                item.addProperty("desc", b64(custom.getDesc().getBytes(StandardCharsets.UTF_8)));
                item.addProperty("ext", b64(custom.getExt()));
            } else if (element instanceof TIMTextElem) {
                item.addProperty("type", "text");
                item.addProperty("text", b64(((TIMTextElem) element).getText().getBytes(StandardCharsets.UTF_8)));
            } else {
                continue;
            }
            elements.add(item);
        }
        return elements.toString();
    }

    private static String b64(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] unb64(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? new byte[0] : Base64.decode(value.getAsString(), Base64.NO_WRAP);
    }

    // ---- receiving ----

    private void startPolling(final int gen, final String key, final long start) {
        // Arrivals come by polling the relay on a daemon thread, with up to 300 ms between empty
        // polls and 1 s after a failure, rather than over the library's kept-open connection. A
        // message can therefore show up that much later.
        Thread poller = new Thread(() -> {
            long after = start;
            boolean failing = false;
            while (isCurrent(gen)) {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("session", key);
                form.put("after", String.valueOf(after));
                try {
                    JsonArray entries = Relay.call("im/poll", form).getAsJsonObject().getAsJsonArray("messages");
                    if (failing) {
                        failing = false;
                        post(() -> connectionBack(gen));
                    }
                    if (entries.size() > 0) {
                        after = entries.get(entries.size() - 1).getAsJsonObject().get("seq").getAsLong();
                        post(() -> deliver(gen, entries));
                        continue;
                    }
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (Relay.Failure failure) {
                    if (failure.code == ERR_KICKED_OFF || failure.code == ERR_NOT_LOGGED_IN) {
                        post(() -> sessionLost(gen, failure.code, failure.getMessage()));
                        return;
                    }
                    if (!failing) {
                        failing = true;
                        post(() -> connectionLost(gen, failure.code, failure.getMessage()));
                    }
                    try {
                        Thread.sleep(RETRY_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "TIM-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private synchronized boolean isCurrent(int gen) {
        return gen == generation && session != null;
    }

    private void connectionLost(int gen, int code, String desc) {
        synchronized (this) {
            if (!isCurrent(gen) || !connected) {
                return;
            }
            connected = false;
        }
        if (sdkListener != null) {
            sdkListener.onConnectFailed(code, desc);
        }
    }

    private void connectionBack(int gen) {
        synchronized (this) {
            if (!isCurrent(gen) || connected) {
                return;
            }
            connected = true;
        }
        if (sdkListener != null) {
            sdkListener.onConnectSuccess();
        }
    }

    /** Another login of the same user took the session (kicked), or the relay no longer knows it. */
    private void sessionLost(int gen, int code, String desc) {
        synchronized (this) {
            if (!isCurrent(gen)) {
                return;
            }
            generation++;
            session = null;
            loginUser = "";
            storeKey = "";
            connected = false;
        }
        if (sdkListener == null) {
            return;
        }
        if (code == ERR_KICKED_OFF) {
            sdkListener.onKickedOffline();
        } else {
            sdkListener.onConnectFailed(code, desc);
        }
    }

    /** Stores a polled batch and hands it to the listeners; runs on the main thread. */
    private void deliver(int gen, JsonArray entries) {
        List<TIMMessage> fresh = new ArrayList<>();
        List<TIMMessageReceipt> receipts = new ArrayList<>();
        synchronized (this) {
            if (!isCurrent(gen)) {
                return;
            }
            UserStore store = store();
            for (JsonElement element : entries) {
                JsonObject entry = element.getAsJsonObject();
                long seq = entry.get("seq").getAsLong();
                if (seq <= store.deliveredSeq) {
                    continue;
                }
                store.deliveredSeq = seq;
                String from = entry.get("from").getAsString();
                long time = entry.get("time").getAsLong();
                if ("receipt".equals(entry.get("kind").getAsString())) {
                    Conversation conversation = store.conversations.get(key(TIMConversationType.C2C, from));
                    if (conversation != null) {
                        for (TIMMessage message : conversation.messages) {
                            if (message.self && message.timeMillis <= time) {
                                message.peerRead = true;
                            }
                        }
                    }
                    receipts.add(new TIMMessageReceipt(new TIMConversation(TIMConversationType.C2C, from), time / 1000));
                    continue;
                }
                TIMMessage message = new TIMMessage();
                message.msgId = entry.get("msgId").getAsString();
                message.sender = from;
                message.peer = from;
                message.conversationType = TIMConversationType.C2C;
                message.self = false;
                message.read = false;
                message.timeMillis = time;
                message.status = TIMMessageStatus.SendSucc;
                message.onlineOnly = entry.has("onlineOnly") && entry.get("onlineOnly").getAsBoolean();
                for (JsonElement item : entry.getAsJsonArray("elems")) {
                    TIMElem decoded = decodeElement(item.getAsJsonObject());
                    if (decoded != null) {
                        message.addElement(decoded);
                    }
                }
                if (!message.onlineOnly) {
                    conversation(TIMConversationType.C2C, from).messages.add(message);
                }
                fresh.add(message);
            }
        }
        if (!receipts.isEmpty()) {
            TIMMessageReceiptListener receiptListener = userConfig.getMessageReceiptListener();
            if (receiptListener != null) {
                receiptListener.onRecvReceipt(receipts);
            }
        }
        // One message at a time, as online messages arrive: listeners that read only a batch's first
        // message (the app's) then see every one.
        for (TIMMessage message : fresh) {
            List<TIMMessage> batch = Collections.singletonList(message);
            for (TIMMessageListener listener : messageListeners) {
                if (listener.onNewMessages(batch)) {
                    break;
                }
            }
        }
        if (!fresh.isEmpty() || !receipts.isEmpty()) {
            refresh();
        }
    }

    private static TIMElem decodeElement(JsonObject item) {
        String type = item.get("type").getAsString();
        if ("custom".equals(type)) {
            TIMCustomElem custom = new TIMCustomElem();
            custom.setData(unb64(item, "data"));
            custom.setDesc(new String(unb64(item, "desc"), StandardCharsets.UTF_8));
            byte[] ext = unb64(item, "ext");
            custom.setExt(ext.length == 0 ? null : ext);
            return custom;
        }
        if ("text".equals(type)) {
            TIMTextElem text = new TIMTextElem();
            text.setText(new String(unb64(item, "text"), StandardCharsets.UTF_8));
            return text;
        }
        // Unknown kinds give null and are left out, so a received message can reach the listeners
        // with no elements at all. The library decodes each kind it supports.
        return null;
    }

    // ---- threads ----

    private void refresh() {
        post(() -> {
            TIMRefreshListener listener = userConfig.getRefreshListener();
            if (listener != null) {
                listener.onRefresh();
            }
        });
    }

    void post(Runnable runnable) {
        Handler handler;
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(runnable);
    }
}
