package backend;

import java.lang.reflect.Field;
import java.util.List;

/**
 * What only tests may do to the wallet: say that the payment service was paid for an order (nothing in
 * the app or the backend ever does), and set up coin movements that other screens make.
 */
public final class TestWallet {

    private TestWallet() {
    }

    /** Marks the user's newest order paid, as the payment service's notice would; false if it was already. */
    public static boolean payLatestOrder(Backend backend, String userId) {
        List<Wallet.Order> orders = Wallet.of(backend.store()).orders(userId);
        return Wallet.of(backend.store()).pay(orders.get(orders.size() - 1).orderNo);
    }

    /** An order of the recharge package that the payment service says the user paid. */
    public static void paidOrder(Backend backend, String userId, int packageId) {
        Wallet wallet = Wallet.of(backend.store());
        try {
            wallet.pay(wallet.newOrder(backend.store().userById(userId), String.valueOf(packageId)).orderNo);
        } catch (Backend.ApiError e) {
            throw new IllegalStateException(e);
        }
    }

    /** A payment from one user to another, as the chat, gift and call endpoints record it (gifts: roses, 10 coins each). */
    public static void charge(Backend backend, String payerId, String payeeId, long amount, String kind) {
        Store store = backend.store();
        if (!store.charge(store.userById(payerId), store.userById(payeeId), amount, kind, kind.equals("gift") ? "1" : null)) {
            throw new IllegalStateException("too few coins");
        }
    }

    /** Records that the user signed up through the inviter's link. */
    public static void invitedBy(Backend backend, String userId, String inviterId) {
        Invites.of(backend.store()).bind(backend.store().userById(userId), inviterId);
    }

    /** A sign-in reward recorded the given number of days ago. */
    public static void signedIn(Backend backend, String userId, int daysAgo) throws Exception {
        Store store = backend.store();
        store.credit(store.userById(userId), 10, 0, Tasks.SIGN_IN);
        Store.Entry entry = store.ledger(userId).get(0);
        Field time = Store.Entry.class.getDeclaredField("time");
        time.setAccessible(true);
        time.setLong(entry, entry.time - daysAgo * 86_400_000L);
    }
}
