/*
 * Wires VideoCallActivity's annotated fields to views found under a root view and routes clicks on
 * the cancel button to cancelCall. Building it with only the activity uses the window's decor view
 * as the root. Each lookup throws if its view is missing or has the wrong type. unbind clears
 * every bound field and the click listener, and throws IllegalStateException when called a second
 * time.
 */
package tf.miyue.xh.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class VideoCallActivity_ViewBinding implements Unbinder {
  private VideoCallActivity target;

  /**
   * Keeps the cancel button so unbind can detach its listener.
   */
  private View view7f0900db;

  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.avatar_bg_iv, "field 'ivAvatarBg'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tvDot = Utils.findRequiredViewAsType(source, R.id.dot_text_tv, "field 'tvDot'", TextView.class);
    target.sfvCameraPerview = Utils.findRequiredViewAsType(source, R.id.camera_surfaceview, "field 'sfvCameraPerview'", SurfaceView.class);
    target.tvCallPrice = Utils.findRequiredViewAsType(source, R.id.call_price_tv, "field 'tvCallPrice'", TextView.class);
    target.tvCalling = Utils.findRequiredViewAsType(source, R.id.calling_tv, "field 'tvCalling'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_call_tv, "method 'cancelCall'");
    view7f0900db = view;
    // The debouncing listener drops rapid repeated taps before cancelCall applies its own 2-second
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelCall();
      }
    });
  }

  @Override
  public void unbind() {
    VideoCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a second unbind hits the exception above.
    this.target = null;

    target.ivAvatarBg = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvTips = null;
    target.tvDot = null;
    target.sfvCameraPerview = null;
    target.tvCallPrice = null;
    target.tvCalling = null;

    // Removing the listener stops the button from keeping the activity reachable through it.
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
  }
}
