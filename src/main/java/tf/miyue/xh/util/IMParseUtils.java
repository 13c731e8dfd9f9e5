/*
 * Turns incoming IM custom-message JSON into app actions. Each message is parsed twice with one
 * shared Gson: first as a bare IMBaseBean to read its type code, then again with a TypeToken that
 * gives the body class for that code. Most codes post the typed body on the default EventBus.
 * Others act directly: they start the incoming-call screen, show a notification, open a dialog on
 * the top activity, show a toast, or sign the user out. The incoming-call notification always uses
 * id 1, so the cancel codes 6 and 7 can remove it by that id.
 */
package tf.miyue.xh.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.bean.AccountFrozenBean;
import com.bean.CallReqeustCancelBean;
import com.bean.CoinLackBean;
import com.bean.ForChatAmountChangedBean;
import com.bean.ForChatUserBean;
import com.bean.GiftPopBean;
import com.bean.GiftSendEvent;
import com.bean.IMBaseBean;
import com.bean.JoinRoomBean;
import com.bean.MatchBean;
import com.bean.OnlineAnchorRecommendBean;
import com.bean.RoomClosedBean;
import com.bean.TaskCompletedBean;
import com.bean.VideoCallDeductionBean;
import com.bean.VideoCallOverBean;
import com.bean.VideoCallReqeustBean;
import com.bean.VideoCheckFaceBean;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.event.DynamicEvent;
import com.event.VideoRefreshEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.LoginActivity;
import tf.miyue.xh.activity.VideoCallReceiveActivity;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.base.BaseActivity;

public class IMParseUtils {
    /**
     * Notification channel id, used both to create the channel and to build the notification, so
     * the two must match.
     */
    private String CHANNEL_ID = "yuyue";
    /**
     * Resolved when the singleton is built, so the application object must exist before the first
     * getInstance call.
     */
    private String CHANNEL_NAME = MyApplication.getApplication().getString(R.string.app_name);

    /**
     * Lazily created on the first getInstance call and kept for the life of the process.
     */
    private static IMParseUtils instance;
    private Gson gson = new Gson();
    /**
     * Reassigned in every parsing case just before the typed fromJson call that reads it.
     */
    private Type type;
    private Context context;

    private IMParseUtils() {
        // The application context, not an activity, so it can outlive any screen and is usable for
        // system services and startActivity with NEW_TASK.
        context = MyApplication.getApplication();
    }

    public static IMParseUtils getInstance() {
        if (instance == null) {
            instance = new IMParseUtils();
        }
        return instance;
    }

