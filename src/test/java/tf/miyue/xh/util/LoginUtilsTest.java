package tf.miyue.xh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bean.LoginInfoBean;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.Backend;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.LoginActivity;
import tf.miyue.xh.activity.MainActivity;
import tf.miyue.xh.activity.MobileLoginActivity;
import tf.miyue.xh.activity.PerfectInfomationActivity;
import tf.miyue.xh.activity.SettingActivity;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.dialog.ConfirmDialog;

/**
 * What follows a login (LoginUtils.loginSuccess: new or known user, the account-deletion undo) and
 * what ends one (a token the server no longer knows, a frozen account pushed over IM,
 * logging out from the settings), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
        UserPreferenceUtil.clear();
        ConfigPreferenceUtil.getInstance().putString(Constants.DELETE_ACCOUNTS, "");
    }

    /** An answer "-1" (the token was replaced by a login elsewhere) → login screen with the tip. */
    @Test
    public void unknownTokenLeadsToLoginWithTheTip() {
        LoginInfoBean info = signIn("13700000001");
        MobileLoginActivity phone = phoneScreen();
        phone.loginSuccess(info);
        PerfectInfomationActivity form = open(PerfectInfomationActivity.class, shadowOf(phone).getNextStartedActivity());
        signIn("13700000001");  // the same account logs in on another device

        tap(form.findViewById(R.id.confirm_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        TestServer.until(() -> shadowOf(form).peekNextStartedActivity() != null);

        assertFalse(UserInfoUtils.isLogin());
        assertEquals("", backend.store().userByMobile("13700000001").sex);
        open(LoginActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("由于网络波动，请重新登陆", dialogTitle());
    }

    /** The server's IM push of a frozen account (kind 38) → login screen showing its message. */
    @Test
    public void frozenAccountPushLeadsToLoginWithItsMessage() {
        LoginInfoBean info = signIn("13700000002");
        MyApplication.getApplication().initSDK();
        UserInfoUtils.saveUserInfo(info);
        new LoginUtils(phoneScreen()).loginTuikit();
        TestServer.until(() -> info.getId().equals(TIMManager.getInstance().getLoginUser()));

        backend.sendImPush(info.getId(), "38", Collections.singletonMap("message", "您的账号已被冻结"));
        Application app = RuntimeEnvironment.getApplication();
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);

        open(LoginActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("您的账号已被冻结", dialogTitle());
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }

    /** Log out in the settings → stored login and IM login gone, the login screen alone. */
    @Test
    public void logoutFromSettingsClearsLoginAndIm() {
        LoginInfoBean info = signIn("13700000003");
        UserInfoUtils.saveUserInfo(info);
        MyApplication.getApplication().initSDK();
        new LoginUtils(phoneScreen()).loginTuikit();
        TestServer.until(() -> info.getId().equals(TIMManager.getInstance().getLoginUser()));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        tap(settings.findViewById(R.id.login_out_tv));
        assertEquals("确定退出当前用户登录？", dialogTitle());
        tap(confirmDialog().findViewById(R.id.tv_ok));

        assertFalse(UserInfoUtils.isLogin());
        assertEquals("", TIMManager.getInstance().getLoginUser());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** A user of type "0" opens the profile form only while the sex is empty; with one set, main opens. */
    @Test
    public void typeZeroUserWithSexSetGoesToMain() {
        LoginInfoBean info = signIn("13700000004");
        assertEquals("0", info.getType());
        info.setSex("2");
        MobileLoginActivity phone = phoneScreen();

        phone.loginSuccess(info);

        assertTrue(phone.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        assertEquals(info.getToken(), UserPreferenceUtil.getString(Constants.TOKEN, ""));
    }

    /**
     * An account with a deletion pending ("deleteAccouns") asks first: "否" keeps the deletion and logs in
     * no one; "是" takes the account off the list and logs it in.
     */
    @Test
    public void pendingDeletionIsUndoneOnlyWhenTheUserAgrees() {
        LoginInfoBean info = signIn("13700000005");
        ConfigPreferenceUtil.getInstance().putString(Constants.DELETE_ACCOUNTS, "999," + info.getId());

        MobileLoginActivity phone = phoneScreen();
        phone.loginSuccess(info);
        assertEquals("您是否要撤回注销账号申请？", dialogTitle());
        tap(confirmDialog().findViewById(R.id.tv_cancel));
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertFalse(UserInfoUtils.isLogin());
        assertEquals("999," + info.getId(), ConfigPreferenceUtil.getInstance().getString(Constants.DELETE_ACCOUNTS, ""));

        MobileLoginActivity again = phoneScreen();
        again.loginSuccess(info);
        tap(confirmDialog().findViewById(R.id.tv_ok));
        assertEquals("999", ConfigPreferenceUtil.getInstance().getString(Constants.DELETE_ACCOUNTS, ""));
        assertTrue(UserInfoUtils.isLogin());
        assertEquals(PerfectInfomationActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs the mobile in at the server with its SMS code, as the phone screen's presenter does. */
    private LoginInfoBean signIn(String mobile) {
        return TestServer.logIn(mobile);
    }

    private static MobileLoginActivity phoneScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileLoginActivity.class)
                .putExtra("channelId", "0").putExtra("shareId", "0");
        return Robolectric.buildActivity(MobileLoginActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent next) {
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** ButterKnife lets one click through until the main looper runs again, so it runs before and after. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog confirmDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                found = dialog;
            }
        }
        return found;
    }

    private static String dialogTitle() {
        Dialog dialog = confirmDialog();
        assertTrue("no message dialog on screen", dialog != null);
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }
}
