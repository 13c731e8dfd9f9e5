package tf.miyue.xh.util.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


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

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void callScreenEntersTheRoomAndTimesTheCallFromThePeersArrival() {
        LoginInfoBean me = register("13900000201");
        UserInfoUtils.saveUserInfo(me);
        VideoChatActivity screen = Robolectric.buildActivity(VideoChatActivity.class, callIntent(7101)).setup().get();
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
        VideoChatActivity screen = Robolectric.buildActivity(VideoChatActivity.class, callIntent(7102)).setup().get();
        TestServer.until(screen::isFinishing);
        assertFalse(backend.roomMembers(7102).contains(me.getId()));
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
