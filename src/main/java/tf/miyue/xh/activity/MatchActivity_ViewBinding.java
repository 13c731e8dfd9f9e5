/*
 * Binds MatchActivity's annotated fields and click handlers. The constructor finds each required
 * view in the source tree, stores it in its field and attaches debounced click listeners that call
 * audio() and stop(). unbind reverses this by nulling the fields and removing both listeners, and
 * it can succeed only once.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.view.bubble.BubbleLayout;

public class MatchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MatchActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View audioView;

  private View stopView;

  public MatchActivity_ViewBinding(MatchActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MatchActivity_ViewBinding(final MatchActivity target, View source) {
    this.target = target;

    View view;
    // audio_iv supplies both a field and a click method, so it is found untyped first and then
    // cast; the description string names both users of the view.
    view = Utils.findRequiredView(source, R.id.audio_iv, "field 'ivAudio' and method 'audio'");
    target.ivAudio = Utils.castView(view, R.id.audio_iv, "field 'ivAudio'", ImageView.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.audio();
      }
    });
    target.blBubble = Utils.findRequiredViewAsType(source, R.id.blBubble, "field 'blBubble'", BubbleLayout.class);
    target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.countdown_time_tv, "field 'tvCountdownTime'", TextView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", RelativeLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'ivLeft'", RoundedImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'ivRight'", RoundedImageView.class);
    target.successLayout = Utils.findRequiredViewAsType(source, R.id.success_layout, "field 'successLayout'", RelativeLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'tvCount'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    // ivStop has no field, only a click method, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.ivStop, "method 'stop'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.stop();
      }
    });
  }

  @Override
  public void unbind() {
    MatchActivity target = this.target;
    // A second call throws instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAudio = null;
    target.blBubble = null;
    target.tvCountdownTime = null;
    target.leftLayout = null;
    target.rightLayout = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.successLayout = null;
    target.tvCount = null;
    target.ivHead = null;
    target.tvMoney = null;
    target.tvName = null;
    target.image1 = null;
    target.image2 = null;

    // Removing the listeners keeps clicks from reaching an activity that is no longer bound.
    audioView.setOnClickListener(null);
    audioView = null;
    stopView.setOnClickListener(null);
    stopView = null;
  }
}
