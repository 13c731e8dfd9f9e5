/*
 * Shows the outgoing video-call waiting screen: it plays a ringtone, shows the callee's avatar,
 * name, optional tips and price line, and animates trailing dots until the call is answered,
 * refused or cancelled. Call data comes from the launching Intent and user preferences read in
 * getBundleData, and initView depends on them. Cancelling by the button, the back key or a
 * 60-second timeout plays a hang-up tone and asks the presenter to cancel according to role. The
 * page closes when that tone ends. EventBus events either close the page or, on a room join,
 * request camera and microphone permission and hand off to VideoChatActivity.
 */
package tf.miyue.xh.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.CallReqeustCancelBean;
import com.bean.JoinRoomBean;
import com.bean.RoomClosedBean;
import com.bean.VideoCallBean;
import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.VideoCallContract;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.presenter.VideoCallPresenter;
import tf.miyue.xh.util.CallRingtoneUtils;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public class VideoCallActivity extends BaseMVPActivity<VideoCallPresenter> implements VideoCallContract.View {


    @BindView(R.id.avatar_bg_iv) ImageView ivAvatarBg;
    @BindView(R.id.head_img) ImageView imgHead;
    @BindView(R.id.nick_name_tv) TextView tvNickName;
    @BindView(R.id.tips_tv) TextView tvTips;
    @BindView(R.id.dot_text_tv) TextView tvDot;
    @BindView(R.id.camera_surfaceview) SurfaceView  sfvCameraPerview;
    @BindView(R.id.call_price_tv)
    TextView tvCallPrice;
    @BindView(R.id.calling_tv)
    TextView tvCalling;

    /**
     * Holds the camera opened by initAndStartCamera until stopAndReleaseCamera; null means no
     * camera is open.
     */
    private Camera mCamera;
    //呼叫中的动态省略号文本
    private String[] dotTexts = new String[]{".", "..", "..."};
    private ValueAnimator valueAnimator;
    private String userId ; // 用户的id;
    private static final String CALL_INFO = "callInfo";
    private static final String TARGET_ID = "targetId";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 1 * 60 * 1000 = 60000 ms, the wait before an unanswered call is cancelled automatically.
     */
    private static final int TIME_OUT = 1 * 60 * 1000;
    private VideoCallBean callInfo;
    private String targetId;
    /**
     * The value "2" selects the anchor branches in initView and cancelLiveCall; any other value,
     * including the empty default, takes the user branch.
     */
    private String userType;
    //挂断提示音播放完毕后关闭页面
    private MediaPlayer.OnCompletionListener hanUpCompleteListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            finish();
        }
    };


    @Override
    public void layoutBefore() {
        super.layoutBefore();
        // Keeps the display awake while the call is waiting.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ringtone started here is released in onDestroy through releaseMediaPlayer.
        CallRingtoneUtils.getInstance().playCallRingtone();
        // Pending cancel is dropped in onDestroy, so it never fires on a page that is already
        // gone.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelLiveCall();
            }
        }, TIME_OUT);

    }


    @Override protected VideoCallPresenter createPresenter() {
        return new VideoCallPresenter();
    }

    @Override public void initView() {

        // callInfo must already be set by getBundleData; a missing extra makes this line throw
        // NullPointerException.
        GlideUtils.loadAvatar(callInfo.getPhoto(), imgHead);
        GlideUtils.loadBlurAvatar(callInfo.getPhoto(), ivAvatarBg);
        tvNickName.setText(callInfo.getNickname());

        // Tips are shown only when non-empty; otherwise tvTips keeps the visibility set in the
        // layout.
        if(!TextUtils.isEmpty(callInfo.getTips())){
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(callInfo.getTips());
        }
        if("2".equals(userType)) {
            tvCallPrice.setVisibility(View.GONE);
            tvCalling.setText(getString(R.string.str_pay_call_price_girl, callInfo.getPrice()));
        } else {
            tvCallPrice.setVisibility(View.GONE);
            tvCalling.setText(getString(R.string.str_pay_call_price, callInfo.getPrice()));
        }

        // This second role check replaces the text set just above, so the final label carries the
        // mode prefix; tvCallPrice is hidden on every path.
        if("2".equals(userType)) {
            tvCallPrice.setVisibility(View.GONE);
            tvCalling.setText("正常模式 " +getString(R.string.str_pay_call_price_girl, callInfo.getPrice()));
        } else {
            tvCallPrice.setVisibility(View.GONE);
            tvCalling.setText("正常模式 " +getString(R.string.str_pay_call_price, callInfo.getPrice()));
        }

        // With freeCall == 1 the trial-mode prefix is used; a non-anchor then sees price "0",
        // while an anchor still sees callInfo.getPrice().
        if(callInfo.getFreeCall() == 1) {
            if("2".equals(userType)) {
                tvCalling.setText("体验模式 " +getString(R.string.str_pay_call_price_girl, callInfo.getPrice()));
            } else {
                tvCalling.setText("体验模式 " + getString(R.string.str_pay_call_price, "0"));
            }
        }

        initValueAnimate();
    }

    /**
     * The hang-up tone's completion listener finishes the page, so it stays open until playback
     * ends or a close event arrives; anchors pass only targetId, others also pass their own
     * userId.
     */
    private void cancelLiveCall() {
        CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);
        if("2".equals(userType)) { // 主播
            presenter.cancelVideoCallByAnchor(targetId,this);
        } else {
            presenter.cancelVideoCallByUser(userId, targetId, this);
        }
    }

    /**
     * The animator is created once, so repeat calls restart it without adding a second update
     * listener.
     */
    private void initValueAnimate(){
        if(valueAnimator == null) {
            // Animates the integers 0 to 3 over 1.5 s, repeating; values 0, 1 and 2 show ".", ".."
            // and "...", and 3 wraps through 3 % 3 = 0 back to ".".
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1500);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();

                    tvDot.setText(dotTexts[value % dotTexts.length]);
                }
            });
        }
        valueAnimator.start();
    }

    @Override public int getLayoutResId() {
        return R.layout.activity_video_call;
    }

    @Override protected void getBundleData() {
        super.getBundleData();

        // These keys match the ones written by startVideoCallActivity; userId and userType default
        // to "" when not stored.
        callInfo = (VideoCallBean) getIntent().getSerializableExtra(CALL_INFO);
        targetId = getIntent().getStringExtra(TARGET_ID);
        userId = UserPreferenceUtil.getString("userId", "");
        userType = UserPreferenceUtil.getString("user_type", "");
    }



    /**
     * Time of the last accepted cancel tap; starting at 0 lets the first tap through.
     */
    private long cancelTime = 0;
    @OnClick(R.id.cancel_call_tv)
    public void cancelCall() {
        long time = System.currentTimeMillis();
        // For example, a tap at 10000 ms is accepted, one at 11500 is ignored (1500 ≤ 2000), and
        // one at 12100 is accepted.
        if (time - cancelTime > 2000) {
            cancelLiveCall();
            cancelTime = time;
        }
    }

    /**
     * Closes the page directly, without the hang-up tone or a presenter call.
     */
    @Subscribe
    public void callRequesetRefused(CallReqeustCancelBean event) {
        finish(); //对方挂断通话
    }

    /**
     * Being sticky, a join posted before this page registered is still delivered on registration,
     * on the main thread where dialogs and activity starts are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveJoinRoom(final JoinRoomBean event) {
        //双向确认通道
        presenter.confirmIM(event.getRoomId());
        // The flag is cleared before finishing so a later call does not skip the hand-off; this
        // path neither requests permission nor opens the chat.
        if(ConfigPreferenceUtil.getInstance().getBoolean("IS_BACKGROUND_CALL_ANSWER",false)){
            //清空是否后台接听
            ConfigPreferenceUtil.getInstance().putBoolean("IS_BACKGROUND_CALL_ANSWER",false);
            finish();
            EventBus.getDefault().removeStickyEvent(event);
            return;

        }
        //经过权限申请后直接进入频道
        PermissionUtils permissionUtils = new PermissionUtils(this);
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Integer.parseInt throws NumberFormatException if the price is not a plain
                // integer string, and then the chat page is not started.
                VideoChatActivity.startVideoChat(
                        VideoCallActivity.this,
                        event.getRoomId(),
                        targetId,
                        callInfo.getNickname(),
                        callInfo.getPhoto(),
                        callInfo.getScreenshotInterval(),
                        callInfo.getFreeCall(),
                        0, Integer.parseInt(callInfo.getPrice())
                );
                // Finishing after the start keeps this page out of the back stack behind the chat.
                finish();
            }

            @Override
            public void fail(boolean shouldShow) {
                // The page stays open behind this dialog; its OK button calls
                // permissionUtils.setPermission(null) and dismisses it.
                ConfirmDialog confirmDialog = new ConfirmDialog(VideoCallActivity.this, "频通话需使用摄像头、麦克风，请先打开相关权限",true);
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
        // Removing the sticky event stops it from being delivered again to a later JoinRoomBean
        // subscriber.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("onDestroy" + this);
        // A null token clears every pending runnable and message on mHandler.
        mHandler.removeCallbacksAndMessages(null);
        if(valueAnimator != null){
            valueAnimator.cancel();
        }
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        // Does nothing when no camera was opened.
        stopAndReleaseCamera();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same 2-second check and cancel path instead of closing at once.
        cancelCall();
    }

    /**
     * targetId is the callee id later used for cancelling and for starting the chat.
     */
    public static void startVideoCallActivity(Context context, VideoCallBean callInfo, String targetId) {
        Intent intent = new Intent(context, VideoCallActivity.class);
        intent.putExtra(CALL_INFO, callInfo);
        intent.putExtra(TARGET_ID, targetId);
        context.startActivity(intent);
    }

    @Subscribe
    public void onReceiveRoomClosedEvent(RoomClosedBean event) {
        finish();
    }

    /**
     * 初始化并开启摄像头
     */
    private void initAndStartCamera() {
        try {
            // Releases any earlier camera first so repeated calls never hold two.
            stopAndReleaseCamera();
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);

            mCamera.setPreviewDisplay(sfvCameraPerview.getHolder());
            //调整显示方向
            mCamera.setDisplayOrientation(90);

            //设置预览尺寸
            Camera.Parameters parameters = mCamera.getParameters();
            Display display = getWindowManager().getDefaultDisplay();
            // Height and width are passed in swapped order, which does not change the result
            // because getBestPreviewSize uses only the long-to-short ratio.
            Camera.Size bestPreviewSize = getBestPreviewSize(display.getHeight(), display.getWidth());
            //预览尺寸与生成图片尺寸保持一致
            try {
                parameters.setPictureSize(bestPreviewSize.width, bestPreviewSize.height);
                parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                // If the device rejects the preview size, only the picture size is retried; a
                // second rejection leaves the camera's earlier parameters in place.
                try {
                    parameters.setPictureSize(bestPreviewSize.width, bestPreviewSize.height);
                    mCamera.setParameters(parameters);
                } catch (Exception e1) {
                }
            }

            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override public void onPreviewFrame(byte[] data, Camera camera) {

                }
            });
            //开启预览
            mCamera.startPreview();
        } catch (Exception e) {
        }
    }

    /**
     * 根据宽高比获取最合适的预览尺寸
     */
    private Camera.Size getBestPreviewSize(int width, int height) {
        // Returns the supported size whose long/short ratio is closest to the screen's, for
        // example screen 2340x1080 gives 2.167; 1920x1080 (1.778, gap 0.389) is beaten by
        // 2160x1080 (2.0, gap 0.167). Needs mCamera open, and returns null for an empty list.
        Camera.Parameters parameters = mCamera.getParameters();
        float newRatio = (float) Math.max(width, height) / (float) Math.min(width, height);
        float oldRatio;
        float gap = -1;

        Camera.Size biggest = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            oldRatio = (float) Math.max(size.width, size.height) / (float) Math.min(size.width, size.height);
            // A gap of -1 marks that no candidate exists yet, so the first size is always taken;
            // ties keep the earlier size because only a strictly smaller gap replaces it.
            if (gap < 0) {
                biggest = size;
                gap = Math.abs(oldRatio - newRatio);
            }
            float gapTemp = Math.abs(oldRatio - newRatio);
            if (gapTemp < gap) {
                biggest = size;
                gap = gapTemp;
            }
        }
        return biggest;
    }



    /**
     * 停止并释放摄像头
     */
    private void stopAndReleaseCamera() {
        if (mCamera == null) {
            return;
        }
        mCamera.stopPreview();
        // The callback is detached before release, and the field is nulled so repeat calls return
        // early.
        mCamera.setPreviewCallback(null);
        mCamera.release();
        mCamera = null;
    }
}
