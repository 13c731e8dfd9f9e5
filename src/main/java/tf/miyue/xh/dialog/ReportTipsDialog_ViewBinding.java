/*
 * Connects ReportTipsDialog's content text field and its two buttons to views found under a source
 * view. Agree and exit taps go through debouncing click listeners to the dialog's agree and
 * exitApp methods. unbind undoes this by clearing the dialog's field and both listeners, and it
 * may run only once per binding.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class ReportTipsDialog_ViewBinding implements Unbinder {
  private ReportTipsDialog target;

  private View agreeTv;

  private View exitTv;

  public ReportTipsDialog_ViewBinding(ReportTipsDialog target) {
    // The dialog window's decor view is the search root, so the dialog's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReportTipsDialog_ViewBinding(final ReportTipsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if content_tv is missing or is not a TextView, so a layout
    // mismatch fails here and not later.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'agree'");
    agreeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_tv, "method 'exitApp'");
    exitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitApp();
      }
    });
  }

  @Override
  public void unbind() {
    ReportTipsDialog target = this.target;
    // A second unbind call fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    agreeTv.setOnClickListener(null);
    agreeTv = null;
    exitTv.setOnClickListener(null);
    exitTv = null;
  }
}
