// Part of the backend stand-in (see Backend): chat and messages. The gift catalogue (gift/query-all) and
// giving a gift (gift/give: type "1" in a chat, "2" in a video call with its roomId), which moves the
// gift's price from the giver's coins to the receiver's income and pushes the gift (IM type 1) to both,
// and the gifts a user received (gift-log/page-query/received, from the ledger); each gift's picture (a
// plain PNG of its colour) and effect (an SVGA movie of a short run of frames, the picture its one image)
// in the object storage, their addresses in the catalogue and the push;
// the price of a message (member/queryPriceMsg), which the IM relay's send check takes for every chat
// message to a paid user and refuses with "-2" when the coins don't cover it; the same check refuses a
// message between two users when either has blacklisted the other. Also the chat topics
// (im/talkRepository), the chat-up templates (memberAccost/queryAll, save, delete) and the invitation to
// upload photos (member/inviteUploadPhoto, a notice in the "10000" conversation).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Chat {

    /** The IM error a refused message gets when either side has blacklisted the other. */
    static final String BLOCKED = "20007";
    /** How many chat-up templates of each type a user may keep. */
    private static final Map<String, Integer> ACCOST_LIMITS = new HashMap<>();
    private static final Map<Store, Chat> ALL = new HashMap<>();

    static {
        ACCOST_LIMITS.put("word", 5);
        ACCOST_LIMITS.put("picture", 3);
        ACCOST_LIMITS.put("video", 3);
        ACCOST_LIMITS.put("audio", 1);
    }

    /** The gift catalogue: id, name, price in coins, the colour of its picture. */
    private static final Object[][] GIFTS = {
            {1, "玫瑰", 10, 0xE53935}, {2, "棒棒糖", 20, 0xF06292}, {3, "爱心", 52, 0xD81B60},
            {4, "香水", 99, 0x8E24AA}, {5, "钻戒", 199, 0x1E88E5}, {6, "跑车", 520, 0xFDD835},
            {7, "城堡", 1314, 0x6D4C41}, {8, "游艇", 3344, 0x00ACC1}, {9, "火箭", 5200, 0x43A047},
    };
    /** The side of a gift's picture, in pixels. */
    private static final int GIFT_SIZE = 120;
    /** A gift's effect: its frame rate and frames. */
    private static final int EFFECT_FPS = 20;
    private static final int EFFECT_FRAMES = 40;

    /** The topic panel: each tag with its openers. */
    private static final String[][] TOPICS = {
            {"兴趣", "平时喜欢做些什么？", "最近在追什么剧？", "喜欢听谁的歌？"},
            {"旅行", "去过最难忘的地方是哪里？", "下一个想去的城市是？", "喜欢山还是海？"},
            {"美食", "最拿手的菜是什么？", "喜欢吃辣吗？", "附近有什么好吃的推荐？"},
    };

    /** A chat-up template (AccostBean's fields); status "0" under review, "1" passed. */
    static class Accost {
        int id;
        String content;
        String type;
        String status = "0";
        int duration;
        String videoPath;
    }

    private final Backend backend;
    private final Store store;
    private final Gson gson = new Gson();
    /** user id ==> their chat-up templates, oldest first. */
    private final Map<String, List<Accost>> accosts = new HashMap<>();
    private int nextAccostId = 1;

    private Chat(Backend backend, Store store) {
        this.backend = backend;
        this.store = store;
    }

    static synchronized Chat of(Store store) {
        return ALL.get(store);
    }

    /** Passes (or fails) the review of a user's chat-up templates that wait for it, as the server's moderators do. */
    public static void reviewAccosts(Store store, String userId, boolean passed) {
        Chat chat = of(store);
        synchronized (chat) {
            for (Accost accost : chat.accosts.getOrDefault(userId, new ArrayList<>())) {
                if (accost.status.equals("0")) {
                    accost.status = passed ? "1" : "3";
                }
            }
        }
    }

    /** The contents of a user's chat-up templates of one type, oldest first. */
    public static List<String> accosts(Store store, String userId, String type) {
        Chat chat = of(store);
        List<String> contents = new ArrayList<>();
        synchronized (chat) {
            for (Accost accost : chat.accosts.getOrDefault(userId, new ArrayList<>())) {
                if (accost.type.equals(type)) {
                    contents.add(accost.content);
                }
            }
        }
        return contents;
    }

    static void register(Backend backend, Store store) {
        Chat chat = new Chat(backend, store);
        synchronized (Chat.class) {
            ALL.put(store, chat);
        }
        Users users = Users.of(store);
        backend.im.setSendCheck(chat::checkSend);

        for (Object[] gift : GIFTS) {
            byte[] picture = Home.png(GIFT_SIZE, GIFT_SIZE, (int) gift[3]);
            store.putObject(art(gift, ".png"), picture);
            store.putObject(art(gift, ".svga"), effect(picture));
        }
        backend.on("gift/query-all", (form, caller, reply) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] gift : GIFTS) {
                list.add(chat.giftBean(gift));
            }
            return list;
        });
        backend.on("gift/give", (form, caller, reply) -> chat.give(caller, form));
        backend.on("gift-log/page-query/received", (form, caller, reply) ->
                Users.page(chat.received(target(store, form.get("anchorId"))), form));
        backend.on("member/queryPriceMsg", (form, caller, reply) -> chat.price(caller, target(store, form.get("targetMemberId"))));
        backend.on("member/inviteUploadPhoto", (form, caller, reply) -> {
            Store.User target = target(store, form.get("targetMemberId"));
            if (users.blocked(caller.id, target.id)) {
                throw new Backend.ApiError("0", "无法邀请该用户");
            }
            chat.notice(target, caller.nickname + "邀请你上传照片，完善写真更受欢迎哦", "uploadPhoto", caller.id);
            return "邀请已发送";
        });
        backend.on("im/talkRepository", (form, caller, reply) -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            int id = 1;
            for (String[] topic : TOPICS) {
                List<Map<String, Object>> contents = new ArrayList<>();
                for (String content : Arrays.asList(topic).subList(1, topic.length)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", id++);
                    item.put("type", "word");
                    item.put("title", topic[0]);
                    item.put("content", content);
                    contents.add(item);
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("tag", topic[0]);
                bean.put("contentArray", contents);
                topics.add(bean);
            }
            return topics;
        });

        backend.on("memberAccost/queryAll", (form, caller, reply) -> {
            synchronized (chat) {
                return new ArrayList<>(chat.accosts.getOrDefault(caller.id, new ArrayList<>()));
            }
        });
        backend.on("memberAccost/save", (form, caller, reply) -> chat.saveAccost(caller, form));
        backend.on("memberAccost/delete", (form, caller, reply) -> {
            int id = number(form.get("id"));
            synchronized (chat) {
                if (!chat.accosts.getOrDefault(caller.id, new ArrayList<>()).removeIf(accost -> accost.id == id)) {
                    throw new Backend.ApiError("0", "模板不存在");
                }
            }
            return null;
        });
    }

    /** What a message from the sender to the target costs: a man (or anyone not a woman) pays a woman's price (member/setPrice "msg"). */
    synchronized int price(Store.User sender, Store.User target) {
        if (target == null || sender == null || !"2".equals(target.sex) || "2".equals(sender.sex)) {
            return 0;
        }
        return target.msgPrice;
    }

    /** The relay's check on a chat message: refused between blacklisted users; paid as price says. */
    private void checkSend(Store.User from, String to, JsonArray elements) throws Backend.ApiError {
        Users users = Users.of(store);
        if (from == null) {
            return;
        }
        if (users.hasBlacklisted(from.id, to)) {
            throw new Backend.ApiError(BLOCKED, "你已将对方拉黑，无法发送消息");
        }
        if (users.hasBlacklisted(to, from.id)) {
            throw new Backend.ApiError(BLOCKED, "对方已将你拉黑，消息发送失败");
        }
        Store.User target = store.userById(to);
        int price = price(from, target);
        if (price > 0 && isPaid(elements) && !store.charge(from, target, price, "message")) {
            throw new Backend.ApiError("-2", "金币不足，请充值");
        }
    }

    /**
     * A message that is paid for: any but a gift's own message (gift/give took its price) and the
     * newcomer's greeting (msgSource "sayHello"), which the server offers for free.
     */
    private static boolean isPaid(JsonArray elements) {
        for (JsonElement element : elements) {
            JsonObject item = element.getAsJsonObject();
            if (!"custom".equals(item.get("type").getAsString())) {
                return true;
            }
            try {
                String json = new String(Base64.getDecoder().decode(item.get("data").getAsString()), StandardCharsets.UTF_8);
                JsonObject data = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
                String msgType = data.has("msgType") ? data.get("msgType").getAsString() : "";
                String source = data.has("msgSource") && !data.get("msgSource").isJsonNull() ? data.get("msgSource").getAsString() : "";
                if (!"gift".equals(msgType) && !"sayHello".equals(source)) {
                    return true;
                }
            } catch (RuntimeException e) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> give(Store.User caller, Map<String, String> form) throws Backend.ApiError {
        Store.User target = target(store, form.get("anchorId"));
        if (target.id.equals(caller.id)) {
            throw new Backend.ApiError("0", "不能给自己送礼物");
        }
        Object[] gift = null;
        int giftId = number(form.get("giftId"));
        for (Object[] item : GIFTS) {
            if ((int) item[0] == giftId) {
                gift = item;
            }
        }
        int count = number(form.getOrDefault("number", "1"));
        if (gift == null || count < 1) {
            throw new Backend.ApiError("0", "礼物不存在");
        }
        String type = form.get("type");
        if ("2".equals(type)) {
            int roomId = number(form.get("roomId"));
            if (!backend.rooms.members(roomId).contains(caller.id)) {
                throw new Backend.ApiError("0", "通话已结束");
            }
        } else if (!"1".equals(type)) {
            throw new Backend.ApiError("0", "参数错误");
        }
        if (Users.of(store).blocked(caller.id, target.id)) {
            throw new Backend.ApiError("0", "对方已将你拉黑，无法送礼物");
        }
        if (!store.charge(caller, target, (long) (int) gift[2] * count, "gift", String.valueOf(gift[0]))) {
            throw new Backend.ApiError("-2", "金币不足，请充值");
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("sender", Integer.parseInt(caller.id));
        event.put("receiver", Integer.parseInt(target.id));
        event.put("imagePath", backend.url() + art(gift, ".png"));
        event.put("effects", backend.url() + art(gift, ".svga"));
        backend.sendImPush(target.id, "1", event);
        backend.sendImPush(caller.id, "1", event);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", caller.coins);
        return result;
    }

    /** The gifts that the user received, from the ledger: each gift with how many came, the most given first. */
    private List<Map<String, Object>> received(Store.User user) {
        Map<String, Map<String, Object>> byGift = new LinkedHashMap<>();
        for (Store.Entry entry : store.ledger(user.id)) {
            Object[] gift = entry.kind.equals("gift") && entry.income > 0 ? gift(entry.item) : null;
            if (gift != null) {
                Map<String, Object> bean = byGift.computeIfAbsent(entry.item, k -> giftBean(gift));
                bean.merge("number", count(entry, gift), (a, b) -> (int) a + (int) b);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>(byGift.values());
        list.sort((a, b) -> (int) b.get("number") - (int) a.get("number"));
        return list;
    }

    private Object saveAccost(Store.User caller, Map<String, String> form) throws Backend.ApiError {
        String type = form.getOrDefault("type", "");
        String content = form.getOrDefault("content", "").trim();
        if (!ACCOST_LIMITS.containsKey(type)) {
            throw new Backend.ApiError("0", "参数错误");
        }
        if (content.isEmpty() || ("video".equals(type) && form.getOrDefault("videoPath", "").isEmpty())) {
            throw new Backend.ApiError("0", "内容不能为空");
        }
        if ("word".equals(type) && content.length() > 50) {
            throw new Backend.ApiError("0", "招呼语最多50个字");
        }
        int id = number(form.getOrDefault("id", "0"));
        synchronized (this) {
            List<Accost> mine = accosts.computeIfAbsent(caller.id, k -> new ArrayList<>());
            Accost accost = null;
            int sameType = 0;
            for (Accost item : mine) {
                if (item.type.equals(type)) {
                    sameType++;
                }
                if (id != 0 && item.id == id) {
                    accost = item;
                }
            }
            if (id != 0 && (accost == null || !accost.type.equals(type))) {
                throw new Backend.ApiError("0", "模板不存在");
            }
            if (accost == null) {
                if (sameType >= ACCOST_LIMITS.get(type)) {
                    throw new Backend.ApiError("0", "最多" + ACCOST_LIMITS.get(type) + "个");
                }
                accost = new Accost();
                accost.id = nextAccostId++;
                accost.type = type;
                mine.add(accost);
            }
            accost.content = content;
            accost.videoPath = form.get("videoPath");
            accost.duration = number(form.getOrDefault("duration", "0"));
            accost.status = "0";
        }
        return null;
    }

    /** A system notice (the "10000" conversation) with a link the chat screen acts on. */
    private void notice(Store.User to, String text, String linkCode, String memberId) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("memberId", "10000");
        user.put("nickname", "系统通知");
        user.put("photo", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fromUser", user);
        data.put("msgType", "system");
        data.put("content", text + "<01YueDongIMSystemMsg linkCode='" + linkCode + "' memberId='" + memberId + "'>去看看</01YueDongIMSystemMsg>");
        data.put("time", System.currentTimeMillis());
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("data", data);
        backend.sendImMessage("10000", to.id, gson.toJson(bean));
    }

    /** The gift {id, name, price} that a ledger entry's item names, or null. */
    static Object[] gift(String item) {
        for (Object[] gift : GIFTS) {
            if (String.valueOf(gift[0]).equals(item)) {
                return gift;
            }
        }
        return null;
    }

    /** How many of the gift a ledger entry moved: gift/give charges its price times the number given. */
    static int count(Store.Entry entry, Object[] gift) {
        return (int) (Math.abs(entry.coins + entry.income) / (int) gift[2]);
    }

    private Map<String, Object> giftBean(Object[] gift) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", gift[0]);
        bean.put("name", gift[1]);
        bean.put("price", gift[2]);
        bean.put("imagePath", backend.url() + art(gift, ".png"));
        bean.put("effects", backend.url() + art(gift, ".svga"));
        return bean;
    }

    /** The name in the object storage of a gift's picture (".png") or effect (".svga"). */
    private static String art(Object[] gift, String extension) {
        return "gift/" + gift[0] + extension;
    }

    /**
     * A gift's effect: an SVGA 1.x movie (a ZIP of movie.spec and its images) in which the gift's
     * picture, its one image, fills the view box for every frame.
     */
    private static byte[] effect(byte[] picture) {
        JsonObject frame = new JsonObject();
        frame.addProperty("alpha", 1.0);
        JsonObject layout = new JsonObject();
        layout.addProperty("x", 0);
        layout.addProperty("y", 0);
        layout.addProperty("width", GIFT_SIZE);
        layout.addProperty("height", GIFT_SIZE);
        frame.add("layout", layout);
        JsonArray frames = new JsonArray();
        for (int i = 0; i < EFFECT_FRAMES; i++) {
            frames.add(frame);
        }
        JsonObject sprite = new JsonObject();
        sprite.addProperty("imageKey", "gift");
        sprite.add("frames", frames);
        JsonObject viewBox = new JsonObject();
        viewBox.addProperty("width", GIFT_SIZE);
        viewBox.addProperty("height", GIFT_SIZE);
        JsonObject movie = new JsonObject();
        movie.add("viewBox", viewBox);
        movie.addProperty("fps", EFFECT_FPS);
        movie.addProperty("frames", EFFECT_FRAMES);
        JsonObject images = new JsonObject();
        images.addProperty("gift", "gift");
        JsonArray sprites = new JsonArray();
        sprites.add(sprite);
        JsonObject spec = new JsonObject();
        spec.addProperty("ver", "1.1.0");
        spec.add("movie", movie);
        spec.add("images", images);
        spec.add("sprites", sprites);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("movie.spec"));
            out.write(spec.toString().getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("gift.png"));
            out.write(picture);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return zip.toByteArray();
    }

    private static Store.User target(Store store, String id) throws Backend.ApiError {
        Store.User user = id == null ? null : store.userById(id.trim());
        if (user == null) {
            throw new Backend.ApiError("0", "用户不存在");
        }
        return user;
    }

    private static int number(String value) throws Backend.ApiError {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new Backend.ApiError("0", "参数错误");
        }
    }
}
