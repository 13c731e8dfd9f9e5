/*
 * Wires the agree_tv view of a PrivacyProtocalDialog to its agree method through a debouncing
 * click listener and removes that listener on unbind. By default the view is looked up under the
 * dialog window's decor view.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class PrivacyProtocalDialog_ViewBinding implements Unbinder {
  private PrivacyProtocalDialog target;

  private View agreeTv;

  public PrivacyProtocalDialog_ViewBinding(PrivacyProtocalDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyProtocalDialog_ViewBinding(final PrivacyProtocalDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if agree_tv is missing from the searched view tree, naming the
    // method it was meant to call.
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'agree'");
    agreeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; otherwise target is nulled so the binding no longer holds the
    // dialog, and the view loses its listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    agreeTv.setOnClickListener(null);
    agreeTv = null;
  }
}
