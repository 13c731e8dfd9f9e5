/*
 * Shows a full-screen local camera preview through TRTC with FaceUnity beauty processing, so the
 * user can adjust and save beauty settings. onCreate reads the environment flag, user id and
 * signature from preferences to build the TRTC params and manager. Only when the FaceUnity switch
 * is "on" does it bind the settings panel to a data factory, install a frame listener that hands
 * each camera texture to FURenderer, and start audio and preview. On back press it tears down the
 * TRTC session and asks whether to save if the panel reports changes; onDestroy repeats the
 * teardown and removes the frame listener.
 */
package tf.miyue.xh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.fenlavel.dynamic.view.AlertDialog;
import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.faceunity.nama.ui.FaceUnitySettingView;
import com.faceunity.nama.utils.PreferenceUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import tf.miyue.xh.R;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.util.trtc.TRTCCloudManager;
import tf.miyue.xh.util.trtc.TRTCListener;
import tf.miyue.xh.util.trtc.TRTCVideoLayout;

public class FaceBeautySettingActivity extends AppCompatActivity {
  // TRTC SDKAppID of the production environment
  private static final int TRTC_SDK_APP_ID = 0;
  // TRTC SDKAppID of the test environment
  private static final int TRTC_TEST_SDK_APP_ID = 0;

  FaceUnitySettingView faceUnityView;

  private TRTCCloudManager mTRTCCloudManager;
  private TRTCCloud mTRTCCloud;
  private TRTCCloudDef.TRTCParams mTRTCParams;
  private String userSig;
  private String mUserId;
  TRTCVideoLayout mVideoView;
  private int roomId = 10086;

  // faceunity fu
  private FaceUnityDataFactory mFaceUnityDataFactory;
  private FURenderer mFURenderer;
  /**
   * True only when the stored FaceUnity preference equals "on"; it gates panel binding, frame
   * processing, preview start and the renderer rebinding in onResume.
   */
  private boolean mIsFuEffect;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Must come before setContentView, because Android rejects window features requested after the
    // content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_facebeauty_setting);
    ImmersionBar.with(this)
        .statusBarDarkFont(true)
        .navigationBarEnable(false).init();
    mVideoView = findViewById(R.id.trtc_video_view);
    faceUnityView = findViewById(R.id.fucv_view);
    // A missing key falls back to ENVIRONMENT_PRODUCT, so only an explicitly different stored
    // value selects the test app id.
    int sdkAppId = getField("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT").equals("ENVIRONMENT_PRODUCT") ? TRTC_SDK_APP_ID : TRTC_TEST_SDK_APP_ID;

    mUserId=UserPreferenceUtil.getString("userId","");
    userSig=UserPreferenceUtil.getString("user_sig","");
    mTRTCCloud = TRTCCloud.sharedInstance(this); //获取 TRTCCloud 单例
    mTRTCParams = new TRTCCloudDef.TRTCParams(sdkAppId, mUserId, userSig, roomId, "", "");

    // The manager and the activity share the same TRTCCloud singleton and params object, so
    // teardown is done through both.
    mTRTCCloudManager = new TRTCCloudManager(mTRTCCloud, mTRTCParams, 0);
    mTRTCCloudManager.enableGSensor(false);
    mTRTCCloud.setLocalViewFillMode(0);
    // TextUtils.equals is null-safe, so a missing preference yields false and the effect stays
    // off.
    mIsFuEffect = TextUtils.equals("on", PreferenceUtil.getString(this, "faceunity_is_on"));
    if (mIsFuEffect) {
      mFURenderer = FURenderer.getInstance();
      faceUnityView.setVisibility(View.VISIBLE);
      mFaceUnityDataFactory =new FaceUnityDataFactory(0);
      faceUnityView.bindDataFactory(mFaceUnityDataFactory);
    }


    if (mIsFuEffect) {
      // Texture_2D frames in TEXTURE buffers let the listener pass GL texture ids instead of
      // copying pixel data.
      mTRTCCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, new TRTCCloudListener.TRTCVideoFrameListener() {
        @Override
        public void onGLContextCreated() {
          // Called on TRTC's GL thread, so the renderer is prepared in the same GL context it
          // later draws in.
          mFURenderer.prepareRenderer(null);
        }

        @Override
        public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame trtcVideoFrame, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame1) {
          mFURenderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT);
          // The output frame receives the texture id that FURenderer returns for the input
          // texture, using the input frame's width and height.
          trtcVideoFrame1.texture.textureId = mFURenderer.onDrawFrameSingleInput(trtcVideoFrame.texture.textureId, trtcVideoFrame.width, trtcVideoFrame.height);
          return 0;
        }

        @Override
        public void onGLContextDestory() {
          // Releasing here frees the renderer's GL resources while their context still exists.
          mFURenderer.release();
        }
      });
      mTRTCCloud.setListener(TRTCListener.getInstance());
      //开启声音捕获和上行
      mTRTCCloud.startLocalAudio();
      //开启视频预览
      mTRTCCloud.startLocalPreview(true, mVideoView.getVideoView());
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
    // mFURenderer is assigned only in the effect branch of onCreate, so the null check pairs with
    // the flag.
    if (mIsFuEffect && mFURenderer != null) {
      mFaceUnityDataFactory.bindCurrentRenderer();
    }
  }

  public String getField(final String key, final String defaultValue) {
    // Reads from the default SPUtils store and returns defaultValue when the key is absent.
    return SPUtils.getInstance().getString(key, defaultValue);
  }

  @Override
  public void onBackPressed() {
    if (mTRTCCloud != null) {
      mTRTCCloud.stopLocalPreview();
      mTRTCCloud.exitRoom();
    }
    if (mTRTCCloudManager != null) {
      mTRTCCloudManager.destroy();
      mTRTCCloudManager = null;
    }
    // The session is already torn down before this check; both dialog buttons finish the activity,
    // and only the positive one saves.
    if(faceUnityView.mFaceBeautyControlView.checkDataChanged()){
      new AlertDialog(this).init().setMsg("是否保存美颜设置？").setPositiveButton("保存", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          faceUnityView.mFaceBeautyControlView.savaUpdate();
          finish();
        }
      }).setNegativeButton("放弃", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      }).show();
    }else {
      finish();
    }

  }

  @Override
  protected void onDestroy() {
    if (mTRTCCloud != null) {
      mTRTCCloud.stopLocalPreview();
      mTRTCCloud.stopLocalAudio();
      // Passing null removes the frame listener, so FURenderer is no longer called once the
      // activity is gone.
      mTRTCCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, null);
      mTRTCCloud.exitRoom();
    }
    // onBackPressed may already have destroyed and cleared the manager; the null check keeps
    // destroy from running twice.
    if (mTRTCCloudManager != null) {
      mTRTCCloudManager.destroy();
      mTRTCCloudManager = null;
    }
    super.onDestroy();

  }

}
