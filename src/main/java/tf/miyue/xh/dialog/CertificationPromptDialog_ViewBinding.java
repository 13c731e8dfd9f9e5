/*
 * Fills CertificationPromptDialog's tvTitle field and routes debounced cancel_tv clicks to its
 * cancel(), so the listener runs through that override. unbind() reverses both.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class CertificationPromptDialog_ViewBinding implements Unbinder {
  private CertificationPromptDialog target;

  private View cancelTv;

  public CertificationPromptDialog_ViewBinding(CertificationPromptDialog target) {
    // Looks up views under the dialog window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  public CertificationPromptDialog_ViewBinding(final CertificationPromptDialog target,
      View source) {
    this.target = target;

    // Throws if tvTitle is missing or is not a TextView, and the quoted string names the field in
    // that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'cancel'");
    cancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    CertificationPromptDialog target = this.target;
    // This check makes a repeated unbind() fail instead of touching fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    cancelTv.setOnClickListener(null);
    cancelTv = null;
  }
}
