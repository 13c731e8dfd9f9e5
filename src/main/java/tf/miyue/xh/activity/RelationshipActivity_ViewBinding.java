/*
 * Binds RelationshipActivity's tab strip and pager to views found by id, either in the given root
 * or in the window's decor view. unbind nulls them and may run only once.
 */
package tf.miyue.xh.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tf.miyue.xh.R;

public class RelationshipActivity_ViewBinding implements Unbinder {
  private RelationshipActivity target;

  public RelationshipActivity_ViewBinding(RelationshipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RelationshipActivity_ViewBinding(RelationshipActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, fails here at binding time rather than at first
    // use.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RelationshipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
  }
}
