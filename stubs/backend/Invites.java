// Part of the backend stand-in (see Backend): invitations. Who invited whom (the uId that member/login
// brings for a new user), the inviter's share of what the invited users recharge and withdraw, its
// withdrawals with an SMS code, and the share links that carry the inviter's id and the channel.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

class Invites {

    /** The inviter's share, in percent, of the invited users' recharges and of their withdrawals. */
    static final int DIVIDE = 10;
    static final int CASH_DIVIDE = 5;
    /** The channel that the share links name. */
    static final String CHANNEL = "invite";
    private static final Map<Store, Invites> ALL = new WeakHashMap<>();

    private final Store store;
    /** invited user id ==> inviter id, in the order they signed up. */
    private final Map<String, String> inviters = new LinkedHashMap<>();
    /** The inviters' withdrawals: {user id, yuan, time}. */
    private final List<Object[]> cashed = new ArrayList<>();

    private Invites(Store store) {
        this.store = store;
    }

    static synchronized Invites of(Store store) {
        return ALL.computeIfAbsent(store, Invites::new);
    }

    /** Records that a new user came through the inviter's link (no inviter, or an unknown one: nothing). */
    synchronized void bind(Store.User user, String inviterId) {
        if (inviterId != null && store.userById(inviterId) != null && !inviterId.equals(user.id)) {
            inviters.put(user.id, inviterId);
        }
    }

    static void register(Backend backend, Store store) {
        Invites invites = of(store);
        backend.on("promotion-user/info", (form, caller, reply) -> {
            BigDecimal[] shares = invites.shares(caller);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("totalAmount", yuan(shares[0].add(shares[1])));
            bean.put("totalNum", invites.invited(caller).size());
            bean.put("divide", String.valueOf(DIVIDE));
            bean.put("cashDivide", String.valueOf(CASH_DIVIDE));
            bean.put("balance", yuan(invites.balance(caller)));
            bean.put("payTotalAmount", yuan(shares[0]));
            bean.put("cashTotalAmount", yuan(shares[1]));
            return bean;
        });
        backend.on("promotion-user/shareWay", (form, caller, reply) -> {
            String url = "https://page.example/invite?uId=" + caller.id + "&channelId=" + CHANNEL;
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("title", "来和我视频聊天吧");
            link.put("content", caller.nickname + "邀请你加入，注册即可开始聊天");
            link.put("appIcon", "https://page.example/icon.png");
            link.put("url", url);
            Map<String, Object> poster = new LinkedHashMap<>();
            poster.put("pictureUrl", "https://page.example/poster.png");
            poster.put("url", url);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("linkShare", List.of(link));
            bean.put("pictureShare", List.of(poster));
            return bean;
        });
        backend.on("promotion-user/income-log", (form, caller, reply) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User user : invites.invited(caller)) {
                rows.add(row(user, "邀请注册", BigDecimal.ZERO, user.registered.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
                for (Wallet.Order order : Wallet.of(store).orders(user.id)) {
                    if (order.paid) {
                        rows.add(row(user, "充值分成", percent(order.item[1], DIVIDE), order.time));
                    }
                }
                for (Store.Entry entry : store.ledger(user.id)) {
                    if (entry.kind.equals("withdraw")) {
                        rows.add(row(user, "提现分成", percent(-entry.income, CASH_DIVIDE), entry.time));
                    }
                }
            }
            rows.sort((a, b) -> Long.compare((long) b.get("createTime"), (long) a.get("createTime")));
            return Wallet.page(rows, form);
        });
        backend.on("promotion-user/cash-apply", (form, caller, reply) -> {
            synchronized (invites) {
                long amount = Wallet.of(store).checkWithdrawal(caller, form, invites.balance(caller).longValue());
                invites.cashed.add(new Object[]{caller.id, amount, System.currentTimeMillis()});
            }
            reply.message = "提现申请已提交";
            return new LinkedHashMap<>();
        });
        backend.on("promotion-user/cash-log", (form, caller, reply) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (invites) {
                for (Object[] cash : invites.cashed) {
                    if (cash[0].equals(caller.id)) {
                        Map<String, Object> bean = new LinkedHashMap<>();
                        bean.put("amount", String.valueOf(cash[1]));
                        bean.put("status", 0);
                        bean.put("createTime", cash[2]);
                        rows.add(0, bean);
                    }
                }
            }
            return Wallet.page(rows, form);
        });
    }

    synchronized List<Store.User> invited(Store.User inviter) {
        List<Store.User> users = new ArrayList<>();
        inviters.forEach((invited, by) -> {
            if (by.equals(inviter.id)) {
                users.add(0, store.userById(invited));
            }
        });
        return users;
    }

    /** The inviter's shares: of the invited users' recharges, and of their withdrawals, in yuan. */
    private BigDecimal[] shares(Store.User inviter) {
        BigDecimal pay = BigDecimal.ZERO;
        BigDecimal cash = BigDecimal.ZERO;
        for (Store.User user : invited(inviter)) {
            pay = pay.add(percent(Wallet.of(store).paidYuan(user.id), DIVIDE));
            for (Store.Entry entry : store.ledger(user.id)) {
                if (entry.kind.equals("withdraw")) {
                    cash = cash.add(percent(-entry.income, CASH_DIVIDE));
                }
            }
        }
        return new BigDecimal[]{pay, cash};
    }

    private synchronized BigDecimal balance(Store.User inviter) {
        BigDecimal[] shares = shares(inviter);
        BigDecimal balance = shares[0].add(shares[1]);
        for (Object[] cash : cashed) {
            if (cash[0].equals(inviter.id)) {
                balance = balance.subtract(BigDecimal.valueOf((long) cash[1]));
            }
        }
        return balance;
    }

    private static BigDecimal percent(long amount, int percent) {
        return BigDecimal.valueOf(amount * percent).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
    }

    private static String yuan(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    private static Map<String, Object> row(Store.User user, String type, BigDecimal amount, long time) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("nickname", user.nickname);
        bean.put("photo", user.photo);
        bean.put("type", type);
        bean.put("amount", yuan(amount));
        bean.put("createTime", time);
        return bean;
    }
}
