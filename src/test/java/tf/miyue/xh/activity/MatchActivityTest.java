/*
 * Drives speed matching under Robolectric: from Main's home tab through the rules dialog into
 * MatchActivity, and the pairing of a man and a woman from the backend's match pool into a paid
 * video call. Members are created on the backend store with numbers from a static counter. The
 * checks read the store through Home and Calls, while TestServer.until waits for each change.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bean.LoginInfoBean;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

import backend.Backend;
import backend.Calls;
import backend.Home;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.dialog.CallRuleDialog;
import tf.miyue.xh.dialog.FinshPromptDialog;
import tf.miyue.xh.fragment.ActiveUserFragment;
import tf.miyue.xh.fragment.FindFragment;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * Speed match (心动瞬间) from the home tab's heart, against the backend's match pool.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {

    /**
     * Starts at 1000 under the prefix 13750, so these numbers (13750100000 upward) differ from
     * those MainActivityTest builds under 13730.
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void heartOpensMatchingWithThePriceAndLeavingQuitsThePool() {
        // Camera and microphone are granted before anything opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        String me = logIn("匹配", "1").getId();
        // A user who hasn't ticked "don't show again" (the settings outlive a test here).
        ConfigPreferenceUtil.getInstance().putBoolean("isShowCALLRule", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment find = findFragment(main);
        // The home tab's list, whose first server answer is awaited before the heart is tapped.
        ActiveUserFragment active = (ActiveUserFragment) find.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ActiveUserFragment).findFirst().get();
        TestServer.until(() -> active.matchChatCountBean != null);

        find.getView().findViewById(R.id.ivMeet).performClick();
        // With the preference set above, the heart first shows the call rules dialog, and
        // confirming it starts MatchActivity.
        Dialog rules = shown(CallRuleDialog.class);
        rules.findViewById(R.id.confirm_tv).performClick();
        TestServer.until(() -> true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());

        MatchActivity match = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
        // Opening the match screen is expected to put this member in the server's match pool.
        TestServer.until(() -> Home.isMatching(backend.store(), me));
        String describe = ((TextView) match.findViewById(R.id.count_tv)).getText().toString();
        // The price passed through the intent must end the count text. The assert message shows
        // the actual text if it does not.
        assertTrue(describe, describe.endsWith("每分钟:30金币"));

        // Back asks for confirmation. After sure_tv the screen must finish and the member must
        // leave the pool.
        match.onBackPressed();
        shown(FinshPromptDialog.class).findViewById(R.id.sure_tv).performClick();
        TestServer.until(match::isFinishing);
        assertFalse(Home.isMatching(backend.store(), me));
    }

    @Test
    public void aManAndAWomanInThePoolArePairedIntoAPaidCall() {
        // the first one waiting turned do-not-disturb on since: she is not called
        Store.User away = Home.addMember(backend.store(), "13750" + (nextMobile++) + "00", "勿扰", "2",
                LocalDate.now().minusYears(22).toString());
        // She joins the pool and then sets status 2, the do-not-disturb case named above, so she
        // must stay unpaired.
        backend.act(away.id, "memberMatchChat/add", Map.of());
        backend.act(away.id, "member/setStatus", Map.of("status", "2"));
        Store.User her = Home.addMember(backend.store(), "13750" + (nextMobile++) + "00", "配对", "2",
                LocalDate.now().minusYears(24).toString());
        backend.act(her.id, "memberMatchChat/add", Map.of());
        String me = logIn("速配", "1").getId();
        // 100 coins are credited. After the pairing 70 must remain, which is 30 less, the
        // per-minute price passed as describe.
        backend.store().credit(backend.store().userById(me), 100, 0, "recharge");
        // Logs into the IM SDK and waits until it reports this member, before the match screen
        // opens.
        MyApplication.getApplication().initSDK();
        new LoginUtils(null).loginTuikit();
        TestServer.until(() -> me.equals(TIMManager.getInstance().getLoginUser()));

        MatchActivity match = Robolectric.buildActivity(MatchActivity.class,
                new Intent().putExtra("describe", "每分钟:30金币")).setup().get();
        // roomOf is 0 while a member has no call, so a non-zero room means he was paired. The same
        // room for her and 0 for away show who was paired with him.
        TestServer.until(() -> Calls.roomOf(backend.store(), me) != 0);
        int room = Calls.roomOf(backend.store(), me);
        assertEquals(room, Calls.roomOf(backend.store(), her.id));
        assertEquals(0, Calls.roomOf(backend.store(), away.id));
        assertEquals(70, backend.store().userById(me).coins);
        TestServer.until(() -> match.findViewById(R.id.success_layout).getVisibility() == View.VISIBLE);
        // Three seconds of main looper time after the success layout shows, the screen must finish
        // and start VideoChatActivity in that room.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestServer.until(match::isFinishing);
        Intent call = shadowOf(match).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(room, call.getIntExtra("roomId", 0));
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Lets pending work run first, then returns the first showing dialog of the type, or fails
        // the test if there is none.
        TestServer.until(() -> true);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    private static Fragment findFragment(MainActivity main) {
        // Returns the home tab's fragment from Main's top-level fragments, or fails with an
        // assertion error.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof FindFragment) {
                return page;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Logs a member in as the app does: SMS code, member/login, then the stored user. */
    private LoginInfoBean logIn(String nickname, String sex) {
        // Unlike MainActivityTest's logIn, this does not initialise the SDKs. The pairing test
        // does that itself before the IM login.
        String mobile = "13750" + (nextMobile++) + "00";
        Home.addMember(backend.store(), mobile, nickname, sex, LocalDate.now().minusYears(26).toString());
        LoginInfoBean login = TestServer.logIn(mobile);
        UserInfoUtils.saveUserInfo(login);
        return login;
    }
}
