/*
 * Covers the invitation screens. Each test seeds an inviter and an invited friend through
 * TestWallet, saves the inviter as the stored login, then drives ShareActivity and the screens it
 * starts, asserting the figures the server reports. The first test also follows the copied
 * invitation link through a phone sign-up and checks that the inviter's list grows. The second
 * withdraws the invite earnings with an SMS code and checks the share total and the withdrawal
 * record. tap and texts come from TestServer, and waits use TestServer.until because replies
 * arrive after the taps.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.tap;
import static tf.miyue.xh.TestServer.texts;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import tf.miyue.xh.dialog.InviteDialog;
import tf.miyue.xh.dialog.WithdrawTipsDialog;
import tf.miyue.xh.util.UserInfoUtils;

/** Invitations, the inviter's share of what the invited users pay, and its withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * The first mobile here is "13180004000". TaskRewardActivityTest uses the same "1318000"
     * prefix but starts its counter at 2000, which keeps the two ranges apart.
     */
    private static int nextMobile = 4000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void inviteScreenShowsWhatTheInvitedBroughtAndItsLinkCarriesTheInviter() {
        LoginInfoBean me = signUp("阿强");
        LoginInfoBean friend = signUp("阿明");
        // Records the friend as invited by the inviter, then a paid order for the friend, which is
        // what earns the inviter a share.
        TestWallet.invitedBy(backend, friend.getId(), me.getId());
        TestWallet.paidOrder(backend, friend.getId(), 2);
        // Saves the inviter as the stored login after both sign-ups, so the screens below load the
        // inviter's figures.
        UserInfoUtils.saveUserInfo(me);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The total comes from the server, so the test waits on it; the other labels are read once
        // it has shown.
        TestServer.until(() -> "3元".equals(text(share, R.id.income_total_tv)));
        assertEquals("1", text(share, R.id.invite_people_amount_tv));
        // With one invited friend and the seeded order, the screen shows a 10% recharge share and
        // 3 earned, which matches the 3元 total.
        assertEquals("10%", text(share, R.id.recharge_award_tv));
        assertEquals("3", text(share, R.id.invite_award_sum_tv));

        tap(share.findViewById(R.id.check_my_invite_list_tv));
        // Built from the intent the share screen started, so the list receives whatever extras
        // that screen passed.
        MyInviteListActivity list = Robolectric.buildActivity(MyInviteListActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        assertEquals("3元", text(list, R.id.total_sum_tv));
        View rows = list.findViewById(R.id.invite_list_rv);
        TestServer.until(() -> texts(rows, R.id.sum_tv).size() == 2);
        // The friend appears twice: one row with the earned +3元 and one still not activated.
        assertEquals(List.of("+3元", "未激活"), texts(rows, R.id.sum_tv));
        assertEquals(List.of("阿明", "阿明"), texts(rows, R.id.nick_name_tv));

        TestServer.settle();
        tap(share.findViewById(R.id.invite_tv));
        InviteDialog invite = (InviteDialog) ShadowDialog.getLatestDialog();
        tap(invite.findViewById(R.id.link_share_rb));
        tap(invite.findViewById(R.id.copy_url));
        // a call screen left by an earlier test may toast meanwhile
        assertTrue(ShadowToast.showedToast("链接复制成功"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link names the inviter in its uId parameter.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("uId=" + me.getId()));

        // someone who signs up on a device with the link on its clipboard is counted as invited
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.agreement_cb)).setChecked(true);
        // The login screens are pressed through MobileLoginActivityTest's tap.
        MobileLoginActivityTest.tap(login.findViewById(R.id.mobile_login_layout));
        MobileLoginActivity phone = Robolectric.buildActivity(MobileLoginActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((CheckBox) phone.findViewById(R.id.agreement_cb)).setChecked(true);
        // The invited newcomer takes a fresh number from the same counter.
        String mobile = "1318000" + (nextMobile++);
        ((EditText) phone.findViewById(R.id.mobile_edt)).setText(mobile);
        MobileLoginActivityTest.tap(phone.findViewById(R.id.get_verify_code_tv));
        // The send-code button turns disabled once the code request has gone out, and only after
        // that is the SMS code fetched.
        TestServer.until(() -> !phone.findViewById(R.id.get_verify_code_tv).isEnabled());
        ((EditText) phone.findViewById(R.id.verify_code_edt)).setText(TestServer.smsCode(mobile));
        MobileLoginActivityTest.tap(phone.findViewById(R.id.login_tv));
        // The phone screen finishing marks the end of the login.
        TestServer.until(phone::isFinishing);
        // The newcomer's login replaced the stored user, so the inviter is saved again before the
        // list is reopened.
        UserInfoUtils.saveUserInfo(me);
        // Reopens the invite list with the same intent the first list was given.
        MyInviteListActivity after = Robolectric.buildActivity(MyInviteListActivity.class, list.getIntent()).setup().get();
        // The new sign-up adds a third row to the two seen before.
        TestServer.until(() -> texts(after.findViewById(R.id.invite_list_rv), R.id.sum_tv).size() == 3);
    }

    @Test
    public void inviteEarningsAreWithdrawnOnceWithACode() {
        LoginInfoBean me = signUp("阿华");
        LoginInfoBean friend = signUp("阿龙");
        TestWallet.invitedBy(backend, friend.getId(), me.getId());
        TestWallet.paidOrder(backend, friend.getId(), 2);
        UserInfoUtils.saveUserInfo(me);
        // The controller only builds the screen. The share screen stays alive so its total can be
        // checked again after the withdrawal.
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
        ShareActivity share = controller.get();
        TestServer.until(() -> "3元".equals(text(share, R.id.income_total_tv)));

        tap(share.findViewById(R.id.withdraw_tv));
        Intent started = shadowOf(share).getNextStartedActivity();
        ActivityController<WithdrawApplyActivity> applying = Robolectric.buildActivity(WithdrawApplyActivity.class, started).setup();
        WithdrawApplyActivity apply = applying.get();
        // The withdrawable balance equals the 3 earned from the invite.
        TestServer.until(() -> "3".equals(text(apply, R.id.withdraw_balance_tv)));
        // Waits until the bound mobile has loaded, shown masked with ****, before asking for a
        // code for it.
        TestServer.until(() -> text(apply, R.id.withdraw_mobile_tv).contains("****"));
        tap(apply.findViewById(R.id.withdraw_send_code_tv));
        TestServer.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) apply.findViewById(R.id.withdraw_amount_et)).setText("3");
        ((TextView) apply.findViewById(R.id.withdraw_alipay_et)).setText("pay@example.com");
        ((TextView) apply.findViewById(R.id.withdraw_name_et)).setText("李华");
        ((TextView) apply.findViewById(R.id.withdraw_code_et)).setText(TestServer.smsCode(me.getMobile()));
        // Submits the full 3 with the SMS code that was sent to the inviter's mobile.
        tap(apply.findViewById(R.id.withdraw_submit_tv));
        // A tips dialog follows the submit. The apply screen is awaited finishing only after that
        // dialog is dismissed.
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof WithdrawTipsDialog);
        ShadowDialog.getLatestDialog().dismiss();
        TestServer.until(apply::isFinishing);
        // The apply screen is taken through its whole teardown before the share total is awaited
        // to drop to 0元.
        applying.pause().stop().destroy();
        TestServer.until(() -> "0元".equals(text(share, R.id.income_total_tv)));

        // The record screen is opened with isShareWithdraw set to true, as for invite withdrawals.
        Intent shareRecords = new Intent(share, WithdrawRecordActivity.class).putExtra("isShareWithdraw", true);
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class, shareRecords).setup().get();
        View list = records.findViewById(R.id.recycler_view);
        TestServer.until(() -> !texts(list, R.id.amount_tv).isEmpty());
        // A single record of 3元, labelled as an invite withdrawal that is still being applied for.
        assertEquals(List.of("3元"), texts(list, R.id.amount_tv));
        assertEquals(List.of("邀请提现（申请中）"), texts(list, R.id.desc_tv));
    }

    private static LoginInfoBean signUp(String nickname) {
        // Mobiles share the class counter, while the birth date and the "1" are the same for every
        // user made here.
        return TestServer.signUp("1318000" + (nextMobile++), nickname, "1994-04-04", "1");
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
