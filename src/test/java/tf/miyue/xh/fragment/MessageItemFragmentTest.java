/*
 * Drives the real MainActivity and ChatActivity under Robolectric, pushes IM messages in through
 * backend.sendImMessage, then reads what the message tab, the conversation list or the system
 * notification shows. Accounts come from signUp, whose static counter keeps mobiles distinct
 * across the test methods of a run. The screen is logged in through start, which saves the user,
 * initialises the IM SDK and waits until TIMManager reports that user as logged in. Views are read
 * with texts, which collects only visible TextViews, so a hidden list reads as empty. Every
 * MainActivity a test builds is recorded in opened and taken down in tearDown.
 */
package tf.miyue.xh.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.fragmentView;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.bean.LoginInfoBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.ChatActivity;
import tf.miyue.xh.activity.MainActivity;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.util.UserInfoUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

/** The message tab's notices page, and a message that arrives while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class MessageItemFragmentTest {

    /**
     * Static, so it keeps counting across test methods; each signUp appends the next value to a
     * fixed prefix, so no two accounts in a run share a mobile.
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    /** The main screens this test opened, closed after it (their event subscriptions end). */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // The background test has already paused and stopped its screen, so this chain can throw;
        // catching per controller lets the remaining screens still be closed.
        for (ActivityController<MainActivity> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed
            }
        }
    }

    @Test
    public void systemNoticeShowsOnTheNoticesPageAndNotAmongTheChats() {
        LoginInfoBean me = signUp("阿亮", "1");
        // The message is sent before start(me), so it already exists when the main screen logs in
        // rather than arriving while the page is open.
        backend.sendImMessage("10000", me.getId(), message("10000", "系统通知", "system", "欢迎来到这里，完善资料可获得更多曝光"));
        MainActivity main = start(me);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        View page = fragmentView(main, MessageItemFragment.class);
        ((TabLayout) page.findViewById(R.id.message_tab_layout)).getTabAt(1).select();
        // Inner tab 1 is the notices page; the test waits until the notice text shows in a visible
        // content_tv there.
        TestServer.until(() -> texts(page, R.id.content_tv).contains("欢迎来到这里，完善资料可获得更多曝光"));
        // A GONE chat list shows that the notices page takes its place rather than sitting beside
        // it.
        assertEquals(View.GONE, page.findViewById(R.id.message_conversation_rv).getVisibility());

        ((TabLayout) page.findViewById(R.id.message_tab_layout)).getTabAt(0).select();
        // A condition that is always true only gives TestServer.until its chance to run pending
        // work before the assertion.
        TestServer.until(() -> true);
        // Because texts skips hidden views, an empty list holds whether the chats list has no rows
        // or is not shown; either way the system message is not listed as a chat.
        assertEquals(List.of(), texts(page, R.id.conversation_name_tv));
    }

    @Test
    public void messageInTheBackgroundNotifiesAndVibratesAsTheSettingsSay() throws Exception {
        LoginInfoBean her = signUp("小美", "2");
        LoginInfoBean me = signUp("阿强", "1");
        // Every media source reports a 60000 ms duration with no preparation delay, so the ring
        // sound can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        UserInfoUtils.saveUserInfo(me);
        MyApplication.getApplication().initSDK();
        // Same steps as start, done inline because this test needs the controller itself to pause
        // and stop the screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        TestServer.until(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));
        // Pausing and stopping puts the app in the background, where an incoming message must
        // become a system notification.
        main.pause().stop();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        // With both settings off, the notification must still appear but the vibrator must stay
        // idle.
        UserPreferenceUtil.putBoolean("APP_USER_RING_SETTING", false);
        UserPreferenceUtil.putBoolean("APP_USER_SHOCK_SETTING", false);
        backend.sendImMessage(her.getId(), me.getId(), message(her.getId(), "小美", "word", "在吗"));
        TestServer.until(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("小美", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("在吗", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the Intent inside the PendingIntent, so the tap target can be
        // checked: ChatActivity, with a chat_info whose id is the sender.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(her.getId(), ((ChatInfo) open.getSerializableExtra("chat_info")).getId());
        assertFalse(shadowOf(vibrator).isVibrating());

        // With both settings on, the next message must update the notification and vibrate.
        UserPreferenceUtil.putBoolean("APP_USER_RING_SETTING", true);
        UserPreferenceUtil.putBoolean("APP_USER_SHOCK_SETTING", true);
        backend.sendImMessage(her.getId(), me.getId(), message(her.getId(), "小美", "word", "睡了吗"));
        // Notification 0 is read again, so the second message must show as that same
        // notification's text.
        TestServer.until(() -> "睡了吗".equals(shadowOf(notifications).getAllNotifications().get(0)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        // The pattern handed to the vibrator must be exactly {100, 500}.
        assertArrayEquals(new long[]{100, 500}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void messageAfterTheirChatClosedShowsUnreadInTheList() {
        LoginInfoBean her = signUp("小丽", "2");
        LoginInfoBean me = signUp("阿伟", "1");
        MainActivity main = start(me);
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(her.getId());
        info.setChatName("小丽");
        // The chat is opened with the same chat_info extra that the notification's intent carries.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(main, ChatActivity.class).putExtra("chat_info", info)).setup();
        TestServer.settle();
        // The chat screen is destroyed before the message is sent, so no open chat can mark it
        // read and the list must count it unread.
        chat.pause().stop().destroy();

        backend.sendImMessage(her.getId(), me.getId(), message(her.getId(), "小丽", "word", "在吗"));
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        View list = fragmentView(main, MessageItemFragment.class);
        TestServer.until(() -> texts(list, R.id.conversation_content_tv).contains("在吗"));
        // Exactly one visible unread badge, reading "1".
        assertEquals(List.of("1"), texts(list, R.id.conversation_unread_tv));
    }

    /** A chat message (the app's CustomMessageBean) from the account. */
    private static String message(String fromId, String nickname, String msgType, String content) {
        // Builds {"data":{"fromUser":{memberId,nickname,photo},"msgType","content","time"}};
        // LinkedHashMap keeps these keys in the order inserted in Gson's output.
        Map<String, Object> from = new LinkedHashMap<>();
        from.put("memberId", fromId);
        from.put("nickname", nickname);
        from.put("photo", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fromUser", from);
        data.put("msgType", msgType);
        data.put("content", content);
        data.put("time", System.currentTimeMillis());
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("data", data);
        return new Gson().toJson(bean);
    }

    private MainActivity start(LoginInfoBean user) {
        UserInfoUtils.saveUserInfo(user);
        MyApplication.getApplication().initSDK();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        // Returns only after the SDK reports this account as logged in, so later sends and tab
        // clicks happen on a logged-in screen.
        TestServer.until(() -> user.getId().equals(TIMManager.getInstance().getLoginUser()));
        return main.get();
    }

    /** The texts of the visible views with this id under the view, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        // A view that is not VISIBLE prunes its whole subtree, so nothing inside a GONE or
        // INVISIBLE parent is returned.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return found;
        }
        // The id must match and the view must be a TextView; a matching non-text view adds
        // nothing.
        if (root.getId() == id && root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order: two rows each holding a content_tv give [first row's
            // text, second row's text].
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private LoginInfoBean signUp(String nickname, String sex) {
        // Every account gets the same birth date; sex is passed through as the string given, "1"
        // or "2" in these tests.
        return TestServer.signUp("1316200" + (nextMobile++), nickname, "1995-05-05", sex);
    }
}
