/*
 * Wires the dialog's annotated fields and its click handler to views found under a root view, and
 * undoes that wiring in unbind. The one-argument constructor uses the dialog window's decor view,
 * so the content must already be set on the window.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class VideoCallDialog_ViewBinding implements Unbinder {
  private VideoCallDialog target;

  private View viewClickLayout;

  public VideoCallDialog_ViewBinding(VideoCallDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCallDialog_ViewBinding(final VideoCallDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.click_layout, "method 'confirm'");
    viewClickLayout = view;
    // Repeated taps arriving in quick succession are filtered before confirm runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    VideoCallDialog target = this.target;
    // A second unbind fails here instead of nulling views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribe = null;
    target.linearLayout1 = null;
    target.linearLayout2 = null;
    target.linearLayout3 = null;

    viewClickLayout.setOnClickListener(null);
    viewClickLayout = null;
  }
}
