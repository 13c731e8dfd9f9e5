// Part of the backend stand-in (see Backend): the home screen's endpoints. Active users
// (anchors/page-query, memberMatchChat/totalCount), nearby users (anchors/query-nearby, from the
// places member/update-location stores on the users), the app version (app/version), the online
// heartbeat (member-online/keep), the new user's gift and greeting list (member/newcomerGift,
// member/querySayHelloMember) and the speed-match pool (member/pageQueryMeet, memberMatchChat/add,
// memberMatchChat/quit). Lists are built from the users the store holds, with their last activity
// and heartbeat kept here. Also the app's banners (banner/all: pictures and pages in the object storage)
// and the server's match pushes, by this rule: a member who joins the speed-match pool is paired with a
// member of the other sex waiting there who takes calls (Calls.match); a man left waiting is "looking"
// and is sent the card of an online idle woman (IM 25); an online idle woman is offered, at her
// heartbeat, a looking man who can pay a minute at her price, once a stay (IM 30, she calls him 10 s
// later); a member who stays on a profile (member/browseInfoLongTime) is recommended the online idle
// members of its sex (IM 20).
// Online and idle: a recent heartbeat, taking calls (status 4), not in a call, ringing or the pool.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class Home {

    /** Users within this distance (km) count as nearby. */
    static final double NEARBY_KM = 50;
    /** A heartbeat younger than this (ms) keeps a user online. */
    static final long ONLINE_MS = 30_000;
    /** Price per minute of a speed-match call, as the match screen's describe text gives it. */
    static final int MATCH_PRICE = 30;
    /** What status 4 means to the lists: the user can take a video call now (the video icon). */
    static final int STATUS_CALLABLE = 4;
    static final int STATUS_OFFLINE = 0;
    /** How many members the online recommendation (IM 20) lists at most. */
    static final int RECOMMEND_MAX = 5;
    /** The app's banners: name, the colour of its picture, the text of its page. */
    private static final Object[][] BANNERS = {
            {"新人福利", 0xFF8F6D, "注册当天领取视频通话体验券一张，第一次视频通话免费。"},
            {"邀请好友", 0x6D8FFB, "邀请好友注册，好友充值你得" + Invites.DIVIDE + "%分成，好友提现你得" + Invites.CASH_DIVIDE + "%分成。"},
    };

    private static final Map<Store, Home> HOMES = new HashMap<>();

    private final Backend backend;
    private final Store store;
    private final Map<String, Long> lastActive = new HashMap<>();
    private final Map<String, Long> lastHeartbeat = new HashMap<>();
    private final Set<String> giftsGiven = new HashSet<>();
    private final Set<String> matching = new LinkedHashSet<>();
    /** "woman id/man id": the looking men whose card (30) each woman has had in their stay in the pool. */
    private final Set<String> offered = new HashSet<>();
    private List<Map<String, Object>> banners;
    private Map<String, Object> version;
    private long clock;

    private Home(Backend backend, Store store) {
        this.backend = backend;
        this.store = store;
    }

    static void register(Backend backend, Store store) {
        Home home = new Home(backend, store);
        synchronized (HOMES) {
            HOMES.put(store, home);
        }
        home.banners = banners(backend, store);
        backend.on("banner/all", (form, caller, reply) -> home.banners);
        backend.on("anchors/page-query", (form, caller, reply) -> home.activeUsers(caller,
                number(form, "pageIndex", 1), number(form, "pageSize", 20)));
        backend.on("memberMatchChat/totalCount", (form, caller, reply) -> home.matchCount(caller));
        backend.on("anchors/query-nearby", (form, caller, reply) -> home.nearbyUsers(caller,
                form.getOrDefault("sex", ""), number(form, "pageIndex", 1), number(form, "pageSize", 20)));
        backend.on("app/version", (form, caller, reply) -> home.version());
        backend.on("member-online/keep", (form, caller, reply) -> {
            home.keep(caller);
            return new LinkedHashMap<>();
        });
        backend.on("member/newcomerGift", (form, caller, reply) -> home.newcomerGift(caller));
        backend.on("member/querySayHelloMember", (form, caller, reply) -> home.greetList(caller));
        backend.on("member/pageQueryMeet", (form, caller, reply) -> home.meetList(caller,
                number(form, "pageIndex", 1), number(form, "pageSize", 20)));
        backend.on("memberMatchChat/add", (form, caller, reply) -> home.match(caller, true));
        backend.on("memberMatchChat/quit", (form, caller, reply) -> home.match(caller, false));
    }

    private static Home of(Store store) {
        synchronized (HOMES) {
            Home home = HOMES.get(store);
            if (home == null) {
                throw new IllegalStateException("no backend runs on this store");
            }
            return home;
        }
    }

    // ---- for tests: what the server is given and holds ----

    /**
     * Adds a member who has completed the profile (as member/register-personal leaves one), active
     * now. sex "1" man, "2" woman; birthday "yyyy-MM-dd".
     */
    public static Store.User addMember(Store store, String mobile, String nickname, String sex, String birthday) {
        Home home = of(store);
        Store.User user = store.addUser(mobile);
        synchronized (home) {
            user.nickname = nickname;
            user.sex = sex;
            user.birthday = birthday;
            user.type = "1";
            home.touch(user);
        }
        return user;
    }

    /**
     * Publishes an app version whose APK the server then serves; must 1 = forced; osType 0 =
     * everyone, else only that sex. Returns the APK's download URL.
     */
    public static String publishVersion(Store store, int versionCode, String versionDesc, byte[] apk,
                                        int must, int osType) {
        Home home = of(store);
        String name = "app/xh-" + versionCode + ".apk";
        store.putObject(name, apk);
        String downloadUrl = home.backend.url() + name;
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("versionCode", versionCode);
        version.put("versionDesc", versionDesc);
        version.put("downloadUrl", downloadUrl);
        version.put("must", must);
        version.put("osType", osType);
        synchronized (home) {
            home.version = version;
        }
        return downloadUrl;
    }

    /** Takes the published version back: app/version then answers no version. */
    public static void withdrawVersion(Store store) {
        Home home = of(store);
        synchronized (home) {
            home.version = null;
        }
    }

    /** How many heartbeats (member-online/keep) the user has sent, and whether one is recent. */
    public static boolean isOnline(Store store, String userId) {
        Home home = of(store);
        synchronized (home) {
            Long beat = home.lastHeartbeat.get(userId);
            return beat != null && System.currentTimeMillis() - beat < ONLINE_MS;
        }
    }

    /** True once the user has had the newcomer gift. */
    public static boolean hadNewcomerGift(Store store, String userId) {
        Home home = of(store);
        synchronized (home) {
            return home.giftsGiven.contains(userId);
        }
    }

    /** Whether the user is in the speed-match pool. */
    public static boolean isMatching(Store store, String userId) {
        Home home = of(store);
        synchronized (home) {
            return home.matching.contains(userId);
        }
    }

    // ---- endpoints ----

    /** Members of the other sex who completed their profile, the most recently active first. */
    private synchronized List<Map<String, Object>> activeUsers(Store.User caller, int pageIndex, int pageSize) {
        touch(caller);
        List<Store.User> users = byActivity(others(caller, oppositeSex(caller)));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.User user : page(users, pageIndex, pageSize)) {
            Map<String, Object> bean = card(user);
            page.add(bean);
        }
        return page;
    }

    /** How many are in the speed-match pool now, and the price text the match screen parses. */
    private synchronized Map<String, Object> matchCount(Store.User caller) {
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("totalCount", matching.size());
        String unit = "2".equals(caller.type) ? "钻石" : "金币";
        count.put("describe", "心动瞬间 " + matching.size() + "人在线匹配 每分钟:" + MATCH_PRICE + unit);
        return count;
    }

    /**
     * Members whose last place (member/update-location) is within NEARBY_KM of the caller's, the
     * nearest first; sex "" = any.
     */
    private synchronized List<Map<String, Object>> nearbyUsers(Store.User caller, String sex, int pageIndex,
                                                               int pageSize) throws Backend.ApiError {
        double[] here = where(caller);
        if (here == null) {
            throw new Backend.ApiError("0", "请先开启定位");
        }
        List<Store.User> users = new ArrayList<>();
        Map<String, Double> distance = new HashMap<>();
        for (Store.User user : others(caller, sex)) {
            double[] there = where(user);
            if (there != null && km(here, there) <= NEARBY_KM) {
                users.add(user);
                distance.put(user.id, km(here, there));
            }
        }
        users.sort(Comparator.comparingDouble(u -> distance.get(u.id)));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.User user : page(users, pageIndex, pageSize)) {
            Map<String, Object> bean = card(user);
            bean.put("height", 0);
            bean.put("constellation", "");
            bean.put("city", user.city);
            bean.put("createTime", user.registered.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            page.add(bean);
        }
        return page;
    }

    private synchronized Map<String, Object> version() {
        return version == null ? null : new LinkedHashMap<>(version);
    }

    private synchronized void keep(Store.User caller) {
        lastHeartbeat.put(caller.id, System.currentTimeMillis());
        touch(caller);
        if (!"2".equals(caller.sex) || !idle(caller)) {
            return;
        }
        for (String id : matching) {
            Store.User man = store.userById(id);
            if ("1".equals(man.sex) && man.coins >= caller.videoPrice && !Calls.of(store).busy(id)
                    && !Users.of(store).blocked(caller.id, id) && offered.add(caller.id + "/" + id)) {
                backend.sendImPush(caller.id, "30", matchCard(man, caller));
                return;
            }
        }
    }

    /**
     * The online idle members of the viewed member's sex (the viewed one too), the most recently active
     * first, sent to the viewer as IM 20 (OnlineAnchorRecommendBean); nothing when there are none.
     */
    static void recommendOnline(Store store, Store.User viewer, Store.User viewed) {
        Home home = of(store);
        synchronized (home) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User user : home.byActivity(home.others(viewer, viewed.sex))) {
                if (list.size() < RECOMMEND_MAX && home.idle(user) && !Users.of(store).blocked(viewer.id, user.id)) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("memberId", Integer.parseInt(user.id));
                    bean.put("nickname", user.nickname);
                    bean.put("photo", user.photo);
                    list.add(bean);
                }
            }
            if (!list.isEmpty()) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("onlineAnchorList", list);
                home.backend.sendImPush(viewer.id, "20", body);
            }
        }
    }

    /** A free video-call ticket, once, for a member who registered today. */
    private synchronized Map<String, Object> newcomerGift(Store.User caller) throws Backend.ApiError {
        if (!caller.registered.equals(LocalDate.now())) {
            throw new Backend.ApiError("0", "仅限新用户领取");
        }
        if (!giftsGiven.add(caller.id)) {
            throw new Backend.ApiError("0", "新人礼包已领取");
        }
        caller.freeCallTicket = true;
        return new LinkedHashMap<>();
    }

    /**
     * Members of the other sex that a new user may greet in one go, the most recently active first
     * (at most 6). An online woman is offered for a video call, the others for a word greeting.
     */
    private synchronized List<Map<String, Object>> greetList(Store.User caller) {
        List<Store.User> users = byActivity(others(caller, oppositeSex(caller)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User user : page(users, 1, 6)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("memberId", Integer.parseInt(user.id));
            bean.put("nickname", user.nickname);
            bean.put("photo", user.photo);
            bean.put("city", user.city);
            bean.put("isFavorite", 0);
            boolean call = "2".equals(user.sex) && online(user);
            bean.put("sayHelloType", call ? "videoCall" : "word");
            bean.put("sayHelloContent", call ? "" : greeting(caller));
            // Offered ticked: the greeting dialog sends to the ticked ones.
            bean.put("select", true);
            list.add(bean);
        }
        return list;
    }

    /** Online members of the other sex for the match screen's cards. */
    private synchronized List<Map<String, Object>> meetList(Store.User caller, int pageIndex, int pageSize) {
        List<Store.User> users = new ArrayList<>();
        for (Store.User user : others(caller, oppositeSex(caller))) {
            if (online(user)) {
                users.add(user);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User user : page(users, pageIndex, pageSize)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("memberId", Integer.parseInt(user.id));
            bean.put("nickname", user.nickname);
            bean.put("photo", user.photo);
            list.add(bean);
        }
        return list;
    }

    /**
     * Joins or leaves the speed-match pool. One who joins takes calls again and is paired with the first
     * member of the other sex waiting there who takes calls and whom the man can pay for (a room and IM 5
     * to both); else waits, and a man is sent the card of the most recently active online idle woman
     * (25). No datas: the app reads a head portrait here as a match that needs no room, and waits for
     * the room (IM 5) otherwise.
     */
    private synchronized Object match(Store.User caller, boolean join) {
        matching.remove(caller.id);
        offered.removeIf(pair -> pair.endsWith("/" + caller.id));
        if (!join) {
            return null;
        }
        Calls.calling(caller);
        String sex = oppositeSex(caller);
        boolean man = "1".equals(caller.sex);
        for (String id : matching) {
            Store.User other = store.userById(id);
            if (!sex.isEmpty() && sex.equals(other.sex) && other.callStatus == STATUS_CALLABLE
                    && !Users.of(store).blocked(caller.id, id)
                    && Calls.of(store).match(man ? caller : other, man ? other : caller, MATCH_PRICE)) {
                matching.remove(id);
                return null;
            }
        }
        matching.add(caller.id);
        for (Store.User woman : byActivity(others(caller, "2"))) {
            if (man && idle(woman) && !Users.of(store).blocked(caller.id, woman.id)) {
                backend.sendImPush(caller.id, "25", matchCard(woman, caller));
                break;
            }
        }
        return null;
    }

    // ---- helpers ----

    /** A greeting's words from the user. */
    static String greeting(Store.User from) {
        return "你好，我是" + from.nickname + "，很高兴认识你";
    }

    /** Online (a recent heartbeat), taking calls, and not in a call, ringing or the speed-match pool. */
    private boolean idle(Store.User user) {
        return online(user) && user.callStatus == STATUS_CALLABLE && !matching.contains(user.id) && !Calls.of(store).busy(user.id);
    }

    private List<Store.User> byActivity(List<Store.User> users) {
        users.sort(Comparator.comparingLong((Store.User u) -> lastActive.getOrDefault(u.id, 0L)).reversed());
        return users;
    }

    /** MatchBean's fields: the user's card as the viewer is offered it; matchDegree: the share (%) of their hobbies in common. */
    private static Map<String, Object> matchCard(Store.User user, Store.User viewer) {
        Set<String> theirs = new HashSet<>(Arrays.asList(user.hobbies.split(",")));
        Set<String> common = new HashSet<>(Arrays.asList(viewer.hobbies.split(",")));
        theirs.remove("");
        common.remove("");
        Set<String> either = new HashSet<>(theirs);
        either.addAll(common);
        common.retainAll(theirs);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("anchorId", Integer.parseInt(user.id));
        bean.put("nickname", user.nickname);
        bean.put("photo", user.photo);
        bean.put("age", age(user.birthday));
        bean.put("city", user.city);
        bean.put("matchDegree", either.isEmpty() ? 0 : 100 * common.size() / either.size());
        // the card shows the real-person flag for types 0 and 1
        bean.put("type", user.authenticate == 1 ? 1 : 2);
        return bean;
    }

    /** Puts each banner's picture (a plain PNG of its colour) and page in the object storage; their BannerBeans. */
    private static List<Map<String, Object>> banners(Backend backend, Store store) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < BANNERS.length; i++) {
            String name = "banner/" + (i + 1);
            store.putObject(name + ".png", png(690, 200, (int) BANNERS[i][1]));
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + BANNERS[i][0] + "</title></head><body><h1>"
                    + BANNERS[i][0] + "</h1><p>" + BANNERS[i][2] + "</p></body></html>";
            store.putObject(name + ".html", page.getBytes(StandardCharsets.UTF_8));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("bannerName", BANNERS[i][0]);
            bean.put("bannerUrl", backend.url() + name + ".png");
            bean.put("jumpUrl", backend.url() + name + ".html");
            list.add(bean);
        }
        return list;
    }

    /** A plain PNG of one colour. */
    static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private void touch(Store.User user) {
        // Strictly increasing, so the order of activity holds even within one millisecond.
        clock = Math.max(clock + 1, System.currentTimeMillis());
        lastActive.put(user.id, clock);
    }

    private boolean online(Store.User user) {
        Long beat = lastHeartbeat.get(user.id);
        return beat != null && System.currentTimeMillis() - beat < ONLINE_MS;
    }

    /** Every member other than the caller who has completed the profile; sex "" = any. */
    private List<Store.User> others(Store.User caller, String sex) {
        List<Store.User> users = new ArrayList<>();
        for (Store.User user : store.users()) {
            if (user.id.equals(caller.id) || user.sex.isEmpty()) {
                continue;
            }
            if (sex.isEmpty() || sex.equals(user.sex)) {
                users.add(user);
            }
        }
        return users;
    }

    private static String oppositeSex(Store.User user) {
        return "1".equals(user.sex) ? "2" : "2".equals(user.sex) ? "1" : "";
    }

    private static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        if (pageSize <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** The card fields that both lists share (RecommendBean, UserListBean). */
    private Map<String, Object> card(Store.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("memberId", Integer.parseInt(user.id));
        bean.put("nickname", user.nickname);
        bean.put("photo", user.photo);
        bean.put("sex", user.sex);
        bean.put("age", age(user.birthday));
        bean.put("status", online(user) ? user.callStatus : STATUS_OFFLINE); // 4 callable, 2 do-not-disturb
        return bean;
    }

    static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday.trim()), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The user's last place as {latitude, longitude}, or null before member/update-location. */
    private static double[] where(Store.User user) {
        try {
            return new double[]{Double.parseDouble(user.latitude), Double.parseDouble(user.longitude)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km between two {latitude, longitude}. */
    static double km(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static int number(Map<String, String> form, String name, int otherwise) {
        try {
            return Integer.parseInt(form.get(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
