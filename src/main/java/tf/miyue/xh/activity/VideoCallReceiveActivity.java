/*
 * Shows an incoming video-call screen for the VideoCallReqeustBean passed in the intent extra: it
 * plays a ringtone, fills in the caller's avatar, name and price text, and animates a row of dots.
 * getBundleData must fill callInfo, userType and mUserId before initView reads them. The refuse
 * and agree buttons send requests through the presenter, each limited to one request per 2
 * seconds. The presenter answers an agree through agreeVideoCallSuccess, which either opens
 * VideoChatActivity or closes a simulated call. The screen finishes after a choice, on a cancel or
 * room-closed EventBus event, or after a 60-second timeout, and onDestroy releases the ringtone,
 * the timeout and the animator.
 */
package tf.miyue.xh.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.CallReqeustCancelBean;
import com.bean.RoomClosedBean;
import com.bean.VideoCallAgreeBean;
import com.bean.VideoCallReqeustBean;

import org.greenrobot.eventbus.Subscribe;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.VideoCallReceiveContract;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.presenter.VideoCallReceivePresenter;
import tf.miyue.xh.util.CallRingtoneUtils;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.LogUtil;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.SystemUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public class VideoCallReceiveActivity extends BaseMVPActivity<VideoCallReceivePresenter> implements VideoCallReceiveContract.View {

    /**
     * Intent extra key: startVideoReceiveActivity stores the call request under it and
     * getBundleData reads it back.
     */
    public static final String DATA = "data";

    /**
     * 60,000 ms: onCreate posts a finish after this long, so an unanswered call screen closes
     * itself.
     */
    private static final int TIME_OUT = 1000 * 60;

    @BindView(R.id.avatar_bg_iv)
    ImageView ivAvatarBg;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.call_price_tv)
    TextView tvCallPrice;
    @BindView(R.id.dot_text_tv)
    TextView tvDot;
    @BindView(R.id.calling_tv)
    TextView tvCalling;

    /**
     * Created on the first agree tap and reused for later taps.
     */
    private PermissionUtils permissionUtils;
    private VideoCallReqeustBean callInfo;
    /**
     * Holds only the timeout runnable; onDestroy clears it so the finish does not fire after the
     * activity is gone.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ValueAnimator valueAnimator;
    /**
     * Frames for the dot animation, indexed by the animator value modulo 3.
     */
    private String[] dotTexts = new String[]{".", "..", "..."};
    private String userType; //用户类型
    /**
     * Time of the last refuse request sent, in ms. At 0 the first tap always passes the 2000 ms
     * check, because the current time is far larger.
     */
    private long timeClose = 0;
    /**
     * Time of the last agree request sent, kept apart from timeClose so the two throttles do not
     * affect each other.
     */
    private long timeAgree = 0;
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "onCreate");
        SystemUtils.wakeUpAndUnlock(this);
        // The timeout is armed on every creation and fires whether or not the user answered. An
        // earlier finish avoids it only because onDestroy removes it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, TIME_OUT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected VideoCallReceivePresenter createPresenter() {
        return new VideoCallReceivePresenter();
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // initView dereferences callInfo without a null check, so the extra must be present and
        // must be a VideoCallReqeustBean.
        callInfo = (VideoCallReqeustBean) getIntent().getSerializableExtra(DATA);
        // "2" selects the branches that call the ...ByAnchor presenter methods with the local user
        // id; the empty default takes the other branch.
        userType = UserPreferenceUtil.getString("user_type", "");
        mUserId = UserPreferenceUtil.getString("userId", "");
    }


    private void initValueAnimate() {
        // The animator is built once; later calls only restart it.
        if (valueAnimator == null) {
            // ofInt(0, 3) yields values from 0 to 3. The modulo in the listener maps 3 back to
            // frame 0, so the cycle shows ".", "..", "..." and then "." again.
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1500);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int animatedValue = (int) animator.getAnimatedValue();
                    tvDot.setText(dotTexts[animatedValue % dotTexts.length]);
                }
            });
        }
        valueAnimator.start();

    }

    @Override
    protected void initView() {
        // The ringtone started here is released in onDestroy.
        CallRingtoneUtils.getInstance().playCallRingtone();
        GlideUtils.loadAvatar(callInfo.getPhoto(), imgHead);
        GlideUtils.loadBlurAvatar(callInfo.getPhoto(), ivAvatarBg);
        tvNickName.setText(callInfo.getNickname());
        // tvCalling can be set up to three times, and later checks overwrite earlier ones. A match
        // call therefore beats a free call, which beats the normal text: with freeCall 1 and
        // matchCall 1 the match-mode text is shown. Every branch hides tvCallPrice, so the price
        // appears only inside tvCalling.
        if ("2".equals(userType)) {
            tvCallPrice.setVisibility(View.GONE);
            tvCalling.setText("正常模式 " + getString(R.string.str_pay_call_price_girl, callInfo.getPrice()));
        } else {
            tvCallPrice.setVisibility(View.GONE);
            tvCalling.setText("正常模式 " + getString(R.string.str_pay_call_price, callInfo.getPrice()));
        }
        if (callInfo.getFreeCall() == 1) {
            if ("2".equals(userType)) {
                tvCalling.setText("体验模式 " + getString(R.string.str_pay_call_price_girl, callInfo.getPrice()));
            } else {
                // Only the non-"2" free-call case shows the price as "0" instead of callInfo's
                // price.
                tvCalling.setText("体验模式 " + getString(R.string.str_pay_call_price, "0"));
            }
        }
        if (callInfo.getMatchCall() == 1) {
            if ("2".equals(userType)) {
                tvCalling.setText("匹配模式 " + getString(R.string.str_pay_call_price_girl, callInfo.getPrice()));
            } else {
                tvCalling.setText("匹配模式 " + getString(R.string.str_pay_call_price, callInfo.getPrice()));
            }
        }
        initValueAnimate();
    }

    @OnClick(R.id.refuse_tv)
    public void refuseCallRequest() {
        // A request whose im type is "28" only calls closeSimulateCall and skips the 2-second
        // throttle.
        boolean simulate = "28".equals(callInfo.getImType());
        if (simulate) {
            closeSimulateCall();
        } else {
            long timeNow = System.currentTimeMillis();
            // A refusal goes out at most once per 2000 ms. A tap within 2 s of the last sent one
            // sends nothing, but the screen still plays the hang-up sound and finishes.
            if ((timeNow - timeClose) > 2000) {
                if ("2".equals(userType)) {
                    presenter.refuseVideoCallByAnchor(mUserId, String.valueOf(callInfo.getSender()));
                } else {
                    presenter.refuseVideoCallByUser(String.valueOf(callInfo.getSender()));
                }
                timeClose = timeNow;
            }
        }

        // This runs on both paths, whether or not a request was sent.
        CallRingtoneUtils.getInstance().playHangUp();
        finish();
    }

    private void closeSimulateCall() {
        // The type is checked again here, so calls from both refuseCallRequest and
        // agreeVideoCallSuccess are guarded. A null callInfo does nothing.
        if (callInfo != null && "28".equals(callInfo.getImType())) {
            presenter.closeSimulateCall(String.valueOf(callInfo.getSender()));
        }
    }

    @OnClick(R.id.agree_tv)
    public void agreeCallRequest() {
        if (permissionUtils == null) {
            permissionUtils = new PermissionUtils(this);
        }
        // The agree request is sent only after permissions are granted. On denial the empty fail
        // callback leaves the screen ringing until the timeout or an event closes it.
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                long timeNow = System.currentTimeMillis();
                // Same 2000 ms throttle as refuse. This method does not finish the screen; that is
                // left to agreeVideoCallSuccess.
                if ((timeNow - timeAgree) > 2000) {
                    if ("2".equals(userType)) {
                        presenter.agreeVideoCallByAnchor(mUserId, String.valueOf(callInfo.getSender()));
                    } else {
                        presenter.agreeVideoCallByUser(String.valueOf(callInfo.getSender()));
                    }
                    timeAgree = timeNow;
                }
            }

            @Override
            public void fail(boolean denied) {

            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity.
     */
    public static void startVideoReceiveActivity(Context context, VideoCallReqeustBean videoCallData) {
        LogUtil.debug("VideoCallReceiveActivity", "startVideoReceiveActivity");
        Intent intent = new Intent(context, VideoCallReceiveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DATA, videoCallData);
        context.startActivity(intent);
    }


    @Override
    public void refuseVideoCallSuccess() {
    }


    /**
     * Presenter callback after an agree succeeds. It checks permissions again using a new local
     * PermissionUtils that shadows the field.
     */
    @Override
    public void agreeVideoCallSuccess(VideoCallAgreeBean bean) {
        PermissionUtils permissionUtils = new PermissionUtils(this);
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                if ("28".equals(callInfo.getImType())) {
                    closeSimulateCall();
                } else {
                    // Integer.parseInt throws NumberFormatException unless the price is a decimal
                    // integer string.
                    VideoChatActivity.startVideoChat(VideoCallReceiveActivity.this, bean.getData(),
                            String.valueOf(callInfo.getSender()),
                            callInfo.getNickname(),
                            callInfo.getPhoto(),
                            callInfo.getScreenshotInterval(),
                            callInfo.getFreeCall(),
                            callInfo.getMatchCall(),
                            Integer.parseInt(callInfo.getPrice()));
                }

                CallRingtoneUtils.getInstance().playTurnOn();
                finish();
            }

            @Override
            public void fail(boolean denied) {
                // On denial the activity stays open. The dialog's OK button calls
                // setPermission(null) on this same local instance and then dismisses the dialog.
                ConfirmDialog confirmDialog = new ConfirmDialog(VideoCallReceiveActivity.this, "视频通话需使用摄像头、麦克风，请先打开相关权限", true);
                confirmDialog.setOkText("开启");
                confirmDialog.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        permissionUtils.setPermission(null);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_receive;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts this activity into EventBus registration, which the two @Subscribe
        // handlers below depend on.
        return true;
    }


    @Override
    public void onBackPressed() {
        // Back is treated as a refusal: it sends the throttled request, plays the hang-up sound
        // and finishes.
        refuseCallRequest();
    }

    @Subscribe
    public void callCancelEvent(CallReqeustCancelBean bean) {
        finish();
    }

    @Subscribe
    public void roomClose(RoomClosedBean roomClosedBean) {
        finish();
    }


    @Override
    protected void onDestroy() {
        // The animator is cancelled before super so its listener stops writing to tvDot.
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        mHandler.removeCallbacksAndMessages(null);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDestroy();
    }
}
