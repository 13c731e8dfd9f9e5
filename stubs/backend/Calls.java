// Part of the backend stand-in (see Backend): one-to-one video calls. A call is applied for
// (live/apply-chat by a user, live/anchor-apply-chat by an anchor), rings the callee through the IM relay
// (4; 28 for the server's own simulated call), is cancelled by the caller (6 to the callee), refused by the
// callee (7 to the caller) or accepted, which makes a room (5 to the caller). The member side pays: the
// first minute on accepting, each further minute when it has begun, found on the online checks and on
// hang-up (10 with the balance left, 8 when it is less than a minute's price); a minute that can't be paid
// ends the call. A hang-up closes the room (9 to the other side) and both get the settlement (26).
// A member in do-not-disturb (status 2) is not called; one who calls, or joins the speed match, takes
// calls again (status 4). A caller who holds the newcomer's free-call ticket (member/newcomerGift) makes
// the call free (freeCall 1, nobody is charged), and the room uses the ticket up. Two members that the
// speed match pairs (Home) get a room as for an accepted call, the man paying the match's price.
// member/sking/chat/queryCount counts the members in a call now.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Calls {

    /** How often (s) the call screen sends a snapshot. */
    static final int SCREENSHOT_INTERVAL = 10;
    static final long MINUTE_MS = 60_000;
    /** A call nobody answers stops ringing after this long (the ringing screens give up after 60 s). */
    static final long RING_MS = 65_000;
    /** member/setStatus 2: the member takes no calls. */
    static final int STATUS_DO_NOT_DISTURB = 2;

    private static final Map<Store, Calls> ALL = new WeakHashMap<>();

    private static class Call {
        final Store.User caller;
        final Store.User callee;
        final Store.User payer;
        final boolean simulated;
        final long rang = System.currentTimeMillis();
        /** On the caller's free-call ticket: nobody pays for it. */
        boolean free;
        /** A speed match's price a minute (Home.MATCH_PRICE); 0 for a call, at the paid side's price. */
        int matchPrice;
        int roomId;
        long start;
        int minutes;
        boolean closed;
        final List<String> screenshots = new ArrayList<>();

        Call(Store.User caller, Store.User callee, Store.User payer, boolean simulated) {
            this.caller = caller;
            this.callee = callee;
            this.payer = payer;
            this.simulated = simulated;
        }

        Store.User payee() {
            return payer == caller ? callee : caller;
        }

        /** Coins a minute costs: none on a ticket, a match's price, else the price that the paid side set (member/setPrice "live"). */
        int price() {
            return free ? 0 : matchPrice > 0 ? matchPrice : payee().videoPrice;
        }

        Store.User other(Store.User user) {
            return user == caller ? callee : caller;
        }
    }

    private final Backend backend;
    private final Store store;
    private final List<Call> ringing = new ArrayList<>();
    private final Map<Integer, Call> rooms = new HashMap<>();
    private int nextRoomId = 5001;
    /** How far the tests have moved the calls' clock on. */
    private long skew;

    private Calls(Backend backend, Store store) {
        this.backend = backend;
        this.store = store;
    }

    static void register(Backend backend, Store store) {
        Calls calls = new Calls(backend, store);
        synchronized (ALL) {
            ALL.put(store, calls);
        }
        backend.on("live/apply-chat", (form, caller, reply) -> calls.apply(caller, form.get("anchorId"), true));
        backend.on("live/anchor-apply-chat", (form, caller, reply) -> calls.apply(caller, form.get("memberId"), false));
        backend.on("member/beforeCallVideo", (form, caller, reply) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            Store.User target = store.userById(form.get("targetMemberId"));
            bean.put("type", caller.freeCallTicket ? "freeCall" : "payCall");
            bean.put("describe", caller.freeCallTicket ? "使用免费通话券，本次视频通话免费"
                    : "视频通话 " + (target == null ? Settings.DEFAULT_VIDEO_PRICE : target.videoPrice) + "金币/分钟");
            return bean;
        });
        backend.on("live/cancel-chat-member", (form, caller, reply) -> calls.end(caller, form.get("anchorId"), true));
        backend.on("member/sking/chat/cancelChatMember", (form, caller, reply) -> calls.end(caller, form.get("memberId"), true));
        backend.on("live/cancel-chat-anchor", (form, caller, reply) -> calls.end(caller, form.get("memberId"), false));
        backend.on("member/sking/chat/cancelChatByToMember", (form, caller, reply) -> calls.end(caller, form.get("anchorId"), false));
        backend.on("live/cancelLoginPopup", (form, caller, reply) -> calls.end(caller, form.get("anchorId"), false));
        backend.on("live/accept-chat", (form, caller, reply) -> calls.accept(caller, form.get("memberId")));
        backend.on("member/sking/chat/anchorMemberChat", (form, caller, reply) -> calls.accept(caller, form.get("anchorId")));
        backend.on("live/confirmIM", (form, caller, reply) -> {
            calls.room(caller, form, true);
            return "";
        });
        backend.on("live/online-verifyMember", (form, caller, reply) -> calls.verify(caller, form));
        backend.on("live/online-verifyAnchor", (form, caller, reply) -> calls.verify(caller, form));
        backend.on("live/screenshot", (form, caller, reply) -> calls.screenshot(caller, form));
        backend.on("live/faceInvisibleTips", (form, caller, reply) -> calls.faceInvisible(caller, form));
        backend.on("live/stop-chat-member", (form, caller, reply) -> calls.hangUp(caller, form));
        backend.on("live/stop-chat-anchor", (form, caller, reply) -> calls.hangUp(caller, form));
        backend.on("member/sking/chat/queryCount", (form, caller, reply) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("count", calls.inCalls());
            return bean;
        });
    }

    static Calls of(Store store) {
        synchronized (ALL) {
            return ALL.get(store);
        }
    }

    // ---- for tests (the other side of a call plays through Backend.act) ----

    /** Moves the calls' clock on, as if that much time had passed in every call. */
    public static void passTime(Store store, long ms) {
        Calls calls = of(store);
        synchronized (calls) {
            calls.skew += ms;
        }
    }

    /** The server's simulated call (28) from an anchor to a user, which the user can only close. */
    public static void simulate(Store store, String anchorId, String userId) {
        Calls calls = of(store);
        synchronized (calls) {
            Call call = new Call(store.userById(anchorId), store.userById(userId), store.userById(userId), true);
            calls.ringing.add(call);
            calls.ring(call, "28");
        }
    }

    /** Whether a call from one user to another is ringing now. */
    public static boolean isRinging(Store store, String callerId, String calleeId) {
        Calls calls = of(store);
        synchronized (calls) {
            return calls.find(callerId, calleeId) != null;
        }
    }

    /** The open room of a user's call, or 0. */
    public static int roomOf(Store store, String userId) {
        Calls calls = of(store);
        synchronized (calls) {
            for (Call call : calls.rooms.values()) {
                if (!call.closed && (call.caller.id.equals(userId) || call.callee.id.equals(userId))) {
                    return call.roomId;
                }
            }
            return 0;
        }
    }

    /** The snapshot URLs that the call screens sent for a room. */
    public static List<String> screenshots(Store store, int roomId) {
        Calls calls = of(store);
        synchronized (calls) {
            return new ArrayList<>(calls.rooms.get(roomId).screenshots);
        }
    }

    // ---- the endpoints ----

    private synchronized Map<String, Object> apply(Store.User caller, String targetId, boolean callerPays)
            throws Backend.ApiError {
        Store.User target = targetId == null ? null : store.userById(targetId);
        if (target == null || target == caller) {
            throw new Backend.ApiError("0", "无法呼叫该用户");
        }
        if (Users.of(store).blocked(caller.id, target.id)) {
            throw new Backend.ApiError("0", Users.of(store).hasBlacklisted(caller.id, target.id)
                    ? "你已将对方拉黑，无法视频通话" : "对方已将你拉黑，无法视频通话");
        }
        if (busy(caller) || busy(target)) {
            throw new Backend.ApiError("0", "对方正在通话中，请稍后再试");
        }
        if (target.callStatus == STATUS_DO_NOT_DISTURB) {
            throw new Backend.ApiError("0", "对方已开启勿扰模式，请稍后再试");
        }
        Store.User payer = callerPays ? caller : target;
        boolean free = callerPays && caller.freeCallTicket;
        if (!free && payer.coins < (callerPays ? target : caller).videoPrice) {
            if (callerPays) {
                throw new Backend.ApiError("-2", "您的余额不足");
            }
            throw new Backend.ApiError("0", "对方余额不足");
        }
        Call call = new Call(caller, target, payer, false);
        call.free = free;
        calling(caller);
        ringing.add(call);
        ring(call, "4");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("nickname", target.nickname);
        bean.put("photo", target.photo);
        bean.put("price", String.valueOf(call.price()));
        bean.put("tips", "");
        bean.put("freeCall", free ? 1 : 0);
        bean.put("screenshotInterval", SCREENSHOT_INTERVAL);
        return bean;
    }

    /** A member in do-not-disturb who makes a call takes calls again, as the app warns before it. */
    static void calling(Store.User user) {
        if (user.callStatus == STATUS_DO_NOT_DISTURB) {
            user.callStatus = Home.STATUS_CALLABLE;
        }
    }

    /** The invitation (VideoCallReqeustBean) to the callee. */
    private void ring(Call call, String type) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("sender", Integer.parseInt(call.caller.id));
        body.put("nickname", call.caller.nickname);
        body.put("photo", call.caller.photo);
        body.put("price", String.valueOf(call.price()));
        body.put("freeCall", call.free ? 1 : 0);
        body.put("matchCall", 0);
        body.put("screenshotInterval", SCREENSHOT_INTERVAL);
        backend.sendImPush(call.callee.id, type, body);
    }

    /** A ringing call ended before it was answered: by its caller (6 to the callee) or its callee (7 to the caller). */
    private synchronized Object end(Store.User user, String otherId, boolean byCaller) throws Backend.ApiError {
        Call call = byCaller ? find(user.id, otherId) : find(otherId, user.id);
        if (call == null) {
            throw new Backend.ApiError("0", "通话已结束");
        }
        ringing.remove(call);
        if (!call.simulated) {
            backend.sendImPush(call.other(user).id, byCaller ? "6" : "7", new LinkedHashMap<>());
        }
        return null;
    }

    private synchronized Map<String, Object> accept(Store.User callee, String callerId) throws Backend.ApiError {
        Call call = find(callerId, callee.id);
        if (call == null) {
            throw new Backend.ApiError("0", "对方已取消通话");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        if (call.simulated) {
            bean.put("data", 0);
            return bean;
        }
        if (!call.free && !store.charge(call.payer, call.payee(), call.price(), "call")) {
            throw call.payer == callee ? new Backend.ApiError("-2", "您的余额不足") : new Backend.ApiError("0", "对方余额不足");
        }
        if (call.free) {
            call.caller.freeCallTicket = false;
        }
        ringing.remove(call);
        open(call);
        backend.sendImPush(call.caller.id, "5", join(call, callee, 0));
        backend.log("call " + call.caller.id + " -> " + callee.id + ": room " + call.roomId + (call.free ? " (free-call ticket)" : ""));
        bean.put("data", call.roomId);
        return bean;
    }

    /**
     * Pairs two members of the speed-match pool (Home) as an accepted call: the man pays a minute at
     * MATCH_PRICE, and each is sent the room (5) with the other's card; false when he can't pay it.
     */
    synchronized boolean match(Store.User man, Store.User woman, int price) {
        Call call = new Call(man, woman, man, false);
        call.matchPrice = price;
        if (busy(man) || busy(woman) || !store.charge(man, woman, price, "call")) {
            return false;
        }
        open(call);
        backend.sendImPush(man.id, "5", join(call, woman, 1));
        backend.sendImPush(woman.id, "5", join(call, man, 1));
        backend.log("match " + man.id + " + " + woman.id + ": room " + call.roomId);
        return true;
    }

    /** Whether the user is ringing or in a call now. */
    synchronized boolean busy(String userId) {
        return busy(store.userById(userId));
    }

    private synchronized int inCalls() {
        int members = 0;
        for (Call call : rooms.values()) {
            members += call.closed ? 0 : 2;
        }
        return members;
    }

    /** Makes the call's room, its first minute begun (and paid). */
    private void open(Call call) {
        call.roomId = nextRoomId++;
        call.start = now();
        call.minutes = 1;
        rooms.put(call.roomId, call);
    }

    /** The room (JoinRoomBean) as one side is told it, with the other side's card. */
    private static Map<String, Object> join(Call call, Store.User other, int matchCall) {
        Map<String, Object> join = new LinkedHashMap<>();
        join.put("nickname", other.nickname);
        join.put("photo", other.photo);
        join.put("screenshotInterval", SCREENSHOT_INTERVAL);
        join.put("anchorId", Integer.parseInt(other.id));
        join.put("roomId", call.roomId);
        join.put("freeCall", call.free ? 1 : 0);
        join.put("matchCall", matchCall);
        return join;
    }

    private synchronized Object verify(Store.User user, Map<String, String> form) throws Backend.ApiError {
        Call call = room(user, form, false);
        if (!bill(call)) {
            close(call, null);
            throw user == call.payer ? new Backend.ApiError("-2", "您的余额不足，通话已结束")
                    : new Backend.ApiError("0", "通话已结束");
        }
        return null;
    }

    private synchronized Object screenshot(Store.User user, Map<String, String> form) throws Backend.ApiError {
        room(user, form, false).screenshots.add(Accounts.required(form, "picFullUrl", "缺少截图"));
        return null;
    }

    /** The anchor's face was not seen: the other side is asked whether to hang up (37). */
    private synchronized Object faceInvisible(Store.User user, Map<String, String> form) throws Backend.ApiError {
        Call call = room(user, form, false);
        backend.sendImPush(call.other(user).id, "37", new LinkedHashMap<>());
        return null;
    }

    private synchronized Object hangUp(Store.User user, Map<String, String> form) throws Backend.ApiError {
        Call call = room(user, form, true);
        if (!call.closed) {
            bill(call);
            close(call, user);
        }
        return null;
    }

    // ---- helpers ----

    /**
     * Charges the minutes that have begun since the last charge; false when one can't be paid. The payer
     * is told the balance after each (10), and that it is short (8) when less than a minute is left.
     */
    private boolean bill(Call call) {
        while (!call.free && now() - call.start >= call.minutes * MINUTE_MS) {
            if (!store.charge(call.payer, call.payee(), call.price(), "call")) {
                return false;
            }
            call.minutes++;
            Map<String, Object> deduction = new LinkedHashMap<>();
            deduction.put("money", call.payer.coins);
            backend.sendImPush(call.payer.id, "10", deduction);
            if (call.payer.coins < call.price()) {
                backend.sendImPush(call.payer.id, "8", new LinkedHashMap<>());
            }
        }
        return true;
    }

    /** Closes the room: the side that didn't hang up (both, when none did) is told (9); both get the settlement (26). */
    private void close(Call call, Store.User by) {
        call.closed = true;
        for (Store.User user : new Store.User[]{call.caller, call.callee}) {
            if (user != by) {
                backend.sendImPush(user.id, "9", new LinkedHashMap<>());
            }
            long seconds = (now() - call.start) / 1000;
            Map<String, Object> over = new LinkedHashMap<>();
            over.put("fromId", Integer.parseInt(call.caller.id));
            over.put("toId", Integer.parseInt(call.callee.id));
            over.put("msgContent", String.format("视频通话时长 %02d:%02d，%s %d 金币", seconds / 60, seconds % 60,
                    user == call.payer ? "消费" : "收入", call.minutes * call.price()));
            backend.sendImPush(user.id, "26", over);
        }
        backend.log("room " + call.roomId + " closed after " + call.minutes + " min");
    }

    /** The call of the form's room that the user is in; a closed one only when allowed. */
    private Call room(Store.User user, Map<String, String> form, boolean closedToo) throws Backend.ApiError {
        Call call = null;
        try {
            call = rooms.get(Integer.parseInt(form.getOrDefault("roomId", "")));
        } catch (NumberFormatException e) {
            // no such room
        }
        if (call == null || (call.caller != user && call.callee != user) || (call.closed && !closedToo)) {
            throw new Backend.ApiError("0", "通话已结束");
        }
        return call;
    }

    private Call find(String callerId, String calleeId) {
        ringing.removeIf(call -> System.currentTimeMillis() - call.rang > RING_MS);
        for (Call call : ringing) {
            if (call.caller.id.equals(callerId) && call.callee.id.equals(calleeId)) {
                return call;
            }
        }
        return null;
    }

    private boolean busy(Store.User user) {
        ringing.removeIf(call -> System.currentTimeMillis() - call.rang > RING_MS);
        for (Call call : ringing) {
            if (call.caller == user || call.callee == user) {
                return true;
            }
        }
        for (Call call : rooms.values()) {
            if (!call.closed && (call.caller == user || call.callee == user)) {
                return true;
            }
        }
        return false;
    }

    private long now() {
        return System.currentTimeMillis() + skew;
    }
}
