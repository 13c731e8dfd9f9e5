package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.presenter.LoginPresenter;
import tf.miyue.xh.util.UserPreferenceUtil;

/**
 * The phone login from the login screen, the one-key carrier login, and the
 * profile form of a new user, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
        UserPreferenceUtil.clear();
    }

    /** Login screen → phone screen, code asked for (countdown), login → the new user's profile form. */
    @Test
    public void newUserLogsInWithPhoneAndSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.agreement_cb)).setChecked(true);
        tap(login.findViewById(R.id.mobile_login_layout));
        MobileLoginActivity phone = open(MobileLoginActivity.class, login);
        ((CheckBox) phone.findViewById(R.id.agreement_cb)).setChecked(true);  // ticked again on this screen

        String mobile = "13900000001";
        askCode(phone, mobile);
        TextView codeButton = phone.findViewById(R.id.get_verify_code_tv);
        assertEquals("59s", codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());

        typeCodeAndLogin(phone, TestServer.smsCode(mobile));
        TestServer.until(() -> phone.isFinishing());

        Store.User user = backend.store().userByMobile(mobile);
        assertEquals(user.token, UserPreferenceUtil.getString("token", ""));
        Intent next = shadowOf(phone).getNextStartedActivity();
        assertEquals(PerfectInfomationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** The new user's profile form: female chosen, confirmed → the server holds the profile, main opens. */
    @Test
    public void newUserCompletesTheProfile() {
        String mobile = "13900000002";
        MobileLoginActivity phone = phoneScreen();
        askCode(phone, mobile);
        typeCodeAndLogin(phone, TestServer.smsCode(mobile));
        TestServer.until(() -> phone.isFinishing());
        PerfectInfomationActivity form = open(PerfectInfomationActivity.class, phone);

        tap(form.findViewById(R.id.rb_female));
        tap(form.findViewById(R.id.confirm_tv));
        tap(dialogOver(form).findViewById(R.id.sure_tv));  // "性别确认后将无法更改"
        TestServer.until(() -> form.isFinishing());

        Store.User user = backend.store().userByMobile(mobile);
        assertEquals("2", user.sex);
        assertEquals("美女" + user.id, user.nickname);
        assertEquals("1998-10-27", user.birthday);
        assertEquals("1", user.type);
        assertEquals("2", UserPreferenceUtil.getString("userSex", ""));
        assertEquals(MainActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** Phone login of a known user (profile complete) goes straight to main. */
    @Test
    public void knownUserGoesStraightToMain() {
        String mobile = "13900000003";
        MobileLoginActivity phone = phoneScreen();
        askCode(phone, mobile);
        typeCodeAndLogin(phone, TestServer.smsCode(mobile));
        TestServer.until(() -> phone.isFinishing());
        Store.User user = backend.store().userByMobile(mobile);
        user.sex = "1";
        user.type = "1";

        MobileLoginActivity again = phoneScreen();
        askCode(again, mobile);
        typeCodeAndLogin(again, TestServer.smsCode(mobile));
        TestServer.until(() -> again.isFinishing());

        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", UserPreferenceUtil.getString("userSex", ""));
    }

    /** What the screens refuse: no agreement, a short number, a code of other than 4 digits, a wrong code. */
    @Test
    public void wrongOrMissingInputIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.mobile_login_layout));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("请勾选同意后再进行登录注册", ShadowToast.getTextOfLatestToast());

        MobileLoginActivity phone = phoneScreen();
        TextView codeButton = phone.findViewById(R.id.get_verify_code_tv);
        TextView loginButton = phone.findViewById(R.id.login_tv);
        ((EditText) phone.findViewById(R.id.mobile_edt)).setText("1390000000");
        assertFalse(codeButton.isEnabled());

        String mobile = "13900000004";
        askCode(phone, mobile);
        EditText code = phone.findViewById(R.id.verify_code_edt);
        code.setText("123");
        assertFalse(loginButton.isEnabled());
        code.setText("12345");
        assertFalse(loginButton.isEnabled());

        String sent = TestServer.smsCode(mobile);
        typeCodeAndLogin(phone, sent.equals("0000") ? "1111" : "0000");
        TestServer.until(() -> confirmDialog() != null);
        TextView title = confirmDialog().findViewById(R.id.tv_title);
        assertEquals("验证码错误", title.getText().toString());
        assertFalse(phone.isFinishing());
        assertNull(backend.store().userByMobile(mobile));
    }

    /** One-key login with the agreement ticked ends where the carrier service answers: none here. */
    @Test
    public void oneKeyLoginEndsWhereNoCarrierLoginIsAvailable() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.quickLogin();
        assertEquals("请勾选同意后再进行登录注册", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.agreement_cb)).setChecked(true);
        login.quickLogin();
        TestServer.until(() -> ShadowToast.getTextOfLatestToast().startsWith("拉起授权页失败"));
        assertNull(shadowOf(login).getNextStartedActivity());

        // A token that the carrier service never gave is refused by the server with its message.
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(login);
        presenter.quickLogin("not-from-the-carrier", "0", "0");
        TestServer.until(() -> "一键登录失败，请使用手机号登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    private MobileLoginActivity phoneScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileLoginActivity.class)
                .putExtra("channelId", "0").putExtra("shareId", "0");
        MobileLoginActivity phone = Robolectric.buildActivity(MobileLoginActivity.class, intent).setup().get();
        ((CheckBox) phone.findViewById(R.id.agreement_cb)).setChecked(true);
        return phone;
    }

    /** Types the number and taps "get code", until the countdown has started. */
    private static void askCode(MobileLoginActivity phone, String mobile) {
        ((EditText) phone.findViewById(R.id.mobile_edt)).setText(mobile);
        TextView codeButton = phone.findViewById(R.id.get_verify_code_tv);
        assertTrue(codeButton.isEnabled());
        tap(codeButton);
        TestServer.until(() -> !codeButton.isEnabled());
    }

    private static void typeCodeAndLogin(MobileLoginActivity phone, String code) {
        ((EditText) phone.findViewById(R.id.verify_code_edt)).setText(code);
        TextView loginButton = phone.findViewById(R.id.login_tv);
        assertTrue(loginButton.isEnabled());
        tap(loginButton);
    }

    /**
     * A tap as the user makes it. ButterKnife lets one click through until the main looper runs again,
     * so the looper runs before and after.
     */
    static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message dialog (ConfirmDialog) now on screen, or null. */
    static Dialog confirmDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                found = dialog;
            }
        }
        return found;
    }

    /** The dialog up over the screen, shown last (screens left by earlier tests may show theirs after it). */
    private static Dialog dialogOver(Activity screen) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context context = shown.get(i).getContext();
            while (context instanceof android.content.ContextWrapper && context != screen) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            if (context == screen && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog over " + screen);
    }

    /** The screen that the activity started, as the user now sees it. */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
