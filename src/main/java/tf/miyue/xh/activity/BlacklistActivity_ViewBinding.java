/*
 * Stores BlacklistActivity's RecyclerView from the layout in the activity's field and clears it on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * be set first. A second unbind throws.
 */
package tf.miyue.xh.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class BlacklistActivity_ViewBinding implements Unbinder {
  private BlacklistActivity target;

  public BlacklistActivity_ViewBinding(BlacklistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlacklistActivity_ViewBinding(BlacklistActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlacklistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
