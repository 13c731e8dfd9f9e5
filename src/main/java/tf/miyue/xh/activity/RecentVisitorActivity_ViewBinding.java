/*
 * Binds RecentVisitorActivity's tab strip and view pager to views found in its layout, and clears
 * them again. The one-argument constructor searches the window's decor view, and unbind may run
 * only once.
 */
package tf.miyue.xh.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tf.miyue.xh.R;

public class RecentVisitorActivity_ViewBinding implements Unbinder {
  private RecentVisitorActivity target;

  public RecentVisitorActivity_ViewBinding(RecentVisitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecentVisitorActivity_ViewBinding(RecentVisitorActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RecentVisitorActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
  }
}
