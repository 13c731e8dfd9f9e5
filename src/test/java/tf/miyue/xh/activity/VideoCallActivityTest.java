/*
 * These tests drive outgoing video calls from ChatActivity through VideoCallActivity and
 * VideoChatActivity, while the other side answers or ends the call through backend.act. Each test
 * makes members through member and logIn, which credits coins and logs in to IM. Each screen is
 * opened through open, which records its controller so tearDown can finish and destroy it. started
 * catches the intent a screen starts, and shown waits for a dialog of a type to be showing. Checks
 * then read ringing state, rooms, coins and income from the backend's store through Calls and
 * Store.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.api.ApiService;
import com.bean.LoginInfoBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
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
import tf.miyue.xh.dialog.ChatCoinLackDialog;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.dialog.FinshPromptDialog;
import tf.miyue.xh.dialog.VideoCallDialog;
import tf.miyue.xh.http.RetrofitClient;
import tf.miyue.xh.util.CallRingtoneUtils;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * The outgoing video call, from the chat with the other user, who answers, talks and is
 * paid through the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {

    /**
     * This mobile is built as prefix + counter + 0000; at 100 that gives 13171000000, eleven
     * digits.
     */
    private static int nextMobile = 100;
    private Backend backend;
    /**
     * Every screen opened by a test is kept, so tearDown can close even the ones still open after
     * a failed assertion.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestServer.get();
        // Camera and microphone are granted before each test, so the call screens' permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // finished first, as the user leaves them: the call screen leaves its room and the shared TRTC listener
        for (ActivityController<?> screen : screens) {
            screen.get().finish();
            // Runs the rest of the lifecycle after finish, so each screen's destroy work happens
            // before the next test.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void callFromTheChatIsAnsweredTalkedAndPaidByTheMinute() {
        Store.User her = member("小美", "2");
        her.type = "2";
        LoginInfoBean me = logIn("阿强", "1", 600);

        ChatActivity chat = open(ChatActivity.class, chatWith(her));
        chat.findViewById(R.id.video_chat_btn).performClick();
        shown(VideoCallDialog.class).findViewById(R.id.click_layout).performClick();
        VideoCallActivity calling = open(VideoCallActivity.class, started(chat));
        // This caller is charged 60 coins a minute, which the payment below is checked against.
        assertEquals("正常模式 60金币/分钟", text(calling, R.id.calling_tv));
        assertTrue(Calls.isRinging(backend.store(), me.getId(), her.id));

        Map<?, ?> accepted = (Map<?, ?>) backend.act(her.id, "live/accept-chat",
                Map.of("MID", her.id, "memberId", me.getId()));
        // The accept reply carries the room number in its data field; it is used to place her in
        // the room.
        int room = ((Number) accepted.get("data")).intValue();
        // The ringing screen finishes once the call is accepted, and the started intent leads to
        // the talking screen.
        TestServer.until(calling::isFinishing);
        VideoChatActivity call = open(VideoChatActivity.class, started(calling));
        backend.peerEnterRoom(room, her.id);
        TestServer.until(() -> backend.roomMembers(room).contains(me.getId()));
        TextView duration = call.findViewById(R.id.call_duration_tv);
        // The duration text fills once the call timer has started, so the call is under way before
        // time is advanced.
        TestServer.until(() -> duration.getText().length() > 0);

        // 2 min 5 s is billed as 3 started minutes: 600 − 3 × 60 leaves 420 coins for the caller
        // and 180 income for her.
        Calls.passTime(backend.store(), 2 * 60_000 + 5_000);
        call.findViewById(R.id.cancel_call_tv).performClick();
        shown(ConfirmDialog.class).findViewById(R.id.tv_ok).performClick();
        TestServer.until(call::isFinishing);
        assertEquals(0, Calls.roomOf(backend.store(), me.getId()));
        assertEquals(600 - 3 * 60, backend.store().userById(me.getId()).coins);
        assertEquals(3 * 60, her.income);
    }

    @Test
    public void theNewcomersTicketMakesTheFirstCallFreeAndIsThenUsedUp() {
        Store.User her = member("小诗", "2");
        LoginInfoBean me = logIn("阿新", "1", 0);
        // The newcomer gift gives the zero-coin caller a free first call.
        backend.act(me.getId(), "member/newcomerGift", Map.of());
        ChatActivity chat = open(ChatActivity.class, chatWith(her));

        chat.findViewById(R.id.video_chat_btn).performClick();
        shown(VideoCallDialog.class).findViewById(R.id.click_layout).performClick();
        VideoCallActivity calling = open(VideoCallActivity.class, started(chat));
        // The free call is shown as 体验模式 at 0 coins a minute.
        assertEquals("体验模式 0金币/分钟", text(calling, R.id.calling_tv));
        Map<?, ?> accepted = (Map<?, ?>) backend.act(her.id, "live/accept-chat",
                Map.of("MID", her.id, "memberId", me.getId()));
        String room = String.valueOf(((Number) accepted.get("data")).intValue());
        Calls.passTime(backend.store(), 2 * 60_000);
        // Two minutes pass and she ends the call; neither coins nor income change.
        backend.act(her.id, "live/stop-chat-anchor", Map.of("roomId", room));
        assertEquals(0, backend.store().userById(me.getId()).coins);
        assertEquals(0, her.income);

        TestServer.until(calling::isFinishing);
        chat.findViewById(R.id.video_chat_btn).performClick();
        shown(VideoCallDialog.class).findViewById(R.id.click_layout).performClick();
        // With the gift used up and no coins, the next attempt brings up the coin-lack dialog
        // instead of ringing.
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof ChatCoinLackDialog);
    }

    @Test
    public void anUnansweredCallIsWithdrawnByCancelOrTimeout() {
        Store.User her = member("小丽", "2");
        LoginInfoBean me = logIn("阿明", "2", 600);
        ChatActivity chat = open(ChatActivity.class, chatWith(her));

        // the sounds play longer than the ringing waits
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        chat.findViewById(R.id.video_chat_btn).performClick();
        VideoCallActivity calling = open(VideoCallActivity.class, started(chat));
        assertTrue(Calls.isRinging(backend.store(), me.getId(), her.id));
        // The ringtone helper's player is read by reflection so its state can be checked after the
        // hang-up.
        MediaPlayer ringing = ReflectionHelpers.getField(CallRingtoneUtils.getInstance(), "mediaPlayer");
        calling.findViewById(R.id.cancel_call_tv).performClick();
        TestServer.until(() -> !Calls.isRinging(backend.store(), me.getId(), her.id));
        TestServer.until(calling::isFinishing);
        // Destroying the finished screen also drops its pending timeout, so it cannot fire during
        // the second call.
        destroy(calling);
        // the ringing's player is released when the hang-up tone takes its place
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());

        chat.findViewById(R.id.video_chat_btn).performClick();
        VideoCallActivity again = open(VideoCallActivity.class, started(chat));
        assertTrue(Calls.isRinging(backend.store(), me.getId(), her.id));
        // A minute of looper time with no answer is expected to withdraw the call by timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestServer.until(() -> !Calls.isRinging(backend.store(), me.getId(), her.id));
        TestServer.until(again::isFinishing);
    }

    @Test
    public void aBlacklistedUserOrOneWithTooFewCoinsCanNotCall() {
        Store.User her = member("小红", "2");
        // 30 coins is expected to be too few to start a call: the coin-lack dialog shows and
        // nothing rings.
        LoginInfoBean me = logIn("阿亮", "2", 30);
        ChatActivity chat = open(ChatActivity.class, chatWith(her));

        chat.findViewById(R.id.video_chat_btn).performClick();
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof ChatCoinLackDialog);
        assertFalse(Calls.isRinging(backend.store(), me.getId(), her.id));

        backend.store().credit(backend.store().userById(me.getId()), 600, 0, "recharge");
        // Coins are topped up so that the blacklist, made through the API, is the only reason for
        // the refusal below.
        RetrofitClient.newInstance().getRetrofit().create(ApiService.class).addBlacklist(me.getId(), her.id).blockingFirst();
        TestServer.until(() -> true);
        chat.findViewById(R.id.video_chat_btn).performClick();
        TestServer.until(() -> "你已将对方拉黑，无法视频通话".equals(ShadowToast.getTextOfLatestToast()));
        // No call screen is started after the refusal.
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void aMemberInDoNotDisturbIsNotCalledAndOneWhoCallsTakesCallsAgain() {
        Store.User her = member("小静", "2");
        LoginInfoBean me = logIn("阿杰", "1", 600);
        // Both members are set to status 2 through the backend before the first call attempt.
        backend.act(her.id, "member/setStatus", Map.of("status", "2"));
        backend.act(me.getId(), "member/setStatus", Map.of("status", "2"));
        ChatActivity chat = open(ChatActivity.class, chatWith(her));

        chat.findViewById(R.id.video_chat_btn).performClick();
        shown(VideoCallDialog.class).findViewById(R.id.click_layout).performClick();
        // The extra confirm dialog is accepted before the call request goes out.
        shown(FinshPromptDialog.class).findViewById(R.id.sure_tv).performClick();
        TestServer.until(() -> "对方已开启勿扰模式，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Calls.isRinging(backend.store(), me.getId(), her.id));

        // Once she is set to status 4 the call rings, and the caller's own callStatus is then
        // expected to read 4 too.
        backend.act(her.id, "member/setStatus", Map.of("status", "4"));
        chat.findViewById(R.id.video_chat_btn).performClick();
        shown(VideoCallDialog.class).findViewById(R.id.click_layout).performClick();
        shown(FinshPromptDialog.class).findViewById(R.id.sure_tv).performClick();
        open(VideoCallActivity.class, started(chat));
        assertTrue(Calls.isRinging(backend.store(), me.getId(), her.id));
        assertEquals(4, backend.store().userById(me.getId()).callStatus);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume; keeping its controller lets
        // tearDown finish it later.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** What Android does to a finished screen: it is destroyed (and drops its pending timeout). */
    private void destroy(Activity screen) {
        // destroy() returns the controller, which is never null, so the matched screen is both
        // destroyed and dropped from the list.
        screens.removeIf(controller -> controller.get() == screen && controller.pause().stop().destroy() != null);
    }

    private static Intent started(Activity from) {
        // A one-slot array carries the intent out of the lambda; getNextStartedActivity consumes
        // it, so each started intent is returned once.
        Intent[] next = new Intent[1];
        TestServer.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Intent chatWith(Store.User user) {
        // A one-to-one chat whose id is the member's id; ChatActivity reads it from the chat_info
        // extra.
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(user.id);
        info.setChatName(user.nickname);
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chat_info", info);
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Waits for the latest dialog to be of the type and showing, so a dialog that is created
        // but not yet shown is not taken.
        TestServer.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Store.User member(String nickname, String sex) {
        return Home.addMember(backend.store(), "1317" + (nextMobile++) + "0000", nickname, sex,
                LocalDate.now().minusYears(25).toString());
    }

    /** A member with coins, logged in and on IM as the app's start does. */
    private LoginInfoBean logIn(String nickname, String sex, long coins) {
        Store.User user = member(nickname, sex);
        // Coins are credited before login, so the login and the first call see the balance.
        backend.store().credit(user, coins, 0, "recharge");
        LoginInfoBean login = TestServer.logIn(user.mobile);
        UserInfoUtils.saveUserInfo(login);
        // The IM SDK is set up and logged in as at app start; the wait ensures IM's login user is
        // this member before any call begins.
        MyApplication.getApplication().initSDK();
        new LoginUtils(null).loginTuikit();
        TestServer.until(() -> login.getId().equals(TIMManager.getInstance().getLoginUser()));
        return login;
    }
}
