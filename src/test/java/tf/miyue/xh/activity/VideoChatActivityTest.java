/*
 * Plays a one-to-one video call from the caller's side. logIn() makes a member with a given coin
 * balance, anchor() makes the other side in the store, and answered() has the server apply and
 * accept the call before startVideoChat starts the call screen. open() builds that screen, lets
 * the anchor enter the room through the backend and waits until the call timer shows text. The
 * tests then move the server's call clock on by a minute with Calls.passTime and read dialogs,
 * balances and IM messages. Every screen opened goes into screens, so tearDown finishes and
 * destroys it even when a test fails.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bean.LoginInfoBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Calls;
import backend.Home;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.dialog.ShowGiftDialog;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * In the call, the call screen in the room with the other user (played through the backend),
 * snapshots, the per-minute deduction and the coin-lack path, the hang-up and its settlement, and the
 * ways a call ends on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChatActivityTest {

    /**
     * Gives mobiles such as "1317" + 100 + "2222" = 13171002222; the "2222" ending keeps them
     * apart from the numbers of the receive-side test.
     */
    private static int nextMobile = 100;
    private Backend backend;
    /**
     * Controllers of the call screens opened in the current test; a test that closes one itself
     * removes it here first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // finished first, as the user leaves them: the call screen leaves its room and the shared TRTC listener
        for (ActivityController<?> screen : screens) {
            // finish() comes before the lifecycle steps so the screen leaves as a user closing it
            // would.
            screen.get().finish();
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aCallSendsSnapshotsPaysEachMinuteOffersRechargeAndSettlesWhenTheAnchorHangsUp() {
        Store.User her = anchor("小美");
        // 120 coins: accepting pays the first minute (120 - 60 = 60), the minute passed below
        // takes the last 60, leaving 0 and her income at 120.
        LoginInfoBean me = logIn("阿强", 2 * 60);
        VideoChatActivity call = open(answered(me, her), her);
        // The call screen sends snapshots on its own; the wait lasts until the store holds at
        // least one for the room.
        TestServer.until(() -> !Calls.screenshots(backend.store(), room(me)).isEmpty());
        // Each snapshot is a URL under the backend's URL; cutting that prefix off leaves the key
        // the store keeps the object under.
        assertTrue(backend.store().object(Calls.screenshots(backend.store(), room(me)).get(0)
                .substring(backend.url().length())) != null);
        // a gift in the call plays its effect on the call screen
        backend.store().credit(her, 10, 0, "recharge");
        // She gives gift "1" with type "2" inside the room, paid from the 10 coins she just got.
        backend.act(her.id, "gift/give", Map.of("anchorId", me.getId(), "giftId", "1", "type", "2", "roomId", String.valueOf(room(me))));
        shown(ShowGiftDialog.class);

        Calls.passTime(backend.store(), 60_000);
        // After the minute is paid nothing is left, so the screen offers a recharge.
        Dialog lack = shown(ConfirmDialog.class);
        assertEquals("您的余额不足", ((TextView) lack.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, call.findViewById(R.id.chongzhiSvga).getVisibility());
        assertEquals(0, backend.store().userById(me.getId()).coins);
        assertEquals(2 * 60, her.income);
        // Confirming the dialog must not end the call, even at zero coins.
        lack.findViewById(R.id.tv_ok).performClick();
        TestServer.until(() -> true);
        assertFalse(call.isFinishing());

        int room = room(me);
        // The anchor hangs up through the server, which ends my call screen too.
        backend.act(her.id, "live/stop-chat-anchor", Map.of("roomId", String.valueOf(room)));
        TestServer.until(call::isFinishing);
        // The settlement reaches my IM conversation with her as the newest custom message and
        // counts all 120 coins spent.
        String settlement = untilLastMessageWith(her.id, "视频通话时长");
        assertTrue(settlement, settlement.contains("消费 120 金币"));
    }

    @Test
    public void aMinuteThatCanNotBePaidOrTwoMissedOnlineChecksEndTheCall() {
        Store.User her = anchor("小丽");
        // 60 coins pay only the accepted first minute, so the next minute cannot be paid: the
        // dialog shows and the call screen finishes.
        LoginInfoBean me = logIn("阿明", 60);
        VideoChatActivity call = open(answered(me, her), her);
        int room = room(me);
        Calls.passTime(backend.store(), 60_000);
        shown(ConfirmDialog.class);
        TestServer.until(call::isFinishing);
        // The finished screen is closed now and taken out of screens, so tearDown does not close
        // it again.
        screens.remove(0).pause().stop().destroy();
        assertEquals(0, Calls.roomOf(backend.store(), me.getId()));
        // Only the first minute reached her.
        assertEquals(60, her.income);

        // The room the server has already closed; a call screen opened into it finishes with the
        // network error toast.
        Intent unknownRoom = new Intent(RuntimeEnvironment.getApplication(), VideoChatActivity.class)
                .putExtra(VideoChatActivity.ROOM_ID, room).putExtra(VideoChatActivity.TARGET_ID, her.id);
        VideoChatActivity lost = open(unknownRoom, her);
        TestServer.until(lost::isFinishing);
        assertEquals("您当前网络异常，视频通话中断", ShadowToast.getTextOfLatestToast());
    }

    /** She answers my call (the first minute is paid) and my call screen gets the room. */
    private Intent answered(LoginInfoBean me, Store.User her) {
        backend.act(me.getId(), "live/apply-chat", Map.of("MID", me.getId(), "anchorId", her.id));
        backend.act(her.id, "live/accept-chat", Map.of("MID", her.id, "memberId", me.getId()));
        // Started from the application context, so its intent is read back from the application's
        // started activities.
        VideoChatActivity.startVideoChat(RuntimeEnvironment.getApplication(), room(me), her.id, her.nickname, "",
                10, 0, 0, 60);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private int room(LoginInfoBean me) {
        return Calls.roomOf(backend.store(), me.getId());
    }

    /** The call screen, in the room with her. */
    private VideoChatActivity open(Intent intent, Store.User her) {
        ActivityController<VideoChatActivity> controller = Robolectric.buildActivity(VideoChatActivity.class, intent).setup();
        screens.add(controller);
        int room = intent.getIntExtra(VideoChatActivity.ROOM_ID, 0);
        // The anchor enters the room through the backend after the screen is set up, as the other
        // side of the call.
        backend.peerEnterRoom(room, her.id);
        TextView duration = controller.get().findViewById(R.id.call_duration_tv);
        // The call timer showing any text is taken as the sign that the screen is in the call.
        TestServer.until(() -> duration.getText().length() > 0);
        return controller.get();
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Both checks are needed: the latest dialog must be of the type and still showing.
        TestServer.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The newest message of my conversation with the user (its custom data), once it has the text. */
    private static String untilLastMessageWith(String peer, String text) {
        // The message callback may arrive on a later pass, so each pass asks again for the newest
        // message, and the array keeps what the last answer held.
        String[] last = {""};
        TestServer.until(() -> {
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getMessage(1, null,
                    new TIMValueCallBack<List<TIMMessage>>() {
                        @Override public void onError(int code, String desc) { }
                        @Override public void onSuccess(List<TIMMessage> messages) {
                            // Only a newest message whose first element is custom data is read,
                            // decoded as UTF-8.
                            if (!messages.isEmpty() && messages.get(0).getElement(0) instanceof TIMCustomElem) {
                                last[0] = new String(((TIMCustomElem) messages.get(0).getElement(0)).getData(),
                                        StandardCharsets.UTF_8);
                            }
                        }
                    });
            return last[0].contains(text);
        });
        return last[0];
    }

    private Store.User anchor(String nickname) {
        Store.User user = member(nickname, "2");
        user.type = "2";
        return user;
    }

    private Store.User member(String nickname, String sex) {
        return Home.addMember(backend.store(), "1317" + (nextMobile++) + "2222", nickname, sex,
                LocalDate.now().minusYears(25).toString());
    }

    /** A member with coins, logged in and on IM as the app's start does. */
    private LoginInfoBean logIn(String nickname, long coins) {
        Store.User user = member(nickname, "1");
        // The coins are credited before the login, so the logged-in member already holds them.
        backend.store().credit(user, coins, 0, "recharge");
        LoginInfoBean login = TestServer.logIn(user.mobile);
        UserInfoUtils.saveUserInfo(login);
        MyApplication.getApplication().initSDK();
        new LoginUtils(null).loginTuikit();
        TestServer.until(() -> login.getId().equals(TIMManager.getInstance().getLoginUser()));
        return login;
    }
}
