/*
 * Wires ReportDynamicActivity's annotated fields and click methods to views in its layout, and
 * clears them on unbind. The constructor looks up each required view by id and assigns the four
 * fields. It also attaches debouncing click listeners that forward to clickPhoto and clickVideo.
 * unbind nulls those fields and detaches the listeners, and it may run only once.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class ReportDynamicActivity_ViewBinding implements Unbinder {
  private ReportDynamicActivity target;

  private View viewIvPhoto;

  private View viewIvVideo;

  public ReportDynamicActivity_ViewBinding(ReportDynamicActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReportDynamicActivity_ViewBinding(final ReportDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.tvInputAmount = Utils.findRequiredViewAsType(source, R.id.input_amount_tv, "field 'tvInputAmount'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "method 'clickPhoto'");
    viewIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPhoto(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "method 'clickVideo'");
    viewIvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVideo(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReportDynamicActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tvInputAmount = null;
    target.tvSend = null;
    target.recyclerView = null;

    // Listeners are detached through the kept view references so the views stop calling into the
    // activity.
    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
    viewIvVideo.setOnClickListener(null);
    viewIvVideo = null;
  }
}
