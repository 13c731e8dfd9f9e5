package tf.miyue.xh.util.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bean.LoginInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;


import backend.Backend;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.VideoChatActivity;
import tf.miyue.xh.util.UserInfoUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

/**
 * The call screen's room (VideoChatActivity with TRTCCloudManager): the TRTC parameters made from the
 * call's room id and the stored user id and user sig, entered through the backend's room relay.
 */
@RunWith(RobolectricTestRunner.class)
public class TRTCCloudManagerTest {

    private Backend backend;
    private final List<ActivityController<VideoChatActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    /** What Android does to a finished screen: it is destroyed, and its online-check timers stop. */
    @After
    public void tearDown() {
        for (ActivityController<VideoChatActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void callScreenEntersTheRoomAndTimesTheCallFromThePeersArrival() {
        LoginInfoBean me = register("13900000201");
        UserInfoUtils.saveUserInfo(me);
        VideoChatActivity screen = open(7101);
        TestServer.until(() -> backend.roomMembers(7101).contains(me.getId()));
        TextView duration = screen.findViewById(R.id.call_duration_tv);
        String before = duration.getText().toString();

        backend.peerEnterRoom(7101, "10098");
        TestServer.until(() -> duration.getText().length() > 0);
        assertEquals("", before);
        screen.finish();    // leaves the room, so the shared TRTCCloud stops polling it
    }

    @Test
    public void aUserSigTheRoomRefusesClosesTheCallScreen() {
        LoginInfoBean me = register("13900000202");
        UserInfoUtils.saveUserInfo(me);
        UserPreferenceUtil.putString("user_sig", "expired-sig");
        VideoChatActivity screen = open(7102);
        TestServer.until(screen::isFinishing);
        assertFalse(backend.roomMembers(7102).contains(me.getId()));
    }

    private VideoChatActivity open(int roomId) {
        ActivityController<VideoChatActivity> screen = Robolectric.buildActivity(VideoChatActivity.class, callIntent(roomId)).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The intent that the ringing and calling screens start the call with. */
    private static Intent callIntent(int roomId) {
        VideoChatActivity.startVideoChat(RuntimeEnvironment.getApplication(), roomId, "10098", "小美", "", 10, 0, 0, 60);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private LoginInfoBean register(String mobile) {
        return TestServer.logIn(mobile);
    }
}
