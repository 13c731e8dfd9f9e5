/*
 * Acts as the process-wide Application: onCreate records a static instance, resolves a
 * distribution channel, pre-initialises analytics and, in the main process, registers a lifecycle
 * callback that tracks whether any screen is in front. The heavier setup (IM colours, sharing, the
 * IM UI kit, vendor push, one-key login, beauty rendering) waits until initSDK is called, and a
 * static isInit flag limits it to one run. Incoming IM batches go to two listeners: one hands the
 * first custom payload to IMParseUtils, and the other vibrates, rings, and then either shows a
 * notification in background or posts the parsed bean on EventBus in foreground. The lifecycle
 * callback sets the background flags that this listener reads and tells TIMManager when the app
 * enters or leaves the foreground.
 */
package tf.miyue.xh.application;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.core.app.NotificationCompat;

import com.bean.ImLoginSuccess;
import com.bean.VideoCallReqeustBean;
import com.bun.miitmdid.core.JLibrary;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.faceunity.nama.FURenderer;
import com.google.gson.Gson;
import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.meituan.android.walle.WalleChannelReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.beta.Beta;
import com.tencent.imsdk.TIMBackgroundParam;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.ImStyleConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tf.huawei.android.hms.agent.HMSAgent;
import tf.miyue.xh.R;
import tf.miyue.xh.activity.ChatActivity;
import tf.miyue.xh.activity.MatchActivity;
import tf.miyue.xh.activity.VideoCallReceiveActivity;
import tf.miyue.xh.activity.VideoChatActivity;
import tf.miyue.xh.authpack;
import tf.miyue.xh.bean.CustomMessage;
import tf.miyue.xh.contract.ConversationManager;
import tf.miyue.xh.service.ForegroundService;
import tf.miyue.xh.thirdpush.ThirdPushTokenMgr;
import tf.miyue.xh.util.CallRingtoneUtils;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.IMParseUtils;
import tf.miyue.xh.util.LogUtil;
import tf.miyue.xh.util.PictureSelectorEngineImp;
import tf.miyue.xh.util.UserPreferenceUtil;

/**
 * Implements IApp so the picture selector can get a context and an engine from it, and
 * CameraXConfig.Provider so CameraX reads its configuration from getCameraXConfig.
 */
public class MyApplication extends TinkerApplication implements IApp, CameraXConfig.Provider {

    private static final String TAG = "MyApplication";
    /**
     * Set as the first step after super.onCreate; getApplication returns null before that.
     */
    private static MyApplication application;
    /**
     * Instance copy of the background state, read by the message listener to choose between a
     * system notification and in-app EventBus delivery; it flips together with isBackgtound in the
     * lifecycle callback.
     */
    private boolean isBackgroundLifecycle = false;
    /**
     * Static background flag exposed through isBackgroundApp; starts false and is changed only by
     * the lifecycle callback.
     */
    private static boolean isBackgtound;
    public static String OAID="";
    /**
     * Guards the one-time part of initSDK; being static, it stays set for the life of the process.
     */
    public static boolean isInit;
    public static boolean WHETHER_POSITIONING_IS_ON;

