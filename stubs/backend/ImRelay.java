// Part of the backend stand-in (see Backend): the IM relay that stands in for Tencent's IM cloud. The IM SDK
// stand-in (com.tencent.imsdk.TIMManager) logs in here with the user id and the user sig that the login
// API gave, sends one-to-one messages and read receipts, and polls for what was sent to it. Each user has
// a mailbox whose entries carry a sequence number that only grows; a poll names the last sequence the
// client has taken, which is then dropped, so every entry reaches the user once and in order, also when it
// was sent while the user was offline. The server sends its own pushes (Backend.sendImPush) the same way,
// from "administrator", marked online-only: the client doesn't keep them in a conversation, and they
// expire if nobody takes them within a minute.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ImRelay {

    /** The account that the server's own pushes come from. */
    static final String SERVER_SENDER = "administrator";
    private static final long PUSH_TTL_MS = 60_000;

    /** A check on each message a user sends (e.g. that the sender can pay for it); throws to refuse it. */
    interface SendCheck {
        void check(Store.User from, String to, JsonArray elements) throws Backend.ApiError;
    }

    private static class Entry {
        final long seq;
        final Map<String, Object> fields = new LinkedHashMap<>();
        final long expires;

        Entry(long seq, long expires) {
            this.seq = seq;
            this.expires = expires;
        }
    }

    private static class Mailbox {
        final List<Entry> entries = new ArrayList<>();
        long nextSeq = 1;
        long acked;
    }

    private final SecureRandom random = new SecureRandom();
    /** This relay's id: a client that finds another one knows its sequence numbers start anew. */
    private final String instance = Long.toHexString(random.nextLong());
    private final Map<String, Mailbox> mailboxes = new HashMap<>();
    private final Map<String, String> userBySession = new HashMap<>();
    private final Map<String, String> sessionByUser = new HashMap<>();
    private final Set<String> replacedSessions = new HashSet<>();
    private long nextMsgId = 1;
    private SendCheck sendCheck;

    static ImRelay register(Backend backend, Store store) {
        ImRelay relay = new ImRelay();
        backend.onOpen("im/login", (form, caller, reply) -> {
            String userId = Accounts.required(form, "userId", "缺少用户名");
            String sig = Accounts.required(form, "userSig", "缺少签名");
            Store.User user = store.userById(userId);
            if (user == null || user.sig == null || !user.sig.equals(sig)) {
                throw new Backend.ApiError("70001", "UserSig 无效");
            }
            Map<String, Object> answer = relay.login(userId);
            backend.log("IM login " + userId);
            return answer;
        });
        backend.onOpen("im/logout", (form, caller, reply) -> {
            relay.logout(form.get("session"), form.get("after"));
            return new LinkedHashMap<>();
        });
        backend.onOpen("im/send", (form, caller, reply) -> {
            String from = relay.userOf(form.get("session"));
            String to = Accounts.required(form, "to", "缺少接收者");
            JsonArray elements = parseElements(form.get("elems"));
            SendCheck check = relay.sendCheck();
            if (check != null) {
                check.check(store.userById(from), to, elements);
            }
            return relay.deliver(from, to, elements, false);
        });
        backend.onOpen("im/read", (form, caller, reply) -> {
            String from = relay.userOf(form.get("session"));
            String peer = Accounts.required(form, "peer", "缺少会话对象");
            long time;
            try {
                time = Long.parseLong(Accounts.required(form, "time", "缺少时间"));
            } catch (NumberFormatException e) {
                throw new Backend.ApiError("0", "时间无效");
            }
            relay.receipt(from, peer, time);
            return new LinkedHashMap<>();
        });
        backend.onOpen("im/poll", (form, caller, reply) -> {
            String user = relay.userOf(form.get("session"));
            long after;
            try {
                after = Long.parseLong(form.getOrDefault("after", "0"));
            } catch (NumberFormatException e) {
                throw new Backend.ApiError("0", "序号无效");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("messages", relay.poll(user, after));
            return answer;
        });
        backend.onOpen("im/push-token", (form, caller, reply) -> {
            Store.User user = store.userById(relay.userOf(form.get("session")));
            String token = Accounts.required(form, "token", "缺少推送令牌");
            try {
                user.pushBusinessId = Long.parseLong(form.getOrDefault("bussid", ""));
            } catch (NumberFormatException e) {
                throw new Backend.ApiError("0", "参数无效");
            }
            user.pushToken = token;
            return new LinkedHashMap<>();
        });
        return relay;
    }

    synchronized void setSendCheck(SendCheck check) {
        this.sendCheck = check;
    }

    private synchronized SendCheck sendCheck() {
        return sendCheck;
    }

    /** The server's own push (IMBaseBean JSON) to a user, online only. */
    void push(String to, String customJson) {
        deliver(SERVER_SENDER, to, customElements(customJson), true);
    }

    /** A custom message (CustomMessageBean JSON) from an account such as "10000", kept by the client. */
    void sendAs(String from, String to, String customJson) {
        deliver(from, to, customElements(customJson), false);
    }

    private static JsonArray customElements(String customJson) {
        JsonObject element = new JsonObject();
        element.addProperty("type", "custom");
        element.addProperty("data", Base64.getEncoder().encodeToString(customJson.getBytes(StandardCharsets.UTF_8)));
        element.addProperty("desc", "");
        element.addProperty("ext", "");
        JsonArray elements = new JsonArray();
        elements.add(element);
        return elements;
    }

    private synchronized Map<String, Object> login(String userId) {
        String previous = sessionByUser.remove(userId);
        if (previous != null) {
            userBySession.remove(previous);
            replacedSessions.add(previous);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder key = new StringBuilder();
        for (byte b : bytes) {
            key.append(String.format("%02x", b));
        }
        userBySession.put(key.toString(), userId);
        sessionByUser.put(userId, key.toString());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("session", key.toString());
        answer.put("relay", instance);
        answer.put("acked", mailbox(userId).acked);
        return answer;
    }

    /** Ends the session; after, when given, is the last sequence the client took. */
    private synchronized void logout(String session, String after) {
        String user = session == null ? null : userBySession.remove(session);
        if (user == null) {
            return;
        }
        sessionByUser.remove(user);
        try {
            Mailbox mailbox = mailbox(user);
            mailbox.acked = Math.max(mailbox.acked, Math.min(Long.parseLong(after), mailbox.nextSeq - 1));
        } catch (NumberFormatException | NullPointerException ignored) {
            // Nothing taken is acknowledged.
        }
    }

    private synchronized String userOf(String session) throws Backend.ApiError {
        String user = session == null ? null : userBySession.get(session);
        if (user != null) {
            return user;
        }
        if (session != null && replacedSessions.contains(session)) {
            throw new Backend.ApiError("6208", "账号已在其他地方登录");
        }
        throw new Backend.ApiError("6014", "IM 未登录");
    }

    private synchronized Map<String, Object> deliver(String from, String to, JsonArray elements, boolean onlineOnly) {
        long now = System.currentTimeMillis();
        Mailbox mailbox = mailbox(to);
        Entry entry = new Entry(mailbox.nextSeq++, onlineOnly ? now + PUSH_TTL_MS : Long.MAX_VALUE);
        String msgId = "im-" + (nextMsgId++);
        entry.fields.put("seq", entry.seq);
        entry.fields.put("kind", "msg");
        entry.fields.put("from", from);
        entry.fields.put("msgId", msgId);
        entry.fields.put("time", now);
        entry.fields.put("onlineOnly", onlineOnly);
        entry.fields.put("elems", elements);
        mailbox.entries.add(entry);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("msgId", msgId);
        answer.put("time", now);
        return answer;
    }

    private synchronized void receipt(String from, String peer, long time) {
        Mailbox mailbox = mailbox(peer);
        Entry entry = new Entry(mailbox.nextSeq++, Long.MAX_VALUE);
        entry.fields.put("seq", entry.seq);
        entry.fields.put("kind", "receipt");
        entry.fields.put("from", from);
        entry.fields.put("time", time);
        mailbox.entries.add(entry);
    }

    private synchronized List<Map<String, Object>> poll(String user, long after) {
        Mailbox mailbox = mailbox(user);
        mailbox.acked = Math.max(mailbox.acked, Math.min(after, mailbox.nextSeq - 1));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> pending = new ArrayList<>();
        for (Iterator<Entry> it = mailbox.entries.iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            if (entry.seq <= mailbox.acked || entry.expires < now) {
                it.remove();
            } else {
                pending.add(entry.fields);
            }
        }
        return pending;
    }

    private Mailbox mailbox(String user) {
        Mailbox mailbox = mailboxes.get(user);
        if (mailbox == null) {
            mailbox = new Mailbox();
            mailboxes.put(user, mailbox);
        }
        return mailbox;
    }

    /** The elements as the SDK stand-in sends them: custom (Base64 data) or text (Base64 text). */
    private static JsonArray parseElements(String json) throws Backend.ApiError {
        JsonArray elements;
        try {
            JsonElement parsed = json == null ? null : JsonParser.parseString(json);
            if (parsed == null || !parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) {
                throw new Backend.ApiError("0", "消息为空");
            }
            elements = parsed.getAsJsonArray();
            for (JsonElement element : elements) {
                JsonObject item = element.getAsJsonObject();
                String type = item.get("type").getAsString();
                String content = "custom".equals(type) ? "data" : "text".equals(type) ? "text" : null;
                if (content == null) {
                    throw new Backend.ApiError("0", "不支持的消息元素: " + type);
                }
                Base64.getDecoder().decode(item.get(content).getAsString());
            }
        } catch (RuntimeException e) {
            throw new Backend.ApiError("0", "消息格式错误");
        }
        return elements;
    }
}
