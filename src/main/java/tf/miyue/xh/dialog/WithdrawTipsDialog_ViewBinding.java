/*
 * Attaches close() to the dialog's known button through a debounced click listener, finding it
 * under the window's decor view by default, and detaches it again in unbind.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class WithdrawTipsDialog_ViewBinding implements Unbinder {
  private WithdrawTipsDialog target;

  private View viewKnownTv;

  public WithdrawTipsDialog_ViewBinding(WithdrawTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawTipsDialog_ViewBinding(final WithdrawTipsDialog target, View source) {
    this.target = target;

    View view;
    // Throws when known_tv is absent from the root, naming the close handler in the message.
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
    // Only the first unbind succeeds, and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewKnownTv.setOnClickListener(null);
    viewKnownTv = null;
  }
}
