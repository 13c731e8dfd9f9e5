/*
 * Tests withdrawals of a woman's gift income. giftedUser() makes a man, credits him and charges a
 * gift from him to her through TestWallet, then saves her login so the screens act as her. fill()
 * asks the server for an SMS code, waits for the sent toast and copies the code TestServer holds
 * for her mobile into the form along with the amount, Alipay account and name. The tests then
 * submit and read her income in the store, the toasts and the record lists on the withdraw-record
 * and integral screens.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.fragmentView;
import static tf.miyue.xh.TestServer.tap;
import static tf.miyue.xh.TestServer.texts;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.TestWallet;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.dialog.WithdrawTipsDialog;
import tf.miyue.xh.fragment.IncomeFragment;
import tf.miyue.xh.fragment.IntegralFragment;
import tf.miyue.xh.fragment.WithdrawRecordFragment;
import tf.miyue.xh.util.UserInfoUtils;

/** Withdrawing income to Alipay with an SMS code, and the records of it. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawApplyActivityTest {

    /**
     * Mobiles such as "1318000" + 3000 = 13180003000.
     */
    private static int nextMobile = 3000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
        // an earlier test's wallet may have left its account info posted
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(com.bean.AccountInfoBean.class);
    }

    @Test
    public void withdrawalFromTheIncomeTabTakesItFromTheIncome() {
        LoginInfoBean her = giftedUser("小美", 100);

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ((ViewPager) wallet.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The income fragment exists only once page 2 is built, so the wait checks for it before
        // its balance shows 100.
        TestServer.until(() -> incomeFragment(wallet) != null && "100".equals(text(incomeFragment(wallet).getView(), R.id.coin_amount_tv)));
        tap(incomeFragment(wallet).getView().findViewById(R.id.apply_withdraw));
        // Opened from the income tab's intent, so the screen knows the withdrawable 100.
        WithdrawApplyActivity apply = Robolectric.buildActivity(WithdrawApplyActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        View screen = apply.getWindow().getDecorView();
        // The masked mobile appearing shows the screen has its account data.
        TestServer.until(() -> text(screen, R.id.withdraw_mobile_tv).contains("****"));
        assertEquals("100", text(screen, R.id.withdraw_balance_tv));

        fill(apply, "30", her.getMobile());
        tap(apply.findViewById(R.id.withdraw_submit_tv));
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof WithdrawTipsDialog);
        // 100 - 30 = 70 is left as income once the request is taken.
        assertEquals(70, backend.store().userById(her.getId()).income);

        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        View list = records.findViewById(R.id.recycler_view);
        TestServer.until(() -> !texts(list, R.id.desc_tv).isEmpty());
        // The withdrawal is listed as still being applied for.
        assertEquals(List.of("提现30（申请中）"), texts(list, R.id.desc_tv));
        assertEquals(List.of("-30"), texts(list, R.id.amount_tv));
    }

    @Test
    public void serverRefusesMoreThanTheIncomeAndAWrongCode() {
        LoginInfoBean her = giftedUser("小丽", 100);
        // from the task screen the withdrawable amount is not known on the screen
        WithdrawApplyActivity apply = Robolectric.buildActivity(WithdrawApplyActivity.class).setup().get();
        TestServer.until(() -> text(apply.getWindow().getDecorView(), R.id.withdraw_mobile_tv).contains("****"));

        fill(apply, "500", her.getMobile());
        tap(apply.findViewById(R.id.withdraw_submit_tv));
        // 500 is more than her 100, and the server refuses it.
        TestServer.until(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) apply.findViewById(R.id.withdraw_amount_et)).setText("50");
        ((TextView) apply.findViewById(R.id.withdraw_code_et)).setText("wrong");
        // a second tap on the same button within half a second is dropped (ClickHelper)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(apply.findViewById(R.id.withdraw_submit_tv));
        TestServer.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) apply.findViewById(R.id.withdraw_code_et)).setText("");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(apply.findViewById(R.id.withdraw_submit_tv));
        // No wait: an empty code is refused on the screen before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts took income.
        assertEquals(100, backend.store().userById(her.getId()).income);
    }

    @Test
    public void integralScreenListsTheGiftsAndTheWithdrawals() {
        LoginInfoBean her = giftedUser("小青", 80);
        WithdrawApplyActivity apply = Robolectric.buildActivity(WithdrawApplyActivity.class).setup().get();
        TestServer.until(() -> text(apply.getWindow().getDecorView(), R.id.withdraw_mobile_tv).contains("****"));
        fill(apply, "20", her.getMobile());
        tap(apply.findViewById(R.id.withdraw_submit_tv));
        // 80 - 20 = 60.
        TestServer.until(() -> backend.store().userById(her.getId()).income == 60);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a plain host with 60, so its intent is read from the host.
        MyIntegralActivity.startMyIntegralActivity(host, 60);
        MyIntegralActivity integral = Robolectric.buildActivity(MyIntegralActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("60", text(integral.getWindow().getDecorView(), R.id.integral_amount_tv));
        View gifts = fragmentView(integral, IntegralFragment.class);
        TestServer.until(() -> !texts(gifts, R.id.type_tv).isEmpty());
        // The received gift is listed once, worth 80.
        assertEquals(List.of("收到礼物 玫瑰 x8"), texts(gifts, R.id.type_tv));
        assertEquals(List.of("+80"), texts(gifts, R.id.amount_tv));
        View withdrawals = fragmentView(integral, WithdrawRecordFragment.class);
        TestServer.until(() -> !texts(withdrawals, R.id.amount_tv).isEmpty());
        assertEquals(List.of("-20"), texts(withdrawals, R.id.amount_tv));
    }

    /** A woman who has received a gift of the amount from a man; she is the one logged in. */
    private LoginInfoBean giftedUser(String nickname, long amount) {
        // nextMobile moves on in the mobile, so the nickname holds the next value: the first call
        // gives mobile 13180003000 and nickname "送礼3001".
        LoginInfoBean him = TestServer.signUp("1318000" + (nextMobile++), "送礼" + nextMobile, "1990-01-01", "1");
        LoginInfoBean her = TestServer.signUp("1318000" + (nextMobile++), nickname, "1996-06-06", "2");
        // He is credited the amount so the gift charge below is covered.
        backend.store().credit(backend.store().userById(him.getId()), amount, 0, "recharge");
        TestWallet.charge(backend, him.getId(), her.getId(), amount, "gift");
        // Her login is saved last, so the screens act as her and not as him.
        UserInfoUtils.saveUserInfo(her);
        return her;
    }

    /** Asks for the SMS code and fills the form with the amount and the code that arrived. */
    private static void fill(WithdrawApplyActivity apply, String amount, String mobile) {
        tap(apply.findViewById(R.id.withdraw_send_code_tv));
        // The code is read only after the sent toast, once the server has made it.
        TestServer.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) apply.findViewById(R.id.withdraw_amount_et)).setText(amount);
        ((TextView) apply.findViewById(R.id.withdraw_alipay_et)).setText("pay@example.com");
        ((TextView) apply.findViewById(R.id.withdraw_name_et)).setText("王小美");
        ((TextView) apply.findViewById(R.id.withdraw_code_et)).setText(TestServer.smsCode(mobile));
    }

    private static IncomeFragment incomeFragment(MyWalletActivity wallet) {
        // Searched by type among the wallet's fragments; null until the income page is built.
        for (Fragment fragment : wallet.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IncomeFragment) {
                return (IncomeFragment) fragment;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
