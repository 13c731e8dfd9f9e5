// Part of the backend stand-in (see Backend): tasks and the daily sign-in. A task is done when the store
// shows it (the profile and verification, the album, videos, voices, moments, their comments, likes and
// greetings, invitations, or the ledger: recharges, withdrawals, paid messages, gifts and calls); its
// reward is claimed once (a daily one once a day) and, like the sign-in reward, goes to the ledger:
// coins for men, income (diamonds) for the others. A task that a wallet call completes is announced
// with the IM push 24.
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Tasks {

    /** Ledger kinds: the sign-in reward, and a task reward as KIND + type + "/" + code. */
    static final String SIGN_IN = "signIn";
    static final String KIND = "task/";
    /** The sign-in reward of the 1st to the 7th day in a row; it stays at the last after that. */
    static final int[] SIGN_IN_AWARDS = {10, 10, 20, 20, 30, 30, 50};

    /** Whether the user has done a task, given the store and the user's ledger entries (of today only for a daily task). */
    interface Done {
        boolean test(Store store, Store.User user, List<Store.Entry> entries);
    }

    static class Task {
        final int id;
        final String type;
        final String code;
        final String name;
        final String desc;
        final int award;
        final Done done;

        Task(int id, String type, String code, String name, String desc, int award, Done done) {
            this.id = id;
            this.type = type;
            this.code = code;
            this.name = name;
            this.desc = desc;
            this.award = award;
            this.done = done;
        }
    }

    /** The tasks, each with what TaskRewardActivity opens for its code in mind; newbie ones once, daily ones each day. */
    static final List<Task> TASKS = List.of(
            new Task(1, "newbie", "bindMobile", "绑定手机", "绑定手机号，账户更安全", 20, (store, user, entries) -> !user.boundMobile.isEmpty()),
            new Task(2, "newbie", "hobbies", "填写兴趣爱好", "选择你的兴趣爱好", 10, (store, user, entries) -> !user.hobbies.isEmpty()),
            new Task(3, "newbie", "firstPay", "首次充值", "完成一次充值", 50, (store, user, entries) -> has(entries, "recharge", 1)),
            new Task(4, "newbie", "firstCash", "首次提现", "完成一次提现申请", 20, (store, user, entries) -> has(entries, "withdraw", -1)),
            new Task(5, "newbie", "realAuth", "真人认证", "通过真人头像认证", 30, (store, user, entries) -> user.authenticate == 1),
            new Task(6, "newbie", "realAuthID", "实名认证", "完成身份证实名认证", 20, (store, user, entries) -> !user.idNo.isEmpty()),
            new Task(7, "newbie", "uploadPhoto", "上传相册", "上传一张相册照片", 10, (store, user, entries) -> Profile.of(store).hasPhoto(user.id)),
            new Task(8, "newbie", "uploadVideo", "上传视频", "上传一段个人视频", 20,
                    (store, user, entries) -> Videos.of(store).all().stream().anyMatch(video -> video.memberId.equals(user.id))),
            new Task(9, "newbie", "voiceSignature", "录制语音签名", "录制你的语音签名", 10,
                    (store, user, entries) -> !user.voiceSignature.isEmpty() || !user.pendingVoiceSignature.isEmpty()),
            new Task(10, "newbie", "SupplementaryInfo", "完善资料", "完善头像、签名、家乡、身高和体重", 20, (store, user, entries) -> Profile.complete(user)),
            new Task(11, "newbie", "selfIntroduction", "自我介绍", "写一段自我介绍", 10, (store, user, entries) -> Profile.of(store).introduced(user.id)),
            new Task(12, "newbie", "commentator", "首次评论", "评论一条动态", 5, (store, user, entries) -> Moments.of(store).commented(user.id, false)),
            new Task(21, "daily", "imChat", "私信聊天", "今日与异性私信聊天", 5, (store, user, entries) -> has(entries, "message", 0)),
            new Task(22, "daily", "videoChat", "视频通话", "今日完成一次视频通话", 10, (store, user, entries) -> has(entries, "call", 0)),
            new Task(23, "daily", "giveGift", "赠送礼物", "今日赠送一次礼物", 5, (store, user, entries) -> has(entries, "gift", -1)),
            new Task(24, "daily", "receiveGift", "收到礼物", "今日收到一次礼物", 5, (store, user, entries) -> has(entries, "gift", 1)),
            new Task(25, "daily", "dailyFirstPay", "每日首充", "今日完成一次充值", 20, (store, user, entries) -> has(entries, "recharge", 1)),
            new Task(26, "daily", "dailyFirstCash", "每日提现", "今日完成一次提现申请", 10, (store, user, entries) -> has(entries, "withdraw", -1)),
            new Task(27, "daily", "accost", "搭讪", "今日在动态中打一次招呼", 5, (store, user, entries) -> Moments.of(store).greeted(user.id, true)),
            new Task(28, "daily", "releaseVoice", "发布声音", "今日发布一条声音", 5,
                    (store, user, entries) -> Profile.of(store).voices(user.id).stream().anyMatch(voice -> voice.day.equals(LocalDate.now()))),
            new Task(29, "daily", "inviteRegister", "邀请注册", "今日邀请一位好友注册", 20, (store, user, entries) ->
                    Invites.of(store).invited(user).stream().anyMatch(invited -> invited.registered.equals(LocalDate.now()))),
            new Task(30, "daily", "momentsRelease", "发布动态", "今日发布一条动态", 5, (store, user, entries) -> Moments.of(store).posted(user.id, true)),
            new Task(31, "daily", "momentsComment", "评论动态", "今日评论一条动态", 5, (store, user, entries) -> Moments.of(store).commented(user.id, true)),
            new Task(32, "daily", "momentsLike", "点赞动态", "今日点赞一条动态", 5, (store, user, entries) -> Moments.of(store).liked(user.id, true)));

    static void register(Backend backend, Store store) {
        backend.on("member/queryTask", (form, caller, reply) -> {
            List<Map<String, Object>> newbie = new ArrayList<>();
            List<Map<String, Object>> daily = new ArrayList<>();
            for (Task task : TASKS) {
                Map<String, Object> bean = bean(task);
                // "0" not done yet (the profile screen then shows the reward), "1" done
                bean.put("status", done(store, caller, task) ? "1" : "0");
                bean.put("completed", done(store, caller, task));
                bean.put("receiveReward", claimed(store, caller, task));
                (task.type.equals("newbie") ? newbie : daily).add(bean);
            }
            Map<String, Object> lists = new LinkedHashMap<>();
            lists.put("taskNewbieList", newbie);
            lists.put("taskDailyList", daily);
            return lists;
        });
        backend.on("member/receiveAward", (form, caller, reply) -> {
            Task task = null;
            for (Task each : TASKS) {
                if (String.valueOf(each.id).equals(form.get("id")) && each.type.equals(form.get("taskType"))) {
                    task = each;
                }
            }
            if (task == null) {
                throw new Backend.ApiError("0", "任务不存在");
            }
            // done before the store's lock: the modules that it asks take their own lock before the store's
            if (!done(store, caller, task)) {
                throw new Backend.ApiError("0", "任务未完成");
            }
            synchronized (store) {
                if (claimed(store, caller, task)) {
                    throw new Backend.ApiError("0", "奖励已领取");
                }
                reward(store, caller, task.award, KIND + task.type + "/" + task.code);
            }
            return new LinkedHashMap<>();
        });
        backend.on("member/pageQueryTask", (form, caller, reply) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Entry entry : store.ledger(caller.id)) {
                for (Task task : TASKS) {
                    if (entry.kind.equals(KIND + task.type + "/" + task.code) && task.type.equals(form.get("taskType"))) {
                        Map<String, Object> bean = bean(task);
                        bean.put("award", entry.coins + entry.income);
                        bean.put("updateTime", entry.time);
                        rows.add(bean);
                    }
                }
            }
            return Wallet.page(rows, form);
        });
        backend.on("member/querySignInRecord", (form, caller, reply) -> {
            List<Map<String, Object>> records = signIns(store, caller);
            return records.isEmpty() || !Wallet.today((long) records.get(0).get("createTime")) ? null : records.get(0);
        });
        backend.on("member/signIn", (form, caller, reply) -> {
            synchronized (store) {
                List<Map<String, Object>> records = signIns(store, caller);
                if (!records.isEmpty() && Wallet.today((long) records.get(0).get("createTime"))) {
                    throw new Backend.ApiError("0", "今天已经签到过了");
                }
                // the days in a row before today
                int days = 0;
                for (Map<String, Object> record : records) {
                    if (!day((long) record.get("createTime")).equals(LocalDate.now().minusDays(days + 1))) {
                        break;
                    }
                    days++;
                }
                reward(store, caller, SIGN_IN_AWARDS[Math.min(days, SIGN_IN_AWARDS.length - 1)], SIGN_IN);
                return signIns(store, caller).get(0);
            }
        });
        backend.on("member/pageQuerySignIn", (form, caller, reply) -> Wallet.page(signIns(store, caller), form));
    }

    /** The user's sign-ins, newest first, as RewardForSignBean. */
    private static List<Map<String, Object>> signIns(Store store, Store.User user) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Store.Entry entry : store.ledger(user.id)) {
            if (entry.kind.equals(SIGN_IN)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("award", entry.coins + entry.income);
                bean.put("desc", "每日签到");
                bean.put("createTime", entry.time);
                records.add(bean);
            }
        }
        return records;
    }

    private static void reward(Store store, Store.User user, int award, String kind) {
        if ("1".equals(user.sex)) {
            store.credit(user, award, 0, kind);
        } else {
            store.credit(user, 0, award, kind);
        }
    }

    private static Map<String, Object> bean(Task task) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", task.id);
        bean.put("taskCode", task.code);
        bean.put("taskName", task.name);
        bean.put("taskDesc", task.desc);
        bean.put("award", task.award);
        bean.put("awardV", "+" + task.award);
        return bean;
    }

    /** The ledger entries that count for the task: all of them, or today's for a daily task. */
    private static List<Store.Entry> entries(Store store, Store.User user, Task task) {
        List<Store.Entry> entries = new ArrayList<>();
        for (Store.Entry entry : store.ledger(user.id)) {
            if (task.type.equals("newbie") || Wallet.today(entry.time)) {
                entries.add(entry);
            }
        }
        return entries;
    }

    static boolean done(Store store, Store.User user, Task task) {
        return task.done.test(store, user, entries(store, user, task));
    }

    private static boolean claimed(Store store, Store.User user, Task task) {
        return has(entries(store, user, task), KIND + task.type + "/" + task.code, 0);
    }

    /** An entry of the kind; sign 1 only one that added coins, -1 only one that took income, 0 either way. */
    private static boolean has(List<Store.Entry> entries, String kind, int sign) {
        for (Store.Entry entry : entries) {
            if (entry.kind.equals(kind) && (sign == 0 || (sign > 0 ? entry.coins + entry.income > 0 : entry.coins + entry.income < 0))) {
                return true;
            }
        }
        return false;
    }

    private static LocalDate day(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The tasks done before a change, to announce those that it completes. */
    static Watch watch(Store store, Store.User user) {
        return new Watch(store, user);
    }

    static class Watch {
        private final Store store;
        private final Store.User user;
        private final List<Task> before = new ArrayList<>();

        Watch(Store store, Store.User user) {
            this.store = store;
            this.user = user;
            for (Task task : TASKS) {
                if (done(store, user, task)) {
                    before.add(task);
                }
            }
        }

        /** Sends the IM push 24 (TaskCompletedBean) for each task done now that was not before. */
        void announce(Backend backend) {
            for (Task task : TASKS) {
                if (!before.contains(task) && done(store, user, task)) {
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("taskName", task.name);
                    body.put("award", String.valueOf(task.award));
                    backend.sendImPush(user.id, "24", body);
                }
            }
        }
    }
}
