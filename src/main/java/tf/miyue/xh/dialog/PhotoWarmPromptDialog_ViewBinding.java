/*
 * Connects the known_tv view of a PhotoWarmPromptDialog to its known method and removes that link
 * on unbind. The one-argument constructor searches the dialog window's decor view, while the
 * two-argument one searches any given root.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class PhotoWarmPromptDialog_ViewBinding implements Unbinder {
  private PhotoWarmPromptDialog target;

  private View knownTv;

  public PhotoWarmPromptDialog_ViewBinding(PhotoWarmPromptDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoWarmPromptDialog_ViewBinding(final PhotoWarmPromptDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the searched tree has no known_tv, so a renamed id fails at bind time instead of
    // leaving the button dead.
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    knownTv.setOnClickListener(null);
    knownTv = null;
  }
}
