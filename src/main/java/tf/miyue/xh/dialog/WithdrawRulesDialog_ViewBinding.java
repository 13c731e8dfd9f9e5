/*
 * Binds the dialog's known button to close() under a debounced click listener, using the window's
 * decor view as root unless another root is given, and detaches the listener in unbind.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class WithdrawRulesDialog_ViewBinding implements Unbinder {
  private WithdrawRulesDialog target;

  private View viewKnownTv;

  public WithdrawRulesDialog_ViewBinding(WithdrawRulesDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawRulesDialog_ViewBinding(final WithdrawRulesDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.known_tv, "method 'close'");
    viewKnownTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here; the first clears the target and the button's listener so
    // neither is kept.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewKnownTv.setOnClickListener(null);
    viewKnownTv = null;
  }
}
