/*
 * Binds VideoCallReceiveActivity's seven view fields from layout ids and routes taps on the refuse
 * and agree views to the matching activity methods. unbind reverses all of this once, clearing the
 * fields and detaching both listeners.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class VideoCallReceiveActivity_ViewBinding implements Unbinder {
  private VideoCallReceiveActivity target;

  /**
   * The two click views are kept only so unbind can detach their listeners.
   */
  private View refuseTvView;
  private View agreeTvView;

  public VideoCallReceiveActivity_ViewBinding(VideoCallReceiveActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoCallReceiveActivity_ViewBinding(final VideoCallReceiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.avatar_bg_iv, "field 'ivAvatarBg'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tvCallPrice = Utils.findRequiredViewAsType(source, R.id.call_price_tv, "field 'tvCallPrice'", TextView.class);
    target.tvDot = Utils.findRequiredViewAsType(source, R.id.dot_text_tv, "field 'tvDot'", TextView.class);
    target.tvCalling = Utils.findRequiredViewAsType(source, R.id.calling_tv, "field 'tvCalling'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refuse_tv, "method 'refuseCallRequest'");
    refuseTvView = view;
    // A debouncing listener drops rapid repeat taps before refuseCallRequest runs, on top of the
    // activity's own 2-second throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuseCallRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'agreeCallRequest'");
    agreeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreeCallRequest();
      }
    });
  }

  @Override
  public void unbind() {
    VideoCallReceiveActivity target = this.target;
    // unbind can succeed only once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatarBg = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvTips = null;
    target.tvCallPrice = null;
    target.tvDot = null;
    target.tvCalling = null;

    // Detaching the listeners stops the views from keeping the target alive through the anonymous
    // classes.
    refuseTvView.setOnClickListener(null);
    refuseTvView = null;
    agreeTvView.setOnClickListener(null);
    agreeTvView = null;
  }
}
