// Part of the backend stand-in (see Backend): the room relay that stands in for TRTC's cloud. The TRTC
// stand-in (com.tencent.trtc.TRTCCloud) enters a video room here with the user id and the user sig that the
// login API gave, tells whether its camera is publishing, polls the room's other members while it is in the
// room (each poll also counts as its heartbeat) and leaves it. A member whose client stops polling for
// TIMEOUT_MS is dropped, and the others learn that it left for a timeout (reason 1), not by leaving
// (reason 0). Tests make a simulated peer enter and leave through Backend.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Rooms {

    /** onRemoteUserLeaveRoom's reasons: the member left, or its connection timed out. */
    public static final int REASON_EXIT = 0;
    public static final int REASON_TIMEOUT = 1;
    static final long TIMEOUT_MS = 10_000;

    /** The relay's error statuses, which the TRTC stand-in reports as onError codes. */
    static final String ERR_USER_SIG = "-100018";
    static final String ERR_ROOM = "-3301";

    private static class Member {
        final String userId;
        final boolean simulated;
        boolean video;
        long lastSeen;

        Member(String userId, boolean simulated) {
            this.userId = userId;
            this.simulated = simulated;
        }
    }

    private static class Room {
        final Map<String, Member> members = new LinkedHashMap<>();
        /** Why each member who left the room last left it. */
        final Map<String, Integer> departed = new HashMap<>();
    }

    private final Backend backend;
    private final Map<Integer, Room> rooms = new HashMap<>();

    private Rooms(Backend backend) {
        this.backend = backend;
    }

    static Rooms register(Backend backend, Store store) {
        Rooms rooms = new Rooms(backend);
        backend.onOpen("trtc/enter", (form, caller, reply) -> {
            Store.User user = member(store, form);
            int roomId = roomId(form);
            rooms.enter(roomId, user.id, "1".equals(form.get("video")), false);
            return rooms.state(roomId, user.id);
        });
        backend.onOpen("trtc/video", (form, caller, reply) -> {
            Store.User user = member(store, form);
            int roomId = roomId(form);
            rooms.setVideo(roomId, user.id, "1".equals(form.get("video")), true);
            return rooms.state(roomId, user.id);
        });
        backend.onOpen("trtc/members", (form, caller, reply) -> {
            Store.User user = member(store, form);
            int roomId = roomId(form);
            rooms.heartbeat(roomId, user.id);
            return rooms.state(roomId, user.id);
        });
        backend.onOpen("trtc/exit", (form, caller, reply) -> {
            Store.User user = member(store, form);
            rooms.leave(roomId(form), user.id, REASON_EXIT);
            return new LinkedHashMap<>();
        });
        return rooms;
    }

    /** The caller, known by its user id and the user sig that the login gave it. */
    private static Store.User member(Store store, Map<String, String> form) throws Backend.ApiError {
        String userId = Accounts.required(form, "userId", "缺少用户名");
        String sig = Accounts.required(form, "userSig", "缺少签名");
        Store.User user = store.userById(userId);
        if (user == null || user.sig == null || !user.sig.equals(sig)) {
            throw new Backend.ApiError(ERR_USER_SIG, "UserSig 校验失败");
        }
        return user;
    }

    private static int roomId(Map<String, String> form) throws Backend.ApiError {
        try {
            int roomId = Integer.parseInt(Accounts.required(form, "roomId", "缺少房间号"));
            if (roomId > 0) {
                return roomId;
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new Backend.ApiError(ERR_ROOM, "房间号无效");
    }

    /** Puts a user in a room (again), with its camera publishing or not. */
    synchronized void enter(int roomId, String userId, boolean video, boolean simulated) {
        sweep();
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            rooms.put(roomId, room);
        }
        Member member = new Member(userId, simulated);
        member.video = video;
        member.lastSeen = System.currentTimeMillis();
        room.members.put(userId, member);
        room.departed.remove(userId);
        backend.log("room " + roomId + ": " + userId + " entered" + (simulated ? " (simulated)" : ""));
    }

    synchronized void leave(int roomId, String userId, int reason) {
        Room room = rooms.get(roomId);
        if (room != null && room.members.remove(userId) != null) {
            room.departed.put(userId, reason);
            backend.log("room " + roomId + ": " + userId + (reason == REASON_TIMEOUT ? " timed out" : " left"));
            if (room.members.isEmpty()) {
                rooms.remove(roomId);
            }
        }
    }

    synchronized void setVideo(int roomId, String userId, boolean video, boolean heartbeat) throws Backend.ApiError {
        Member member = find(roomId, userId);
        member.video = video;
        if (heartbeat) {
            member.lastSeen = System.currentTimeMillis();
        }
    }

    private synchronized void heartbeat(int roomId, String userId) throws Backend.ApiError {
        find(roomId, userId).lastSeen = System.currentTimeMillis();
    }

    /** The room's members in the order they entered. */
    synchronized List<String> members(int roomId) {
        sweep();
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<>() : new ArrayList<>(room.members.keySet());
    }

    private Member find(int roomId, String userId) throws Backend.ApiError {
        sweep();
        Room room = rooms.get(roomId);
        Member member = room == null ? null : room.members.get(userId);
        if (member == null) {
            throw new Backend.ApiError(ERR_ROOM, "已不在房间中");
        }
        return member;
    }

    /**
     * What a member sees of its room: the other members, with whether their camera publishes and how long
     * ago the relay last heard from them, and why those who left the room last left it.
     */
    private synchronized Map<String, Object> state(int roomId, String self) {
        sweep();
        long now = System.currentTimeMillis();
        List<Map<String, Object>> others = new ArrayList<>();
        Map<String, Integer> left = new LinkedHashMap<>();
        Room room = rooms.get(roomId);
        if (room != null) {
            for (Member member : room.members.values()) {
                if (member.userId.equals(self)) {
                    continue;
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("userId", member.userId);
                entry.put("video", member.video);
                entry.put("silentMs", member.simulated ? 0 : now - member.lastSeen);
                others.add(entry);
            }
            left.putAll(room.departed);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("members", others);
        answer.put("left", left);
        return answer;
    }

    /** Drops the members whose client has not been heard from for TIMEOUT_MS. */
    private void sweep() {
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<Integer, Room>> rooms = this.rooms.entrySet().iterator(); rooms.hasNext(); ) {
            Map.Entry<Integer, Room> entry = rooms.next();
            Room room = entry.getValue();
            for (Iterator<Member> it = room.members.values().iterator(); it.hasNext(); ) {
                Member member = it.next();
                if (!member.simulated && now - member.lastSeen > TIMEOUT_MS) {
                    it.remove();
                    room.departed.put(member.userId, REASON_TIMEOUT);
                    backend.log("room " + entry.getKey() + ": " + member.userId + " timed out");
                }
            }
            if (room.members.isEmpty()) {
                rooms.remove();
            }
        }
    }
}
