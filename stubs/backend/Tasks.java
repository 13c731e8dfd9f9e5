// Part of the backend stand-in (see Backend): tasks and the daily sign-in. A task is done when the store
// shows it (the profile, or the ledger: recharges, withdrawals, paid messages, gifts and calls); its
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
import java.util.function.BiPredicate;

class Tasks {

    /** Ledger kinds: the sign-in reward, and a task reward as KIND + type + "/" + code. */
    static final String SIGN_IN = "signIn";
    static final String KIND = "task/";
    /** The sign-in reward of the 1st to the 7th day in a row; it stays at the last after that. */
    static final int[] SIGN_IN_AWARDS = {10, 10, 20, 20, 30, 30, 50};

    static class Task {
        final int id;
        final String type;
        final String code;
        final String name;
        final String desc;
        final int award;
        /** Done, given the user and their ledger entries (of today only for a daily task). */
        final BiPredicate<Store.User, List<Store.Entry>> done;

        Task(int id, String type, String code, String name, String desc, int award, BiPredicate<Store.User, List<Store.Entry>> done) {
            this.id = id;
            this.type = type;
            this.code = code;
            this.name = name;
            this.desc = desc;
            this.award = award;
            this.done = done;
        }
    }

    static final List<Task> TASKS = List.of(
            new Task(1, "newbie", "bindMobile", "绑定手机", "绑定手机号，账户更安全", 20, (user, entries) -> !user.mobile.isEmpty()),
            new Task(2, "newbie", "hobbies", "填写兴趣爱好", "选择你的兴趣爱好", 10, (user, entries) -> !user.hobbies.isEmpty()),
            new Task(3, "newbie", "firstPay", "首次充值", "完成一次充值", 50, (user, entries) -> has(entries, "recharge", 1)),
            new Task(4, "newbie", "firstCash", "首次提现", "完成一次提现申请", 20, (user, entries) -> has(entries, "withdraw", -1)),
            new Task(11, "daily", "imChat", "私信聊天", "今日与异性私信聊天", 5, (user, entries) -> has(entries, "message", 0)),
            new Task(12, "daily", "videoChat", "视频通话", "今日完成一次视频通话", 10, (user, entries) -> has(entries, "call", 0)),
            new Task(13, "daily", "giveGift", "赠送礼物", "今日赠送一次礼物", 5, (user, entries) -> has(entries, "gift", -1)),
            new Task(14, "daily", "receiveGift", "收到礼物", "今日收到一次礼物", 5, (user, entries) -> has(entries, "gift", 1)),
            new Task(15, "daily", "dailyFirstPay", "每日首充", "今日完成一次充值", 20, (user, entries) -> has(entries, "recharge", 1)),
            new Task(16, "daily", "dailyFirstCash", "每日提现", "今日完成一次提现申请", 10, (user, entries) -> has(entries, "withdraw", -1)));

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
            synchronized (store) {
                if (!done(store, caller, task)) {
                    throw new Backend.ApiError("0", "任务未完成");
                }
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
        return task.done.test(user, entries(store, user, task));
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
