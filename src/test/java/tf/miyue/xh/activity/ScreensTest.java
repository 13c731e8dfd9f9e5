/*
 * Opens every activity declared in the app's manifest, as a logged-in user, and collects each
 * screen's breakage instead of stopping at the first. `declareStarts` maps each class name to a
 * function that builds its intent from a bare host activity. The function either builds the intent
 * directly or calls the screen's own static start method and takes what the host started. It also
 * maps each name to one view id that must be present. `open` checks the intent's target, builds
 * the screen, and lets real time pass so backend answers arrive. It then asserts that a layout and
 * the id are there and tears both activities down. The loop also blames each screen for RxJava
 * errors that no subscriber took, and for logging the user out.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;


import com.bean.AuthStatusBean;
import com.bean.DynamicListBean;
import com.bean.LoginInfoBean;
import com.bean.MemberIntroduceBean;
import com.bean.RecordBean;
import com.bean.TagBean;
import com.bean.UserInfoBean;
import com.bean.VideoBean;
import com.bean.VideoCallBean;
import com.bean.VideoCallReqeustBean;
import com.fenlavel.dynamic.Charles;
import com.fenlavel.dynamic.engine.impl.GlideEngine;
import com.fenlavel.dynamic.ui.CharlesActivity;
import com.fenlavel.dynamic.ui.ImageActivity;
import com.fenlavel.dynamic.ui.VideoCutActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.util.UserInfoUtils;
import tf.miyue.xh.webview.WebViewActivity;
import tf.miyue.xh.webview.WebViewH5PayActivity;

/**
 * Every activity of the manifest opens with the intent that its caller builds (its own start
 * method where it has one), for a user logged in through the backend: the screen is created, its
 * layout is inflated and bound, and it survives the backend's first answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** How each screen is started: the intent (from the host's started-activity queue) and one bound id. */
    private final Map<String, Function<Activity, Intent>> starts = new LinkedHashMap<>();
    /**
     * The view id each screen must contain once set up. A value of 0 skips that check. Entries are
     * always added together with `starts` under the same class name.
     */
    private final Map<String, Integer> ids = new LinkedHashMap<>();

    /** Errors that RxJava could not deliver (a subscriber that threw), with their own cause. */
    private final List<Throwable> undelivered = new ArrayList<>();

    /**
     * The logged-in user on whose behalf every screen opens. It is also used as the profile owner
     * in several start extras.
     */
    private LoginInfoBean me;
    /**
     * A second real user, used as the chat partner, caller and profile being viewed.
     */
    private LoginInfoBean other;

    @After
    public void tearDown() {
        // The test installs its own RxJava error handler. Resetting it keeps that handler from
        // leaking into later tests in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void everyDeclaredActivityOpensWithItsCallersExtras() throws Exception {
        // Starts the backend before any login, since logging in goes through it.
        TestServer.get();
        other = logIn("13800000902");
        me = logIn("13800000901");
        // Makes `me` the app's stored user, which `isLogin` is later checked against and which
        // gets restored after a logout.
        UserInfoUtils.saveUserInfo(me);
        // Must run after both logins, because the start functions and beans read `other` and `me`.
        declareStarts();
        // The phone's shared storage, which the video picker asks about (isExternalStorageManager).
        ShadowEnvironment.addExternalDir("sdcard");
        // Every sound and video that the screens play is one second long to the media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Errors thrown inside subscribers end up in the list instead of escaping. The loop then
        // reports them against the screen that was open.
        RxJavaPlugins.setErrorHandler(undelivered::add);

        Context app = RuntimeEnvironment.getApplication();
        // `GET_ACTIVITIES` lists every activity in the merged manifest, including the
        // `com.fenlavel` picker and video screens that ship with the app.
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : declared) {
            String name = info.name;
            // An activity without a declared start fails the test. A screen newly added to the
            // manifest therefore needs an entry in `declareStarts`.
            if (!starts.containsKey(name)) {
                failures.add(name + ": no start in this test");
                continue;
            }
            try {
                // Catches `Throwable` so that assertion errors from `open` and crashes during
                // creation are recorded the same way, and the loop goes on.
                open(name);
            } catch (Throwable t) {
                failures.add(name + ": " + describe(t));
            }
            for (Throwable t : undelivered) {
                failures.add(name + ": " + describe(t));
            }
            undelivered.clear();
            // A screen that clears the login is reported, and the user is saved back so the
            // following screens still open as logged in.
            if (!UserInfoUtils.isLogin()) {
                failures.add(name + ": logged the user out");
                UserInfoUtils.saveUserInfo(me);
            }
        }
        // The message counts the declared activities and the broken ones, then lists one line per
        // failure.
        assertTrue(declared.length + " activities, " + failures.size() + " broken:\n"
                + String.join("\n", failures), failures.isEmpty());
    }

    private void open(String name) throws Exception {
        // A bare activity whose shadow records every `startActivity` call. This lets the screens'
        // static start methods be used unchanged.
        ActivityController<Activity> hostController = Robolectric.buildActivity(Activity.class).setup();
        Activity host = hostController.get();
        Intent intent = starts.get(name).apply(host);
        assertTrue("no intent started", intent != null);
        // The intent must target exactly the declared class. This catches a start method that
        // opens some other screen.
        assertTrue("started " + intent.getComponent(), intent.getComponent() != null
                && name.equals(intent.getComponent().getClassName()));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        // Gives the screen about 200 ms of real time for its first requests to be answered and
        // shown.
        settle(200);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // An empty decor view means no content view was ever set.
        assertTrue("nothing laid out", decor.getChildCount() > 0);
        // Never null here, because `start` always puts an id for any name it puts a start for.
        int id = ids.get(name);
        if (id != 0) {
            assertTrue("view " + app().getResources().getResourceEntryName(id) + " missing",
                    activity.findViewById(id) != null);
        }
        activity.finish();
        // The controller drives the screen through pause, stop and destroy, so teardown code runs
        // too and its failures count against this screen.
        controller.pause().stop().destroy();
        host.finish();
        hostController.pause().stop().destroy();
        // A short settle lets work posted during teardown run before the next screen is opened.
        settle(50);
    }

    /** Lets the backend's answers to the screen's first requests arrive and be shown. */
    private static void settle(long millis) {
        // Loops on the wall clock rather than on Robolectric time. Answers from the backend arrive
        // on other threads, which need real time to run.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping 10 ms between idles gives about 20 passes of the main looper in a 200
                // ms settle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String describe(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        StringBuilder text = new StringBuilder();
        String[] lines = out.toString().split("\n");
        int shown = 0;
        for (String line : lines) {
            // `&&` binds tighter than `||`. The first line and every "Caused by" line are always
            // kept, while frames from the app, library, backend and bean packages are kept only
            // while fewer than 12 lines are in.
            if (shown < 1 || line.contains("Caused by") || (line.contains("tf.miyue") || line.contains("com.fenlavel")
                    || line.contains("\tat backend") || line.contains("com.bean")) && shown < 12) {
                // Lines are joined with " | " so each failure stays on one line of the final
                // message.
                text.append(line.trim()).append(" | ");
                shown++;
            }
        }
        return text.toString();
    }

    private LoginInfoBean logIn(String mobile) {
        return TestServer.logIn(mobile);
    }

    private static Intent next(Activity host) {
        // Takes the next intent the host started, or null when none was started. `open` then
        // reports that as "no intent started".
        return shadowOf(host).getNextStartedActivity();
    }

    private void plain(Class<?> cls, int id) {
        // For screens that read no extras: just an explicit intent to the class.
        start(cls, id, host -> new Intent(host, cls));
    }

    private void start(Class<?> cls, int id, Function<Activity, Intent> how) {
        starts.put(cls.getName(), how);
        ids.put(cls.getName(), id);
    }

    private void started(Class<?> cls, int id, Consumer<Activity> how) {
        // Runs the screen's own start method on the host, then hands back the intent that method
        // started.
        start(cls, id, host -> {
            how.accept(host);
            return next(host);
        });
    }

    private void declareStarts() {
        // Some beans and start methods take the user id as an int. This assumes the backend's ids
        // are numeric.
        int otherId = Integer.parseInt(other.getId());
        // Media paths in the beans point into the app's cache directory. Since every source plays
        // as one second, the players accept them.
        File cache = app().getCacheDir();

        UserInfoBean otherInfo = new UserInfoBean();
        otherInfo.setId(other.getId());
        otherInfo.setMemberId(other.getId());
        otherInfo.setNickname("对方");
        otherInfo.setPhoto("");
        otherInfo.setSex("2");

        // Shared by the auth result, real-name and verify-upload screens. It carries a status
        // code, an audit remark and identity fields for them to show.
        AuthStatusBean authStatus = new AuthStatusBean();
        authStatus.setStatus(2);
        authStatus.setAuditRemark("照片不清晰");
        authStatus.setRealName("张三");
        authStatus.setIdcardNo("110101199001011234");
        authStatus.setVerifyStep("1");

        // A text-only moment with an empty photo list, owned by `other`.
        DynamicListBean moment = new DynamicListBean();
        moment.setId(1);
        moment.setMemberId(otherId);
        moment.setNickname("对方");
        moment.setContent("今天天气很好");
        moment.setCity("北京");
        moment.setPhotoUrlList("");

        // A video moment with a video and cover path, for the moment video screen.
        DynamicListBean videoMoment = new DynamicListBean();
        videoMoment.setId(2);
        videoMoment.setMemberId(otherId);
        videoMoment.setNickname("对方");
        videoMoment.setContent("视频动态");
        videoMoment.setVideoUrl(new File(cache, "moment.mp4").getPath());
        videoMoment.setVideoPhotoUrl(new File(cache, "moment.png").getPath());

        // A single checked hobby, passed as an `ArrayList` so it fits the serializable extra.
        TagBean hobby = new TagBean();
        hobby.setId("1");
        hobby.setName("旅行");
        hobby.setChecked(true);
        ArrayList<TagBean> hobbies = new ArrayList<>();
        hobbies.add(hobby);

        MemberIntroduceBean introduce = new MemberIntroduceBean();
        introduce.setContent("大家好");
        introduce.setMemberId(me.getId());
        introduce.setIsVerify("1");
        introduce.setPhotoPath(new File(cache, "introduce.png").getPath());

        // A five-second voice record, for the voice list screen.
        RecordBean record = new RecordBean();
        record.setId(1);
        record.setFilePath(new File(cache, "voice.aac").getPath());
        record.setDuration(5);

        // The outgoing call that the calling screen shows: partner's name, price, tips and
        // screenshot interval.
        VideoCallBean call = new VideoCallBean();
        call.setNickname("对方");
        call.setPhoto("");
        call.setPrice("10");
        call.setTips("视频通话中请文明聊天");
        call.setScreenshotInterval(10);

        // An incoming video call invitation from `other`, for the receive screen.
        VideoCallReqeustBean invite = new VideoCallReqeustBean();
        invite.setSender(otherId);
        invite.setNickname("对方");
        invite.setPhoto("");
        invite.setPrice("10");
        invite.setScreenshotInterval(10);
        invite.setImType("videoCall");

        // A one-item list, opened at index 0 by the video play screen.
        VideoBean video = new VideoBean();
        video.setId(1);
        video.setVideoPath(new File(cache, "video.mp4").getPath());
        video.setVideoFirstPhotoUrl(new File(cache, "video.png").getPath());
        ArrayList<VideoBean> videos = new ArrayList<>();
        videos.add(video);

        // A one-to-one conversation with `other`, for the chat screen.
        ChatInfo chat = new ChatInfo();
        chat.setType(TIMConversationType.C2C);
        chat.setId(other.getId());
        chat.setChatName("对方");
        chat.setPhoto("");

        // Ids of 0 skip the view check for these screens.
        plain(SplashActivity.class, 0);
        plain(AboutUsActivity.class, R.id.about_us_title_bar);
        plain(AccountDeleteActivity.class, R.id.account_delete_title_bar);
        plain(AccountTypeActivity.class, R.id.account_type_title_bar);
        plain(AuthCenterActivity.class, R.id.real_auth_layout);
        plain(AuthDeclareActivity.class, R.id.confrim_tv);
        started(AuthResultActivity.class, R.id.status_iv, host -> AuthResultActivity.startActivity(host, authStatus));
        plain(AuthTypeActivity.class, R.id.self_help_iv);
        plain(AuthenticationFailedActivity.class, 0);
        plain(BeautyAuthActivity.class, R.id.identity_tv);
        plain(BillDetailActivity.class, R.id.smart_refresh_layout);
        plain(BindMobileActivity.class, R.id.mobile_edt);
        plain(BlacklistActivity.class, R.id.recycler_view);
        plain(CameraActivity.class, R.id.surface_view);
        plain(ChargeRecordActivity.class, R.id.title_bar);
        started(ChatActivity.class, R.id.chat_layout, host -> ChatActivity.startChatActivity(host, chat));
        started(ChatSetActivity.class, R.id.avatar_iv,
                host -> ChatSetActivity.startChatSetting(host, other.getId(), otherInfo));
        plain(ChatUpSetActivity.class, R.id.recycler_view);
        started(CommentActivity.class, R.id.magic_indicator, CommentActivity::startCommentActivity);
        started(DynamicCommentActivity.class, R.id.iv_back,
                host -> DynamicCommentActivity.startDynamicCommentActivity(host, 1));
        started(DynamicDetailActivity.class, R.id.iv_back,
                host -> DynamicDetailActivity.startDynamicDetailActivity(host, moment));
        started(DynamicVideoActivity.class, R.id.iv_back,
                host -> DynamicVideoActivity.startDynamicVideoActivity(host, videoMoment));
        plain(DynamicVideoCropActivity.class, 0);
        plain(FaceBeautySettingActivity.class, R.id.trtc_video_view);
        plain(FeedbackActivity.class, R.id.feedback_edt);
        start(HobbySelectActivity.class, R.id.content_layout,
                host -> new Intent(host, HobbySelectActivity.class).putExtra(HobbySelectActivity.HOBBY_LIST, hobbies));
        plain(IdentityAuthActivity.class, R.id.name_et);
        start(IntroduceMyselfActivity.class, R.id.title_bar,
                host -> new Intent(host, IntroduceMyselfActivity.class).putExtra(IntroduceMyselfActivity.BEAN, introduce));
        plain(IntroduceMyselfExampleActivity.class, R.id.example_iv);
        started(LllegalBanActivity.class, R.id.tv_tips_title,
                host -> LllegalBanActivity.startLllegal(host, 1, "违规发布广告"));
        // This start method sets up a re-login. If it clears the stored user, the loop reports it
        // and logs the user back in.
        started(LoginActivity.class, R.id.agreement_cb, LoginActivity::reloginAndshowTips);
        started(MainActivity.class, R.id.view_pager, MainActivity::startMainActivity);
        start(MatchActivity.class, R.id.audio_iv,
                host -> new Intent(host, MatchActivity.class).putExtra("describe", "视频速配 每分钟:30金币"));
        plain(MobileAuthActivity.class, R.id.mobile_edt);
        started(MobileLoginActivity.class, R.id.mobile_edt,
                host -> MobileLoginActivity.startActivity(host, "official", ""));
        started(MyIntegralActivity.class, R.id.title_bar, host -> MyIntegralActivity.startMyIntegralActivity(host, 120));
        started(MyInviteListActivity.class, R.id.total_sum_tv, host -> MyInviteListActivity.checkInviteList(host, "12.50", 3));
        start(MyVoiceListActivity.class, R.id.title_bar,
                host -> new Intent(host, MyVoiceListActivity.class).putExtra("bean", record));
        plain(MyWalletActivity.class, R.id.title_bar);
        start(MyselfDynamicActivity.class, R.id.recycler_view,
                host -> new Intent(host, MyselfDynamicActivity.class).putExtra("userId", me.getId()));
        plain(OnlineStatusActivity.class, R.id.online_status_rv);
        started(PerfectInfomationActivity.class, R.id.rb_male,
                host -> PerfectInfomationActivity.startPerfectInfomationActivity(host, me));
        plain(PermissionSettingsActivity.class, R.id.notice_tv);
        plain(PersonalInfoActivity.class, R.id.avatar_tv);
        plain(PhotoListActivity.class, R.id.title_bar);
        plain(PriceSettingActivity.class, R.id.message_price_tv);
        plain(ProfileTagSelectActivity.class, R.id.title_bar);
        start(RealNameAuthActivity.class, R.id.name_edt,
                host -> new Intent(host, RealNameAuthActivity.class).putExtra(AuthResultActivity.AUTH_STATUS, authStatus));
        start(RealPictureAuthActivity.class, R.id.titleBar,
                host -> new Intent(host, RealPictureAuthActivity.class).putExtra("real", true));
        plain(RecentVisitorActivity.class, R.id.magic_indicator);
        started(RelationshipActivity.class, R.id.magic_indicator, RelationshipActivity::checkFans);
        started(ReportActivity.class, R.id.title_bar, host -> ReportActivity.startReportActivity(host, "举报", other.getId()));
        started(ReportDynamicActivity.class, R.id.edit_text, ReportDynamicActivity::startReportActivity);
        plain(SearchActivity.class, R.id.refresh_layout);
        plain(SettingActivity.class, R.id.version_tv);
        plain(ShareActivity.class, R.id.register_award_tv);
        started(ShareQRCodeActivity.class, R.id.title_bar,
                host -> ShareQRCodeActivity.startQRCodeActivity(host, "http://127.0.0.1/share?uid=" + me.getId(), ""));
        plain(TaskRewardActivity.class, R.id.avatar_iv);
        plain(UploadVideoActivity.class, R.id.edit_text);
        started(UserInfoActivity.class, R.id.title_tv, host -> UserInfoActivity.startUserInfoActivity(host, otherId, ""));
        start(VerifyUploadActivity.class, R.id.video_iv,
                host -> new Intent(host, VerifyUploadActivity.class).putExtra(AuthResultActivity.AUTH_STATUS, authStatus));
        plain(VideoActivity.class, R.id.titleBar);
        started(VideoCallActivity.class, R.id.avatar_bg_iv,
                host -> VideoCallActivity.startVideoCallActivity(host, call, other.getId()));
        started(VideoCallReceiveActivity.class, R.id.avatar_bg_iv,
                host -> VideoCallReceiveActivity.startVideoReceiveActivity(host, invite));
        started(VideoChatActivity.class, R.id.root_layout,
                host -> VideoChatActivity.startVideoChat(host, 1001, other.getId(), "对方", "", 10, 0, 0, 10));
        plain(VideoListActivity.class, R.id.title_bar);
        started(VideoPlayActivity.class, R.id.recycler_view, host -> VideoPlayActivity.startAcitivity(host, videos, 0));
        start(VoiceRecordActivity.class, R.id.titleBar,
                host -> new Intent(host, VoiceRecordActivity.class).putExtra(VoiceRecordActivity.RECORD_VOICE_SIGNATURE, true));
        start(WithdrawApplyActivity.class, R.id.withdraw_title_bar,
                host -> new Intent(host, WithdrawApplyActivity.class).putExtra(WithdrawApplyActivity.IS_SHARE_WITHDRAW, true));
        plain(WithdrawRecordActivity.class, R.id.title_bar);
        started(WebViewActivity.class, R.id.webview_title_bar,
                host -> WebViewActivity.starWebActivity(host, "用户协议", "http://127.0.0.1/agreement.html"));
        start(WebViewH5PayActivity.class, R.id.h5_pay_webview,
                host -> new Intent(host, WebViewH5PayActivity.class)
                        .putExtra("mWebUrl", "http://127.0.0.1/pay?order=1")
                        .putExtra("configUrl", "http://127.0.0.1/"));
        // The picker's builder starts `CharlesActivity` from the host with request code 23, and
        // `started` takes that intent from the host.
        started(CharlesActivity.class, R.id.rl_toolbar, host -> Charles.from(host).choose().maxSelectable(1)
                .progressRate(true).imageEngine(new GlideEngine()).theme(R.style.Charles)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).forResult(23));
        // The same builder with `forImageResult` starts the image screen instead, here with up to
        // three selectable items.
        started(ImageActivity.class, R.id.ll_content, host -> Charles.from(host).choose().maxSelectable(3)
                .progressRate(true).imageEngine(new GlideEngine()).theme(R.style.Charles)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).forImageResult(0));
        plain(VideoCutActivity.class, R.id.mVideoView);
        // Written with full names because these library classes share simple names with the app's
        // own `VideoPlayActivity` and `WebViewActivity`.
        start(com.fenlavel.dynamic.ui.VideoPlayActivity.class, R.id.video_view,
                host -> new Intent(host, com.fenlavel.dynamic.ui.VideoPlayActivity.class)
                        .putExtra("VIDEO_PHOTO_PATH", new File(cache, "cover.png").getPath())
                        .putExtra("VIDEO_URL_PATH", new File(cache, "video.mp4").getPath()));
        plain(com.fenlavel.dynamic.ui.WebViewActivity.class, R.id.webview_dynamic);
    }
}
