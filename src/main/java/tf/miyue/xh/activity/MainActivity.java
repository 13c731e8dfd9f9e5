/*
 * Runs the signed-in home screen: a four-tab pager plus the session-wide work that starts with it.
 * initView builds the pager and custom tabs, binds an unread badge to the message tab and logs
 * into the chat kit; the login success callback installs the unread watcher and the offline-push
 * settings. initData reports stored errors, may start a keep-alive timer, asks the presenter for
 * version, sign-in, gift, label and topic data, and registers brand-specific push. Presenter
 * results come back through the MainContract.View callbacks, and EventBus events drive tab
 * switches, match calls, one-shot location and chained OSS uploads that end in
 * presenter.reportDynamic.
 */
package tf.miyue.xh.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.azhon.appupdate.manager.DownloadManager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bean.ErrorBean;
import com.bean.GiftBean;
import com.bean.ImLoginSuccess;
import com.bean.MatchBean;
import com.bean.MatchVideoCallBean;
import com.bean.NewUserGiftBean;
import com.bean.RewardForSignBean;
import com.bean.TagBean;
import com.bean.TopicBean;
import com.bean.UserBean;
import com.bean.VersionInfoBean;
import com.bean.VideoCallBean;
import com.fenlavel.dynamic.bean.DynamicLocationEvent;
import com.fenlavel.dynamic.bean.DynamicLocationSuccessEvent;
import com.fenlavel.dynamic.bean.DynamicSendEvent;
import com.fenlavel.dynamic.bean.DynamicSendStateEvent;
import com.event.DynamicRefreshEvent;
import com.event.HomePlacedTopEvent;
import com.event.LocationUpdatedEvent;
import com.event.ShowDynamicEvent;
import com.event.ShowHomeEvent;
import com.event.SystemMsgReadEvent;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.socialize.UMShareAPI;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import tf.huawei.android.hms.agent.HMSAgent;
import tf.huawei.android.hms.agent.common.handler.ConnectHandler;
import tf.huawei.android.hms.agent.push.handler.GetTokenHandler;
import tf.miyue.xh.R;
import tf.miyue.xh.adapter.MainFragmentAdapter;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.bdlocate.LocationService;
import tf.miyue.xh.contract.ConversationManager;
import tf.miyue.xh.contract.MainContract;
import tf.miyue.xh.dialog.FreeCallTicketDialog;
import tf.miyue.xh.dialog.GreetDialog;
import tf.miyue.xh.dialog.MainVideoDialog;
import tf.miyue.xh.dialog.MatchDialog;
import tf.miyue.xh.dialog.RewardForSignDialog;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.MaiPresenter;
import tf.miyue.xh.service.PostErrorService;
import tf.miyue.xh.thirdpush.ThirdPushTokenMgr;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.LogUtil;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.SystemUtils;
import tf.miyue.xh.util.TimeUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.MessageTipsDialog;
import tf.miyue.xh.view.NoScrollViewPager;

/**
 * MaiPresenter is created by createPresenter, and this class implements the View side it reports
 * to. Fields set by one callback are read by a later one, such as targetId, isSign and the upload
 * fields, so the order in which callbacks arrive matters.
 */
public class MainActivity extends BaseMVPActivity<MaiPresenter> implements MainContract.View {

    /**
     * Position of the message tab in the TAB_IMGS/TAB_TEXT order. initBadage binds the unread
     * badge to this tab, and onTabSelected uses the same index 2 to decide when to show the daily
     * message tips dialog.
     */
    private static final int POSITION_TAB_MESSAGE = 2;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    private LocationService locationService;
    private MainFragmentAdapter adapter;
    /**
     * Time in milliseconds of the last back press that showed the hint. It starts at 0, so the
     * first press always shows the hint, because the current time minus 0 is far above 2000.
     */
    private long exitTime;
    public static final String TAB_INDEX = "tabIndex";
    /**
     * TAB_IMGS and TAB_TEXT are parallel arrays. setTabs reads both with the same index over
     * TAB_IMGS.length, so TAB_TEXT must be at least as long.
     */
    private final int[] TAB_IMGS = {R.drawable.tab_main_nearby_selector,
            R.drawable.tab_main_video_selector,
            R.drawable.tab_main_voice_selector,
            R.drawable.tab_main_mine_selector};
    private final int[] TAB_TEXT = {R.string.menu_nearby,
            R.string.menu_dynamic,
            R.string.menu_message,
            R.string.menu_mine};
    /**
     * Created only by keepOnline and cleared by cancelOnlineKeepTimer. It stays null when the
     * keep-alive never started.
     */
    private Timer onlineKeepTimer;
    private PermissionUtils permissionUtils;
    /**
     * Member id of the most recent call target. It is written just before each call request and
     * read by sendVideoCallSuccess, so a newer request replaces the id an older success would use.
     */
    private String targetId;
    private C2CChatManagerKit mC2CChatManager;
    private AliOssUtil ossUtils;
    private FreeCallTicketDialog freeCallTicketDialog;
    private TabLayout.Tab tabUnselected;
    private RewardForSignDialog rewardForSignDialog;
    /**
     * False until signSuccess runs. The sign dialog's button reads it at click time to choose
     * between signing in and closing.
     */
    private boolean isSign;
    /**
     * Main-thread handler used for the delayed match call. onDestroy removes all its callbacks, so
     * a pending call never fires after the activity is gone.
     */
    private Handler mHandler = new Handler();
    private MatchDialog matchDialog;
    private Badge badageUnreadMsg;
    /**
     * Last system-message count reported by the unread watcher with a value other than -1.
     * SystemMsgReadEvent resets it to 0, and it is added to the chat unread count for the tab
     * badge.
     */
    private int cacheSystemMsgCount = 0;
    /**
     * The single watcher this activity has registered with ConversationManagerKit. Each successful
     * login replaces it, and onDestroy removes it.
     */
    private ConversationManagerKit.MessageUnreadWatcher unreadWatcher;

