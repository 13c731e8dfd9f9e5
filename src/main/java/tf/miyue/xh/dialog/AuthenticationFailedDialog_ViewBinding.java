/*
 * Wires the known_tv view of an AuthenticationFailedDialog to its known() method through a
 * debounced click listener, and removes that listener again in unbind().
 */
package tf.miyue.xh.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class AuthenticationFailedDialog_ViewBinding implements Unbinder {
  private AuthenticationFailedDialog target;

  private View knownTv;

  public AuthenticationFailedDialog_ViewBinding(AuthenticationFailedDialog target) {
    // When no root is given, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationFailedDialog_ViewBinding(final AuthenticationFailedDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no known_tv, and the quoted text names the method in the error.
    view = Utils.findRequiredView(source, R.id.known_tv, "method 'known'");
    knownTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.known();
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationFailedDialog target = this.target;
    // A second unbind() fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    knownTv.setOnClickListener(null);
    knownTv = null;
  }
}
