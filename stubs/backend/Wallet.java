// Part of the backend stand-in (see Backend): the wallet. The account (coins, income and rewards), bills
// and income lists read from the store's ledger; recharge packages and their orders, which no payment
// service ever reports paid here (only a test marks one paid); withdrawals of income with an SMS code.
package backend;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one Wallet per Store. register() saves the Backend, which pay() later passes to the task
 * announcement. The account, bills, income and withdrawal lists are built from the store's ledger
 * entries, chosen by their kind. Orders, and the times at which a user cleared a list, exist only
 * in this object and are guarded by its monitor. A cleared list stores now plus 1 ms, so only
 * entries at or after that instant show again. An order query answers "4" for an unknown order or
 * one belonging to someone else, "0" while unpaid, "1" on the first query after payment and "3"
 * after that. page() cuts 20 rows per pageIndex, so index 2 gives rows 20 to 39; an index of 0 or
 * one that does not parse gives the first page. A withdrawal is checked in this order: a whole
 * positive amount no larger than the income, then the Alipay account and real name, then the SMS
 * code, which is used up. Only after these checks is the income debited.
 */
class Wallet {

    static final int PAGE_SIZE = 20;
    private static final Map<Store, Wallet> ALL = new WeakHashMap<>();

    /** The recharge packages: id, price in yuan, gold coins, bonus coins. */
    private static final int[][] PACKAGES = {
            {1, 6, 60, 0}, {2, 30, 300, 30}, {3, 68, 680, 80}, {4, 98, 980, 150}, {5, 198, 1980, 350}, {6, 298, 2980, 600}};

    /** A recharge order; paid only when a test says so. */
    static class Order {
        final String orderNo;
        final String userId;
        final int[] item;
        final long time = System.currentTimeMillis();
        boolean paid;
        /** The app was told once that it is paid (queryOrderInfo status "1"); later queries say "3". */
        boolean reported;

