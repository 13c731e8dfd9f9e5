/*
 * Runs one paid one-to-one video call. It joins a TRTC room using the ids passed in the launch
 * Intent and shows local and remote video in two windows that can swap places. During the call the
 * user can send chat text, send gifts and recharge coins. getBundleData fills the room and user
 * fields. initView builds the TRTC parameters, registers the room listener and enters the room.
 * initData starts the 5-second online check and loads the cached gift list. When the remote user
 * arrives, the call clock and periodic snapshots start. EventBus events and presenter callbacks
 * update the balance, messages and gift effects. finish and onDestroy leave the room and stop the
 * timers.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.EGL14;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bean.AccountInfoBean;
import com.bean.ChargeItemBean;
import com.bean.CoinLackBean;
import com.bean.ErrorBean;
import com.bean.GiftBean;
import com.bean.GiftSendEvent;
import com.bean.GiftSendResultBean;
import com.bean.RoomClosedBean;
import com.bean.VideoCallDeductionBean;
import com.bean.VideoCheckFaceBean;
import com.bean.WeChatH5Bean;
import com.bean.WeChatH5PayResultBean;
import com.bean.WeChatPayResultBean;
import com.blankj.utilcode.util.AppUtils;
import com.fenlavel.dynamic.view.AlertDialog;
import com.event.PaySuccessEvent;
import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.faceunity.FUAIKit;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.faceunity.nama.ui.FaceUnitySettingView;
import com.faceunity.nama.utils.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean.DataBean;
import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.LiveMessageAdapter;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.ChargeContract;
import tf.miyue.xh.contract.VideoChatContract;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.dialog.GiftsDialog;
import tf.miyue.xh.dialog.RechargeDialog;
import tf.miyue.xh.dialog.ShowGiftDialog;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.ChargePresenter;
import tf.miyue.xh.presenter.VideoChatPresenter;
import tf.miyue.xh.service.PostErrorService;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.CallRingtoneUtils;
import tf.miyue.xh.util.DoubleClickUtils;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.FileUtil;
import tf.miyue.xh.util.LogUtil;
import tf.miyue.xh.util.PayUtils;
import tf.miyue.xh.util.SystemUtils;
import tf.miyue.xh.util.TimeUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.util.VerticalItemDecoration;
import tf.miyue.xh.util.trtc.TRTCCloudManager;
import tf.miyue.xh.util.trtc.TRTCListener;
import tf.miyue.xh.util.trtc.TRTCVideoLayout;
import tf.miyue.xh.view.tiktok.InputDialog;
import tf.miyue.xh.webview.WebViewH5PayActivity;

/**
 * 视频聊天
 */
