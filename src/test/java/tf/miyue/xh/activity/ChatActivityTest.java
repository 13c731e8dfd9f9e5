/*
 * Robolectric tests of chatting, run against the in-process TestServer backend and the IM SDK. A
 * test signs up its users, credits coins through the backend Store, and logs one user in with
 * start, which waits until IM is logged in and the gift, quick-reply and topic lists are cached.
 * Screens are built through open or launch, driven by taps and typed text, then checked both on
 * screen and in the Store (coins, income, ledger, blacklist, follows) and in the IM conversation
 * read back with untilLast and lastData. To see the receiving side, a test logs out and starts the
 * other user. Every screen built through open is recorded in opened and destroyed in reverse order
 * after the test.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.dialogOf;
import static tf.miyue.xh.TestServer.fragmentView;
import static tf.miyue.xh.TestServer.tap;

import android.app.Activity;
import android.Manifest;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import tf.miyue.xh.util.AliOssUtil;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;


import com.bean.LoginInfoBean;
import com.google.android.material.tabs.TabLayout;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import java.util.function.Consumer;

import backend.Backend;
import backend.Profile;
import backend.Store;
import backend.Users;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.dialog.ChatCoinLackDialog;
import tf.miyue.xh.dialog.GiftsDialog;
import tf.miyue.xh.dialog.MessageGiftDialog;
import tf.miyue.xh.dialog.ShowGiftDialog;
import tf.miyue.xh.dialog.RecordingVoiceDialog;
import tf.miyue.xh.fragment.MessageItemFragment;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * Chatting (text, gifts, the price of a message, chat settings), and the conversation
 * list, each from the screen the user starts it on, with what the other user then receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Appended to "1316100" by signUp; incremented per sign-up so each user of a run gets its own
     * mobile.
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        // The shared backend is fetched for each test so Store checks read the server the screens
        // use.
        backend = TestServer.get();
    }

    /** The screens this test opened, closed after it (their timers and event subscriptions end). */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Reversed so screens started later are destroyed before the screens that started them.
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            try {
                // A screen that has already finished throws when driven through these steps again;
                // that failure is skipped so the remaining screens still close.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed
            }
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the screen through create, start and resume; the controller is kept so
        // tearDown can close it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void textFromTheProfileReachesTheirConversationListWithItsUnreadCount() {
        LoginInfoBean her = signUp("小美", "2");
        LoginInfoBean me = signUp("阿强", "1");
        // 100 coins cover the price of a message, so the sends below are not refused for lack of
        // coins.
        credit(me, 100);
        start(me);
        UserInfoActivity profile = launch(UserInfoActivity.class,
                from -> UserInfoActivity.startUserInfoActivity(from, Integer.parseInt(her.getId()), null));
        TestServer.until(() -> "小美".equals(((TextView) profile.findViewById(R.id.title_tv)).getText().toString()));
        tap(profile.findViewById(R.id.greet_layout));
        // The greeting starts the chat; the intent it started is built into a real activity here.
        ChatActivity chat = open(ChatActivity.class, shadowOf(profile).getNextStartedActivity());

        // A text of only spaces is not sent: the assertion below finds just the one real message.
        send(chat, "   ");
        send(chat, "你好呀");
        // The conversation is keyed by the peer's id, so her id finds the message he sent.
        untilLast(her.getId(), TIMMessageStatus.SendSucc);
        assertEquals(List.of("你好呀"), texts(chat.findViewById(R.id.chat_layout), R.id.text_tv));

        // Logging out and starting her switches the session, so the list below is hers.
        new LoginUtils(chat).loginOut();
        MainActivity main = start(her);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        View list = fragmentView(main, MessageItemFragment.class);
        TestServer.until(() -> texts(list, R.id.conversation_name_tv).contains("阿强"));
        assertEquals(List.of("你好呀"), texts(list, R.id.conversation_content_tv));
        // One message received and not yet read gives an unread count of "1".
        assertEquals(List.of("1"), texts(list, R.id.conversation_unread_tv));

        // Tapping the first row of her list opens the chat with the sender, whose name is the
        // title.
        tap(((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.message_conversation_rv)).getChildAt(0));
        TestServer.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChatActivity opened = open(ChatActivity.class, shadowOf(main).getNextStartedActivity());
        TestServer.until(() -> texts(opened.findViewById(R.id.chat_layout), R.id.text_tv).contains("你好呀"));
        assertEquals("阿强", text(opened, R.id.title_tv));
    }

    @Test
    public void pictureAndVoiceAreUploadedToObjectStorageAndReachThem() throws Exception {
        LoginInfoBean her = signUp("小雨", "2");
        LoginInfoBean me = signUp("阿海", "1");
        credit(me, 100);
        start(me);
        ChatActivity chat = openChat(her);
        // An 8x8 PNG in the cache directory stands in for the picked picture.
        File picture = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture button opens the picker; the test then calls the picker's static result
        // listener itself with a LocalMedia pointing at the file.
        tap(chat.findViewById(R.id.picture_btn));
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture.getPath());
        media.setWidth(8);
        media.setHeight(8);
        PictureSelectionConfig.listener.onResult(new ArrayList<>(List.of(media)));
        untilLast(her.getId(), TIMMessageStatus.SendSucc);
        JsonObject sent = lastData(her.getId());
        assertEquals("picture", sent.get("msgType").getAsString());
        // The picture's URL must name an object the backend holds, under im/<id>/<digits>.txt.
        assertTrue(stored(sent.getAsJsonObject("picture").get("url").getAsString()).matches("im/" + me.getId() + "/\\d+\\.txt"));

        // Without the granted permission the voice button does not start recording.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View voice = chat.findViewById(R.id.voice_input_btn);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The recorder of the host writes nothing: the recording's file is made here.
        Files.write(new File(AudioPlayer.getInstance().getPath()).toPath(), new byte[]{1, 2, 3});
        // Holding for 1.1 seconds gives the recording a length of one second, the duration
        // asserted below.
        Thread.sleep(1100);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The picture is still the newest message until the voice arrives, so the loop waits for
        // msgType "audio" before checking its status.
        TestServer.until(() -> "audio".equals(lastData(her.getId()).get("msgType").getAsString()));
        untilLast(her.getId(), TIMMessageStatus.SendSucc);
        JsonObject audio = lastData(her.getId()).getAsJsonObject("audio");
        assertEquals(1, audio.get("duration").getAsInt());
        assertTrue(stored(audio.get("url").getAsString()).matches("app/" + me.getId() + "/\\d+\\.m4a"));
        // 100 coins less the two messages sent leaves 80.
        assertEquals(80, user(me).coins);

        new LoginUtils(chat).loginOut();
        MainActivity main = start(her);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        View list = fragmentView(main, MessageItemFragment.class);
        // Her list previews the newest message, the voice, with its fixed voice label.
        TestServer.until(() -> texts(list, R.id.conversation_content_tv).equals(List.of("[语音]")));
        ChatActivity hers = openChat(me);
        // Her chat shows exactly one picture row and one voice row.
        TestServer.until(() -> visible(hers.findViewById(R.id.chat_layout), R.id.album_layout) == 1
                && visible(hers.findViewById(R.id.chat_layout), R.id.audio_layout) == 1);
    }

    @Test
    public void quickReplySendsAtOnceAndATopicFillsTheInput() {
        LoginInfoBean her = signUp("小云", "2");
        LoginInfoBean me = signUp("阿山", "1");
        credit(me, 100);
        start(me);
        ChatActivity chat = openChat(her);
        View labels = chat.findViewById(R.id.chat_tag_rv);
        // The quick replies come from the cache start filled; the test expects three labels.
        TestServer.until(() -> texts(labels, R.id.tv_tag_text).size() == 3);
        assertEquals("你好", texts(labels, R.id.tv_tag_text).get(0));
        // Tapping a label sends its text at once, without going through the input.
        tap(find(labels, R.id.tv_tag_text));
        untilLast(her.getId(), TIMMessageStatus.SendSucc);
        assertEquals("你好", lastData(her.getId()).get("content").getAsString());

        tap(chat.findViewById(R.id.topic_btn));
        View topics = chat.findViewById(R.id.topic_layout);
        assertEquals(View.VISIBLE, topics.getVisibility());
        TestServer.until(() -> find(topics, R.id.text_view) != null);
        TextView topic = (TextView) find(topics, R.id.text_view);
        View row = topic;
        // The topic's text view has no click listener itself, so the loop climbs to the nearest
        // parent that handles the tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);
        // Choosing a topic only fills the input; nothing is sent.
        assertEquals(topic.getText().toString(), text(chat, R.id.chat_message_input));
    }

    @Test
    public void giftFromTheChatMovesItsPriceAndShowsInTheirChat() {
        LoginInfoBean her = signUp("小红", "2");
        LoginInfoBean me = signUp("阿明", "1");
        credit(me, 100);
        start(me);
        ChatActivity chat = openChat(her);
        tap(chat.findViewById(R.id.gift_send_iv));
        Dialog gifts = dialogOf(chat, GiftsDialog.class);
        ImageView tile = gifts.findViewById(R.id.gift_img);
        // The gift tile's image appears once the gift list has loaded, so the send tap acts on a
        // real gift.
        TestServer.until(() -> tile.getDrawable() != null);
        tap(gifts.findViewById(R.id.send_tv));
        TestServer.until(() -> ShadowToast.showedToast("送出礼物：玫瑰"));
        // The first gift costs 10: 100 becomes 90 for him and her income becomes 10.
        assertEquals(90, user(me).coins);
        assertEquals(10, user(her).income);
        assertEquals("gift", backend.store().ledger(her.getId()).get(0).kind);
        // the push of the gift plays its effect in the chat with her
        TestServer.until(() -> dialogOf(chat, ShowGiftDialog.class) != null);
        untilLast(her.getId(), TIMMessageStatus.SendSucc);

        // The server's gift suggestion (IM 29) offers three gifts, the middle one chosen.
        Map<String, Object> offer = new LinkedHashMap<>();
        // A LinkedHashMap keeps the keys in order, and the list keeps the three gifts in the order
        // sent in the push.
        offer.put("giftList", List.of(gift(2, "棒棒糖", 20), gift(3, "爱心", 52), gift(4, "香水", 99)));
        backend.sendImPush(me.getId(), "29", offer);
        TestServer.until(() -> dialogOf(chat, MessageGiftDialog.class) != null);
        tap(dialogOf(chat, MessageGiftDialog.class).findViewById(R.id.send_gift_tv));
        // The chosen gift costs 52, so his 90 coins fall to 38.
        TestServer.until(() -> ShadowToast.showedToast("送出礼物：爱心"));
        assertEquals(38, user(me).coins);
        untilLast(her.getId(), TIMMessageStatus.SendSucc);

        new LoginUtils(chat).loginOut();
        start(her);
        ChatActivity hers = openChat(me);
        // Her chat shows both gifts as gift rows, in the order sent.
        TestServer.until(() -> texts(hers.findViewById(R.id.chat_layout), R.id.gift_tv).equals(List.of("送出1个玫瑰", "送出1个爱心")));
    }

    @Test
    public void messagesCostTheirPriceUntilCoinsRunOutAndAreFreeFromAWoman() {
        LoginInfoBean her = signUp("小丽", "2");
        LoginInfoBean me = signUp("阿华", "1");
        // 10 coins pay for exactly one message at the price of 10.
        credit(me, 10);
        start(me);
        ChatActivity chat = openChat(her);
        // the price comes after her profile: a user sends once the chat has loaded
        TestServer.until(() -> messagePrice(chat) == 10);
        send(chat, "第一条");
        untilLast(her.getId(), TIMMessageStatus.SendSucc);
        // The sent message's row shows the price it cost.
        TestServer.until(() -> texts(chat.findViewById(R.id.chat_layout), R.id.tv_price).contains("10"));
        assertEquals(0, user(me).coins);
        assertEquals(10, user(her).income);
        // The charge is recorded in his ledger with kind "message".
        assertEquals("message", backend.store().ledger(me.getId()).get(0).kind);

        send(chat, "第二条");
        // With 0 coins the second send fails and her income stays 10.
        untilLast(her.getId(), TIMMessageStatus.SendFail);
        TestServer.until(() -> dialogOf(chat, ChatCoinLackDialog.class) != null);
        assertEquals(10, user(her).income);

        // A gift with no coins left is refused the same way.
        dialogOf(chat, ChatCoinLackDialog.class).dismiss();
        tap(chat.findViewById(R.id.gift_send_iv));
        tap(dialogOf(chat, GiftsDialog.class).findViewById(R.id.send_tv));
        // The gift send with no coins opens the same coin-lack dialog and moves no income.
        TestServer.until(() -> dialogOf(chat, ChatCoinLackDialog.class) != null);
        assertEquals(10, user(her).income);

        new LoginUtils(chat).loginOut();
        start(her);
        ChatActivity hers = openChat(me);
        send(hers, "收到啦");
        untilLast(me.getId(), TIMMessageStatus.SendSucc);
        // Her reply leaves her coins at 0 and his income at 0, so it is not charged.
        assertEquals(0, user(her).coins);
        assertEquals(0, user(me).income);
    }

    @Test
    public void blacklistOnEitherSideFromTheChatSettingsRefusesTheMessage() {
        LoginInfoBean her = signUp("小兰", "2");
        LoginInfoBean me = signUp("阿杰", "1");
        credit(me, 100);
        // Saving her login without start makes the settings screen act as her while no IM session
        // is opened.
        UserInfoUtils.saveUserInfo(her);
        ChatSetActivity hersSettings = launch(ChatSetActivity.class,
                from -> ChatSetActivity.startChatSetting(from, me.getId(), null));
        TestServer.until(() -> "加入黑名单".equals(text(hersSettings, R.id.add_black_tv)));
        tap(hersSettings.findViewById(R.id.add_black_tv));
        // Her blacklist of him is recorded on the backend once the tap's request completes.
        TestServer.until(() -> Users.of(backend.store()).hasBlacklisted(her.getId(), me.getId()));

        start(me);
        ChatActivity chat = openChat(her);
        send(chat, "在吗");
        untilLast(her.getId(), TIMMessageStatus.SendFail);
        TestServer.until(() -> ShadowToast.showedToast("对方已将你拉黑，消息发送失败"));
        // The refused send costs nothing: his coins stay at 100.
        assertEquals(100, user(me).coins);

        // He blacklists her from the chat's own settings; her lifting hers doesn't let his through.
        tap(chat.findViewById(R.id.setting_iv));
        ChatSetActivity mySettings = open(ChatSetActivity.class, shadowOf(chat).getNextStartedActivity());
        TestServer.until(() -> "加入黑名单".equals(text(mySettings, R.id.add_black_tv)));
        tap(mySettings.findViewById(R.id.add_black_tv));
        TestServer.until(() -> Users.of(backend.store()).hasBlacklisted(me.getId(), her.getId()));
        // The saved login goes back to her to lift her entry, then back to him before he sends
        // again.
        UserInfoUtils.saveUserInfo(her);
        ChatSetActivity again = launch(ChatSetActivity.class, from -> ChatSetActivity.startChatSetting(from, me.getId(), null));
        TestServer.until(() -> "移出黑名单".equals(text(again, R.id.add_black_tv)));
        tap(again.findViewById(R.id.add_black_tv));
        TestServer.until(() -> !Users.of(backend.store()).hasBlacklisted(her.getId(), me.getId()));
        UserInfoUtils.saveUserInfo(me);

        send(chat, "还在吗");
        // With his own blacklist in place the send is stopped with a different toast, so her
        // lifting hers is not enough.
        TestServer.until(() -> ShadowToast.showedToast("你已将对方拉黑，无法发送消息"));
        assertEquals(100, user(me).coins);
    }

    @Test
    public void pinnedConversationComesFirstAndFollowingFromTheChatSettings() {
        LoginInfoBean first = signUp("小青", "2");
        LoginInfoBean second = signUp("小白", "2");
        LoginInfoBean me = signUp("阿伟", "1");
        credit(me, 100);
        // The main screen is kept so its message tab can be read at the end.
        MainActivity main = start(me);
        send(openChat(first), "早上好");
        untilLast(first.getId(), TIMMessageStatus.SendSucc);
        ChatActivity chat = openChat(second);
        send(chat, "晚上好");
        // The second conversation now has the newest message, so without pinning it would sort
        // first.
        untilLast(second.getId(), TIMMessageStatus.SendSucc);

        ChatSetActivity settings = launch(ChatSetActivity.class, from -> ChatSetActivity.startChatSetting(from, first.getId(), null));
        TestServer.until(() -> "小青".equals(text(settings, R.id.nickname_tv)) && "加关注".equals(text(settings, R.id.watch_tv)));
        // The switch on the first user's settings pins her conversation; the final order, her
        // first despite the older message, shows its effect.
        tap(settings.findViewById(R.id.switch_btn));
        tap(settings.findViewById(R.id.watch_tv));
        // Following is recorded on the backend once the tap's request completes.
        TestServer.until(() -> Users.of(backend.store()).follows(me.getId(), first.getId()));

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        View list = fragmentView(main, MessageItemFragment.class);
        TestServer.until(() -> texts(list, R.id.conversation_name_tv).equals(List.of("小青", "小白")));
    }

    @Test
    public void aNoticesVoiceLinkOpensMyVoiceWhoseTitleBarDeletesIt() {
        LoginInfoBean me = signUp("阿音", "2");
        // Gives her a released voice on the backend so the voice list has one entry to delete.
        backend.act(me.getId(), "voice/release", Map.of("duration", "7", "filePath", "https://x/app/v.aac"));
        start(me);
        // A system message from member 10000 whose content carries a link tag with linkCode voice,
        // which the chat renders as a button.
        backend.sendImMessage("10000", me.getId(), "{\"data\":{\"fromUser\":{\"memberId\":\"10000\",\"nickname\":"
                + "\"系统通知\",\"photo\":\"\"},\"msgType\":\"system\",\"time\":1,\"content\":\"录一段语音吧"
                + "<01YueDongIMSystemMsg linkCode='voice' memberId='10000'>去看看</01YueDongIMSystemMsg>\"}}");
        // Called only to wait until the notice has arrived in the conversation.
        lastData("10000");
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId("10000");
        info.setChatName("系统通知");
        ChatActivity notices = launch(ChatActivity.class, from -> ChatActivity.startChatActivity(from, info));
        // The link's button appears once the notice is rendered in the chat rows.
        TestServer.until(() -> find(notices.findViewById(R.id.chat_layout), R.id.rl_button) != null);

        tap(find(notices.findViewById(R.id.chat_layout), R.id.rl_button));
        TestServer.until(() -> shadowOf(notices).peekNextStartedActivity() != null);
        MyVoiceListActivity voice = open(MyVoiceListActivity.class, shadowOf(notices).getNextStartedActivity());
        // The title bar's right text is the control that deletes the voice.
        TextView reRecord = ((tf.miyue.xh.view.TitleBar) voice.findViewById(R.id.title_bar)).getRightTextView();
        assertTrue(reRecord.isShown());
        tap(reRecord);
        tap(dialogOf(voice, RecordingVoiceDialog.class).findViewById(R.id.sure_tv));
        // Confirming the dialog removes the voice from her profile on the backend.
        TestServer.until(() -> Profile.of(backend.store()).voices(me.getId()).isEmpty());
    }

    @Test
    public void aPictureRowThatShowedAVideoBeforeWrapsItsPicture() {
        LoginInfoBean her = signUp("小影", "2");
        LoginInfoBean me = signUp("阿影", "1");
        start(me);
        // The shared JSON prefix of every message she sends: the sender block that each message
        // body starts with.
        String from = "{\"data\":{\"fromUser\":{\"memberId\":\"" + her.getId() + "\",\"nickname\":\"小影\",\"photo\":\"\"},";
        // One video at time 1, then twelve pictures at times 2 to 13, each 1000x500.
        backend.sendImMessage(her.getId(), me.getId(), from + "\"time\":1,\"msgType\":\"video\",\"video\":{\"duration\":5,"
                + "\"coverUrl\":\"https://x/app/c.jpg\",\"videoUrl\":\"https://x/app/v.mp4\"}}}");
        for (int time = 2; time <= 13; time++) {
            backend.sendImMessage(her.getId(), me.getId(), from + "\"time\":" + time + ",\"msgType\":\"picture\",\"picture\":{"
                    + "\"url\":\"https://x/app/p.jpg\",\"width\":1000,\"height\":500}}}");
        }
        // the messages arrive in order: the last one here means all of them are
        TestServer.until(() -> lastData(her.getId()).get("time").getAsInt() == 13);
        ChatActivity chat = openChat(her);
        RecyclerView rows = chat.findViewById(R.id.chat_message_layout);
        // More than 13 rows means every message is in the adapter.
        TestServer.until(() -> rows.getAdapter().getItemCount() > 13);
        // up to the video and down again row by row: the rows below take the holders of the rows above
        for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
            rows.scrollToPosition(position);
            // Idling the main looper for 100ms lets the scroll lay out and bind the rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                View album = row.findViewById(R.id.album_layout);
                // A picture row shows the album without the play icon; a video row shows the play
                // icon.
                boolean picture = album != null && album.isShown() && !row.findViewById(R.id.play_iv).isShown();
                if (picture) {
                    // The album must be exactly as high as its picture, even in a holder that
                    // showed a video before.
                    assertEquals(row.findViewById(R.id.picture_iv).getHeight(), album.getHeight());
                }
            }
        }
    }

    /** The user's login kept, the SDKs set up and the main screen opened, until IM is logged in and gifts, quick replies and topics are cached. */
    private MainActivity start(LoginInfoBean user) {
        // The saved login is what initSDK and the main screen use to log in.
        UserInfoUtils.saveUserInfo(user);
        MyApplication.getApplication().initSDK();
        MainActivity main = open(MainActivity.class, null);
        // The IM login and the three cached lists each arrive asynchronously; the chat needs all
        // of them.
        TestServer.until(() -> user.getId().equals(TIMManager.getInstance().getLoginUser())
                && !tf.miyue.xh.util.UserPreferenceUtil.getString("MsgGifts", "").isEmpty()
                && !tf.miyue.xh.util.UserPreferenceUtil.getString("MsgLable", "").isEmpty()
                && !tf.miyue.xh.util.UserPreferenceUtil.getString("MsgTipicList", "").isEmpty());
        return main;
    }

    /** The chat with the user, as the lists open it. */
    private ChatActivity openChat(LoginInfoBean peer) {
        // A C2C ChatInfo keyed by the peer's id and named by the nickname, as the chat lists build
        // it.
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(peer.getId());
        info.setChatName(peer.getNickname());
        return launch(ChatActivity.class, from -> ChatActivity.startChatActivity(from, info));
    }

    /** The message price that the chat has from member/queryPriceMsg (0 until it answers). */
    private static int messagePrice(ChatActivity chat) {
        try {
            // The price is a private field, read by reflection under its name as it stands.
            java.lang.reflect.Field price = ChatActivity.class.getDeclaredField("im_mesage_price");
            price.setAccessible(true);
            return price.getInt(chat);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test instead of returning a price.
            throw new IllegalStateException(e);
        }
    }

    private static void send(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.chat_message_input)).setText(text);
        tap(chat.findViewById(R.id.send_btn));
    }

    /** Waits until the newest message of the conversation has the status; only one message is in flight. */
    private static void untilLast(String peer, TIMMessageStatus status) {
        // A one-slot array lets the callback store the message for the polling lambda.
        TIMMessage[] last = new TIMMessage[1];
        TestServer.until(() -> {
            // Each poll asks for the single newest message; an answer delivered on a later poll
            // still fills the slot.
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getMessage(1, null,
                    new TIMValueCallBack<List<TIMMessage>>() {
                        @Override public void onError(int code, String desc) { }
                        @Override public void onSuccess(List<TIMMessage> messages) {
                            last[0] = messages.isEmpty() ? null : messages.get(0);
                        }
                    });
            // Matches only when the newest message is present and has the status, so an older
            // message in the slot never ends the wait.
            return last[0] != null && last[0].status() == status;
        });
    }

    /** The custom data of the newest message of the conversation. */
    private static JsonObject lastData(String peer) {
        TIMMessage[] last = new TIMMessage[1];
        TestServer.until(() -> {
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getMessage(1, null,
                    new TIMValueCallBack<List<TIMMessage>>() {
                        @Override public void onError(int code, String desc) { }
                        @Override public void onSuccess(List<TIMMessage> messages) {
                            last[0] = messages.isEmpty() ? null : messages.get(0);
                        }
                    });
            // Waits until the conversation has any message at all.
            return last[0] != null;
        });
        // The first element is read as a custom element and its bytes decoded as UTF-8 JSON; the
        // message fields sit under "data".
        String json = new String(((TIMCustomElem) last[0].getElement(0)).getData(), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }

    /** The object key of a public URL, after checking that object storage holds it. */
    private String stored(String url) {
        // The host prefix is found by asking for the URL of an empty path, and its length is cut
        // off to leave the key.
        String key = url.substring(AliOssUtil.appenAliOssHost("").length());
        assertTrue(key, backend.store().object(key) != null);
        return key;
    }

    /** How many views with this id under the view are shown. */
    private static int visible(View root, int id) {
        // Counts the view itself only when it has the id and is visible.
        int count = root.getId() == id && root.getVisibility() == View.VISIBLE ? 1 : 0;
        // An invisible group hides its children, so its subtree is not counted.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                count += visible(((ViewGroup) root).getChildAt(i), id);
            }
        }
        return count;
    }

    /** The first shown view with this id under the view. */
    private static View find(View root, int id) {
        // An invisible view or subtree is skipped, so only shown views are found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first in child order, so the first match is the one highest in layout
                // order.
                View found = find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> gift(int id, String name, int price) {
        // The keys are kept in the order id, name, price in the pushed JSON.
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("id", id);
        gift.put("name", name);
        gift.put("price", price);
        return gift;
    }

    private void credit(LoginInfoBean user, long coins) {
        // Adds coins through the Store under the "recharge" label.
        backend.store().credit(user(user), coins, 0, "recharge");
    }

    private Store.User user(LoginInfoBean user) {
        return backend.store().userById(user.getId());
    }

    /** Builds the screen that the starter starts from another screen. */
    private <T extends Activity> T launch(Class<T> type, Consumer<Activity> starter) {
        // A bare activity stands in for the caller: the starter starts the intent from it, and
        // that intent is built into the real screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(from);
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    /** The texts of the visible views with this id under the view, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        // A null root gives an empty list, as does an invisible one with all its children.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Only text views with the id add their text; others are just walked.
        if (root.getId() == id && root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private static String text(Activity activity, int id) {
        // The view with the id must be a TextView or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private LoginInfoBean signUp(String nickname, String sex) {
        // The birth date is fixed; only number, nickname and the sex value vary.
        return TestServer.signUp("1316100" + (nextMobile++), nickname, "1995-05-05", sex);
    }
}