    /**
     * Unknown type codes match no case and are silently ignored. Gson returns null for empty
     * input, which the guard below turns into a no-op.
     */
    public void parseMesssage(String msg) {
        try {
            IMBaseBean baseBean = gson.fromJson(msg, IMBaseBean.class);
            if (baseBean == null) {
                return;
            }
            // A missing type makes the string switch throw, and the catch at the end absorbs it,
            // so the message is dropped.
            switch (baseBean.getType()) {
                case "4":
                case "28":
                    type = new TypeToken<IMBaseBean<VideoCallReqeustBean>>() {
                    }.getType();
                    IMBaseBean<VideoCallReqeustBean> callReceiveBean = gson.fromJson(msg, type);
                    // A message without a body yields null here, and the next line then throws
                    // into the catch, so no screen opens.
                    VideoCallReqeustBean videoCallReqeustBean = callReceiveBean.getBody();
                    // Copies the outer type code (4 or 28) onto the body, because receivers only
                    // get the body and would otherwise not know which code started the call.
                    videoCallReqeustBean.setImType(baseBean.getType());
                    // The call screen starts whether or not the app is in the foreground; the
                    // notification below only appears when it is not.
                    VideoCallReceiveActivity.startVideoReceiveActivity(context, callReceiveBean.getBody());
                    showCallReceiveNotification(callReceiveBean);
                    // Saves a flag and the JSON-serialised call so it can be shown later when the
                    // app returns. Codes 6 and 7 clear the flag again.
                    if (MyApplication.isBackgroundApp()) {
                        //表示为后台来电，稍后弹框
                        ConfigPreferenceUtil.getInstance().putBoolean("IS_BACKGROUND_CALL", true);
                        ConfigPreferenceUtil.getInstance().putString("BACKGROUND_CALL_DATA", new Gson().toJson(videoCallReqeustBean));
                    }
                    break;
                case "6":
                case "7":
                    // The hang-up sound plays before parsing, so it still plays even if the body
                    // fails to parse.
                    CallRingtoneUtils.getInstance().playHangUp();
                    type = new TypeToken<IMBaseBean<CallReqeustCancelBean>>() {
                    }.getType();
                    IMBaseBean<CallReqeustCancelBean> callCancelBean = gson.fromJson(msg, type);
                    EventBus.getDefault().post(callCancelBean.getBody());

                    ConfigPreferenceUtil.getInstance().putBoolean("IS_BACKGROUND_CALL", false);
                    //取消通知
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Id 1 is the id that showCallReceiveNotification uses, so this removes the
                    // pending incoming-call notification.
                    notificationManager.cancel(1);
                    break;
                case "8":
                    type = new TypeToken<IMBaseBean<CoinLackBean>>() {
                    }.getType();
                    IMBaseBean<CoinLackBean> coinLackBean = gson.fromJson(msg, type);
                    EventBus.getDefault().post(coinLackBean.getBody());
                    break;
                case "9":
                    type = new TypeToken<IMBaseBean<RoomClosedBean>>() {
                    }.getType();
                    IMBaseBean<RoomClosedBean> roomclosed = gson.fromJson(msg, type);
                    EventBus.getDefault().post(roomclosed.getBody());
                    break;
                case "10":

                    type = new TypeToken<IMBaseBean<VideoCallDeductionBean>>() {
                    }.getType();
                    IMBaseBean<VideoCallDeductionBean> deductionBean = gson.fromJson(msg, type);
                    EventBus.getDefault().post(deductionBean.getBody());
                    break;
                case "5":
                    type = new TypeToken<IMBaseBean<JoinRoomBean>>() {
                    }.getType();
                    IMBaseBean<JoinRoomBean> joinRoomBean = gson.fromJson(msg, type);
                    EventBus.getDefault().post(joinRoomBean.getBody());
                    break;
                case "21":
                    type = new TypeToken<IMBaseBean<ForChatAmountChangedBean>>() {
                    }.getType();
                    IMBaseBean<ForChatAmountChangedBean> amountChangedBeanIMBaseBean = gson.fromJson(msg, type);
                    EventBus.getDefault().post(amountChangedBeanIMBaseBean.getBody());
                    break;
                case "22":
                case "23":
                    type = new TypeToken<IMBaseBean<ForChatUserBean>>() {
                    }.getType();
                    IMBaseBean<ForChatUserBean> forChatUserIMBaseBean = gson.fromJson(msg, type);
                    // Unlike the other cases, this posts the whole wrapper rather than its body,
                    // so subscribers must take IMBaseBean and tell 22 from 23 by its type.
                    EventBus.getDefault().post(forChatUserIMBaseBean);
                    break;
                case "20":
                    type = new TypeToken<IMBaseBean<OnlineAnchorRecommendBean>>() {
                    }.getType();
                    IMBaseBean<OnlineAnchorRecommendBean> recommendBeanIMBaseBean = gson.fromJson(msg, type);
                    EventBus.getDefault().post(recommendBeanIMBaseBean.getBody());
                    break;
                case "25":
                case "30":
                    type = new TypeToken<IMBaseBean<MatchBean>>() {
                    }.getType();
                    IMBaseBean<MatchBean> matchBeanIMBaseBean = gson.fromJson(msg, type);
                    MatchBean matchBean = matchBeanIMBaseBean.getBody();
                    // Same as for calls: the code (25 or 30) is kept on the body so one subscriber
                    // can branch on it.
                    matchBean.setImType(baseBean.getType());
                    EventBus.getDefault().post(matchBean);
                    break;
                case "24":
                    type = new TypeToken<IMBaseBean<TaskCompletedBean>>() {
                    }.getType();
                    IMBaseBean<TaskCompletedBean> taskCompletedBeanIMBaseBean = gson.fromJson(msg, type);
                    // If the top activity is not a BaseActivity, or there is none, the cast or the
                    // call throws into the catch and no dialog is shown.
                    BaseActivity baseActivity = (BaseActivity) ActivityUtils.getTopActivity();
                    baseActivity.showTaskCompleteDialog(taskCompletedBeanIMBaseBean.getBody());
                    break;
                case "16":
                case "17":
                    // Codes 16 and 17 are recognised but deliberately do nothing.
                    break;
                case "2":
                case "3":
                case "38":
                    type = new TypeToken<IMBaseBean<AccountFrozenBean>>() {
                    }.getType();
                    IMBaseBean<AccountFrozenBean> accountFrozenIMBaseBean = gson.fromJson(msg, type);
                    // Sticky, so a subscriber that registers after this post, for example on the
                    // screen opened by relogin, still receives the latest frozen-account body.
                    EventBus.getDefault().postSticky(accountFrozenIMBaseBean.getBody());
                    // Opens the login flow first, then tears down the UI kit and logs out of IM.
                    // The logout result is ignored.
                    LoginActivity.relogin(MyApplication.getApplication());
                    TUIKit.unInit();
                    //退出IM
                    TIMManager.getInstance().logout(new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                    break;
                case "27":
                    // Carries no payload; the code alone is the signal.
                    EventBus.getDefault().post(new VideoRefreshEvent());
                    break;
                case "37":
                    EventBus.getDefault().post(new VideoCheckFaceBean());
                    break;
                case "26":
                    type = new TypeToken<IMBaseBean<VideoCallOverBean>>() {
                    }.getType();
                    IMBaseBean<VideoCallOverBean> videoCallOverBeanIMBaseBean = gson.fromJson(msg, type);
                    //在这里将结算信息插入聊天对话框然后直接刷新
                    ConversationManagerKit.insertLocalMessage(videoCallOverBeanIMBaseBean.getBody().getFromId().toString(), videoCallOverBeanIMBaseBean.getBody().getToId().toString(), videoCallOverBeanIMBaseBean.getBody().getMsgContent(), new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                    EventBus.getDefault().post(videoCallOverBeanIMBaseBean.getBody());
                    break;
                case "31":
                case "32":
                case "33":
                    // Shows the raw body's toString without a typed parse, so whatever Gson built
                    // for the generic body is displayed as is.
                    ToastUtils.showToastLong(baseBean.getBody().toString());
                    break;
                case "34":
                case "35":
                    EventBus.getDefault().post(new DynamicEvent());
                    break;
                case "1":
                    type = new TypeToken<IMBaseBean<GiftSendEvent>>() {
                    }.getType();
                    IMBaseBean<GiftSendEvent> giftEvent = gson.fromJson(msg, type);
                    EventBus.getDefault().post(giftEvent.getBody());
                    break;
                case "29":
                    type = new TypeToken<IMBaseBean<GiftPopBean>>() {
                    }.getType();
                    IMBaseBean<GiftPopBean> giftPopBean = gson.fromJson(msg, type);
                    EventBus.getDefault().post(giftPopBean.getBody());
                    break;
            }
        } catch (Exception e) {
            // Any failure in parsing or dispatch ends here after a stack trace, so one bad message
            // never reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * 显示来电通知
     */
    private void showCallReceiveNotification(IMBaseBean<VideoCallReqeustBean> callReceiveBean) {
        // Only when the app is in the background, because in the foreground the call screen
        // started by the caller is enough.
        if (!AppUtils.isAppForeground()) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(context, VideoCallReceiveActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The call body is passed as an extra under "data", so it must be Serializable or
            // Parcelable.
            intent.putExtra("data", callReceiveBean.getBody());

            PendingIntent pendingIntent;
            // From Android 12 a PendingIntent must state its mutability. FLAG_UPDATE_CURRENT with
            // request code 0 makes each new call overwrite the previous intent's extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Channels are required from Android 8. Creating an existing id again does not reset
            // its sound or vibration settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.enableVibration(false);
                // The channel is silent; the ringtone is played separately after notify.
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
            androidx.core.app.NotificationCompat.Builder notification = new androidx.core.app.NotificationCompat.Builder(context, CHANNEL_ID);
            notification.setContentIntent(pendingIntent);
            notification.setSmallIcon(R.mipmap.ic_logo);
            notification.setAutoCancel(true);
            notification.setSound(null);
            notification.setContentTitle(callReceiveBean.getBody().getNickname() + "正在呼叫你");
            // getActiveNotifications needs API 23. The loop cancels every other active
            // notification of this app and keeps id 1, so the call notification is left alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
                for (StatusBarNotification item : notifications
                ) {
                    if (item.getId() == 1) {
                        continue;
                    }
                    notificationManager.cancel(item.getId());
                }
            }

            // Reusing id 1 replaces any earlier incoming-call notification instead of stacking a
            // second one.
            notificationManager.notify(1, notification.build());

            CallRingtoneUtils.getInstance().playCallRingtone();
        }

    }


}