public class VideoChatActivity extends BaseMVPActivity<VideoChatPresenter> implements VideoChatContract.View,
        ChargeContract.View {
    private static final String TAG = VideoChatActivity.class.getSimpleName();
    /**
     * Intent extra keys written by startVideoChat; getBundleData reads most of them back with
     * defaults.
     */
    public static final String ROOM_ID = "roomId";
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_NICKNAME = "targetNickName";
    public static final String TARGET_AVATAR = "targetAvatar";
    public static final String SCREENSHOT_INTERVAL = "screenshotInterval";
    public static final String IS_FREE_CALL = "IS_FREE_CALL";
    public static final String IS_MATCH_CALL = "IS_MATCH_CALL";
    public static final String VIDEO_PRICE = "VIDEO_PRICE";

    /**
     * One of these two app ids is picked in initView: the product id when KEY_ENVIRONMENT equals
     * ENVIRONMENT_PRODUCT, the test id otherwise.
     */
    private static final int SDK_APP_ID_PRODUCT = 0; // TRTC SDKAppID 占位（正式环境）
    private static final int SDK_APP_ID_TEST = 0; // TRTC SDKAppID 占位（测试环境）

    public static String CALL_TYPE = "";

    private int roomId;
    private int freeCall = 0;//1 为体验，0 为非体验
    private int videoPrice = 0;//视频通话价格

    /**
     * Snapshot period in seconds. getBundleData defaults it to 10 and also turns an explicit 0
     * into 10, so the snapshot timer is never scheduled with a zero period, which Timer rejects.
     */
    private int screenshotInterval;
    private String targetId;
    private String targetNickname;
    private String targetAvatar;

    /**
     * Read from UserPreferenceUtil in getBundleData. A mUserType of "2" (the anchor, per the
     * code's own comment) selects the anchor branches for online verify, room close, face checking
     * and trial handling.
     */
    private String mUserId;
    private String mUserType;
    private String userSig;

    /**
     * Static flag readable by other classes; it is true from onCreate until onDestroy clears it.
     */
    public static boolean isInCall = false;

    @BindView(R.id.fu_view)
    FaceUnitySettingView faceUnityView;

    private C2CChatManagerKit mC2CChatManager;//聊天管理class
    private ChatInfo chatInfo;

    private PayUtils payUtils;

    private Gson gson;
    private ConfirmDialog exitConfirmDialog;


    private InputDialog inputDialog;

    private GiftsDialog giftsDialog;

    private ShowGiftDialog showGiftdialog;

    /**
     * The manager wraps the shared TRTCCloud instance with the same mTRTCParams that enterRoom
     * later passes to mTRTCCloud.enterRoom.
     */
    private TRTCCloud mTRTCCloud;  //腾讯云trtc
    private TRTCCloudDef.TRTCParams mTRTCParams;
    private TRTCCloudManager mTRTCCloudManager;


    @BindView(R.id.root_layout)
    RelativeLayout rootLaoyut;
    @BindView(R.id.local_video_preview)
    TRTCVideoLayout mLocalPreviewView;
    @BindView(R.id.remote_video)
    TRTCVideoLayout mRemoteVideoView;
    @BindView(R.id.nick_name_tv)
    TextView tvNickname;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.camera_close_iv)
    ImageView tvCloseCamera;
    @BindView(R.id.tv_close)
    TextView tvClose;

    @BindView(R.id.switch_microphone_iv)
    ImageView ivSwitchMicrophone;
    @BindView(R.id.tv_switch_microphone)
    TextView tvSwitchMicrophone;
    @BindView(R.id.cancel_call_tv)
    ImageView ivCancelCall;
    @BindView(R.id.cancel_call_tvt)
    TextView tvCancelCall;
    @BindView(R.id.tv_tiyan_tips)
    TextView tiyanTips;
    @BindView(R.id.switch_camera_iv)
    ImageView ivSwitchCamera;
    @BindView(R.id.gift_send_iv)
    ImageView ivGiftSend;
    @BindView(R.id.avatar_iv)
    ImageView ivTargetAvatar;
    @BindView(R.id.call_duration_tv)
    TextView tvCallDuration;
    @BindView(R.id.beauty_set_iv)
    ImageView tvSetBeauty;
    @BindView(R.id.message_rv)
    RecyclerView rvMessage;

    @BindView(R.id.chongzhiSvga)
    SVGAImageView chongzhiSvga;

    private boolean isOpenLocalPreview = true;//是否开启本地预览
    private boolean isFrontCamera = true;//是否为前置摄像头
    /**
     * Starts true because initRemoteWindow places the remote view as the small top-right window.
     * switchWindow flips it on every real swap.
     */
    private boolean isRemoteWindowSmall = true;

    private LiveMessageAdapter messageAdapter;


    /**
     * Incremented on the duration Timer thread once per second, and read on the UI thread for the
     * label and the 5-second face check.
     */
    private int callSeconds = 0;
    private Timer onlineVerifyTimer;
    private Timer getPhoneStateTimer;
    private Timer callDurationTimer;
    private Timer snapshotVideoTimer;
    private Timer checkFaceTimer;

    private AliOssUtil aliOssUtil;

    /**
     * Time of the last real window swap, in milliseconds; switchWindow ignores swaps that come
     * less than 1000 ms after it.
     */
    private long mSwitchWindowTime = 0;

    private TRTCCloudListener mTRTCCloudListener;

    /**
     * Run by onlineVerify at once and then every 5000 ms. It calls the anchor or the user verify
     * request depending on mUserType, and a failed check reaches onlineVerifyFail.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (presenter != null) {
                if ("2".equals(mUserType)) {
                    presenter.anchorOnlineVerify(roomId);
                } else {
                    presenter.userOnlineVerify(roomId);
                }
            }
        }
    };

    /**
     * Logs the current mobile or Wi-Fi signal via getPhoneState; cancelOnlineVerifyTimer cancels
     * it and clears the field.
     */
    private TimerTask getPhoneStateTimerTask = new TimerTask() {
        @Override
        public void run() {
            getPhoneState(VideoChatActivity.this);
        }
    };

    private TimerTask callDurationTimerTask = new TimerTask() {
        @Override
        public void run() {
            // The pre-increment stores the new count in a final local so the UI runnable sees this
            // tick's value. The first run, at delay 0, yields 1, and the tenth yields 10.
            final int seconds = ++callSeconds;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The trial hint that enterRoom shows for free calls disappears after ten
                    // seconds of call time.
                    if (seconds == 10) {
                        tiyanTips.setVisibility(View.GONE);
                    }
                    // Exactly at second 5, with beauty processing on, an anchor whose face was
                    // confidently detected in fewer than 2 of the checkFace samples gets a warning,
                    // and the server is told. This fires once, because callSeconds only grows.
                    if (seconds == 5 && mIsFuEffect && showFaceCoun < 2) {
                        // Only the anchor is warned and reported to the server; for other user
                        // types this check passes without effect.
                        if ("2".equals(mUserType)){
                            presenter.faceInvisibleTips(roomId);
                            new AlertDialog(VideoChatActivity.this).init()
                                    .setTitle("温馨提示")
                                    .setMsg("接通视频5秒内识别不到人脸\n可能会被对方挂断该次通话")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        }
                    }

                    // Reads the field rather than the captured value, so the label shows the
                    // newest count even if this runnable ran late.
                    if (tvCallDuration != null && callSeconds != 0) {
                        tvCallDuration.setText(TimeUtils.secondsToMS(callSeconds));
                    }
                }
            });
        }
    };

    /**
     * Runs at once and then every screenshotInterval seconds after the remote user joins. The
     * frame is captured on the UI thread and saved as a file named by the current milliseconds
     * plus .jpeg. The file is uploaded to OSS, and the resulting URL is sent via
     * presenter.screenshot. errReport gets type 2 when no bitmap comes back and type 3 when the
     * OSS upload fails.
     */
    private TimerTask snapshotVideoTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTRTCCloud.snapshotVideo(null, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                            new TRTCCloudListener.TRTCSnapshotListener() {
                        @Override
                        public void onSnapshotComplete(Bitmap bitmap) {
                            if (bitmap != null) {
                                String path = FileUtil.saveBitmap(System.currentTimeMillis() + ".jpeg", bitmap, VideoChatActivity.this);
                                if (path != null) {
                                    aliOssUtil.ossUpload(path, new Callback() {
                                        @Override
                                        public void onSuccess(Object request, Object result, String url) {
                                            hideLoading();
                                            if (presenter != null) {
                                                // The upload callback's URL is completed with the
                                                // OSS host before it goes to the server.
                                                url = AliOssUtil.appenAliOssHost(url);
                                                presenter.screenshot(roomId, url);
                                            }

                                        }

                                        @Override
                                        public void onFailure(Object request, ClientException clientEx,
                                                              ServiceException serviceEx) {
                                            hideLoading();
                                            errReport("3");

                                        }
                                    }, 2, getContext(), roomId);
                                }
                            } else {
                                errReport("2");

                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * Counts the one-second checkFace samples in which face 0 had a confidence of at least 0.95.
     * The call clock compares it with 2 when it reads 5.
     */
    private int showFaceCoun = 0;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isUnRegisterEventBus() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marks a call as active until onDestroy resets it.
        isInCall = true;
        // requestWindowFeature only takes effect before the content view is set, so it runs before
        // super.onCreate. FLAG_SECURE is added there too; it keeps the window out of screenshots
        // and off non-secure displays.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏显示
        // Helpers used later by the pay callbacks, by the JSON for chat and gift messages, and by
        // the snapshot upload.
        payUtils = new PayUtils(VideoChatActivity.this);
        gson = new Gson();
        aliOssUtil = new AliOssUtil();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VideoChatActivity");
        // When the WeChat H5 pay page returns, the saved order's result is queried once. Clearing
        // the flag stops later resumes from querying again.
        if (shouldCheckIfPaySuccess && !TextUtils.isEmpty(mOrderId)) {
            presenter.getWeChatH5PayResult(mOrderId);//检验是否支付成功
            shouldCheckIfPaySuccess = false;
        }
    }

    /**
     * Points the shared C2C chat manager at the call partner, so sendIMMessage sends text and gift
     * messages into that one conversation. getCustomMessageBean reads chatInfo, so this must run
     * before any message is built.
     */
    private void initChatManager() {
        mC2CChatManager = C2CChatManagerKit.getInstance();
        chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(targetId);
        chatInfo.setChatName(targetNickname);
        chatInfo.setPhoto(targetAvatar);
        mC2CChatManager.setCurrentChatInfo(chatInfo);
    }

    @Override
    protected void initView() {
        boolean isRelease = getField("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT").equals("ENVIRONMENT_PRODUCT");
        int sdkAppId = isRelease ? SDK_APP_ID_PRODUCT : SDK_APP_ID_TEST;
        initChatManager();
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        // mUserId and userSig are the values getBundleData read from preferences, and roomId is
        // the launch extra.
        mTRTCParams = new TRTCCloudDef.TRTCParams(sdkAppId, mUserId, userSig, roomId, "", "");
        mTRTCCloudManager = new TRTCCloudManager(mTRTCCloud, mTRTCParams, 0);
        mTRTCCloudManager.enableGSensor(false);
        mTRTCCloudManager.enableAEC(true);//打开回音消除
        mTRTCCloudManager.enableANS(true);//打开智能降噪
        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        // Beauty processing is on only when the stored faceunity_is_on preference equals "on".
        // Otherwise mFURenderer and mFaceUnityDataFactory stay null, and later code checks
        // mIsFuEffect before touching them.
        mIsFuEffect = TextUtils.equals("on", PreferenceUtil.getString(this, "faceunity_is_on"));
        if (mIsFuEffect) {
            mFURenderer = FURenderer.getInstance();
            mFaceUnityDataFactory = new FaceUnityDataFactory(0);
            faceUnityView.bindDataFactory(mFaceUnityDataFactory);
            mFaceUnityDataFactory.bindCurrentRenderer();
        }
        tvSetBeauty.setImageResource(R.mipmap.icon_videopage_beauty_nor);//初始化美颜

        if (mIsFuEffect) {
            // Each local camera frame arrives as a 2D texture. The renderer draws its effects onto
            // it, and the returned texture id replaces the destination frame's, so the processed
            // image is what gets sent. Returning 0 reports success to TRTC.
            mTRTCCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
                    TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, new TRTCCloudListener.TRTCVideoFrameListener() {
                        @Override
                        public void onGLContextCreated() {
                            Log.i(TAG,
                                    "tex onGLContextCreated: " + EGL14.eglGetCurrentContext());
                            // The renderer's GL resources belong to the context TRTC creates here,
                            // so setup happens in this callback and release in onGLContextDestory.
                            mFURenderer.prepareRenderer(null);
                        }

                        @Override
                        public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame,
                                                       TRTCCloudDef.TRTCVideoFrame dstFrame) {
                            Log.v(TAG, String.format(
                                    "process video frame, w %d, h %d, tex %d, rotation %d, pixel format %d",
                                    srcFrame.width, srcFrame.height, srcFrame.texture.textureId, srcFrame.rotation,
                                    srcFrame.pixelFormat));
                            mFURenderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT);
                            dstFrame.texture.textureId = mFURenderer.onDrawFrameSingleInput(
                                    srcFrame.texture.textureId, srcFrame.width,
                                    srcFrame.height);
                            return 0;
                        }

                        @Override
                        public void onGLContextDestory() {
                            mFURenderer.release();
                            Log.i(TAG,
                                    "tex onGLContextDestory: " + EGL14.eglGetCurrentContext());
                        }
                    });
        }
        // Until onUserVideoAvailable reports video, the remote window shows the partner's avatar
        // in its no-video layout.
        mRemoteVideoView.setPhoto(targetAvatar);
        mRemoteVideoView.updateNoVideoLayout(View.VISIBLE);
        // Order matters here. enterRoom needs mTRTCParams and the chat manager set above.
        // switchWindow calls hideControl.resetHideTimer, so the hide controller must exist before
        // it.
        enterRoom();
        initRemoteWindow();
        initChatMessageRecyclerView();
        mLocalPreviewView.setPhoto(UserPreferenceUtil.getString("userAvatar", ""));
        tvNickname.setText(this.targetNickname);
        hideControl = new HideControl();
        hideControl.startHideTimer();
        // The remote view starts as the small window, so this first call swaps it to the large one
        // and moves the local preview into the small corner.
        switchWindow(1);
        if ("2".equals(mUserType)) {
            // Only the anchor side samples face confidence; the result feeds the 5-second check in
            // the call clock.
            checkFace();
        }

    }

    private void initChatMessageRecyclerView() {
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10 dp of vertical spacing between chat bubbles.
        rvMessage.addItemDecoration(new VerticalItemDecoration(DisplayUtils.dp2px(this, 10)));
        messageAdapter = new LiveMessageAdapter();
        rvMessage.setAdapter(messageAdapter);
    }

    /**
     * Both windows can be dragged and tapped. A tap on the local window calls switchWindow(0) and
     * a tap on the remote window calls switchWindow(1). switchWindow swaps only when the tapped
     * window is the small one.
     */
    private void initRemoteWindow() {
        mRemoteVideoView.setMoveable(true);
        mRemoteVideoView.setClickable(true);
        mLocalPreviewView.setMoveable(true);
        mLocalPreviewView.setClickable(true);

        mRemoteVideoView.isLocal(true);
        mLocalPreviewView.isLocal(true);

        mLocalPreviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchWindow(0);
            }
        });
        mRemoteVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchWindow(1);
            }
        });

        // Places the remote view as a corner window 116 dp from the right edge and 46 dp from the
        // top. On a 1080 px wide screen where 116 dp is 348 px, leftMargin becomes 732 px.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mRemoteVideoView.getLayoutParams();
        int top = DisplayUtils.dp2px(this, 46);
        int right = DisplayUtils.dp2px(this, 116);
        layoutParams.leftMargin = SystemUtils.getDisplayWidth(this) - right;
        layoutParams.topMargin = top;
    }

    @Override
    protected void initData() {
        super.initData();
        // Online checks start before the remote user joins; the duration and snapshot timers wait
        // for onRemoteUserEnterRoom.
        onlineVerify();
        // A second presenter serves the ChargeContract.View callbacks; onDestroy detaches it.
        chargePresenter = new ChargePresenter();
        chargePresenter.attachView(this);
        showGiftdialog = new ShowGiftDialog(this);
        initGiftList();
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Missing extras give 0 for the room id, the free-call flag and the price, and 10 seconds
        // for the snapshot interval.
        roomId = getIntent().getIntExtra(ROOM_ID, 0);
        screenshotInterval = getIntent().getIntExtra(SCREENSHOT_INTERVAL, 10);
        freeCall = getIntent().getIntExtra(IS_FREE_CALL, 0);//1 为体验，0 为非体验
        videoPrice = getIntent().getIntExtra(VIDEO_PRICE, 0);
        if (screenshotInterval == 0) screenshotInterval = 10;
        targetId = getIntent().getStringExtra(TARGET_ID);
        targetNickname = getIntent().getStringExtra(TARGET_NICKNAME);
        targetAvatar = getIntent().getStringExtra(TARGET_AVATAR);

        mUserId = UserPreferenceUtil.getString("userId", "");
        userSig = UserPreferenceUtil.getString("user_sig", "");
        mUserType = UserPreferenceUtil.getString("user_type", "");
    }

    @Override
    protected VideoChatPresenter createPresenter() {
        return new VideoChatPresenter();
    }

    /**
     * finish can be reached more than once: from closeRoomSuccess, onError and onExitRoom.
     * isFinish limits exitRoom and the listener removal to the first call. Removing the listener
     * keeps later room callbacks away from this finishing activity.
     */
    @Override
    public void finish() {
        if (!isFinish) {
            mTRTCCloud.exitRoom();
            TRTCListener.getInstance().removeTRTCCloudListener(mTRTCCloudListener);
            isFinish = true;
        }
        super.finish();

    }

    private void enterRoom() {
        // This listener is registered with the shared TRTCListener dispatcher rather than set on
        // the SDK directly, and finish removes it.
        mTRTCCloudListener = new TRTCCloudListener() {

            @Override
            public void onEnterRoom(long result) {
                super.onEnterRoom(result);
                // Each room entry is sent to the error service as type 5.
                errReport("5");

            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                // Any SDK error ends the call after a toast showing its code and message.
                ToastUtils.showMessage("视频通话出错：" + errCode + " " + errMsg);
                finish();
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                LogUtil.error(TAG, "onExitRoom " + reason);
                finish();
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                super.onRemoteUserEnterRoom(userId);
                isRemoteUserJoinSuccess = true;
                LogUtil.error(TAG, "onRemoteUserEnterRoom " + userId);
                startCallDurationTimer();
                startSnapshotVideoTimer();
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                super.onRemoteUserLeaveRoom(userId, reason);
                LogUtil.error(TAG, "onRemoteUserLeaveRoom " + userId + " " + reason);
                // Only reason 1 triggers a server-side room close. isClose limits that close
                // request to one even if the callback repeats. Every leave is still reported as
                // type 6.
                if (reason == 1) {
                    if (!isClose) {
                        isClose = true;
                        finishVideoCall();
                    }
                }
                errReport("6");

            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                LogUtil.error(TAG, "onFirstVideoFrame " + userId + " " + streamType + " " + width + " " + height);
                super.onFirstVideoFrame(userId, streamType, width, height);
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                LogUtil.error(TAG, "onUserVideoAvailable " + userId + " " + available);
                // When video is available, the remote stream is drawn into the remote window's
                // video view. When it is not, rendering stops, the no-video layout returns and a
                // toast tells the user.
                if (available) {
                    mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    mRemoteVideoView.updateNoVideoLayout(View.GONE);
                    mTRTCCloud.startRemoteView(userId, mRemoteVideoView.getVideoView());
                } else {
                    mTRTCCloud.stopRemoteView(userId);
                    mRemoteVideoView.updateNoVideoLayout(View.VISIBLE);
                    ToastUtils.showMessage("对方已关闭摄像头");
                }
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality,
                                         ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
                super.onNetworkQuality(localQuality, remoteQuality);
                // netState is kept for errReport. A quality above 5 is reported as type 1;
                // errReport describes a value of 6 as not meeting TRTC's minimum.
                netState = localQuality.quality;
                if (netState > 5) {
                    errReport("1");

                }
            }


        };
        // The listener is added and the dispatcher set before audio, preview and room entry start,
        // so the first room callbacks reach this activity.
        TRTCListener.getInstance().addTRTCCloudListener(mTRTCCloudListener);
        mTRTCCloud.setListener(TRTCListener.getInstance());
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.startLocalPreview(isFrontCamera, mLocalPreviewView.getVideoView());
        mTRTCCloud.enterRoom(mTRTCParams, 0);
        // In a free trial call the anchor side shows the partner's no-video layout (0 is
        // View.VISIBLE). The user side starts with its camera off and the button set to turn it
        // on.
        if (freeCall == 1) {
            tiyanTips.setVisibility(View.VISIBLE);
            if ("2".equals(mUserType)){//主播
                mRemoteVideoView.updateNoVideoLayout(0);
            }else {
                tvCloseCamera.setImageResource(R.mipmap.icon_videopage_closecamera_sel);
                tvClose.setText("开启摄像头");
                isOpenLocalPreview = false;
                mTRTCCloud.stopLocalPreview();
                mLocalPreviewView.updateNoVideoLayout(View.VISIBLE);
            }

        }

    }


    private void onlineVerify() {
        // The null check keeps this to one timer, because scheduling the same TimerTask a second
        // time throws IllegalStateException.
        if (onlineVerifyTimer == null) {
            onlineVerifyTimer = new Timer();
            onlineVerifyTimer.schedule(timerTask, 0, 5000);
        }
    }

    /**
     * A TimerTask can be scheduled only once, so the timer is started only once per activity instance.
     */
    private void startCallDurationTimer() {
        if (callDurationTimer != null) return;
        callDurationTimer = new Timer();
        callDurationTimer.schedule(callDurationTimerTask, 0, 1000);
    }

    /**
     * The period is screenshotInterval × 1000 ms. With 10, one snapshot is taken at once and then
     * one every 10 000 ms.
     */
    private void startSnapshotVideoTimer() {
        if (snapshotVideoTimer != null) return;
        snapshotVideoTimer = new Timer();
        snapshotVideoTimer.schedule(snapshotVideoTask, 0, screenshotInterval * 1000);
    }

    /**
     * Stops the online check, snapshot and phone-state timers. Tasks are cancelled and cleared
     * along with their timers, since a cancelled TimerTask can never be scheduled again. Each step
     * is null-guarded, so parts already cleared by cancelCallDurationTimer are skipped.
     */
    private void cancelOnlineVerifyTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (onlineVerifyTimer != null) {
            onlineVerifyTimer.cancel();
            onlineVerifyTimer.purge();
            onlineVerifyTimer = null;
        }

        if (snapshotVideoTimer != null) {
            snapshotVideoTimer.cancel();
            snapshotVideoTimer.purge();
            snapshotVideoTimer = null;
        }

        if (getPhoneStateTimerTask != null) {
            getPhoneStateTimerTask.cancel();
            getPhoneStateTimerTask = null;
        }

        if (getPhoneStateTimer != null) {
            getPhoneStateTimer.cancel();
            getPhoneStateTimer.purge();
            getPhoneStateTimer = null;
        }
    }

    /**
     * Stops the call clock and, again, the snapshot timer. The shared null checks let either
     * cancel method run first without touching a cleared field.
     */
    private void cancelCallDurationTimer() {
        if (callDurationTimerTask != null) {
            callDurationTimerTask.cancel();
            callDurationTimerTask = null;
        }


        if (callDurationTimer != null) {
            callDurationTimer.cancel();
            callDurationTimer.purge();
            callDurationTimer = null;
        }

        if (snapshotVideoTask != null) {
            snapshotVideoTask.cancel();
            snapshotVideoTask = null;
        }

        if (snapshotVideoTimer != null) {
            snapshotVideoTimer.cancel();
            snapshotVideoTimer.purge();
            snapshotVideoTimer = null;
        }
    }

    /**
     * Once a second, on the UI thread, reads face 0's confidence from FUAIKit and counts samples
     * at or above 0.95 in showFaceCoun. If only one sample has reached 0.95 when the call clock
     * reads 5, the count is 1 and the anchor gets the warning.
     */
    public void checkFace() {
        checkFaceTimer = new Timer();
        checkFaceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (FUAIKit.getInstance().getFaceProcessorGetConfidenceScore(0) >= 0.95) {
                            showFaceCoun++;
                        }
                    }
                });
            }
        }, 0, 1000);

    }

    /**
     * Back never closes the call directly; it goes through the exit confirmation.
     */
    @Override
    public void onBackPressed() {
        showConfirmDialog();
    }

    /**
     * The dialog is built once and reused. Confirming asks the server to close the room;
     * closeRoomSuccess then plays the hang-up tone and finishes.
     */
    private void showConfirmDialog() {
        if (exitConfirmDialog == null) {
            exitConfirmDialog = new ConfirmDialog(this, "确定要退出房间吗？", true);
            exitConfirmDialog.setOkText("确定退出");
            exitConfirmDialog.setCancelText("稍后再说");
            exitConfirmDialog.setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishVideoCall();
                    exitConfirmDialog.dismiss();
                }
            });

        }
        exitConfirmDialog.show();
    }

    /**
     * 结束通话
     */
    private void finishVideoCall() {
        // The close request differs by side; the activity finishes only when closeRoomSuccess or a
        // RoomClosedBean event arrives.
        if ("2".equals(mUserType)) {
            presenter.closeLiveRoomByAnchor(roomId);
        } else {
            presenter.closeLiveRoomByUser(roomId);
        }
    }


    /**
     * Ends the chat session, stops every timer, detaches the charge presenter and clears isInCall.
     * Beauty settings are saved when the panel reports changes. endHideTimer drops the hide
     * handler so no hide message fires after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mC2CChatManager != null) {
            mC2CChatManager.destroyChat();
        }
        cancelOnlineVerifyTimer();
        cancelCallDurationTimer();
        if (checkFaceTimer != null) {
            checkFaceTimer.cancel();
            checkFaceTimer = null;
        }
        chargePresenter.detachView();
        isInCall = false;
        if (faceUnityView.mFaceBeautyControlView.checkDataChanged()) {
            faceUnityView.mFaceBeautyControlView.savaUpdate();
        }
        if (hideControl != null) {
            hideControl.endHideTimer();
        }
        if (showGiftdialog != null) {
            showGiftdialog.dismiss();
        }
        super.onDestroy();
    }

    public static void startVideoChat(Context context, int roomId, String targetId, String targetNickName, String
            targetAvatar, int screenshotInterval, int freeCall, int matchCall, int videoPrice) {
        // FLAG_ACTIVITY_NEW_TASK lets this start the call from a context that is not an activity.
        Intent intent = new Intent(context, VideoChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ROOM_ID, roomId);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(TARGET_NICKNAME, targetNickName);
        intent.putExtra(TARGET_AVATAR, targetAvatar);
        intent.putExtra(SCREENSHOT_INTERVAL, screenshotInterval);
        intent.putExtra(IS_FREE_CALL, freeCall);
        intent.putExtra(IS_MATCH_CALL, matchCall);
        intent.putExtra(VIDEO_PRICE, videoPrice);
        context.startActivity(intent);
    }


    @OnClick(R.id.camera_close_iv)
    public void closeCamera() {
        // Toggles the local preview. isOpenCamera mirrors the result for errReport: 0 after
        // closing, 1 after opening, and back to 0 when a trial user is refused. Reopening rebinds
        // the beauty renderer when effects are on.
        if (isOpenLocalPreview) {
            tvCloseCamera.setImageResource(R.mipmap.icon_videopage_closecamera_sel);
            tvClose.setText("开启摄像头");
            mTRTCCloud.stopLocalPreview();
            isOpenLocalPreview = false;
            mLocalPreviewView.updateNoVideoLayout(View.VISIBLE);
            isOpenCamera = 0;
        } else {
            isOpenCamera = 1;
            if (freeCall == 1 && !"2".equals(mUserType)) {
                tiyanTips.setVisibility(View.GONE);
                ToastUtils.showMessage("使用体验券不可开启摄像头");
                mLocalPreviewView.updateNoVideoLayout(View.VISIBLE);
                isOpenCamera = 0;
                return;
            }
            if (mIsFuEffect && mFURenderer != null) {
                mFaceUnityDataFactory.bindCurrentRenderer();
            }
            tvCloseCamera.setImageResource(R.mipmap.icon_videopage_closecamera_nor);
            tvClose.setText("关闭摄像头");
            mTRTCCloud.startLocalPreview(isFrontCamera, mLocalPreviewView.getVideoView());
            mLocalPreviewView.updateNoVideoLayout(View.GONE);
            isOpenLocalPreview = true;

        }
    }

    @OnClick(R.id.cancel_call_tv)
    public void closeRoom() {
        onBackPressed();
    }

    @OnClick(R.id.switch_camera_iv)
    public void switchCamera() {
        //防快速点击
        if (DoubleClickUtils.isFastLongClick()) {
            return;
        }
        // isFrontCamera follows the SDK's switch because closeCamera passes it to
        // startLocalPreview when the camera is reopened. The icon shows the current facing.
        mTRTCCloud.switchCamera();
        isFrontCamera = !isFrontCamera;
        if (isFrontCamera) {
            ivSwitchCamera.setImageResource(R.mipmap.icon_videopage_flipcamera_nor);
        } else {
            ivSwitchCamera.setImageResource(R.mipmap.icon_videopage_flipcamera_sel);
        }
    }

    /**
     * Starts true because enterRoom starts local audio; each tap flips it and starts or stops
     * audio to match.
     */
    private boolean isOpenMicrophone = true;//是否开启麦克风

    @OnClick(R.id.switch_microphone_iv)
    public void switchMicrophone() {
        isOpenMicrophone = !isOpenMicrophone;
        if (isOpenMicrophone) {
            mTRTCCloud.startLocalAudio();
            ivSwitchMicrophone.setImageResource(R.mipmap.icon_videopage_closemicrophone_nor);
            tvSwitchMicrophone.setText("关闭麦克风");
        } else {
            mTRTCCloud.stopLocalAudio();
            ivSwitchMicrophone.setImageResource(R.mipmap.icon_videopage_closemicrophone_sel);
            tvSwitchMicrophone.setText("打开麦克风");
        }
    }

    @OnClick(R.id.beauty_set_iv)
    public void openBeautySetPanel() {
        // Showing the beauty panel hides the control bar so the two do not overlap. Hiding the
        // panel leaves the bar as it is, and the next switchWindow call also hides the panel.
        faceUnityView.setVisibility(faceUnityView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (faceUnityView.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            ivCancelCall.setVisibility(View.GONE);
            ivGiftSend.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.gift_send_iv)
    public void sendGift() {
        // giftsDialog is null when no gift list was cached, and then the tap does nothing.
        // Otherwise the balance is refreshed through showAccountInfo while the dialog opens.
        if (giftsDialog != null) {
            presenter.getAccountlInfo();
            giftsDialog.show();
        }
    }

    @OnClick(R.id.edit_et)
    public void sendMessage() {
        // The input dialog is built once. Each sent text becomes a "word" custom message stamped
        // with the current time.
        if (inputDialog == null) {
            inputDialog = new InputDialog();
            inputDialog.setMyListener(new InputDialog.MyListener() {
                @Override
                public void sendText(String content) {
                    CustomMessageBean bean = getCustomMessageBean();
                    bean.data.msgType = "word";
                    bean.data.content = content;
                    bean.data.time = System.currentTimeMillis();
                    // The whole bean, as JSON, is the custom message payload; the plain text
                    // becomes the summary shown in the conversation list.
                    String customData = gson.toJson(bean, new TypeToken<CustomMessageBean>() {
                    }.getType());
                    MessageInfo message = MessageInfoUtil.buildCustomMessage(customData,      // 自定消息内容
                            UserPreferenceUtil.getString("nickName", ""),
                            bean.data.content);                                              // 会话列表摘要
                    sendIMMessage(message, bean.data.content);
                }

                @Override
                public void onTextChanged(String content) {


                }
            });
        }
        inputDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The local echo is added only after the IM send succeeds, so failed messages never appear in
     * the list; a failure shows the SDK's error text instead.
     */
    private void sendIMMessage(MessageInfo message, final String content) {


        mC2CChatManager.sendMessage(message, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

                // The callback can arrive after the activity has begun finishing, so it stops here
                // then.
                if (isFinishing() || messageAdapter == null || rvMessage == null) {
                    return;
                }

                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (inputDialog != null) {
                            inputDialog.clear();
                        }
                        LiveMessageBean bean = new LiveMessageBean();
                        bean.setSelfSend(true);
                        bean.setContent(content);
                        messageAdapter.addData(bean);
                        rvMessage.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                });

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage(errMsg);
            }
        });
    }

    /**
     * 创建自定义消息Bean
     */
    private CustomMessageBean getCustomMessageBean() {
        // Fills the sender from this user's preferences and the receiver from chatInfo, which
        // initChatManager set. msgType, content, time and gift are left for the caller.
        CustomMessageBean customMessageBean = new CustomMessageBean();
        DataBean data = new DataBean();

        DataBean.UserBean toUser = new DataBean.UserBean();
        toUser.memberId = chatInfo.getId();
        toUser.nickname = chatInfo.getChatName();
        toUser.photo = targetAvatar;
        toUser.selfSend = "1";

        DataBean.UserBean fromUser = new DataBean.UserBean();
        fromUser.memberId = mUserId;
        fromUser.nickname = UserPreferenceUtil.getString("nickName", "");
        fromUser.photo = UserPreferenceUtil.getString("userAvatar", "");
        fromUser.selfSend = "1";

        data.fromUser = fromUser;
        data.toUser = toUser;
        customMessageBean.data = data;
        return customMessageBean;
    }

    /**
     * Every call toggles the control bar, restarts the 10-second auto-hide and closes the beauty
     * panel. A real swap happens only when the small window was tapped and more than 1000 ms have
     * passed since the last swap.
     */
    public void switchWindow(int index) {
        Log.e("11111111", index + ":" + "mlocal:" + isRemoteWindowSmall);
        hideControl.resetHideTimer();
        if (faceUnityView.getVisibility() == View.VISIBLE) {
            faceUnityView.setVisibility(View.GONE);
        }
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.INVISIBLE);
            ivCancelCall.setVisibility(View.INVISIBLE);
            tvCancelCall.setVisibility(View.INVISIBLE);
            ivGiftSend.setVisibility(View.INVISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            ivCancelCall.setVisibility(View.VISIBLE);
            tvCancelCall.setVisibility(View.VISIBLE);
            ivGiftSend.setVisibility(View.VISIBLE);
        }
        // Swap only when remote is small and the remote was tapped (1), or remote is large and the
        // local window was tapped (0); tapping the large window just toggles the controls.
        if (!((isRemoteWindowSmall && index == 1) || (!isRemoteWindowSmall && index == 0))) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Debounce: a swap 800 ms after the previous one is dropped, while one 1200 ms after it
        // goes through and records the new time.
        if (currentTime - mSwitchWindowTime > 1000) {
            mSwitchWindowTime = currentTime;
        } else {
            return;
        }

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mRemoteVideoView.getLayoutParams();
        RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) mLocalPreviewView.getLayoutParams();
        // The two views trade layout params, so each takes the other's size and position.
        mRemoteVideoView.setLayoutParams(clp);
        mLocalPreviewView.setLayoutParams(rlp);

        List<TRTCVideoLayout> layouts = new ArrayList<>();
        // The window that just became large is brought to the front first and the new small one
        // last, leaving the small window on top. Its mask layout is shown and the large window's
        // mask is hidden.
        if (isRemoteWindowSmall) {
            layouts.add(mRemoteVideoView);
            layouts.add(mLocalPreviewView);
            mLocalPreviewView.updateMaskLayout(View.VISIBLE);
            mRemoteVideoView.updateMaskLayout(View.GONE);
        } else {
            layouts.add(mLocalPreviewView);
            layouts.add(mRemoteVideoView);
            mLocalPreviewView.updateMaskLayout(View.GONE);
            mRemoteVideoView.updateMaskLayout(View.VISIBLE);
        }
        for (TRTCVideoLayout layout : layouts) {
            rootLaoyut.bringChildToFront(layout);
        }
        isRemoteWindowSmall = !isRemoteWindowSmall;
    }

    @Override
    public void closeRoomSuccess() {
        CallRingtoneUtils.getInstance().playHangUp();
        finish();
    }

    /**
     * The gift list comes from JSON cached under MsgGifts; an empty cache leaves giftsDialog null.
     * For non-anchors, the shown and stored balance is reduced by videoPrice up front. For
     * example, 500 cached coins and a price of 60 give 440.
     */
    private void initGiftList() {
        String json = UserPreferenceUtil.getString("MsgGifts", "");
        if (!TextUtils.isEmpty(json)) {
            List<GiftBean> list = new Gson().
                    fromJson(json, new TypeToken<List<GiftBean>>() {
                    }.getType());
            giftsDialog = new GiftsDialog(this, list, false);
            int coinAmount = UserPreferenceUtil.getInt("coinAmount", 0);
            if (!"2".equals(mUserType)) {
                giftsDialog.updateGoldNum(coinAmount - videoPrice);
                UserPreferenceUtil.putInt("coinAmount", (coinAmount - videoPrice));

            }
            giftsDialog.setOnGiftClickListener(new GiftsDialog.OnGiftClickListener() {
                @Override
                public void sendGift(int position) {
                    // The chosen gift and its name are kept in fields, because sendGiftSuccess
                    // builds the toast and the chat message from them.
                    currentGift = list.get(position);
                    giftName = currentGift.getName();
                    presenter.sendGift(mUserId, targetId, currentGift.getId(), roomId);

                }

                @Override
                public void onChargeTvClick() {
                    // The dialog's charge link opens the wallet screen rather than the in-call
                    // recharge dialog.
                    Intent intent = new Intent(VideoChatActivity.this, MyWalletActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    private GiftBean currentGift;

    private String giftName = "";

    @Override
    public void sendGiftSuccess(GiftSendResultBean giftSendResultBean) {
        // The response data is taken as the new coin balance and written both to the preference
        // and to the dialog.
        ToastUtils.showToast("送出礼物：" + giftName);
        UserPreferenceUtil.putInt("coinAmount", giftSendResultBean.getData());
        giftsDialog.updateGoldNum(giftSendResultBean.getData());
        CustomMessageBean bean = getCustomMessageBean();
        // The gift message carries the id, name, effects and image path, with the count fixed at
        // "1" and "[礼物]" as the list summary.
        DataBean.GiftBean giftBean = new DataBean.GiftBean();
        giftBean.id = String.valueOf(currentGift.getId());
        giftBean.name = currentGift.getName();
        giftBean.number = "1";
        giftBean.effects = currentGift.getEffects();
        giftBean.imagePath = currentGift.getImagePath();
        bean.data.msgType = "gift";
        bean.data.content = "[礼物]";
        bean.data.time = System.currentTimeMillis();
        bean.data.gift = giftBean;
        String customData = gson.toJson(bean, new TypeToken<CustomMessageBean>() {
        }.getType());
        MessageInfo message = MessageInfoUtil.buildCustomMessage(customData,      // 自定消息内容
                UserPreferenceUtil.getString("nickName", ""),
                bean.data.content);                                              // 会话列表摘要
        // The local echo text comes from the live_gift_send_message string, filled with "您", the
        // partner's nickname and the gift name.
        String showText = getString(R.string.live_gift_send_message, "您", targetNickname, currentGift.getName());
        sendIMMessage(message, showText);


    }

    @Override
    public void getWeixinPayInfoSuccess(WeChatPayResultBean weChatPayResultBean) {
        payUtils.weChatPay(weChatPayResultBean);

    }

    @Override
    public void getAliPayInfoSuccess(String payInfo) {
        payUtils.aliPay(payInfo);
    }

    @Override
    public void getOrderInfoFail(String msg) {
        ToastUtils.showMessage("获取订单信息失败!");
    }

    private String mOrderId;
    private boolean shouldCheckIfPaySuccess = false;


    @Override
    public void showWeChatH5Data(WeChatH5Bean weChatH5Bean) {
        // Saves the order number and sets the flag that onResume checks, then opens the H5 pay
        // page in a web view.
        String mWebUrl = weChatH5Bean.getMwebUrl();
        mOrderId = weChatH5Bean.getOrderNo();
        shouldCheckIfPaySuccess = true;
        Intent intent = new Intent(getActivity(),
                WebViewH5PayActivity.class);
        intent.putExtra("mWebUrl", mWebUrl);
        intent.putExtra("configUrl", weChatH5Bean.getConfigUrl());
        startActivity(intent);
    }

    @Subscribe(sticky = true)
    public void onReceiveRoomClosedEvent(RoomClosedBean bean) {
        closeRoomSuccess();
        EventBus.getDefault().removeStickyEvent(bean);
    }

    @Subscribe
    public void playGiftEffect(GiftSendEvent giftSendEvent) {//播放礼物
        if (TextUtils.isEmpty(giftSendEvent.getEffects())) return;
        // targetId must be a decimal integer string, as Integer.parseInt throws otherwise. Only
        // gifts sent or received by the call partner play their effect.
        int targetId = Integer.parseInt(this.targetId);
        if (targetId == giftSendEvent.getReceiver() || targetId == giftSendEvent.getSender()) {
            showGiftdialog.setSvgaVideoList(giftSendEvent);
        }
    }

    @Subscribe
    public void goldLessThanOneMinuteEvent(CoinLackBean coinLackBean) {
        chongzhiSvga.setVisibility(View.VISIBLE);

        showCoinLackDialog();

    }

    @OnClick(R.id.chongzhiSvga)
    public void chongzhi() {
        presenter.getChargeList();
    }

    @Override
    public void showCoinLackDialog() {
        // The dialog is built once and reused. Its OK button opens the charge list through
        // chongzhi.
        if (coinLackDialog == null) {
            coinLackDialog = new ConfirmDialog(this, "您的余额不足", true);
            coinLackDialog.setCancelText("稍后再说");
            coinLackDialog.setOkText("充值余额");
            coinLackDialog.setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    coinLackDialog.dismiss();
                    chongzhi();
                }
            });
            coinLackDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    coinLackDialog.dismiss();
                }
            });

        }
        coinLackDialog.show();
    }

    @Subscribe
    public void updateMessage(LiveMessageBean liveMessageBean) {
        messageAdapter.addData(liveMessageBean);
        rvMessage.scrollToPosition(messageAdapter.getItemCount() - 1);

    }

    @Subscribe
    public void deductionMessage(VideoCallDeductionBean videoCallDeductionBean) {
        if (giftsDialog != null){
            giftsDialog.setGoldNum("" +  videoCallDeductionBean.getMoney());
            UserPreferenceUtil.putInt("coinAmount", videoCallDeductionBean.getMoney());
        }


    }

    private HideControl hideControl;

    @Override
    public void requestFaceInvisibleTipsSuccess() {

    }

    /**
     * Hides the control bar (bottom layout, hang-up icon and text, and gift icon) 10 000 ms after
     * the last start or reset. It posts a runnable that sends MSG_HIDE to its own handler.
     */
    public class HideControl {

        public static final int MSG_HIDE = 1;
        private Runnable hideRunable = new Runnable() {
            @Override
            public void run() {
                mHideHandler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };


        private HideHandler mHideHandler = new HideHandler();

        public void startHideTimer() {
            // Removing any pending hide first keeps only one delay running; the bar is shown again
            // if it had been hidden.
            mHideHandler.removeCallbacks(hideRunable);
            if (bottomLayout.getVisibility() == View.INVISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
                ivCancelCall.setVisibility(View.VISIBLE);
                tvCancelCall.setVisibility(View.VISIBLE);
                ivGiftSend.setVisibility(View.VISIBLE);
            }
            mHideHandler.postDelayed(hideRunable, 10000);
        }

        public void endHideTimer() {
            // Called from onDestroy; after this the handler and runnable are gone, so no hide can
            // run.
            mHideHandler.removeCallbacks(hideRunable);
            hideRunable = null;
            mHideHandler = null;
        }

        public void resetHideTimer() {
            // Restarts the 10-second countdown from now, so each switchWindow call postpones
            // hiding.
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 10000);
        }


        /**
         * Built while the activity sets up its views, so it runs on that thread. The isFinishing
         * check keeps a late message from touching views while the activity closes.
         */
        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isFinishing()) return;
                switch (msg.what) {
                    case MSG_HIDE:
                        bottomLayout.setVisibility(View.INVISIBLE);
                        ivCancelCall.setVisibility(View.INVISIBLE);
                        tvCancelCall.setVisibility(View.INVISIBLE);
                        ivGiftSend.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    private ChargePresenter chargePresenter;

    @Override
    public void showChargeList(List<ChargeItemBean> chargeList) {
        // A non-empty list opens the recharge dialog with Alipay and WeChat choices; an empty or
        // null list sends the user to the wallet screen.
        if (chargeList != null && !chargeList.isEmpty()) {
            RechargeDialog dialog = new RechargeDialog(getContext(), chargeList);
            dialog.setConfirmClickListener(new RechargeDialog.OnClickListener() {
                @Override
                public void zfb(ChargeItemBean item) {
                    presenter.getAliPayInfo(item.getId());
                }

                @Override
                public void wx(ChargeItemBean item) {
                    // WeChat H5 pay is requested only when the com.tencent.mm package is
                    // installed. The request carries the item id, type "1", the stored token and
                    // the user id.
                    boolean isInstall = AppUtils.isAppInstalled("com.tencent.mm");
                    if (isInstall) {
                        String token = UserPreferenceUtil.getString("token", "");
                        String mMid = UserPreferenceUtil.getString("userId", "");
                        Map<String, String> params = new HashMap<>();
                        String id = item.getId() + "";
                        params.put("exchangeId", id);
                        params.put("type", "1");
                        params.put("token", token);
                        params.put("MID", mMid);
                        params.put("userIdOrMobile", mMid);
                        // The same environment field as initView picks the production or the test
                        // pay request.
                        boolean isRelease = getField("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT").equals("ENVIRONMENT_PRODUCT");
                        if (isRelease) {
                            presenter.getWeChatH5PayProduct(params);
                        } else {
                            presenter.getWeChatH5Pay(params);
                        }
                    } else {
                        ToastUtils.showToast("微信未安装");
                    }
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent(getContext(), MyWalletActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showChargePackageList(List<ChargeItemBean> packageList) {

    }

    @Subscribe
    public void paySuccessCallBack(PaySuccessEvent paySuccessEvent) {
        ToastUtils.showMessage("充值成功");
        chongzhiSvga.setVisibility(View.INVISIBLE);

    }

    @Override
    public void showWeChatH5PayResult(WeChatH5PayResultBean weChatH5Bean) {
        // Only status "1" hides the recharge animation; other known codes just show a toast, and
        // an unlisted status does nothing.
        String status = weChatH5Bean.getStatus();
        switch (status) {
            case "0":
                ToastUtils.showToast("未完成支付");
                break;
            case "1":
                ToastUtils.showMessage("充值成功");
                chongzhiSvga.setVisibility(View.INVISIBLE);
                break;
            case "2":
                ToastUtils.showToast("取消支付");
                break;
            case "3":
                ToastUtils.showToast("订单已验证");
                break;
            case "4":
                ToastUtils.showToast("订单号不存在");
                break;
            case "5":
                ToastUtils.showToast("人工确认-已充值");
                break;
        }
    }

    /**
     * True for any connected network whose type name is not WIFI, ignoring case. False when
     * nothing is connected or the connection is Wi-Fi.
     */
    private static boolean isFastMobileNetwork(Context context) { // 判断当前连接是否为非 WIFI 网络
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        if ((active != null) && (active.isConnected())) {
            if (!active.getTypeName().equalsIgnoreCase("WIFI")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static void getPhoneState(Context context) {
        // Mobile networks register a signal listener that logs strength changes, while Wi-Fi logs
        // the current RSSI once.
        if (isFastMobileNetwork(context)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            PhoneStateListener listener = new PhoneStateListener() {
                int lastSignal = 0;
                int asu = 0;

                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    asu = signalStrength.getGsmSignalStrength();
                    // Converts GSM ASU to dBm with -113 + 2 × ASU; for example, ASU 20 gives -73
                    // dBm.
                    lastSignal = -113 + 2 * asu;
                    Log.i("NetWorkUtil", " 信号值：" + lastSignal + "========强度：");
                    super.onSignalStrengthsChanged(signalStrength);
                }
            };

            telephonyManager.listen(listener, 290);

        } else {

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int wifi = wifiInfo.getRssi();

            // RSSI above -50 is graded best, above -70 middle, and worse otherwise. -60 dBm falls
            // in the middle band.
            Log.i("NetWorkUtil", "网络：wifi 信号值：" + wifi + "========强度：" + (wifi > -50 ? "网络很好" : wifi > -
                    70 ? "网络不错" : "网络很差"));
        }
    }

    @Override
    public void onlineVerifyFail() {
        // Shown when a 5-second online check fails; the call continues.
        ToastUtils.showToastLong("您当前网络不佳，可能会导致视频中断");

    }

    @Subscribe
    public void videoCheckFaceBean(VideoCheckFaceBean videoCheckFaceBean) {
        // Offers to hang up through the normal close request, or to keep chatting, which just
        // closes the dialog.
        new AlertDialog(this).init()
                .setTitle("检测出对方视频无人像")
                .setMsg("（10秒内挂断退还50%金币）")
                .setNegativeButton("挂断通话", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishVideoCall();
                    }
                })
                .setPositiveButton("继续聊天", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }


    /**
     * isClose limits onRemoteUserLeaveRoom to one close request. isFinish guards the one-time
     * cleanup in finish.
     */
    private boolean isClose = false;//标记是否关闭过 不能重复关闭
    private boolean isRemoteUserJoinSuccess;
    private boolean isFinish;

    /**
     * netState holds the last local quality from onNetworkQuality. isOpenCamera follows
     * closeCamera, and both are copied into each errReport record.
     */
    private int netState = 0;//网络质量
    private int isOpenCamera = 0;//用户端才是否开启摄像头 0关 1开

    /**
     * Builds one diagnostic record for PostErrorService. It holds the room id, the error type and
     * its reason text, the last TRTC quality and its explanation, the camera state and whether the
     * app is in the background. Types are 1 poor network, 2 no snapshot bitmap, 3 OSS upload
     * failure, 4 server upload failure, 5 SDK room entry and 6 SDK room leave. Other types get an
     * empty reason.
     */
    public void errReport(String errorType) {
        String netExplain;
        switch (netState) {
            case 4:
                netExplain = "当前网络较差";
                break;
            case 5:
                netExplain = "当前网络很差";
                break;
            case 6:
                netExplain = "当前网络不满足 TRTC 的最低要求。";
                break;
            case 0:
                netExplain = "";
                break;
            default:
                netExplain = "";
                break;
        }
        String isBackground;
        // The app's background state is sent as "1" in the background and "0" in the foreground.
        if (MyApplication.isBackgroundApp()) {
            isBackground = "1";
        } else {
            isBackground = "0";
        }
        String reason = "";
        switch (errorType) {
            case "1":
                reason = "网络较差";
                break;
            case "2":
                reason = "获取截图失败";
                break;
            case "3":
                reason = "截图上传OSS失败";
                break;
            case "4":
                reason = "截图上传服务器失败";
                break;
            case "5":
                reason = "SDK回调用户加入房间";
                break;
            case "6":
                reason = "SDK回调用户退出房间";
                break;
        }
        ErrorBean.Operation query = new ErrorBean.Operation();
        query.setRoomId("" + roomId);//房间id
        query.setErrorType(errorType);//错误类型
        query.setReason(reason);//错误原因
        query.setNetExplain(netExplain);//网络解释
        query.setNetState(netState + "");//网络质量
        query.setMemory("");//内存情况
        query.setIsOpenCamera(isOpenCamera + "");//摄像头状态 1:开启 0:关闭
        query.setIsBackground(isBackground);//是否在后台
        Gson gson = new Gson();
        Intent intent = new Intent(
                MyApplication.getApplication(), PostErrorService.class);
        // The record id is the current milliseconds, and errTime is the same moment formatted as
        // yyyy-MM-dd HH:mm:ss.
        intent.putExtra("id", System.currentTimeMillis());
        intent.putExtra("error", gson.toJson(query));
        intent.putExtra("type", "5");
        intent.putExtra("apiName", "");
        intent.putExtra("errTime", TimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        // The application context starts the service, so the report goes out even while this
        // activity is finishing.
        MyApplication.getApplication().startService(intent);
    }

    @Override
    public void uploadScreenshotFail() {
        // Called when the presenter fails to send the snapshot URL to the server; reported as type
        // 4.
        errReport("4");
    }

    @Override
    public void showAccountInfo(AccountInfoBean accountInfoBean) {
        // The fresh server balance replaces the cached coinAmount, including any videoPrice
        // deduction made in initGiftList.
        giftsDialog.updateGoldNum(accountInfoBean.getMoney());
        UserPreferenceUtil.putInt("coinAmount", accountInfoBean.getMoney());
    }
//----------------------------- 美颜 ---------------------------------


    private boolean mIsFuEffect = false;
    /**
     * Set only in initView when mIsFuEffect is true; closeCamera checks both before rebinding the
     * data factory.
     */
    private FURenderer mFURenderer;
    private FaceUnityDataFactory mFaceUnityDataFactory;

}
