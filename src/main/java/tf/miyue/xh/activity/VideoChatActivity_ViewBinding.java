/*
 * Binds VideoChatActivity's twenty view fields from layout ids and attaches eight debounced click
 * listeners that call the activity's handler methods. Seven clickable views are also stored as
 * typed fields; the message view is only a click target. Each listener's view is also kept in a
 * private field so that unbind, which may run only once, can null every target field and then
 * detach each listener.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.faceunity.nama.ui.FaceUnitySettingView;
import com.opensource.svgaplayer.SVGAImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.util.trtc.TRTCVideoLayout;

public class VideoChatActivity_ViewBinding implements Unbinder {
  private VideoChatActivity target;

  /**
   * One stored view per click handler, kept only for unbind.
   */
  private View cancelCallView;
  private View cameraCloseView;
  private View beautySetView;
  private View switchCameraView;
  private View switchMicrophoneView;
  private View chongzhiSvgaView;
  private View giftSendView;
  private View messageView;

  public VideoChatActivity_ViewBinding(VideoChatActivity target) {
    // Uses the window's decor view as the root, so VideoChatActivity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoChatActivity_ViewBinding(final VideoChatActivity target, View source) {
    this.target = target;

    View view;
    target.rootLaoyut = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLaoyut'", RelativeLayout.class);
    // The cast fails unless the layout's view at this id is a TRTCVideoLayout.
    target.mLocalPreviewView = Utils.findRequiredViewAsType(source, R.id.local_video_preview, "field 'mLocalPreviewView'", TRTCVideoLayout.class);
    target.mRemoteVideoView = Utils.findRequiredViewAsType(source, R.id.remote_video, "field 'mRemoteVideoView'", TRTCVideoLayout.class);
    target.faceUnityView = Utils.findRequiredViewAsType(source, R.id.fu_view, "field 'faceUnityView'", FaceUnitySettingView.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'rvMessage'", RecyclerView.class);
    target.ivTargetAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'ivTargetAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickname'", TextView.class);
    // Pattern for a clickable field: findRequiredView fetches the view once, castView checks its
    // type for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.cancel_call_tv, "field 'ivCancelCall' and method 'closeRoom'");
    target.ivCancelCall = Utils.castView(view, R.id.cancel_call_tv, "field 'ivCancelCall'", ImageView.class);
    cancelCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeRoom();
      }
    });
    // cancel_call_tvt is a separate id from cancel_call_tv and carries no listener.
    target.tvCancelCall = Utils.findRequiredViewAsType(source, R.id.cancel_call_tvt, "field 'tvCancelCall'", TextView.class);
    target.tvCallDuration = Utils.findRequiredViewAsType(source, R.id.call_duration_tv, "field 'tvCallDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_close_iv, "field 'tvCloseCamera' and method 'closeCamera'");
    target.tvCloseCamera = Utils.castView(view, R.id.camera_close_iv, "field 'tvCloseCamera'", ImageView.class);
    cameraCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_set_iv, "field 'tvSetBeauty' and method 'openBeautySetPanel'");
    target.tvSetBeauty = Utils.castView(view, R.id.beauty_set_iv, "field 'tvSetBeauty'", ImageView.class);
    beautySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBeautySetPanel();
      }
    });
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.tiyanTips = Utils.findRequiredViewAsType(source, R.id.tv_tiyan_tips, "field 'tiyanTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_camera_iv, "field 'ivSwitchCamera' and method 'switchCamera'");
    target.ivSwitchCamera = Utils.castView(view, R.id.switch_camera_iv, "field 'ivSwitchCamera'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_microphone_iv, "field 'ivSwitchMicrophone' and method 'switchMicrophone'");
    target.ivSwitchMicrophone = Utils.castView(view, R.id.switch_microphone_iv, "field 'ivSwitchMicrophone'", ImageView.class);
    switchMicrophoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMicrophone();
      }
    });
    target.tvSwitchMicrophone = Utils.findRequiredViewAsType(source, R.id.tv_switch_microphone, "field 'tvSwitchMicrophone'", TextView.class);
    // The SVGAImageView is both a field and a click target that calls chongzhi.
    view = Utils.findRequiredView(source, R.id.chongzhiSvga, "field 'chongzhiSvga' and method 'chongzhi'");
    target.chongzhiSvga = Utils.castView(view, R.id.chongzhiSvga, "field 'chongzhiSvga'", SVGAImageView.class);
    chongzhiSvgaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chongzhi();
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_send_iv, "field 'ivGiftSend' and method 'sendGift'");
    target.ivGiftSend = Utils.castView(view, R.id.gift_send_iv, "field 'ivGiftSend'", ImageView.class);
    giftSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    // Click target only: no field receives this view.
    view = Utils.findRequiredView(source, R.id.message_iv, "method 'sendMessage'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    VideoChatActivity target = this.target;
    // unbind can succeed only once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields are nulled before any listener is detached.
    target.rootLaoyut = null;
    target.mLocalPreviewView = null;
    target.mRemoteVideoView = null;
    target.faceUnityView = null;
    target.rvMessage = null;
    target.ivTargetAvatar = null;
    target.tvNickname = null;
    target.ivCancelCall = null;
    target.tvCancelCall = null;
    target.tvCallDuration = null;
    target.tvCloseCamera = null;
    target.tvSetBeauty = null;
    target.tvClose = null;
    target.bottomLayout = null;
    target.tiyanTips = null;
    target.ivSwitchCamera = null;
    target.ivSwitchMicrophone = null;
    target.tvSwitchMicrophone = null;
    target.chongzhiSvga = null;
    target.ivGiftSend = null;

    // Each of the eight stored views loses its listener and its reference, so none keeps the
    // target alive.
    cancelCallView.setOnClickListener(null);
    cancelCallView = null;
    cameraCloseView.setOnClickListener(null);
    cameraCloseView = null;
    beautySetView.setOnClickListener(null);
    beautySetView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    switchMicrophoneView.setOnClickListener(null);
    switchMicrophoneView = null;
    chongzhiSvgaView.setOnClickListener(null);
    chongzhiSvgaView = null;
    giftSendView.setOnClickListener(null);
    giftSendView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
