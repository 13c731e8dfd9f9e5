/*
 * Runs an incoming video call end to end under Robolectric. A second user, made directly in the
 * backend store, calls the logged-in member through backend.act. Each test waits for the intent
 * the app starts for the ringing screen, builds the screen from it and clicks its buttons. The
 * first test moves the app to the background first, checks the notification, answers into
 * VideoChatActivity and reads the coins moved in the store. The second refuses one call, then
 * answers a simulated one, which leaves no room and takes no coins.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.bean.LoginInfoBean;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Map;

import backend.Backend;
import backend.Calls;
import backend.Home;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * The incoming video call: the other user calls through the backend, and the ringing screen
 * (or, in the background, a notification) answers, refuses or closes the server's simulated call.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallReceiveActivityTest {

    /**
     * Shared by every test in the class: member() turns it into mobiles such as "1317" + 100 +
     * "1111" = 13171001111, then 13171011111, so each member made in this class's run has its own
     * number.
     */
    private static int nextMobile = 100;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
        // Camera and microphone are granted on the application before any screen is built, so the
        // ringing and call screens find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void aCallInTheBackgroundNotifiesAndIsAnsweredIntoTheRoom() throws Exception {
        Store.User him = member("阿强", "1");
        // He starts with 600 coins; the answered call moves 60 of them, the price the ringing
        // screen shows per minute, so he ends at 540 and her income at 60.
        backend.store().credit(him, 600, 0, "recharge");
        LoginInfoBean me = logIn("小美", "2", "2");
        // The app has to be in the background before the call arrives for the notification to be
        // checked.
        inBackground();

        backend.act(him.id, "live/apply-chat", Map.of("MID", him.id, "anchorId", me.getId()));
        // The ringing screen is not built by the app here; its intent is taken from the started
        // activities and the screen is built from it below.
        Intent ring = untilStarted(VideoCallReceiveActivity.class);
        // The notification posted under id 1 carries the caller's nickname in its title.
        Notification shown = shadowOf(notifications()).getNotification(1);
        assertEquals("阿强正在呼叫你", shadowOf(shown).getContentTitle().toString());
        VideoCallReceiveActivity ringing = Robolectric.buildActivity(VideoCallReceiveActivity.class, ring).setup().get();
        assertEquals("阿强", ((TextView) ringing.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals("正常模式 60钻石/分钟", ((TextView) ringing.findViewById(R.id.calling_tv)).getText().toString());

        ringing.findViewById(R.id.agree_tv).performClick();
        // Answering finishes the ringing screen; only after that is the call screen's intent read
        // from it.
        TestServer.until(ringing::isFinishing);
        Intent call = shadowOf(ringing).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), call.getComponent().getClassName());
        // The room passed to the call screen is the room the store holds for me.
        assertEquals(Calls.roomOf(backend.store(), me.getId()), call.getIntExtra(VideoChatActivity.ROOM_ID, 0));
        assertEquals(600 - 60, him.coins);
        assertEquals(60, backend.store().userById(me.getId()).income);
    }

    @Test
    public void aRefusedCallAndTheSimulatedCallEndWithoutARoom() {
        Store.User her = member("小丽", "2");
        // A caller with type "2" calls through live/anchor-apply-chat, with memberId naming me.
        her.type = "2";
        backend.store().credit(her, 600, 0, "recharge");
        Store.User anchor = member("小芳", "2");
        LoginInfoBean me = logIn("阿明", "1", "1");
        backend.store().credit(backend.store().userById(me.getId()), 600, 0, "recharge");

        backend.act(her.id, "live/anchor-apply-chat", Map.of("memberId", me.getId()));
        VideoCallReceiveActivity ringing = Robolectric.buildActivity(VideoCallReceiveActivity.class,
                untilStarted(VideoCallReceiveActivity.class)).setup().get();
        ringing.findViewById(R.id.refuse_tv).performClick();
        // The refusal has reached the server once it no longer rings her call to me.
        TestServer.until(() -> !Calls.isRinging(backend.store(), her.id, me.getId()));
        assertTrue(ringing.isFinishing());

        // A call the server plays out from another anchor; answering it finishes the ringing
        // screen with no call screen and no room.
        Calls.simulate(backend.store(), anchor.id, me.getId());
        VideoCallReceiveActivity simulated = Robolectric.buildActivity(VideoCallReceiveActivity.class,
                untilStarted(VideoCallReceiveActivity.class)).setup().get();
        simulated.findViewById(R.id.agree_tv).performClick();
        TestServer.until(() -> !Calls.isRinging(backend.store(), anchor.id, me.getId()));
        assertTrue(simulated.isFinishing());
        assertNull(shadowOf(simulated).getNextStartedActivity());
        assertEquals(0, Calls.roomOf(backend.store(), me.getId()));
        assertEquals(600, backend.store().userById(me.getId()).coins);
    }

    /** The app's last screen went out of sight (the user went home): the app is in the background. */
    private static void inBackground() {
        // A plain Activity taken through setup, pause and stop stands for the app's last visible
        // screen.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /**
     * getNextStartedActivity consumes each intent it returns, so intents of other screens seen
     * while polling are dropped; the one-element array lets the lambda hand the first match back.
     */
    private static Intent untilStarted(Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        TestServer.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private Store.User member(String nickname, String sex) {
        // The birth date is always 25 years before today.
        return Home.addMember(backend.store(), "1317" + (nextMobile++) + "1111", nickname, sex,
                LocalDate.now().minusYears(25).toString());
    }

    /** A member logged in and on IM as the app's start does; type "2" is an anchor. */
    private LoginInfoBean logIn(String nickname, String sex, String type) {
        Store.User user = member(nickname, sex);
        // The type is set on the store user before the login is asked for.
        user.type = type;
        LoginInfoBean login = TestServer.logIn(user.mobile);
        UserInfoUtils.saveUserInfo(login);
        // The SDK is initialised and tuikit logged in as the app's start would, then the wait
        // lasts until IM reports this member as its login user.
        MyApplication.getApplication().initSDK();
        new LoginUtils(null).loginTuikit();
        TestServer.until(() -> login.getId().equals(TIMManager.getInstance().getLoginUser()));
        return login;
    }
}
