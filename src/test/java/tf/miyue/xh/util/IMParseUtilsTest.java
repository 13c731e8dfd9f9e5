/*
 * Drives users' apps against the backend's IM relay and checks what reaches a logged-in user. A
 * call push from the server opens the ringing screen, and a second push finishes it. A chat
 * message or a system notice raises the message tab's badge until the chat is read. A freeze
 * operation sends the app to the login screen with the IM login cleared. Helpers log users in at
 * the server and at IM, catch started activities, poll a conversation until its newest message is
 * sent, and search the view tree for the badge.
 */
package tf.miyue.xh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bean.LoginInfoBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import q.rorbin.badgeview.QBadgeView;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.ChatActivity;
import tf.miyue.xh.activity.LoginActivity;
import tf.miyue.xh.activity.MainActivity;
import tf.miyue.xh.activity.VideoCallReceiveActivity;
import tf.miyue.xh.application.MyApplication;

/**
 * IM between users through the backend's IM relay: what one user (or the server) sends reaches the
 * other user's app through MyApplication's IM listeners and IMParseUtils' dispatch, and the message
 * tab's badge counts what is unread.
 */
@RunWith(RobolectricTestRunner.class)
public class IMParseUtilsTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void callInvitationFromTheServerRingsUntilTheCallerCancels() {
        // Only the callee logs into IM; the caller exists only as the sender id 10099 inside the
        // push payload.
        LoginInfoBean callee = register("13900000101");
        imLogin(callee);

        Map<String, Object> call = new LinkedHashMap<>();
        call.put("sender", 10099);
        call.put("nickname", "小美");
        call.put("photo", "");
        call.put("price", "60");
        call.put("freeCall", 0);
        // The payload carries sender, nickname, photo, price and freeCall; with this payload the
        // ringing screen shows the nickname and a calling text starting with 正常模式.
        backend.sendImPush(callee.getId(), "4", call);
        // The push starts the ringing screen through the app; Robolectric only records started
        // activities, so the test catches that intent and builds the activity from it.
        VideoCallReceiveActivity ringing = Robolectric.buildActivity(VideoCallReceiveActivity.class,
                untilStarted(VideoCallReceiveActivity.class))
                .setup().get();
        assertEquals("小美", text(ringing, R.id.nick_name_tv));
        assertTrue(text(ringing, R.id.calling_tv).startsWith("正常模式"));

        backend.sendImPush(callee.getId(), "6", new LinkedHashMap<>());
        TestServer.until(ringing::isFinishing);
    }

    @Test
    public void chatMessageRaisesTheMessageTabBadgeUntilTheChatIsRead() {
        // Both users share one TIMManager, so the sender logs in, sends and logs out before the
        // receiver signs in.
        LoginInfoBean receiver = register("13900000102");
        LoginInfoBean sender = register("13900000103");

        imLogin(sender);
        ChatActivity senderChat = openChat(receiver.getId());
        ((TextView) senderChat.findViewById(R.id.chat_message_input)).setText("你好呀");
        senderChat.findViewById(R.id.send_btn).performClick();
        // Waits until the SDK reports the message as sent before logging the sender out.
        untilLastMessageSent(receiver.getId());
        new LoginUtils(senderChat).loginOut();

        signIn(receiver);
        // MainActivity is built after signIn, so it runs with the receiver's stored login; the
        // badge appears once the unread message arrives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.until(() -> badge(main).getVisibility() == View.VISIBLE);
        // The badge's content description carries the unread count, here 1 for the single message.
        assertEquals("1", badge(main).getContentDescription());

        // Opening the chat with the sender reads it, which hides the badge.
        openChat(sender.getId());
        TestServer.until(() -> badge(main).getVisibility() == View.GONE);

        // a system notice counts too
        backend.sendImMessage("10000", receiver.getId(), "{\"data\":{\"fromUser\":{\"memberId\":\"10000\",\"nickname\":\"系统通知\"},"
                + "\"msgType\":\"system\",\"content\":\"欢迎来到这里\",\"time\":" + System.currentTimeMillis() + "}}");
        TestServer.until(() -> badge(main).getVisibility() == View.VISIBLE);
        assertEquals("1", badge(main).getContentDescription());
    }

    @Test
    public void frozenAccountPushLogsOutOfImAndTellsWhyOnTheLoginScreen() {
        LoginInfoBean user = register("13900000104");
        imLogin(user);

        backend.operate("freeze " + user.getId());
        Intent login = untilStarted(LoginActivity.class);
        // The freeze both starts the login screen and empties the IM login user; both are waited
        // for before the login screen is built.
        TestServer.until(() -> TIMManager.getInstance().getLoginUser().isEmpty());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        // The condition holds at once; this only lets pending main-thread work show the dialog.
        TestServer.until(() -> true);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("no dialog on the login screen", shown != null && shown.isShowing());
        assertEquals("您的账号已被冻结", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
    }

    private LoginInfoBean register(String mobile) {
        return TestServer.logIn(mobile);
    }

    /** What LoginUtils.loginSuccess and the start screens do before IM: the user stored, the SDKs set up. */
    private static void signIn(LoginInfoBean user) {
        UserInfoUtils.saveUserInfo(user);
        MyApplication.getApplication().initSDK();
    }

    /** What LoginUtils.loginSuccess and the start screens do before IM, then LoginUtils.loginTuikit. */
    private static void imLogin(LoginInfoBean user) {
        signIn(user);
        new LoginUtils(null).loginTuikit();
        TestServer.until(() -> user.getId().equals(TIMManager.getInstance().getLoginUser()));
    }

    private static Intent untilStarted(Class<? extends Activity> screen) {
        // The one-element array lets the lambda keep the matching intent; getNextStartedActivity
        // removes each intent it returns, so intents for other screens are dropped while polling.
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

    private static ChatActivity openChat(String peer) {
        // ChatActivity reads a C2C ChatInfo from the chat_info extra; the peer id doubles as the
        // chat name.
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(peer);
        info.setChatName(peer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chat_info", info);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** Asks for the newest message of the conversation until the answer shows it sent. */
    private static void untilLastMessageSent(String peer) {
        TIMMessage[] last = new TIMMessage[1];
        TestServer.until(() -> {
            // Each poll sends a fresh async request for the single newest message; its callback
            // fills last[0], so the check can see the previous poll's answer, and errors just let
            // polling go on.
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getMessage(1, null,
                    new TIMValueCallBack<List<TIMMessage>>() {
                        @Override public void onError(int code, String desc) { }
                        @Override public void onSuccess(List<TIMMessage> messages) {
                            last[0] = messages.isEmpty() ? null : messages.get(0);
                        }
                    });
            return last[0] != null && last[0].status() == TIMMessageStatus.SendSucc;
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static QBadgeView badge(Activity activity) {
        // Breadth-first walk: the list grows while it is iterated, children are appended after
        // their parent, and the first QBadgeView reached is returned.
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof QBadgeView) {
                return (QBadgeView) view;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        // Reached only when no view in the whole tree is a QBadgeView.
        throw new AssertionError("no badge on the screen");
    }
}
