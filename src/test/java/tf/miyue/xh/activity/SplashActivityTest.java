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
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import backend.Backend;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.dialog.UserProtocalDialog;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.util.UserInfoUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.webview.WebViewActivity;

/**
 * The launcher. The first run asks for the agreement; later runs log the stored login
 * in again (member/token-login) or go to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
        UserPreferenceUtil.clear();
    }

    /** Agreement dialog, its link to the agreement page, agree → login screen, on the server the setting names. */
    @Test
    public void firstRunShowsTheAgreementAndOnceAgreedTheLoginScreen() {
        ConfigPreferenceUtil.getInstance().putBoolean("showProtocalDialog", true);
        Constants.BASE_URL = "https://app.mainsite.example/";  // the built-in host that a new process starts with
        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = launcher.get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserProtocalDialog && dialog.isShowing());
        TextView content = dialog.findViewById(R.id.content_tv);
        link(content, "《用户协议》").onClick(content);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));

        dialog.findViewById(R.id.agree_tv).performClick();
        TestServer.until(splash::isFinishing);
        assertFalse(dialog.isShowing());
        Intent login = next(splash);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(ConfigPreferenceUtil.getInstance().getBoolean("showProtocalDialog", true));
        assertEquals(backend.url(), Constants.BASE_URL);

        // the login screen comes to the front and the launcher stops: the app counts itself in front
        launcher.pause();
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        launcher.stop();
        assertFalse(MyApplication.isBackgroundApp());
    }

    @Test
    public void refusingTheAgreementLeavesAndAsksAgainNextRun() {
        ConfigPreferenceUtil.getInstance().putBoolean("showProtocalDialog", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.exit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(ConfigPreferenceUtil.getInstance().getBoolean("showProtocalDialog", false));
    }

    /** A stored login that the server knows → member/token-login → main screen. */
    @Test
    public void storedLoginThatTheServerKnowsOpensTheMainScreen() {
        LoginInfoBean user = signUp("13916010001");
        UserInfoUtils.saveUserInfo(user);

        SplashActivity splash = laterRun();
        TestServer.until(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals(user.getToken(), UserPreferenceUtil.getString("token", ""));
    }

    /** A token that the server no longer knows (the user logged in elsewhere since) → login screen, login cleared. */
    @Test
    public void storedLoginThatTheServerNoLongerKnowsOpensTheLoginScreen() {
        LoginInfoBean stale = signUp("13916010002");
        login("13916010002");
        UserInfoUtils.saveUserInfo(stale);

        SplashActivity splash = laterRun();
        TestServer.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
        assertFalse(UserInfoUtils.isLogin());
    }

    private SplashActivity laterRun() {
        ConfigPreferenceUtil.getInstance().putBoolean("showProtocalDialog", false);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ClickableSpan link(TextView view, String title) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (title.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) {
                return span;
            }
        }
        throw new AssertionError("no link " + title);
    }

    /** Logs the mobile in through the app's presenter with the code that the backend sent. */
    private LoginInfoBean login(String mobile) {
        return TestServer.logIn(mobile);
    }

    /** A new user's login and profile completion, as the login and profile screens do it. */
    private LoginInfoBean signUp(String mobile) {
        return TestServer.signUp(mobile, "小芸", "1998-10-27", "2");
    }
}
