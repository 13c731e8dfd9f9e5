// Part of the backend stand-in (see Backend): the user's settings (do-not-disturb, online mood), message and
// video prices, feedback, and the app's event log (what PostErrorService reports), kept per store; each
// report kept is printed on the console, as the SMS codes are.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Settings {

    /** The dictionary type (system-dict/type) of the online moods. */
    static final String ONLINE_MOOD = "onlineMood";
    private static final List<String> ONLINE_MOODS = Arrays.asList("想找人聊天", "心情不错", "有点无聊", "忙碌中", "求安慰");

    /** The prices a user may set, {coins, income needed}: a message ("msg"), a minute of video ("live"). */
    private static final int[][] MSG_PRICES = {{10, 0}, {20, 0}, {30, 1000}, {50, 5000}, {100, 20000}};
    private static final int[][] LIVE_PRICES = {{30, 0}, {60, 0}, {90, 3000}, {120, 10000}, {150, 30000}};
    static final int DEFAULT_MSG_PRICE = 10;
    static final int DEFAULT_VIDEO_PRICE = 60;

    private static final Map<Store, Settings> ALL = new WeakHashMap<>();

    /** One feedback entry (memberFeedback). */
    public static class Feedback {
        public final String userId;
        public final String content;
        public final String contact;

        Feedback(String userId, String content, String contact) {
            this.userId = userId;
            this.content = content;
            this.contact = contact;
        }
    }

    private final List<Feedback> feedback = new ArrayList<>();
    private final List<Map<String, String>> events = new ArrayList<>();

    /** The feedback and event log that a backend's store holds. */
    public static synchronized Settings of(Store store) {
        return ALL.computeIfAbsent(store, k -> new Settings());
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The reports that event-log took, oldest first, each as the fields of its content. */
    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    /** The online moods as TagBeans. */
    static List<Map<String, Object>> onlineMoods() {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (int i = 0; i < ONLINE_MOODS.size(); i++) {
            tags.add(mood(String.valueOf(i + 1)));
        }
        return tags;
    }

    /** The user's chosen online mood as UserInfoBean's onlineMoodV: that one TagBean, or none. */
    static List<Map<String, Object>> onlineMoodOf(Store.User user) {
        List<Map<String, Object>> chosen = new ArrayList<>();
        if (!user.onlineMood.isEmpty()) {
            chosen.add(mood(user.onlineMood));
        }
        return chosen;
    }

    private static Map<String, Object> mood(String id) {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("id", id);
        tag.put("name", ONLINE_MOODS.get(Integer.parseInt(id) - 1));
        return tag;
    }

    static void register(Backend backend, Store store) {
        Settings settings = of(store);
        backend.on("member/setStatus", (form, caller, reply) -> {
            String status = form.get("status");
            if (!"2".equals(status) && !"4".equals(status)) {
                throw new Backend.ApiError("0", "参数错误");
            }
            caller.callStatus = Integer.parseInt(status);
            return null;
        });
        backend.on("member/onlineMood", (form, caller, reply) -> {
            String id = form.getOrDefault("onlineMood", "").trim();
            if (!id.matches("[1-9][0-9]?") || Integer.parseInt(id) > ONLINE_MOODS.size()) {
                throw new Backend.ApiError("0", "请选择在线心情");
            }
            caller.onlineMood = id;
            return null;
        });
        backend.on("price/getMsgPrice", (form, caller, reply) -> prices(MSG_PRICES, caller.msgPrice, caller.income, "条"));
        backend.on("price/getLivePrice", (form, caller, reply) -> prices(LIVE_PRICES, caller.videoPrice, caller.income, "分钟"));
        backend.on("member/setPrice", (form, caller, reply) -> {
            String type = form.get("type");
            int[][] tiers = "msg".equals(type) ? MSG_PRICES : "live".equals(type) ? LIVE_PRICES : null;
            int price;
            try {
                price = Integer.parseInt(form.getOrDefault("price", "").trim());
            } catch (NumberFormatException e) {
                price = -1;
            }
            int[] tier = null;
            for (int i = 0; tiers != null && i < tiers.length; i++) {
                if (tiers[i][0] == price) {
                    tier = tiers[i];
                }
            }
            if (tier == null) {
                throw new Backend.ApiError("0", "参数错误");
            }
            if (caller.income < tier[1]) {
                throw new Backend.ApiError("0", "收益满" + tier[1] + "金币后可设置该价格");
            }
            if (tiers == MSG_PRICES) {
                caller.msgPrice = price;
            } else {
                caller.videoPrice = price;
            }
            return null;
        });
        backend.on("memberFeedback", (form, caller, reply) -> {
            String content = Accounts.required(form, "content", "请输入您的反馈或者建议");
            String contact = Accounts.required(form, "contact", "请输入您的联系方式");
            synchronized (settings) {
                settings.feedback.add(new Feedback(caller.id, content, contact));
            }
            reply.message = "提交成功";
            return null;
        });
        // PostErrorService posts with plain OkHttp, without the app's token.
        backend.onOpen("event-log", (form, caller, reply) -> {
            Map<String, String> event;
            try {
                event = new Gson().fromJson(form.get("content"), new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                event = null;
            }
            if (event == null) {
                throw new Backend.ApiError("0", "参数错误");
            }
            synchronized (settings) {
                settings.events.add(event);
            }
            backend.log("event-log type " + event.get("type") + " " + event.get("apiName"));
            return null;
        });
    }

    /** PriceBeans: each tier, operable once the user's income reaches what it needs, the user's own selected. */
    private static List<Map<String, Object>> prices(int[][] tiers, int current, long income, String unit) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] tier : tiers) {
            Map<String, Object> bean = new LinkedHashMap<>();
            boolean operable = income >= tier[1];
            bean.put("describe", tier[0] + "金币/" + unit + (operable ? "" : "(收益满" + tier[1] + "金币可设置)"));
            bean.put("operable", operable);
            bean.put("price", tier[0]);
            bean.put("selected", tier[0] == current);
            list.add(bean);
        }
        return list;
    }
}