        Order(String orderNo, String userId, int[] item) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.item = item;
        }
    }

    private final Store store;
    private Backend backend;
    private final List<Order> orders = new ArrayList<>();
    private int nextOrder = 1;
    /** userId + list name ==> time before which that list's records were removed by the user. */
    private final Map<String, Long> removed = new HashMap<>();

    private Wallet(Store store) {
        this.store = store;
    }

    static synchronized Wallet of(Store store) {
        return ALL.computeIfAbsent(store, Wallet::new);
    }

    static void register(Backend backend, Store store) {
        Wallet wallet = of(store);
        wallet.backend = backend;
        backend.on("member/queryMemberAccount", (form, caller, reply) -> wallet.account(caller));
        backend.on("member/pageQueryBill", (form, caller, reply) -> page(wallet.bills(caller), form));
        backend.on("pay-order/exchange-list", (form, caller, reply) -> packages());
        backend.on("pay-order/alipay-generate", (form, caller, reply) -> {
            Order order = wallet.newOrder(caller, form.get("exchangeId"));
            return "out_trade_no=" + order.orderNo + "&total_amount=" + order.item[1] + "&subject=" + order.item[2] + "金币";
        });
        backend.on("pay-order/wxH5Pay-generate", (form, caller, reply) -> {
            Order order = wallet.newOrder(caller, form.get("exchangeId"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("orderNo", order.orderNo);
            bean.put("mwebUrl", "https://wx.tenpay.example/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=" + order.orderNo);
            bean.put("configUrl", "https://pay.example/");
            return bean;
        });
        backend.on("pay-order/queryOrderInfo", (form, caller, reply) -> wallet.orderInfo(caller, form.get("orderNo")));
        backend.on("pay-order/page-query", (form, caller, reply) -> page(wallet.chargeRecords(caller), form));
        backend.on("pay-order/removeAll", (form, caller, reply) -> wallet.remove(caller, "charge"));
        backend.on("gift-log/page-query", (form, caller, reply) -> page(wallet.income(caller, "gift", null), form));
        backend.on("im/pageQuery", (form, caller, reply) -> page(wallet.income(caller, "message", null), form));
        backend.on("live-room/page-query-consumed", (form, caller, reply) -> page(wallet.income(caller, "call", "call"), form));
        backend.on("live-room/remove-all", (form, caller, reply) -> wallet.remove(caller, "call"));
        backend.on("anchor-cash/account-info", (form, caller, reply) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("mobile", caller.boundMobile);
            return bean;
        });
        backend.on("anchor-cash/apply", (form, caller, reply) -> {
            if (!caller.id.equals(form.get("memberId"))) {
                throw new Backend.ApiError("0", "账户信息有误");
            }
            long amount = wallet.checkWithdrawal(caller, form, caller.income);
            Tasks.Watch watch = Tasks.watch(store, caller);
            store.credit(caller, 0, -amount, "withdraw");
            watch.announce(backend);
            reply.message = "提现申请已提交";
            return new LinkedHashMap<>();
        });
        backend.on("anchor-cash/page-query", (form, caller, reply) -> page(wallet.withdrawals(caller), form));
    }

    private Map<String, Object> account(Store.User user) {
        long signIn = 0, daily = 0, newbie = 0;
        for (Store.Entry entry : store.ledger(user.id)) {
            long award = entry.coins + entry.income;
            if (entry.kind.equals(Tasks.SIGN_IN)) {
                signIn += award;
            } else if (entry.kind.startsWith(Tasks.KIND + "daily")) {
                daily += award;
            } else if (entry.kind.startsWith(Tasks.KIND + "newbie")) {
                newbie += award;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("money", user.coins);
        bean.put("integral", String.valueOf(user.income));
        bean.put("signInAward", signIn);
        bean.put("taskDailyAward", daily);
        bean.put("taskNewbieAward", newbie);
        return bean;
    }

    /** What the user paid others for: calls (type 2), gifts (3) and messages (5). */
    private List<Map<String, Object>> bills(Store.User user) {
        List<Map<String, Object>> bills = new ArrayList<>();
        for (Store.Entry entry : store.ledger(user.id)) {
            String type = entry.kind.equals("call") ? "2" : entry.kind.equals("gift") ? "3" : entry.kind.equals("message") ? "5" : null;
            if (type == null || entry.coins >= 0) {
                continue;
            }
            Map<String, Object> bean = other(entry);
            bean.put("type", type);
            bean.put("detail", type.equals("2") ? "视频通话" : type.equals("3") ? "礼物" : "私信");
            bean.put("goldCoin", String.valueOf(entry.coins));
            bean.put("createTime", entry.time);
            bills.add(bean);
        }
        return bills;
    }

    /** Income of the kind that others paid the user, newest first, less what the user removed from the list. */
    private List<Map<String, Object>> income(Store.User user, String kind, String list) {
        long since = list == null ? 0 : removed.getOrDefault(user.id + list, 0L);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Entry entry : store.ledger(user.id)) {
            if (entry.kind.equals(kind) && entry.income > 0 && entry.time >= since) {
                Map<String, Object> bean = other(entry);
                bean.put("amount", String.valueOf(entry.income));
                bean.put("createTime", entry.time);
                if (kind.equals("call")) {
                    // calls are charged by the minute, one ledger entry a minute
                    bean.put("sourceDesc", "视频通话");
                    bean.put("durationTime", 60);
                } else if (kind.equals("gift")) {
                    Object[] gift = Chat.gift(entry.item);
                    bean.put("giftName", gift[1]);
                    bean.put("number", Chat.count(entry, gift));
                }
                rows.add(bean);
            }
        }
        return rows;
    }

    private Map<String, Object> other(Store.Entry entry) {
        Store.User other = entry.otherId == null ? null : store.userById(entry.otherId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("nickname", other == null ? "" : other.nickname);
        bean.put("photo", other == null ? "" : other.photo);
        return bean;
    }

    private List<Map<String, Object>> withdrawals(Store.User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Entry entry : store.ledger(user.id)) {
            if (entry.kind.equals("withdraw")) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("amount", String.valueOf(-entry.income));
                bean.put("integral", String.valueOf(-entry.income));
                bean.put("status", 0);
                bean.put("createTime", entry.time);
                rows.add(bean);
            }
        }
        return rows;
    }

    /** The amount of a withdrawal form, checked against what may be withdrawn and the SMS code sent to the user. */
    long checkWithdrawal(Store.User user, Map<String, String> form, long balance) throws Backend.ApiError {
        long amount;
        try {
            amount = new BigDecimal(Accounts.required(form, "amount", "请输入提现金额")).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new Backend.ApiError("0", "提现金额须为整数");
        }
        if (amount <= 0) {
            throw new Backend.ApiError("0", "请输入提现金额");
        }
        if (amount > balance) {
            throw new Backend.ApiError("0", "可提现金额不足");
        }
        Accounts.required(form, "alipay", "请输入支付宝账号");
        Accounts.required(form, "realName", "请输入支付宝实名姓名");
        if (!store.useSmsCode(user.mobile, form.get("code"))) {
            throw new Backend.ApiError("0", "验证码错误");
        }
        return amount;
    }

    private static List<Map<String, Object>> packages() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] item : PACKAGES) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", item[0]);
            bean.put("typeCode", "normal");
            bean.put("describe", item[3] > 0 ? "送" + item[3] + "金币" : "");
            bean.put("money", String.valueOf(item[1]));
            bean.put("goldCoin", item[2]);
            bean.put("donate", item[3]);
            list.add(bean);
        }
        return list;
    }

    synchronized Order newOrder(Store.User user, String exchangeId) throws Backend.ApiError {
        for (int[] item : PACKAGES) {
            if (String.valueOf(item[0]).equals(exchangeId)) {
                Order order = new Order(String.format("%d%06d", System.currentTimeMillis(), nextOrder++), user.id, item);
                orders.add(order);
                return order;
            }
        }
        throw new Backend.ApiError("0", "充值套餐不存在");
    }

    private synchronized Map<String, Object> orderInfo(Store.User user, String orderNo) {
        Order order = find(orderNo);
        String status = order == null || !order.userId.equals(user.id) ? "4" : !order.paid ? "0" : order.reported ? "3" : "1";
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("status", status);
        bean.put("goldCoin", order == null || !order.paid ? 0 : order.item[2]);
        bean.put("donate", order == null || !order.paid ? 0 : order.item[3]);
        if (order != null && order.paid) {
            order.reported = true;
        }
        return bean;
    }

    private synchronized List<Map<String, Object>> chargeRecords(Store.User user) {
        long since = removed.getOrDefault(user.id + "charge", 0L);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : orders) {
            if (order.userId.equals(user.id) && order.paid && order.time >= since) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("amount", String.valueOf(order.item[1]));
                bean.put("goldCoin", order.item[2] + order.item[3]);
                bean.put("createTime", order.time);
                rows.add(0, bean);
            }
        }
        return rows;
    }

    private synchronized Object remove(Store.User user, String list) {
        removed.put(user.id + list, System.currentTimeMillis() + 1);
        return new LinkedHashMap<>();
    }

    private Order find(String orderNo) {
        for (Order order : orders) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** The user's orders, oldest first. */
    synchronized List<Order> orders(String userId) {
        List<Order> mine = new ArrayList<>();
        for (Order order : orders) {
            if (order.userId.equals(userId)) {
                mine.add(order);
            }
        }
        return mine;
    }

    /**
     * The payment service's word that an order was paid, which nothing here ever gives: only tests call
     * this. Adds the package's coins and bonus once; false when the order is unknown or already paid.
     */
    boolean pay(String orderNo) {
        Order order;
        synchronized (this) {
            order = find(orderNo);
            if (order == null || order.paid) {
                return false;
            }
            order.paid = true;
        }
        Store.User user = store.userById(order.userId);
        Tasks.Watch watch = Tasks.watch(store, user);
        store.credit(user, order.item[2] + order.item[3], 0, "recharge");
        watch.announce(backend);
        return true;
    }

    /** Yuan that the user's paid orders came to, for the invitation shares. */
    synchronized long paidYuan(String userId) {
        long yuan = 0;
        for (Order order : orders) {
            if (order.userId.equals(userId) && order.paid) {
                yuan += order.item[1];
            }
        }
        return yuan;
    }

    static boolean today(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> form) {
        int pageIndex;
        try {
            pageIndex = Integer.parseInt(form.getOrDefault("pageIndex", "1"));
        } catch (NumberFormatException e) {
            pageIndex = 1;
        }
        int from = Math.max(0, (pageIndex - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
}
