/*
 * Hooks the cancel_tv view of a RealPersonAuthenticationAuditDialog to its cancel method, which
 * the dialog overrides to dismiss and notify its listener, and detaches that hook on unbind.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class RealPersonAuthenticationAuditDialog_ViewBinding implements Unbinder {
  private RealPersonAuthenticationAuditDialog target;

  private View cancelTv;

  public RealPersonAuthenticationAuditDialog_ViewBinding(RealPersonAuthenticationAuditDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealPersonAuthenticationAuditDialog_ViewBinding(final RealPersonAuthenticationAuditDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws when cancel_tv is missing, naming the method it was meant to call.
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
    // A repeated unbind throws; otherwise the stored view is cleared so it no longer carries the
    // listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelTv.setOnClickListener(null);
    cancelTv = null;
  }
}
