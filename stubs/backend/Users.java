// Part of the backend stand-in (see Backend): other users. Profiles as others see them, follows and the
// follow and fan lists, search, profile visits, reports and the blacklist, kept per store.
package backend;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Users {

    private static final int PAGE_SIZE = 20;
    private static final Map<Store, Users> ALL = new WeakHashMap<>();

    /** The report reasons of the "accusationType" dictionary (system-dict/type). */
    private static final List<String> ACCUSATION_TYPES = Arrays.asList("色情低俗", "骚扰谩骂", "欺诈骗钱", "虚假资料", "其他");
    /** The chat's quick replies (system-dict/type "quickReply"). */
    private static final List<String> QUICK_REPLIES = Arrays.asList("在干嘛呢", "可以认识一下吗", "你的照片真好看");

    /** A report of one user by another (member-report). */
    public static class Report {
        public final String reporterId;
        public final String targetId;
        public final List<String> evidence;
        public final String reason;
        public final String type;

        Report(String reporterId, String targetId, List<String> evidence, String reason, String type) {
            this.reporterId = reporterId;
            this.targetId = targetId;
            this.evidence = evidence;
            this.reason = reason;
            this.type = type;
        }
    }

    private final Store store;
    /** follower id ==> the ids they follow, oldest first. */
    private final Map<String, LinkedHashSet<String>> following = new LinkedHashMap<>();
    /** operator id ==> the ids they blacklisted, oldest first. */
    private final Map<String, LinkedHashSet<String>> blacklists = new LinkedHashMap<>();
    /** visitor id ==> (visited id ==> time of the last visit). */
    private final Map<String, LinkedHashMap<String, Long>> visits = new LinkedHashMap<>();
    private final List<Report> reports = new ArrayList<>();
    /** Account status of banned users (0, the default, is a normal account). */
    private final Map<String, Integer> statuses = new LinkedHashMap<>();
    private long clock;

    private Users(Store store) {
        this.store = store;
    }

    /** The follows, visits, reports and blacklists that a backend's store holds. */
    public static synchronized Users of(Store store) {
        return ALL.computeIfAbsent(store, Users::new);
    }

    public synchronized boolean follows(String followerId, String followedId) {
        return following.getOrDefault(followerId, new LinkedHashSet<>()).contains(followedId);
    }

    /** True when the operator has put the other user on their blacklist. */
    public synchronized boolean hasBlacklisted(String operatorId, String otherId) {
        return blacklists.getOrDefault(operatorId, new LinkedHashSet<>()).contains(otherId);
    }

    /** True when either of the two users has blacklisted the other: their messages and calls are refused. */
    public synchronized boolean blocked(String a, String b) {
        return hasBlacklisted(a, b) || hasBlacklisted(b, a);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    /** The account status of a frozen account (LllegalBanActivity's type 3). */
    static final int FROZEN = 3;

    /** Sets a user's account status as the server's moderators do (0 normal; another value banned). */
    public synchronized void setStatus(String userId, int status) {
        statuses.put(userId, status);
    }

    static void register(Backend backend, Store store) {
        Users users = of(store);
        backend.on("member/showDetail", (form, caller, reply) -> {
            Store.User target = users.target(form.get("targetId"));
            users.visit(caller, target);
            return users.detail(target);
        });
        backend.on("member/browseInfoLongTime", (form, caller, reply) -> {
            Store.User target = users.target(form.get("targetMemberId"));
            users.visit(caller, target);
            Home.recommendOnline(store, caller, target);
            return null;
        });
        backend.on("member/queryMemberInfo", (form, caller, reply) -> {
            String id = form.get("targetMemberId");
            return users.memberInfo(id == null || id.isEmpty() ? caller : users.target(id));
        });
        backend.on("system-dict/type", (form, caller, reply) -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            if ("accusationType".equals(form.get("type"))) {
                for (int i = 0; i < ACCUSATION_TYPES.size(); i++) {
                    Map<String, Object> tag = new LinkedHashMap<>();
                    tag.put("id", String.valueOf(i + 1));
                    tag.put("name", ACCUSATION_TYPES.get(i));
                    tags.add(tag);
                }
            }
            if ("quickReply".equals(form.get("type"))) {
                for (int i = 0; i < QUICK_REPLIES.size(); i++) {
                    Map<String, Object> tag = new LinkedHashMap<>();
                    tag.put("id", String.valueOf(i + 1));
                    tag.put("name", QUICK_REPLIES.get(i));
                    tags.add(tag);
                }
            }
            if (Settings.ONLINE_MOOD.equals(form.get("type"))) {
                tags.addAll(Settings.onlineMoods());
            }
            return tags.isEmpty() ? Profile.tags(form.get("type"), null) : tags;
        });

        backend.on("member-favorite/set", (form, caller, reply) -> {
            Store.User target = users.target(form.get("anchorId"));
            if (target.id.equals(caller.id)) {
                throw new Backend.ApiError("0", "不能关注自己");
            }
            String op = form.get("op");
            if ("1".equals(op)) {
                if (users.hasBlacklisted(target.id, caller.id)) {
                    throw new Backend.ApiError("0", "对方已将你拉黑，无法关注");
                }
                users.follow(caller.id, target.id, true);
                reply.message = "关注成功";
            } else if ("0".equals(op)) {
                users.follow(caller.id, target.id, false);
                reply.message = "取消关注成功";
            } else {
                throw new Backend.ApiError("0", "参数错误");
            }
            return null;
        });
        backend.on("member-favorite/check", (form, caller, reply) ->
                users.follows(caller.id, users.target(form.get("anchorId")).id) ? 1 : 0);
        backend.on("member-favorite/page-query", (form, caller, reply) -> {
            String type = form.get("type");
            List<String> ids;
            if ("1".equals(type)) {
                ids = users.followedBy(caller.id);
            } else if ("2".equals(type)) {
                ids = users.fansOf(caller.id);
            } else {
                throw new Backend.ApiError("0", "参数错误");
            }
            Collections.reverse(ids);
            return users.userBeans(caller, page(ids, form));
        });

        backend.on("member/search", (form, caller, reply) -> {
            String words = form.getOrDefault("keyWords", "").trim().toLowerCase(Locale.ROOT);
            if (words.isEmpty()) {
                throw new Backend.ApiError("0", "请输入昵称或ID");
            }
            List<String> ids = new ArrayList<>();
            for (Store.User user : store.users()) {
                if (users.listable(caller, user)
                        && (user.id.equals(words) || user.nickname.toLowerCase(Locale.ROOT).contains(words))) {
                    ids.add(user.id);
                }
            }
            return users.userBeans(caller, page(ids, form));
        });
        backend.on("member/searchTipList", (form, caller, reply) -> {
            List<String> ids = new ArrayList<>();
            for (Store.User user : store.users()) {
                if (users.listable(caller, user) && !user.sex.equals(caller.sex) && ids.size() < PAGE_SIZE) {
                    ids.add(user.id);
                }
            }
            return users.userBeans(caller, ids);
        });

        backend.on("memberVisitLog/pageQuery", (form, caller, reply) -> {
            String type = form.get("type");
            Map<String, Long> seen;
            if ("kwd".equals(type)) {
                seen = users.visitorsOf(caller.id);
            } else if ("wkd".equals(type)) {
                seen = users.visitedBy(caller.id);
            } else {
                throw new Backend.ApiError("0", "参数错误");
            }
            List<String> ids = new ArrayList<>(seen.keySet());
            ids.sort((a, b) -> Long.compare(seen.get(b), seen.get(a)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : page(ids, form)) {
                Map<String, Object> bean = users.listBean(store.userById(id));
                bean.put("createTime", seen.get(id));
                list.add(bean);
            }
            return list;
        });
        backend.on("memberVisitLog/visitTotal", (form, caller, reply) -> users.visitorsOf(caller.id).size());
        backend.on("anchors/query-new", (form, caller, reply) -> {
            List<Store.User> all = store.users();
            Collections.reverse(all);
            List<String> ids = new ArrayList<>();
            for (Store.User user : all) {
                if (users.listable(caller, user)) {
                    ids.add(user.id);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : page(ids, form)) {
                list.add(users.listBean(store.userById(id)));
            }
            return list;
        });

        backend.on("member-report", (form, caller, reply) -> {
            Store.User target = users.target(form.get("reportMemberId"));
            if (target.id.equals(caller.id)) {
                throw new Backend.ApiError("0", "不能举报自己");
            }
            String type = Accounts.required(form, "type", "请选择举报类型");
            String reason = Accounts.required(form, "reason", "请填写举报原因");
            List<String> evidence = new ArrayList<>();
            for (String url : form.getOrDefault("operatorMobile", "").split(",")) {
                if (!url.trim().isEmpty()) {
                    evidence.add(url.trim());
                }
            }
            synchronized (users) {
                users.reports.add(new Report(caller.id, target.id, evidence, reason, type));
            }
            reply.message = "举报成功";
            return null;
        });

        backend.on("blacklist/has-black", (form, caller, reply) -> {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("data", users.hasBlacklisted(caller.id, users.target(form.get("blackMemberId")).id) ? 1 : 0);
            return status;
        });
        backend.on("blacklist", (form, caller, reply) -> {
            Store.User target = users.target(form.get("blackMemberId"));
            if (target.id.equals(caller.id)) {
                throw new Backend.ApiError("0", "不能拉黑自己");
            }
            synchronized (users) {
                users.blacklists.computeIfAbsent(caller.id, k -> new LinkedHashSet<>()).add(target.id);
            }
            reply.message = "拉黑成功";
            return null;
        });
        backend.on("blacklist/remove", (form, caller, reply) -> {
            synchronized (users) {
                Set<String> list = users.blacklists.get(caller.id);
                if (list == null || !list.remove(form.get("blackId"))) {
                    throw new Backend.ApiError("0", "对方不在黑名单中");
                }
            }
            reply.message = "取消拉黑成功";
            return null;
        });
        backend.on("blacklist/page-query", (form, caller, reply) -> {
            List<String> ids;
            synchronized (users) {
                ids = new ArrayList<>(users.blacklists.getOrDefault(caller.id, new LinkedHashSet<>()));
            }
            Collections.reverse(ids);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : page(ids, form)) {
                Store.User user = store.userById(id);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("blackMemberId", Integer.parseInt(user.id));
                bean.put("nickname", user.nickname);
                bean.put("photo", user.photo);
                list.add(bean);
            }
            return list;
        });
    }

    /** The user that a request names, or "用户不存在". */
    private Store.User target(String id) throws Backend.ApiError {
        Store.User user = id == null ? null : store.userById(id.trim());
        if (user == null) {
            throw new Backend.ApiError("0", "用户不存在");
        }
        return user;
    }

    private synchronized void visit(Store.User visitor, Store.User visited) {
        if (!visitor.id.equals(visited.id)) {
            clock = Math.max(System.currentTimeMillis(), clock + 1);
            visits.computeIfAbsent(visitor.id, k -> new LinkedHashMap<>()).put(visited.id, clock);
        }
    }

    private synchronized Map<String, Long> visitedBy(String id) {
        return new LinkedHashMap<>(visits.getOrDefault(id, new LinkedHashMap<>()));
    }

    private synchronized Map<String, Long> visitorsOf(String id) {
        Map<String, Long> seen = new LinkedHashMap<>();
        for (Map.Entry<String, LinkedHashMap<String, Long>> entry : visits.entrySet()) {
            Long time = entry.getValue().get(id);
            if (time != null) {
                seen.put(entry.getKey(), time);
            }
        }
        return seen;
    }

    private synchronized void follow(String followerId, String followedId, boolean on) {
        LinkedHashSet<String> set = following.computeIfAbsent(followerId, k -> new LinkedHashSet<>());
        set.remove(followedId);
        if (on) {
            set.add(followedId);
        }
    }

    private synchronized List<String> followedBy(String id) {
        return new ArrayList<>(following.getOrDefault(id, new LinkedHashSet<>()));
    }

    private synchronized List<String> fansOf(String id) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, LinkedHashSet<String>> entry : following.entrySet()) {
            if (entry.getValue().contains(id)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    private synchronized int status(String id) {
        return statuses.getOrDefault(id, 0);
    }

    /** Someone the caller may find in search, recommendations and new users: others with a finished profile. */
    private boolean listable(Store.User caller, Store.User user) {
        return !user.id.equals(caller.id) && !"0".equals(user.type) && status(user.id) == 0 && !blocked(caller.id, user.id);
    }

    /** The page that the form's pageIndex asks for, PAGE_SIZE a page (Moments and Videos page the same way). */
    static <T> List<T> page(List<T> all, Map<String, String> form) throws Backend.ApiError {
        int index;
        try {
            index = Integer.parseInt(form.getOrDefault("pageIndex", "1").trim());
        } catch (NumberFormatException e) {
            throw new Backend.ApiError("0", "参数错误");
        }
        int from = Math.max(0, (index - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static int age(Store.User user) {
        try {
            return Period.between(LocalDate.parse(user.birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** UserInfoBean's fields. */
    private Map<String, Object> detail(Store.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", user.id);
        bean.put("memberId", user.id);
        bean.put("nickname", user.nickname);
        bean.put("photo", user.photo);
        bean.put("sex", user.sex);
        bean.put("birthday", user.birthday.isEmpty() ? "" : String.valueOf(LocalDate.parse(user.birthday)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
        bean.put("age", age(user));
        bean.put("city", user.city);
        bean.put("nativeProvince", user.nativeProvince);
        bean.put("nativeCity", user.nativeCity);
        bean.put("signature", user.signature);
        bean.put("voiceSignature", user.voiceSignature);
        bean.put("voiceSignatureDuration", user.voiceSignatureDuration);
        bean.put("status", user.callStatus);
        bean.put("onlineMoodV", Settings.onlineMoodOf(user));
        bean.put("authenticate", user.authenticate);
        bean.put("nicknameUpdateTime", user.nicknameUpdateTime == 0 ? null : String.valueOf(user.nicknameUpdateTime));
        bean.put("constellation", user.constellation);
        bean.put("height", user.height);
        bean.put("weight", user.weight);
        bean.put("incomeV", Profile.tags("income", user.incomeLevel));
        bean.put("fans", fansOf(user.id).size());
        bean.put("favorite", followedBy(user.id).size());
        bean.put("freeCall", 0);
        bean.put("hobbiesList", Profile.tags("hobbies", user.hobbies));
        bean.put("maritalStatusV", Profile.tags("maritalStatus", user.maritalStatus));
        bean.put("educationV", Profile.tags("education", user.education));
        bean.put("occupationV", Profile.tags("occupation", user.occupation));
        return bean;
    }

    /** MemberInfo's fields. */
    private Map<String, Object> memberInfo(Store.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("memberId", Integer.parseInt(user.id));
        bean.put("nickname", user.nickname);
        bean.put("photo", user.photo);
        bean.put("status", status(user.id));
        bean.put("onlineStatus", user.token == null ? 0 : user.callStatus); // 4 takes calls, 2 do-not-disturb
        bean.put("authenticate", user.authenticate);
        bean.put("idAuthenticate", user.idNo.isEmpty() ? 0 : 1);
        return bean;
    }

    /** UserBean's fields, isFavorite as seen by the caller. */
    private List<Map<String, Object>> userBeans(Store.User caller, List<String> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids) {
            Store.User user = store.userById(id);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("memberId", Integer.parseInt(user.id));
            bean.put("nickname", user.nickname);
            bean.put("photo", user.photo);
            bean.put("city", "");
            bean.put("isFavorite", follows(caller.id, user.id) ? 1 : 0);
            list.add(bean);
        }
        return list;
    }

    /** UserListBean's fields. */
    private Map<String, Object> listBean(Store.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("memberId", Integer.parseInt(user.id));
        bean.put("nickname", user.nickname);
        bean.put("photo", user.photo);
        bean.put("sex", user.sex);
        bean.put("age", age(user));
        bean.put("city", "");
        bean.put("status", status(user.id));
        return bean;
    }
}
