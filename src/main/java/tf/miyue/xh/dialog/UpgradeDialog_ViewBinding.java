/*
 * Binds UpgradeDialog's description TextView, found under the window decor view, into
 * upgradeContentTv, and unbind nulls it again. No listeners are set, and a second unbind throws
 * IllegalStateException.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
  private UpgradeDialog target;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView.
    target.upgradeContentTv = Utils.findRequiredViewAsType(source, R.id.upgrade_content_tv, "field 'upgradeContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upgradeContentTv = null;
  }
}
