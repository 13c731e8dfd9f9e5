/*
 * Routes debounced clicks on ChargeTipsDialog's known_tv view to its close() method and detaches
 * that listener in unbind().
 */
package tf.miyue.xh.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class ChargeTipsDialog_ViewBinding implements Unbinder {
  private ChargeTipsDialog target;

  private View knownTv;

  public ChargeTipsDialog_ViewBinding(ChargeTipsDialog target) {
    // When no root is given, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeTipsDialog_ViewBinding(final ChargeTipsDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks known_tv, and the quoted text names the target method in the
    // error.
    view = Utils.findRequiredView(source, R.id.known_tv, "method 'close'");
    knownTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeTipsDialog target = this.target;
    // A second unbind() throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    knownTv.setOnClickListener(null);
    knownTv = null;
  }
}