    @Override
    protected void initView() {
        // The IM SDK is initialised before loginTuikit runs at the end of initView.
        ConversationManager.initV2TIMSDK(getContext());
        initPager();
        //设置底部tab
        setTabs(tabLayout, getLayoutInflater(), TAB_IMGS, TAB_TEXT);
        viewPager.setCurrentItem(0);
        // Needs the tabs added by setTabs just above. If there were fewer than three tabs,
        // getTabAt would return null and getCustomView would throw.
        initBadage();
        loginTuikit();
        ossUtils = new AliOssUtil();
        // Installs a 128 MiB HttpResponseCache in an "svga" folder under the app's external files
        // dir; it applies to HttpURLConnection traffic for the whole process. On IOException the
        // cache is skipped and setup continues.
        try {
            File cacheDir = new File(getContext().getExternalFilesDir(null), "svga");
            HttpResponseCache.install(cacheDir, 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives tab 0. The guard below drops indexes at or above the pager's child
        // count, and false switches without animation.
        int tabIndex = intent.getIntExtra(TAB_INDEX, 0);
        if (viewPager != null && tabIndex < viewPager.getChildCount())
            viewPager.setCurrentItem(tabIndex, false);
    }

    private void showRewardForSignDialog() {
        // The dialog and its listener are built once and reused on later calls. The listener reads
        // isSign each time it is clicked.
        if (rewardForSignDialog == null) {
            rewardForSignDialog = new RewardForSignDialog(this);
            rewardForSignDialog.setMyClickListener(new RewardForSignDialog.MyClickListener() {
                @Override
                public void onClick() {
                    // Once signSuccess has set isSign, a further click closes the dialog instead
                    // of calling signIn again.
                    if (isSign) {
                        rewardForSignDialog.dismiss();
                    } else {
                        presenter.signIn();
                    }
                }
            });
        }
        rewardForSignDialog.show();
    }

    /**
     * Logs into the chat kit with the stored userId and user_sig, both defaulting to empty. On
     * error it shows the message and sends the user to relogin. On success it posts
     * ImLoginSuccess, copies the stored avatar and nickname into the IM profile, replaces the
     * unread watcher and sets offline-push sounds.
     */
    public void loginTuikit() {
        String tokenUserId = UserPreferenceUtil.getString("userId", "");
        String tokenUserSig = UserPreferenceUtil.getString("user_sig", "");
        TUIKit.login(tokenUserId, tokenUserSig, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
                LoginActivity.relogin(MainActivity.this);
            }

            @Override
            public void onSuccess(Object data) {
                EventBus.getDefault().post(new ImLoginSuccess());
                String photo = UserPreferenceUtil.getString("userAvatar", "");
                String nickName = UserPreferenceUtil.getString("nickName", "");
                HashMap<String, Object> setMap = new HashMap<>();
                setMap.put("Tag_Profile_IM_Image", photo);
                setMap.put("Tag_Profile_IM_Nick", nickName);
                TIMFriendshipManager.getInstance().modifySelfProfile(setMap, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.error(TAG, "modifySelfProfile err code = " + code + ", desc = " + desc);
                        ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.error(TAG, "modifySelfProfile success");
                    }
                });

                // Removing the previous watcher first keeps repeated logins from stacking watchers
                // that would each update the badge.
                if (unreadWatcher != null)
                    ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher);
                unreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
                    @Override
                    public void updateUnread(int count, int systemMsgCount) {
                        // A value of -1 leaves the cached system count as it was. For example,
                        // updates (3, 2) then (5, -1) give badges of 5 and then 7. The launcher
                        // icon count uses only the chat count.
                        if (systemMsgCount != -1) {
                            cacheSystemMsgCount = systemMsgCount;
                        }
                        badageUnreadMsg.setBadgeNumber(cacheSystemMsgCount + count);
                        //设置角标
                        ShortcutBadger.applyCount(MyApplication.getApplication().getAppContext(), count);
                    }
                };
                ConversationManagerKit.getInstance().addUnreadWatcher(unreadWatcher);

                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                TIMMessageOfflinePushSettings.AndroidSettings mAndroidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
                mAndroidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
                Uri mUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + getPackageName() + "/"
                        + R.raw.notice);
                mAndroidSettings.setSound(mUri);

                settings.setEnabled(true);
                settings.setC2cMsgRemindSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + getPackageName() + "/"
                        + R.raw.notice));
                settings.setGroupMsgRemindSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + getPackageName() + "/"
                        + R.raw.notice));
                TIMManager.getInstance().setOfflinePushSettings(settings);

                TIMManager.getInstance().getOfflinePushSettings(new TIMValueCallBack<TIMOfflinePushSettings>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMOfflinePushSettings item) {
                    }
                });

            }
        });
    }

    /**
     * The badge attaches to the custom view that setTabs created for the message tab. Its colour
     * comes from a string resource through Color.parseColor, which throws if that string is not a
     * valid colour.
     */
    private void initBadage() {
        View tabView = tabLayout.getTabAt(POSITION_TAB_MESSAGE).getCustomView();
        badageUnreadMsg = new QBadgeView(getActivity())
                .bindTarget(tabView)
                .setBadgePadding(3, true)
                .setGravityOffset(10, 0, true)
                .setBadgeTextSize(10, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor(getString(R.string.color_FF3523)));
    }

    @Override
    protected void initData() {
        super.initData();
        errReport();
        // The default "userSex" matches no real stored value, so with nothing stored the
        // keep-alive does not start. Only the stored value "2" starts it.
        String userSex = UserPreferenceUtil.getString("userSex", "userSex");
        if (userSex.equals("2")) keepOnline();
        presenter.getVersionInfo();
        presenter.querySignInRecord();
        // showNewUserGift and showNewUserGiftError both go on to presenter.getGreetUserList(), so
        // for flagged users the greet list follows this request.
        if (UserPreferenceUtil.getBoolean("isRegister", false))
            presenter.getNewUserGift();
        // Labels, gifts and topics are fetched only while their preference is empty. Once the
        // success callbacks have cached them, later launches skip the request.
        if (TextUtils.isEmpty(UserPreferenceUtil.getString("MsgLable", "")))
            presenter.getMsgLables();//说你好标签
        if(TextUtils.isEmpty(UserPreferenceUtil.getString("MsgGifts", "")))
            presenter.getGiftList();//礼物列表
        else {
            // getGift saves in MsgGiftsIndex the index it is about to load, and showGiftList saves
            // MsgGiftsSize. Loading resumes at the index after the saved one. For example, size 5
            // and index 2 resume at 3, and index 4 (size - 1) loads nothing. Defaults of 0/0 fail
            // the test.
            int index = UserPreferenceUtil.getInt("MsgGiftsIndex", 0);
            int size = UserPreferenceUtil.getInt("MsgGiftsSize", 0);
            if(index < size - 1){
                // getGift uses the svgaParser field, so it must be assigned before the first call.
                svgaParser = new SVGAParser(this);
                String mlist = UserPreferenceUtil.getString("MsgGifts", "");
                if (!TextUtils.isEmpty(mlist)){
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<GiftBean>>() {}.getType();
                    List<GiftBean> list = gson.fromJson(mlist, type);
                    getGift(list,index + 1);
                }
            }
        }
        if (TextUtils.isEmpty(UserPreferenceUtil.getString("MsgTipicList", "")))
            presenter.getChatTopicList();//话题列表
        // Push registration depends on the phone brand. At most one of these branches is expected
        // to match, and the Huawei callbacks do nothing with their results.
        if (IMFunc.isBrandHuawei()) {

            HMSAgent.connect(MainActivity.this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                }
            });
            //获取token
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rtnCode) {
                }
            });
        }

        if (IMFunc.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // Only state 0 goes on to read the registration id. ThirdPushTokenMgr stores
                    // it and then passes it to the IM SDK.
                    if (state == 0) {
                        String regId = PushClient.getInstance(getApplicationContext()).getRegId();
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    }
                }
            });
        }
        if (IMFunc.isBrandOppo()) {
            // On registration the token s is stored and handed to the IM SDK, the same way as the
            // vivo path. All the other callbacks are left empty.
            PushManager.getInstance().register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushCallback() {
                @Override
                public void onRegister(int i, String s) {
                    Log.e("msg", "离线消息注册成功：" + i);
                    ThirdPushTokenMgr.getInstance().setThirdPushToken(s);
                    ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                }

                @Override
                public void onUnRegister(int i) {

                }

                @Override
                public void onGetPushStatus(int i, int i1) {

                }

                @Override
                public void onGetNotificationStatus(int i, int i1) {

                }

                @Override
                public void onGetTags(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onGetAliases(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onSetTags(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onUnsetTags(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onSetPushTime(int i, String s) {

                }

                @Override
                public void onSetUserAccounts(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onUnsetUserAccounts(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onGetUserAccounts(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onSetAliases(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onUnsetAliases(int i, List<SubscribeResult> list) {

                }
            });
        }
    }

    /**
     * Runs timerTask at once and then every 10,000 ms on the Timer's own thread, not the main
     * thread. timerTask is a single field instance, and a TimerTask can be scheduled only once, so
     * a second call would throw IllegalStateException.
     */
    private void keepOnline() {
        onlineKeepTimer = new Timer();
        onlineKeepTimer.schedule(timerTask, 0, 10 * 1000);//每10秒执行一次
    }

    /**
     * Runs on the Timer thread. Each run asks the presenter for one keep-online request.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            presenter.keepOnline();
        }
    };

    /**
     * 启动定位服务
     */
    private void startLocate() {
        // Each call builds a new PermissionUtils and, once permission is granted, a new
        // LocationService with mListener. The listener stops that service after the first usable
        // fix, so each call gives at most one result.
        permissionUtils = new PermissionUtils(this);
        permissionUtils.applyLocatePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                locationService = new LocationService(MainActivity.this);
                locationService.registerListener(mListener);
                locationService.start();// 定位SDK
            }

            @Override
            public void fail(boolean foveverDenied) {
                ToastUtils.showToast("打开定位权限失败！");
            }
        });
    }

    /**
     * Keeps the pager and tabs in step both ways: page changes go to the tab strip through
     * TabLayoutOnPageChangeListener, and tab selection sets the pager item. A limit of 4 is at
     * least the tab count minus one, so all four fragments stay alive.
     */
    private void initPager() {
        adapter = new MainFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(4);//缓存fragment，默认只缓存1个
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                if (tab.getPosition() == 0) {
                    EventBus.getDefault().post(new ShowHomeEvent());
                }

                if (1 == tab.getPosition()) {
                    EventBus.getDefault().post(new DynamicRefreshEvent());
                }

                if (2 == tab.getPosition()) {
                    // ISTODAY holds the time the tips dialog was last dismissed, formatted
                    // yyyy-MM-dd HH:mm:ss. The dialog shows when that time is not today and
                    // isShowMessageTips is true (the default). The time is saved only on dismiss,
                    // so a dialog that is never dismissed shows again on the next selection.
                    String SpaceTime = ConfigPreferenceUtil.getInstance().getString("ISTODAY", "");
                    if (!TimeUtils.isToday(SpaceTime) && ConfigPreferenceUtil.getInstance().getBoolean("isShowMessageTips",true)){
                        MessageTipsDialog dialog = new MessageTipsDialog(MainActivity.this);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String time = format.format(new Date());
                                ConfigPreferenceUtil.getInstance().putString("ISTODAY", time);
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabUnselected = tab;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the home tab posts HomePlacedTopEvent. Reselecting any other tab
                // does nothing.
                if (tab.getPosition() == 0) {
                    EventBus.getDefault().post(new HomePlacedTopEvent());
                }
            }
        });
    }

    /**
     * Adds one tab per entry in imgIds. Each tab gets a freshly inflated item_home_menu view as
     * its custom view, with the icon and title taken from the same index. Inflating with a null
     * root drops the layout's root params.
     */
    private void setTabs(TabLayout tabHost, LayoutInflater inflater, int[] imgIds, int titleIds[]) {
        for (int i = 0; i < imgIds.length; i++) {
            TabLayout.Tab tab = tabHost.newTab();
            View view = inflater.inflate(R.layout.item_home_menu, null);
            tab.setCustomView(view);
            ImageView imgTab = view.findViewById(R.id.img_tab);
            imgTab.setImageResource(imgIds[i]);
            TextView tvTab = view.findViewById(R.id.tab_tv);
            tvTab.setText(titleIds[i]);
            tabHost.addTab(tab);
        }
    }

    /**
     * Starts this activity with a plain intent and sets no flags.
     */
    public static void startMainActivity(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        context.startActivity(i);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isUnRegisterEventBus() {
        return false;
    }

    @Override
    protected MaiPresenter createPresenter() {
        return new MaiPresenter();
    }

    /**
     * Tears down everything this activity started: the keep-alive timer, any pending delayed match
     * call, the unread watcher and a running location service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelOnlineKeepTimer();
        mHandler.removeCallbacksAndMessages(null);
        if (unreadWatcher != null) {
            ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher);
            unreadWatcher = null;
        }
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    /**
     * cancel stops further runs, purge clears the cancelled tasks from the queue, and the null
     * field makes a second call do nothing.
     */
    private void cancelOnlineKeepTimer() {
        if (onlineKeepTimer != null) {
            onlineKeepTimer.cancel();
            onlineKeepTimer.purge();
            onlineKeepTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        backHome();
    }

    /**
     * Two presses less than 2000 ms apart send the user to the home launcher without finishing the
     * activity. For example, a press at 10,000 ms shows the hint, and a press at 11,500 ms (1,500
     * later) goes home; at 12,500 ms it would show the hint again.
     */
    public void backHome() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast("再按一次将回到桌面");
            exitTime = System.currentTimeMillis();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI so its share and login flows get their
        // results.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /****
     * 以下为定位代码
     */

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        // Handles one fix. A null location or loc type 167 counts as failure, only shows a toast
        // and leaves the listener registered.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType() != 167) {
                //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
                String province = location.getProvince();
                String city = location.getCity();
                String lat = String.valueOf(location.getLatitude());
                String lon = String.valueOf(location.getLongitude());
                // When isDynamic is set, the fix goes only to the dynamic post as a city/province
                // event and the flag is cleared. Otherwise it is submitted as the user's location,
                // with latitude and longitude turned into strings.
                if (isDynamic) {
                    DynamicLocationSuccessEvent event = new DynamicLocationSuccessEvent();
                    event.setCity(city);
                    event.setProvince(province);
                    EventBus.getDefault().post(event);
                    isDynamic = false;
                } else {
                    presenter.submitUserLocate(province, city, lat, lon);
                }

                // The fix is used once, and the service is stopped afterwards. locationService is
                // not null here, because this listener is registered only after the service is
                // created.
                locationService.unregisterListener(mListener); //注销掉监听
                locationService.stop(); //停止定位服务

            } else {
                ToastUtils.showToast("获取位置信息失败！");
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
            // Only the code pairs checked below show a toast. Any other pair is ignored.
            if (i == 161) {
                if (i1 == 1) {
                    ToastUtils.showToast("网络定位成功，没有开启GPS，建议打开GPS会更好");
                } else if (i1 == 2) {
                    ToastUtils.showToast("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");

                }
            } else if (i == 67) {
                if (i1 == 3) {
                    ToastUtils.showToast("定位失败，请您检查您的网络状态");
                }
            } else if (i == 62) {
                if (i1 == 4) {
                    ToastUtils.showToast("定位失败，无法获取任何有效定位依据");
                } else if (i1 == 5) {
                    ToastUtils.showToast("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                } else if (i1 == 6) {
                    ToastUtils.showToast("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                } else if (i1 == 7) {
                    ToastUtils.showToast("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");

                } else if (i1 == 9) {
                    ToastUtils.showToast("定位失败，无法获取任何有效定位依据");
                }
            } else if (i == 167) {
                if (i1 == 8) {
                    ToastUtils.showToast("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");

                }
            }
        }
    };

    /**
     * Broadcasts LocationUpdatedEvent after the presenter reports that the submitted location was
     * saved.
     */
    @Override
    public void updateLocationSuccess() {
        EventBus.getDefault().post(new LocationUpdatedEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mC2CChatManager is set only by the text greet flow, so this does nothing until a
        // greeting has been sent.
        if (mC2CChatManager != null) mC2CChatManager.destroyChat();
    }

    /**
     * The first user's sayHelloType selects the dialog for the whole list. "videoCall" opens
     * MainVideoDialog, which starts a call; anything else opens GreetDialog, which sends a custom
     * message. An empty or null list skips both, and the pending free-call ticket dialog is shown
     * either way.
     */
    @Override
    public void showGreetUserList(final List<UserBean> list) {
        if (list != null && !list.isEmpty()) {
            if (list.get(0).getSayHelloType().equals("videoCall")) {
                MainVideoDialog videoDialog = new MainVideoDialog(getActivity(), list);
                videoDialog.setOnGreetClickListener(new MainVideoDialog.OnClickListener() {
                    @Override
                    public void greet(UserBean content) {
                        sendCallRequeset(content);
                    }
                });
                videoDialog.show();
            } else {
                final GreetDialog greetDialog = new GreetDialog(getActivity(), list);
                greetDialog.setOnGreetClickListener(new GreetDialog.OnGreetClickListener() {
                    @Override
                    public void greet(String content) {
                        // Kept in a field so that onPause can destroy the chat this loop leaves
                        // current.
                        mC2CChatManager = C2CChatManagerKit.getInstance();
                        Gson gson = new Gson();
                        for (UserBean bean : list) {
                            // Users without greeting content are skipped. Each remaining user
                            // becomes the current C2C chat just before their message is built and
                            // sent.
                            if (TextUtils.isEmpty(bean.getSayHelloContent())) continue;
                            ChatInfo userBean = new ChatInfo();
                            userBean.setType(TIMConversationType.C2C);
                            userBean.setId("" + bean.getMemberId());
                            userBean.setChatName(bean.getNickname());
                            userBean.setPhoto(bean.getPhoto());
                            mC2CChatManager.setCurrentChatInfo(userBean);
                            CustomMessageBean customMessageBean = getCustomMessageBean(bean);
                            customMessageBean.data.msgType = "word";
                            customMessageBean.data.content = bean.getSayHelloContent();
                            customMessageBean.data.time = System.currentTimeMillis();
                            // The payload is serialised with an explicit TypeToken type.
                            // buildCustomMessage receives the nickname and the greeting text along
                            // with the JSON.
                            String customMessage = gson.toJson(customMessageBean, new TypeToken<CustomMessageBean>() {
                            }.getType());
                            MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(customMessage, bean.getNickname(), customMessageBean.data.content);
                            mC2CChatManager.sendMessage(messageInfo, false, new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    EventBus.getDefault().post(new ImLoginSuccess());
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {

                                }
                            });
                        }
                        // The sends run asynchronously, so the dialog closes and the success toast
                        // shows at once, whatever each send later reports.
                        greetDialog.dismiss();
                        ToastUtils.showToast("打招呼成功");
                    }
                });
                greetDialog.show();
            }


        }
        // freeCallTicketDialog exists only after showNewUserGift received a non-null gift. Here it
        // is shown once, unless it is already showing.
        if (freeCallTicketDialog != null && !freeCallTicketDialog.isShowing())
            freeCallTicketDialog.show();
    }

    /**
     * Asks for video permission. Only on grant does it record targetId and send the call request
     * with the stored user id; a denial does nothing.
     */
    private void sendCallRequeset(final UserBean bean) {
        new PermissionUtils(this).applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                String userId = UserPreferenceUtil.getString("userId", "");
                targetId = "" + bean.getMemberId();
                presenter.sendCallRequesetByUser(userId, targetId);
            }

            @Override
            public void fail(boolean foveverDenied) {

            }
        });
    }

    /**
     * Builds the greeting payload with toUser set to the target and fromUser set to the stored id,
     * nickname and avatar, both marked selfSend "1" and msgSource "sayHello". The caller fills in
     * msgType, content and time.
     */
    private CustomMessageBean getCustomMessageBean(UserBean bean) {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        CustomMessageBean.DataBean dataBean = new CustomMessageBean.DataBean();
        CustomMessageBean.DataBean.UserBean userBean = new CustomMessageBean.DataBean.UserBean();
        userBean.memberId = "" + bean.getMemberId();
        userBean.nickname = bean.getNickname();
        userBean.photo = bean.getPhoto();
        userBean.selfSend = "1";
        CustomMessageBean.DataBean.UserBean userSend = new CustomMessageBean.DataBean.UserBean();
        userSend.memberId = UserPreferenceUtil.getString("userId", "");
        userSend.nickname = UserPreferenceUtil.getString("nickName", "");
        userSend.photo = UserPreferenceUtil.getString("userAvatar", "");
        userSend.selfSend = "1";
        dataBean.fromUser = userSend;
        dataBean.toUser = userBean;
        dataBean.msgSource = "sayHello";
        customMessageBean.data = dataBean;
        return customMessageBean;
    }

    /**
     * Offers an update only when the server version code is above the installed one, the download
     * URL is not empty, and the osType is 0 or equals the stored userSex as a string. For example,
     * osType 2 with stored "2" updates, osType 1 with "2" does not, and osType 0 reaches everyone.
     */
    @Override
    public void getVersionSuccess(VersionInfoBean versionInfoBean) {
        if (versionInfoBean == null)
            return;

        if (versionInfoBean.getVersionCode() > SystemUtils.getVersionCode(this)) {
            if (TextUtils.isEmpty(versionInfoBean.getDownloadUrl())) {
                return;
            }
            String userSex = UserPreferenceUtil.getString("userSex", "");
            String oSType = String.valueOf(versionInfoBean.getOsType());
            if (TextUtils.equals(oSType, userSex) || versionInfoBean.getOsType() == 0) {
                startUpdate(versionInfoBean);
            }

        }
    }

    private void startUpdate(VersionInfoBean versionInfoBean) {
        // must == 1 makes the update forced. The version code also serves as the version name, and
        // the file is saved as yuyue_store.apk.
        boolean forcedUpgra = versionInfoBean.getMust() == 1 ? true : false;
        DownloadManager manager = new DownloadManager.Builder(this).
                apkUrl(versionInfoBean.getDownloadUrl()).
                apkName("yuyue_store.apk").
                smallIcon(R.mipmap.ic_launcher).
                apkVersionCode(versionInfoBean.getVersionCode()).
                apkVersionName(versionInfoBean.getVersionCode() + "").
                apkDescription(versionInfoBean.getVersionDesc()).
                forcedUpgrade(forcedUpgra).
                build();
        manager.download();
    }

    @Override
    public void showSignDialog() {
        showRewardForSignDialog();
    }

    /**
     * rewardForSignDialog must already exist. In this activity signIn is called only from that
     * dialog's click listener, so the dialog has been created before this success arrives.
     */
    @Override
    public void signSuccess(RewardForSignBean rewardForSignBean) {
        isSign = true;
        rewardForSignDialog.showSignSuccess(rewardForSignBean.getAward());
    }

    @Override
    public void showNewUserGift(NewUserGiftBean newUserGiftBean) {
        // The ticket dialog is created at most once, and only for a non-null gift.
        // showGreetUserList shows it later.
        if (freeCallTicketDialog == null && newUserGiftBean != null) {
            freeCallTicketDialog = new FreeCallTicketDialog(this);
        }
        presenter.getGreetUserList();
    }

    @Override
    public void showNewUserGiftError() {
        presenter.getGreetUserList();
    }

    @Override
    public void sendVideoCallSuccess(VideoCallBean bean) {
        // Uses whichever targetId the most recent call request stored.
        VideoCallActivity.startVideoCallActivity(this, bean, targetId);
    }

    /**
     * Starts the activity and then posts ShowHomeEvent. A live instance that is subscribed handles
     * it on the main thread and switches to tab 0 without animation.
     */
    public static void backToHome(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        context.startActivity(i);
        EventBus.getDefault().post(new ShowHomeEvent());
    }

    /**
     * Only posts the event without starting anything, so it has an effect only while an instance
     * is registered with EventBus.
     */
    public static void backToHomeDynamic(Context context) {
        EventBus.getDefault().post(new ShowDynamicEvent());
    }

    /**
     * One MatchDialog is reused and given new data for each event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMatchDialog(final MatchBean matchBean) {
        if (matchDialog == null) {
            matchDialog = new MatchDialog(this);
        }
        matchDialog.setData(matchBean);
        matchDialog.show();

        //imType为30时10秒后自动向主播发起视频通话
        if ("30".equals(matchBean.getImType())) {
            // For imType "30", closes the dialog and calls the anchor after 10,000 ms. Each such
            // event queues its own runnable, and onDestroy drops any that are still pending.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    matchDialog.dismiss();
                    targetId = String.valueOf(matchBean.getAnchorId());
                    presenter.sendCallRequestByAnchor(targetId);
                }
            }, 10000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showHome(ShowHomeEvent event) {
        if (viewPager != null)
            viewPager.setCurrentItem(0, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showHomeDynamic(ShowDynamicEvent event) {
        if (viewPager != null)
            viewPager.setCurrentItem(1);
    }


    /**
     * No threadMode is given, so EventBus delivers this on the posting thread. It stores the uid
     * as targetId and asks for a call at once.
     */
    @Subscribe
    public void matchVideoCall(MatchVideoCallBean bean) {
        targetId = bean.uid;
        presenter.sendCallRequestByAnchor(targetId);
    }

    /**
     * DynamicSendStateEvent(0) signals success and DynamicSendStateEvent(1) signals failure.
     * reportFail is also called directly by the upload chains, and it shows no toast.
     */
    @Override
    public void reportSuccess() {
        ToastUtils.showToast("发布成功");
        EventBus.getDefault().post(new DynamicSendStateEvent(0));
    }

    @Override
    public void reportFail() {
        EventBus.getDefault().post(new DynamicSendStateEvent(1));
    }

    /**
     * Chooses the upload path from the event. Photos alone are uploaded one by one, and a video
     * alone is uploaded as cover then video; both or neither go straight to reportDynamic with the
     * raw values. Every path parses the stored userId with Integer.parseInt, so it must be numeric
     * or NumberFormatException is thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicSend(final DynamicSendEvent event) {
        String userId = UserPreferenceUtil.getString("userId", "");
        if (!TextUtils.isEmpty(event.getPhotoUrlList()) && TextUtils.isEmpty(event.getVideoUrl())) {
            // Splits on ';', so "a.jpg;b.jpg" gives two paths. String.split drops trailing empty
            // strings, so "a.jpg;b.jpg;" also gives two.
            String[] photolist = event.getPhotoUrlList().split(";");
            List<String> list = new ArrayList<>();
            for (String photoUrl : photolist) {
                list.add(photoUrl);
            }
            reportPicDynamic(list, event);

        } else if (TextUtils.isEmpty(event.getPhotoUrlList()) && !TextUtils.isEmpty(event.getVideoUrl())) {
            uploadCoverToOss(event);
        } else {
            presenter.reportDynamic(event.getPhotoUrlList(), event.getVideoPhotoUrl(), event.getVideoUrl(), event.getCity(), event.getContent(), Integer.parseInt(userId), event.getProvince());
        }
    }

    /**
     * Upload progress for a picture post. It lives on the activity rather than in the call, so it
     * must be 1 and empty before each new post. The last success and a failure reset it.
     */
    private int picUrlListUploadCount = 1;
    /**
     * Collects the hosted URLs, each followed by ';'. The last ';' is cut off before the report.
     */
    private String photoUrlList = "";

    /**
     * Uploads the item at index size - picUrlListUploadCount, so the list goes from last to first.
     * Each success starts the next upload from its callback. With three paths it uploads index 2,
     * then 1, then 0, and photoUrlList becomes "u2;u1;u0;" before trimming.
     */
    private void reportPicDynamic(final List<String> list, final DynamicSendEvent sendEvent) {
        ossUtils.ossUpload(list.get(list.size() - picUrlListUploadCount), new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                url = ossUtils.appenAliOssHost(url);
                photoUrlList = photoUrlList + url + ";";

                // After the third of three uploads the count is 4, which is above size 3, so the
                // chain reports instead of recursing.
                picUrlListUploadCount += 1;

                if (picUrlListUploadCount <= list.size()) {
                    reportPicDynamic(list, sendEvent);
                } else {
                    // Cuts off the trailing ';' and then reports the post. The two fields are
                    // reset afterwards so the next post starts fresh.
                    photoUrlList = photoUrlList.substring(0, photoUrlList.length() - 1);
                    String userId = UserPreferenceUtil.getString("userId", "");
                    presenter.reportDynamic(photoUrlList, sendEvent.getVideoPhotoUrl(), sendEvent.getVideoUrl(), sendEvent.getCity(), sendEvent.getContent(), Integer.parseInt(userId), sendEvent.getProvince());
                    picUrlListUploadCount = 1;
                    photoUrlList = "";
                }
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                // A failure resets the progress so the next post starts at the last item again,
                // then signals failure through reportFail.
                picUrlListUploadCount = 1;
                photoUrlList = "";
                reportFail();
            }
        }, 3, getContext());
    }

    /**
     * First step of a video post: clears coverUrl and uploads the local cover path. On success it
     * stores the hosted cover URL and moves to the video upload; on failure it shows a toast and
     * calls reportFail.
     */
    private void uploadCoverToOss(final DynamicSendEvent sendEvent) {
        coverUrl = "";
        ossUtils.ossUpload(sendEvent.getVideoPhotoUrl(), new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                coverUrl = ossUtils.appenAliOssHost(url);
                uploadVideoToAliOss(sendEvent);
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                ToastUtils.showToast("上传失败，请重试！");
                reportFail();
            }
        }, 3, getContext());
    }

    /**
     * Shared by the two-step video chain: uploadVideoToAliOss reads the coverUrl written by the
     * cover step. Each step clears its own field before uploading.
     */
    private String coverUrl = "";
    private String videoUrl = "";

    private void uploadVideoToAliOss(final DynamicSendEvent sendEvent) {
        videoUrl = "";
        ossUtils.ossUpload(sendEvent.getVideoUrl(), new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                videoUrl = ossUtils.appenAliOssHost(url);
                String userId = UserPreferenceUtil.getString("userId", "");
                // Reports with the hosted cover and video URLs. The photo list comes from the
                // event, which is empty on this path.
                presenter.reportDynamic(sendEvent.getPhotoUrlList(), coverUrl, videoUrl, sendEvent.getCity(), sendEvent.getContent(), Integer.parseInt(userId), sendEvent.getProvince());
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                ToastUtils.showToast("上传失败，请重试！");
                reportFail();
            }
        }, 3, getContext());
    }

    /**
     * Set by DynamicLocationEvent and cleared by the next usable fix, which then goes to the post
     * instead of the profile.
     */
    private boolean isDynamic = false;

    /**
     * Sets the flag before startLocate, so a fix arriving after the permission grant is routed to
     * the post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicLocation(DynamicLocationEvent event) {
        isDynamic = true;
        startLocate();
    }

    /**
     * Only resets the cached count. The badge shows the change at the watcher's next updateUnread
     * call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSysMsgCount(SystemMsgReadEvent event) {
        cacheSystemMsgCount = 0;
    }
    /**
     * Caches the labels as JSON under "MsgLable". initData skips the fetch while that value is not
     * empty.
     */
    @Override
    public void queryMsgLablesSuccess(List<TagBean> list) {
        Gson gson = new Gson();
        String listJson = gson.toJson(list);
        UserPreferenceUtil.putString("MsgLable", listJson);
    }

    /**
     * Stores the gift JSON and its size, creates the parser and preloads from index 0 when the
     * list is not empty. MsgGiftsIndex is not written here; getGift writes it from 1 onwards.
     */
    @Override
    public void showGiftList(List<GiftBean> list) {
        Gson gson = new Gson();
        String listJson = gson.toJson(list);
        UserPreferenceUtil.putString("MsgGifts", listJson);
        UserPreferenceUtil.putInt("MsgGiftsSize", list.size());
        svgaParser = new SVGAParser(this);
        if (!list.isEmpty())
            getGift(list,0);
    }

    /**
     * Assigned in initData or showGiftList before getGift uses it.
     */
    private SVGAParser svgaParser;

    //依次预加载礼物特效
    private void getGift(final List<GiftBean> list, final int index) {
        // Loads one gift effect at a time. Each completion saves and loads the next index until
        // the last one. For three gifts it loads 0, saves 1, loads 1, saves 2, loads 2 and stops.
        // A malformed URL ends the chain at that index, and index must be below list.size().
        GiftBean bean = list.get(index);
        URL svgaUrl = null;
        try {
            svgaUrl = new URL(bean.getEffects());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        svgaParser.decodeFromURL(svgaUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if(index == list.size() - 1)
                    return;
                int mindex = index + 1;
                UserPreferenceUtil.putInt("MsgGiftsIndex", mindex);
                getGift(list, mindex);
            }

            @Override
            public void onError() {
                // A failed decode retries the same index at once, with no delay or limit.
                getGift(list, index);
            }
        });
    }

    /**
     * Caches topics under "MsgTipicList". initData checks that same key before fetching.
     */
    @Override
    public void showTopicList(List<TopicBean> list) {
        Gson gson = new Gson();
        String listJson = gson.toJson(list);
        UserPreferenceUtil.putString("MsgTipicList", listJson);
    }

    /**
     * Reads the stored error list JSON under "errorReport". It starts PostErrorService once per
     * entry with id, error, type, apiName (as a string) and errTime extras. A missing or empty
     * value starts nothing.
     */
    public void errReport(){
        String json = ConfigPreferenceUtil.getInstance().getString("errorReport", "");
        Gson gson = new Gson();
        List<ErrorBean> list;
        if(!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<ErrorBean>>() {
            }.getType();
            list =  gson.fromJson(json, type);
        }
        else list = new ArrayList<>();
        if(list.size() > 0) {
            for (ErrorBean bean: list) {
                Intent intent1=new Intent(MyApplication.getApplication(), PostErrorService.class);
                intent1.putExtra("id", bean.getId());
                intent1.putExtra("error", bean.getErrorContent());
                intent1.putExtra("type", bean.getType());
                intent1.putExtra("apiName", bean.getApiName() + "");
                intent1.putExtra("errTime", bean.getErrTime());
                MyApplication.getApplication().startService(intent1);
            }
        }
    }
}
