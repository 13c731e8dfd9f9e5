/*
 * Robolectric tests drive the wallet screen against the in-process backend from TestServer,
 * checking the coin balance, the bills, recharging by WeChat and the income tabs. Each test signs
 * up fresh users and seeds coins straight into the backend store. It then builds the activity and
 * polls with TestServer.until for the asynchronous answers before asserting on views, toasts and
 * the store. Robolectric only records activity starts, so each started screen is built by hand
 * from the intent taken off the launching activity's shadow. A WeChat payment is simulated by
 * registering the WeChat package and marking the latest order paid through TestWallet.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.tap;
import static tf.miyue.xh.TestServer.texts;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.TestWallet;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.dialog.PayDialog;
import tf.miyue.xh.fragment.BalanceFragment;
import tf.miyue.xh.fragment.GiftIncomeFragment;
import tf.miyue.xh.fragment.IncomeFragment;
import tf.miyue.xh.fragment.MessageChatIncomeFragment;
import tf.miyue.xh.fragment.VideoCallIncomeFragment;
import tf.miyue.xh.webview.WebViewH5PayActivity;

/** The wallet's balance and bills, recharging coins, and the income lists. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    /**
     * Shared by every test in the class and advanced by signUp, so each sign-up gets its own
     * mobile number: the first is "1318000" + 1000 = "13180001000".
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        // The tests seed and inspect this backend's store directly, alongside what the app fetches
        // from it.
        backend = TestServer.get();
    }

    @Test
    public void walletShowsTheServersBalanceAndTheBillOfAGift() {
        LoginInfoBean her = signUp("小美", "2");
        LoginInfoBean me = signUp("阿强", "1");
        // 500 coins credited, then 50 spent on her gift, so the wallet should show 500 - 50 = 450.
        backend.store().credit(backend.store().userById(me.getId()), 500, 0, "recharge");
        TestWallet.charge(backend, me.getId(), her.getId(), 50, "gift");

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        View balance = fragment(wallet.getSupportFragmentManager(), BalanceFragment.class).getView();
        // The balance fragment fills in only after the server answers, so this polls until the
        // text reads 450 instead of reading it once.
        TestServer.until(() -> "450".equals(text(balance, R.id.coin_amount_tv)));

        // The title bar's right-hand text view serves as the link to the bills.
        TextView billsLink = ((tf.miyue.xh.view.TitleBar) wallet.findViewById(R.id.title_bar)).getRightTextView();
        assertEquals(View.VISIBLE, billsLink.getVisibility());
        assertEquals("账单", billsLink.getText().toString());
        tap(billsLink);
        // The tap only recorded an intent, so the bill screen is built from that intent here.
        BillDetailActivity bills = Robolectric.buildActivity(BillDetailActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        View list = bills.findViewById(R.id.recycler_view);
        TestServer.until(() -> !texts(list, R.id.desc_tv).isEmpty());
        // The payer's bill names the receiver and shows the gift as a negative sum.
        assertEquals(List.of("赠送 小美 礼物"), texts(list, R.id.desc_tv));
        assertEquals(List.of("-50"), texts(list, R.id.sum_tv));
    }

    @Test
    public void weChatRechargeEndsUnpaidAndTheBalanceStays() {
        LoginInfoBean me = signUp("阿明", "1");
        backend.store().credit(backend.store().userById(me.getId()), 100, 0, "recharge");
        // Without the WeChat package the pay button stops at the "微信未安装" toast, as the next test
        // shows, and no payment page opens.
        installWeChat();
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        View balance = fragment(controller.get().getSupportFragmentManager(), BalanceFragment.class).getView();

        payByWeChat(controller, balance);
        // Pausing and resuming stands for coming back from the payment page; the order result
        // toast is awaited only after this.
        controller.pause().resume();
        TestServer.until(() -> "未完成支付".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was paid, so both the screen and the store keep the 100 coins credited above.
        assertEquals("100", text(balance, R.id.coin_amount_tv));
        assertEquals(100, backend.store().userById(me.getId()).coins);
    }

    @Test
    public void paidOrderAddsItsCoinsOnceAndIsInTheChargeRecordUntilCleared() {
        LoginInfoBean me = signUp("阿华", "1");
        backend.store().credit(backend.store().userById(me.getId()), 100, 0, "recharge");
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = controller.get();
        View balance = fragment(wallet.getSupportFragmentManager(), BalanceFragment.class).getView();
        RecyclerView packages = balance.findViewById(R.id.charge_recycler_view);
        // The package list is filled asynchronously; six rows means it has loaded, and row 1 is
        // the one payByWeChat also picks.
        TestServer.until(() -> packages.getChildCount() == 6);
        tap(packages.getChildAt(1));
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        ((CompoundButton) pay.findViewById(R.id.wechat_pay_rb)).setChecked(true);
        tap(pay.findViewById(R.id.pay_btn));
        // With the agreement unchecked the pay button refuses before any WeChat check.
        assertEquals("请阅读并同意支付协议", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) pay.findViewById(R.id.agreement_cb)).setChecked(true);
        tap(pay.findViewById(R.id.pay_btn));
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());

        installWeChat();
        payByWeChat(controller, balance);
        // Marks the order just created as paid on the server; true means an unpaid order was
        // found.
        assertTrue(TestWallet.payLatestOrder(backend, me.getId()));
        controller.pause().resume();
        TestServer.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // 100 coins before plus the 330 that the 30 yuan package adds (the "+330" in the charge
        // record below) gives 430.
        assertEquals("430", text(balance, R.id.coin_amount_tv));
        // A second attempt finds no unpaid order, and the coins stay at 430, so the order is
        // credited only once.
        assertFalse(TestWallet.payLatestOrder(backend, me.getId()));
        assertEquals(430, backend.store().userById(me.getId()).coins);

        tap(balance.findViewById(R.id.charge_record_tv));
        ChargeRecordActivity records = Robolectric.buildActivity(ChargeRecordActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        View list = records.findViewById(R.id.recycler_view);
        TestServer.until(() -> !texts(list, R.id.title_tv).isEmpty());
        assertEquals(List.of("充值30元"), texts(list, R.id.title_tv));
        assertEquals(List.of("+330"), texts(list, R.id.sum_tv));
        // The right-hand text of this title bar clears the charge records.
        tap(((tf.miyue.xh.view.TitleBar) records.findViewById(R.id.title_bar)).getRightTextView());
        TestServer.until(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(list, R.id.title_tv).isEmpty());
        // A new screen built without an intent shows whether the server itself dropped the
        // records, not just the old list.
        ChargeRecordActivity again = Robolectric.buildActivity(ChargeRecordActivity.class).setup().get();
        TestServer.until(() -> again.findViewById(R.id.title_bar) != null);
        TestServer.until(() -> true);
        assertTrue(texts(again.findViewById(R.id.recycler_view), R.id.title_tv).isEmpty());
    }

    @Test
    public void incomeTabListsTheGiftsMessagesAndCallsPaidToHer() {
        LoginInfoBean him = signUp("阿龙", "1");
        LoginInfoBean her = signUp("小雪", "2");
        // He pays her 100 + 10 + 60 = 170 coins, which her income tab should total.
        backend.store().credit(backend.store().userById(him.getId()), 1000, 0, "recharge");
        TestWallet.charge(backend, him.getId(), her.getId(), 100, "gift");
        TestWallet.charge(backend, him.getId(), her.getId(), 10, "message");
        TestWallet.charge(backend, him.getId(), her.getId(), 60, "call");

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ((ViewPager) wallet.findViewById(R.id.view_pager)).setCurrentItem(2);
        TestServer.until(() -> fragment(wallet.getSupportFragmentManager(), IncomeFragment.class) != null);
        IncomeFragment income = fragment(wallet.getSupportFragmentManager(), IncomeFragment.class);
        TestServer.until(() -> "170".equals(text(income.getView(), R.id.coin_amount_tv)));

        // The gift and message lists are pages 0 and 1 of the income pager, and a ViewPager by
        // default keeps one page beside the current one, so both exist without switching.
        View gifts = fragment(income.getChildFragmentManager(), GiftIncomeFragment.class).getView();
        TestServer.until(() -> !texts(gifts, R.id.desc_tv).isEmpty());
        assertEquals(List.of("阿龙 送给你 玫瑰"), texts(gifts, R.id.desc_tv));
        assertEquals(List.of("+100"), texts(gifts, R.id.sum_tv));
        View messages = fragment(income.getChildFragmentManager(), MessageChatIncomeFragment.class).getView();
        TestServer.until(() -> !texts(messages, R.id.desc_tv).isEmpty());
        assertEquals(List.of("与阿龙 发私信"), texts(messages, R.id.desc_tv));
        ((ViewPager) income.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        TestServer.until(() -> fragment(income.getChildFragmentManager(), VideoCallIncomeFragment.class) != null);
        View calls = fragment(income.getChildFragmentManager(), VideoCallIncomeFragment.class).getView();
        TestServer.until(() -> !texts(calls, R.id.desc_tv).isEmpty());
        // The 60-coin call is shown with a duration of 01:00.
        assertEquals(List.of("与阿龙视频通话 01:00"), texts(calls, R.id.desc_tv));
        assertEquals(List.of("+60"), texts(calls, R.id.sum_tv));
    }

    /** Picks the 30 yuan package and pays by WeChat H5 up to the payment page. */
    private void payByWeChat(ActivityController<MyWalletActivity> controller, View balance) {
        // Polls for the same six package rows and taps row 1, the 30 yuan package.
        RecyclerView packages = balance.findViewById(R.id.charge_recycler_view);
        TestServer.until(() -> packages.getChildCount() == 6);
        tap(packages.getChildAt(1));
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        ((CompoundButton) pay.findViewById(R.id.wechat_pay_rb)).setChecked(true);
        ((CompoundButton) pay.findViewById(R.id.agreement_cb)).setChecked(true);
        tap(pay.findViewById(R.id.pay_btn));
        // The payment page starts only after the order request is answered, so this waits for a
        // recorded start.
        TestServer.until(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebViewH5PayActivity.class.getName(), page.getComponent().getClassName());
        // The H5 page gets its address in the "mWebUrl" extra.
        assertTrue(page.getStringExtra("mWebUrl").startsWith("https://"));
    }

    /**
     * Registers a package under WeChat's package name with Robolectric's package manager, so the
     * app's install check finds it from here on.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private static LoginInfoBean signUp(String nickname, String sex) {
        return TestServer.signUp("1318000" + (nextMobile++), nickname, "1995-05-05", sex);
    }

    /**
     * Returns the first fragment of the given class, or null when none is attached yet; callers
     * that may run early wrap it in TestServer.until.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /**
     * Throws if the id is missing under root or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
