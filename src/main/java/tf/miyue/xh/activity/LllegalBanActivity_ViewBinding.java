/*
 * Connects LllegalBanActivity to its layout: the constructor finds the three text views for the
 * activity's fields and routes debounced taps on back_iv to backPage. unbind clears those fields
 * and the listener, and throws if it is called twice.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class LllegalBanActivity_ViewBinding implements Unbinder {
  private LllegalBanActivity target;

  private View backIvView;

  public LllegalBanActivity_ViewBinding(LllegalBanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LllegalBanActivity_ViewBinding(final LllegalBanActivity target, View source) {
    this.target = target;

    View view;
    target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tvTipsTitle'", TextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // back_iv has no field in the activity, so only this binding keeps its reference, for removing
    // the listener in unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'backPage'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPage();
      }
    });
  }

  @Override
  public void unbind() {
    LllegalBanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the state check above catches a repeated
    // call.
    this.target = null;

    target.tvTipsTitle = null;
    target.tvContentTitle = null;
    target.tvContent = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