    /**
     * Notification channel name used by createNotification; it is read from app_name in onCreate,
     * so it is null before then.
     */
    private String CHANNEL_NAME;
    private String CHANNEL_ID = "yuyue";
    private String channel;
    /**
     * Created in onCreate and used by the message listener to turn custom payloads into
     * CustomMessageBean.
     */
    private Gson gson;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called by SmartRefreshLayout for each layout that has no header of its own; the
            // static block registers it at class load, before any layout can be built.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.main_bg_colorr, R.color.second_grade_text_colorr);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Footer counterpart of the header creator, giving each default footer a drawable size
            // of 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * The flags value and the MyApplicationLike class name go to TinkerApplication in the
     * constructor, so they are fixed before any lifecycle method runs.
     */
    public MyApplication() {
        super(15, MyApplicationLike.class.getName());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before getChannel, which reaches the context through getApplication() and
        // would get null otherwise.
        application = this;
        CHANNEL_NAME = getString(R.string.app_name);
        gson = new Gson();
        // preInit needs the channel, so getChannel has to run first; the full UMConfigure.init
        // later in initSDK reuses the same channel.
        getChannel();
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", channel);
        // Exceptions from JLibrary.InitEntry are printed and swallowed, so a failure there does
        // not stop the rest of onCreate.
        try{
            JLibrary.InitEntry(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // This is registered only in the main process, before the first screen starts, so that the
        // count of screens in front, and the foreground/background flags, see every screen.
        if (SessionWrapper.isMainProcess(getApplicationContext())) {
            registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());
        }
    }

    /**
     * Only the colour assignment repeats on every call; the rest runs once per process behind
     * isInit. mIMEventListener is registered in the same block that assigns vibrator, which it
     * uses, and after initTuIkit has added its own listener.
     */
    public void initSDK(){
        initIMStyle();
        if (!isInit){
            initUmConfigure();
            initTuIkit();
            initShanYan();
            PictureAppMaster.getInstance().setApp(this);
            TUIKit.addIMEventListener(mIMEventListener);
            isInit = true;
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            initFaceUnity();
        }
    }


    /**
     * Writes hex colour strings into static ImStyleConfig fields that the chat UI kit reads;
     * calling it again rewrites the same values.
     */
    public void initIMStyle(){
        ImStyleConfig.background_im = "#F6F6F6";
        ImStyleConfig.background_chat = "#F5F5F5";
        ImStyleConfig.background_message_self = "#EE0052";
        ImStyleConfig.background_message_other = "#FFFFFF";
        ImStyleConfig.background_input = "#FFFFFF";
        ImStyleConfig.background_input_input = "#F6F6F6";
        ImStyleConfig.font_input_hidi = "#8C8C8C";
        ImStyleConfig.font_input_text = "#272727";
        ImStyleConfig.background_tips = "#FFFFFF";
        ImStyleConfig.font_tips = "#8C8C8C";
        ImStyleConfig.font_system_text = "#8C8C8C";
        ImStyleConfig.font_system_line = "#EEEEEE";
        ImStyleConfig.font_tips_heart = "#EE0052";
        ImStyleConfig.font_button_send = "#FFFFFF";
        ImStyleConfig.background_button_send = "#EE0052";
        ImStyleConfig.font_message_time = "#BFBFBF";
        ImStyleConfig.font_message_tips = "#BFBFBF";
        ImStyleConfig.font_message_self = "#FFFFFF";
        ImStyleConfig.font_message_other = "#272727";
        ImStyleConfig.font_conversation_title = "#272727";
    }

    /**
     * Resolves the channel in three steps: the cached "market" preference, then the channel Walle
     * reads from the installed package, then "huawei". Any value picked by the fallback steps is
     * stored under "market", so later launches skip the package read; for example, an empty
     * preference and no Walle channel leave "huawei" cached for good.
     */
    private void getChannel() {
        channel = ConfigPreferenceUtil.getInstance().getString("market","");
        if (TextUtils.isEmpty(channel)) {
            channel = WalleChannelReader.getChannel(getApplication());
            if (TextUtils.isEmpty(channel)) {
                channel = "huawei";
            }
            ConfigPreferenceUtil.getInstance().putString("market", channel);
        }
    }

    /**
     * Hands the key block from authpack to the beauty renderer; it is called last in initSDK's
     * one-time block.
     */
    protected void initFaceUnity() {
        FURenderer.getInstance().setup(this, authpack.buildKeyBlock());
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getApplication() {
        return application;
    }




    /**
     * 初始化友盟
     */
    private void initUmConfigure() {
        // One FileProvider authority, the package name plus ".fileProvider", is shared by the
        // WeChat and QQ share setups and has to match a provider declared with that authority.
        String fileProviderAuthorities = getPackageName() + ".fileProvider";
        //友盟微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider(fileProviderAuthorities);

        PlatformConfig.setQQZone(getString(R.string.qq_app_id), getString(R.string.qq_app_key));
        PlatformConfig.setQQFileProvider(fileProviderAuthorities);

        // Full init with the channel already passed to preInit; logging is then switched off and
        // page views are collected automatically.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE,
                null);
        UMShareAPI.get(this);
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initTuIkit() {
        // Skipped in any secondary process, so the IM kit, vendor push and the payload listener
        // are set up only in the main process.
        if (SessionWrapper.isMainProcess(getApplicationContext())) {
            TUIKitConfigs configs = TUIKit.getConfigs();
            // The stored environment key chooses between the production and test app id; the
            // chosen id feeds both TIMSdkConfig and TUIKit.init.
            int imAppId = ConversationManager.getField("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT")
                    .equals("ENVIRONMENT_PRODUCT")
                    ? 0 // 正式环境 IM SDKAppID
                    : 0; // 测试环境 IM SDKAppID
            configs.setSdkConfig(new TIMSdkConfig(imAppId));
            configs.setCustomFaceConfig(new CustomFaceConfig());
            configs.setGeneralConfig(new GeneralConfig());

            TUIKit.init(this, imAppId, configs);

            // Only the first matching device brand gets its push client registered; a device that
            // matches none gets no vendor push here.
            if(IMFunc.isBrandXiaoMi()){
                MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }else if(IMFunc.isBrandHuawei()){
                HMSAgent.init(this);
            }else if(IMFunc.isBrandVivo()){
                // A VivoPushException from initialize is printed and ignored, so IM set-up
                // continues without that push client.
                try {
                    PushClient.getInstance(getApplicationContext()).initialize();
                } catch (VivoPushException e) {
                    e.printStackTrace();
                }
            }else if(IMFunc.isBrandOppo()){
                Log.e("msg","IM_PUSH:进来了 oppo-->");
                // Registration completes asynchronously in onRegister; the other callbacks only
                // log or do nothing.
                PushManager.getInstance().register(this,"YOUR_OPPO_APP_KEY","YOUR_OPPO_APP_SECRET", new PushCallback() {
                    @Override
                    public void onRegister(int i, String token) {
                        // The token is stored in ThirdPushTokenMgr first and only then handed on
                        // by setPushTokenToTIM.
                        Log.e("msg","离线消息注册成功："+i+"--"+token);
                        // 获取到的token值--》注册厂商-》把token存储起来
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    }

                    @Override
                    public void onUnRegister(int i) {
                        Log.e("msg","onUnRegister："+i);
                    }

                    @Override
                    public void onGetPushStatus(int i, int i1) {
                        Log.e("msg","onGetPushStatus："+i+"--"+i1);

                    }

                    @Override
                    public void onSetPushTime(int i, String s) {
                        Log.e("msg","onSetPushTime："+i+"--"+s);

                    }

                    @Override
                    public void onGetUserAccounts(int i, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onSetUserAccounts(int i, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onUnsetUserAccounts(int i, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onGetNotificationStatus(int i, int i1) {
                        Log.e("msg","onGetNotificationStatus："+i+"--"+i1);

                    }

                    @Override
                    public void onSetTags(int i, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onGetTags(int i, List<SubscribeResult> list) {
                    }

                    @Override
                    public void onSetAliases(int i, List<SubscribeResult> list) {


                    }

                    @Override
                    public void onGetAliases(int i, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onUnsetAliases(int i, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onUnsetTags(int i, List<SubscribeResult> list) {

                    }
                });
            }
            // Runs for every new batch, separately from mIMEventListener: it passes the first
            // custom C2C payload, or null or an empty string, to IMParseUtils, including batches
            // with video call data that mIMEventListener drops.
            TUIKit.addIMEventListener(new IMEventListener() {
                @Override
                public void onNewMessages(List<TIMMessage> msgs) {
                    String string = convert2String(msgs);
                    IMParseUtils.getInstance().parseMesssage(string);
                }
            });
        }
    }

    /**
     * Assigned in initSDK's one-time block and used by mIMEventListener for message vibration.
     */
    private Vibrator vibrator;
    /**
     * Chat alert handler. The first custom C2C payload is parsed into a CustomMessageBean, and
     * messages whose fromUser.memberId equals the stored userId are ignored, so the user's own
     * messages raise no alert.
     */
    private IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onNewMessages(List<TIMMessage> msgs) {
            VideoCallReqeustBean videoCallReqeustBean = CustomMessage.convert2VideoCallData(msgs);
            // A non-null video call bean ends handling before anything else, including the
            // ImLoginSuccess post below.
            if (videoCallReqeustBean != null){
                return;
            }
            EventBus.getDefault().post(new ImLoginSuccess());
            String string = convert2String(msgs);
            // Both settings default to true when never saved, so ringing and vibration are on by
            // default.
            boolean ringSet = UserPreferenceUtil.getBoolean("APP_USER_RING_SETTING",true);
            boolean shockSet = UserPreferenceUtil.getBoolean("APP_USER_SHOCK_SETTING",true);
            // Null or empty payloads and any payload containing the text onlineUserOnly are
            // dropped before JSON parsing.
            if (!TextUtils.isEmpty(string) && !string.contains("onlineUserOnly")) {
                CustomMessageBean chatMessage  = gson.fromJson(string, CustomMessageBean.class);
                if (chatMessage != null && chatMessage.data != null) {
                    CustomMessageBean.DataBean.UserBean bean = chatMessage.data.fromUser;
                    String userId = UserPreferenceUtil.getString("userId","");

                    if (bean != null) {

                        if (!userId.equals(bean.memberId)) {
                            // Vibrator pattern: wait 100 ms, then vibrate 500 ms; the repeat index
                            // -1 plays it once.
                            long[] pattern = {100, 500};   // 停止 开启
                            // From API 21 the vibration carries alarm-usage audio attributes,
                            // while older versions use the two-argument overload; either way it
                            // runs only when the shock setting is on.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .setUsage(AudioAttributes.USAGE_ALARM)
                                        .build();
                                if (shockSet){
                                    vibrator.vibrate(pattern, -1, audioAttributes);
                                }
                            } else {
                                if (shockSet){
                                    vibrator.vibrate(pattern, -1);
                                }
                            }

                            // Sound plays only in normal ringer mode, so silent and vibrate modes
                            // stay quiet, and never during a video call or while matching.
                            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            // 判断当前的模式
                            int mode = audioManager.getRingerMode();
                            // In background a system notification is built unless the device is
                            // one of the three brands checked below, and then the sound may play.
                            // In foreground the sound may play and the bean goes to EventBus for
                            // in-app display.
                            if (isBackgroundLifecycle) {
                                if(!IMFunc.isBrandHuawei() && !IMFunc.isBrandVivo() && !IMFunc.isBrandOppo()){
                                        //创建通知
                                        createNotification(chatMessage);
                                }

                                //接收到消息时判断当前模式是不是正常情况
                                if (!VideoChatActivity.isInCall && !MatchActivity.isMatching && mode == AudioManager.RINGER_MODE_NORMAL && ringSet) {
                                    CallRingtoneUtils.getInstance().playMessageNotification();
                                }
                            } else {
                                //接收到消息时判断当前模式是不是正常情况
                                if (!VideoChatActivity.isInCall && !MatchActivity.isMatching && mode == AudioManager.RINGER_MODE_NORMAL && ringSet) {
                                    CallRingtoneUtils.getInstance().playMessageNotification();
                                }
                                // memberId is expected to be a decimal number here;
                                // Integer.parseInt throws NumberFormatException otherwise.
                                int id = Integer.parseInt(chatMessage.data.fromUser.memberId);

                                // Posted only when msgSource is null, the sender id is above 10001
                                // and the message time falls within the last 3000 ms. For example,
                                // with the clock at 10,000 ms a time of 7,500 passes and 6,900
                                // does not.
                                if (chatMessage.data.msgSource == null && id > 10001){
                                    if (chatMessage.data.time > System.currentTimeMillis() - 3000){
                                        EventBus.getDefault().post(chatMessage);
                                    }
                                }
                                // Each media type replaces content with a bracketed label and
                                // posts the same bean again, so a recent video message from a
                                // sender above 10001 is posted twice, the second time with the
                                // label as content.
                                if (chatMessage.data != null && "video".equals(chatMessage.data.msgType)){
                                    chatMessage.data.content = "[视频]";
                                    EventBus.getDefault().post(chatMessage);
                                }
                                if (chatMessage.data != null && "audio".equals(chatMessage.data.msgType)){
                                    chatMessage.data.content = "[语音]";
                                    EventBus.getDefault().post(chatMessage);
                                }

                                if (chatMessage.data != null && "picture".equals(chatMessage.data.msgType)){
                                    chatMessage.data.content = "[图片]";
                                    EventBus.getDefault().post(chatMessage);

                                }

                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Returns null for a null or empty list and an empty string when no custom element is found.
     * Otherwise it returns the bytes of the first custom element in the first C2C message that has
     * one, decoded with the platform default charset. Messages from any other conversation type
     * are skipped.
     */
    public String convert2String(List<TIMMessage> msgs) {
        if (msgs == null || msgs.size() == 0) {
            return null;
        }

        for (TIMMessage msg : msgs) {

            //不处理群消息
            if (msg.getConversation().getType() != TIMConversationType.C2C) {
                continue;
            }

            List<MessageInfo> messageInfoList = MessageInfoUtil.TIMMessage2MessageInfo(msg,false);
            for (MessageInfo messageInfo : messageInfoList) {
                if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM
                        && messageInfo.getElement() instanceof TIMCustomElem){//如果是自定义消息
                    TIMCustomElem customElem = (TIMCustomElem) messageInfo.getElement();
                    String str = new String(customElem.getData());
                    return  str;
                }
            }

        }

        return "";
    }
    /**
     * 创建通知
     */
    private void createNotification(CustomMessageBean chatMessage) {
        // Builds a notification that opens ChatActivity with a C2C ChatInfo for the sender.
        // Notification id 1 and request code 0 are fixed, so a new message replaces the previous
        // notification, and FLAG_UPDATE_CURRENT puts the latest sender's extras into the existing
        // PendingIntent.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //点击的意图ACTION是跳转到Intent
        Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
        //自定义一个 ChatInfo类，点击后携带 跳转到业务界面需要的数据
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(chatMessage.data.fromUser.memberId);
        chatInfo.setChatName(chatMessage.data.fromUser.nickname);
        intent.putExtra("chat_info", chatInfo);
        // NEW_TASK is needed because the activity is launched from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 当跳转的界面在AndroidManifest.xml未注册,跳转失败！！！
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is added only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // 8.0 以上需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating a channel that already exists with the same id keeps most of its earlier
            // settings, so the lights, vibration and sound choices here take effect when the
            // channel is first created; vibration for messages is done by the listener instead.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);///是否显示呼吸灯
            channel.enableVibration(false);///是否开启震动
            channel.setSound(null,null);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSmallIcon(R.mipmap.ic_logo);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(null); //设置为null的时候，有的设备有sound的默认值

        notificationBuilder.setContentTitle(chatMessage.data.fromUser.nickname);
        notificationBuilder.setContentText(chatMessage.data.content);
        manager.notify(1, notificationBuilder.build());
    }

    @Override
    public CameraXConfig getCameraXConfig() {
        // CameraX asks for this when it initialises, so camera use goes through the Camera2
        // implementation.
        return Camera2Config.defaultConfig();
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // A new engine instance is returned on every request.
        return new PictureSelectorEngineImp();
    }

    /**
     * Reflects the static flag set by the lifecycle callback; it stays false until the app first
     * goes to background.
     */
    public static boolean isBackgroundApp() {
        return isBackgtound;
    }

    /**
     * Counts started minus stopped activities. The 0 and 1 transitions mark leaving and entering
     * the foreground, and stops and starts caused by configuration changes such as rotation are
     * left out.
     */
    class StatisticActivityLifecycleCallback implements ActivityLifecycleCallbacks {

        //表示在前台的Activity个数
        private int foregroundActivities = 0;

        //表示是否因为configChanging导致的onStop
        private boolean isChangingConfiguration;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        /**
         * Rotation trace: the stop takes the count from 1 to 0 while isChangingConfigurations is
         * true, so the background work is skipped and the flag is saved as true. The recreated
         * activity's start takes it back to 1, the flag blocks the foreground work, and the flag
         * is cleared at the end of this method.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            // 先让foregroundActivities+1，foregroundActivities表示处于前台的Activity数量
            foregroundActivities++;
            // 如果 foregroundActivities==1 表示APP从后台回到前台,并且判断并非是横竖屏切换导致的onStop
            if (foregroundActivities == 1 && !isChangingConfiguration) {
                isBackgtound = false;
                // A call that arrived while in background is replayed here: the stored JSON is
                // parsed into a VideoCallReqeustBean, the receive screen opens, and the flag is
                // cleared so the call is shown once.
                if (ConfigPreferenceUtil.getInstance().getBoolean("IS_BACKGROUND_CALL",false)){
                    VideoCallReqeustBean videoCallReqeustBean = new Gson().fromJson(ConfigPreferenceUtil.getInstance().getString("BACKGROUND_CALL_DATA",""),VideoCallReqeustBean.class);
                    VideoCallReceiveActivity.startVideoReceiveActivity(getAppContext(),videoCallReqeustBean);
                    ConfigPreferenceUtil.getInstance().putBoolean("IS_BACKGROUND_CALL",false);
                }
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Returning to the foreground removes every notification this app has posted,
                // including the chat notifications from createNotification.
                manager.cancelAll();

                // Clearing the instance flag switches the message listener back to EventBus
                // delivery.
                isBackgroundLifecycle = false;
                LogUtil.info(TAG, "application enter foreground");
                TIMManager.getInstance().doForeground(new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.error(TAG, "doForeground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.info(TAG, "doForeground success");
                    }
                });
            }
            isChangingConfiguration = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // 同理，--foregroundActivities
            foregroundActivities--;
            // 如果 foregroundActivities==0 表示当前处呆后台
            if (foregroundActivities == 0 && !activity.isChangingConfigurations()) {
                // Both flags go up together; from here the message listener shows notifications
                // instead of posting to EventBus.
                isBackgroundLifecycle = true;
                isBackgtound = true;

                /*未读数通知*/
                int unreadCount = 0;
                // Unread counts are summed over all conversations and sent as the C2C unread value
                // of the background call; a null conversation list sends 0.
                List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
                if(conversationList != null) {
                    for (TIMConversation conversation : conversationList) {
                        unreadCount += conversation.getUnreadMessageNum();
                    }
                }
                TIMBackgroundParam param=new TIMBackgroundParam();
                param.setC2cUnread(unreadCount);
                TIMManager.getInstance().doBackground(param, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.error(TAG, "doBackground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.info(TAG, "doBackground success");
                    }
                });


            }
            // Saved after the check so that the next onActivityStarted can tell a restart after a
            // configuration change from a real return to the foreground.
            isChangingConfiguration = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

    }
    /**
     * On API 26 and later the service starts only when the overlay permission has been granted;
     * below that it always starts through startService.
     */
    private void startForgroundService() {
        Intent startIntent = new Intent(MyApplication.this, ForegroundService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Settings.canDrawOverlays(this)) {
                startForegroundService(startIntent);
            }
        } else {
            startService(startIntent);
        }
    }

    /**
     * Returns the stopService result, true when a running service was asked to stop.
     */
    private boolean stopForegroudService() {
        Intent startIntent = new Intent(MyApplication.this, ForegroundService.class);
        return stopService(startIntent);
    }


    /**
     * Debug mode is on, and the init result code and message are only logged; nothing else here
     * depends on success.
     */
    private void initShanYan(){
        OneKeyLoginManager.getInstance().setDebug(true);
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                LogUtil.error("VVV","初始化： code=="+code+"   result=="+result);
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android invokes onTerminate only in emulated process environments, so on real devices
        // this un-init does not run.
        Beta.unInit();
    }

    @Override
    public Context getAppContext() {
        // Returns the application itself, a context that lasts as long as the process; the
        // lifecycle callback uses it to open the call screen.
        return this;
    }
}
