/*
 * Connects OnlineAnchorRecommendDialog's grid field to its view. No listeners are attached, so
 * unbind only clears the field, and a second call throws.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class OnlineAnchorRecommendDialog_ViewBinding implements Unbinder {
  private OnlineAnchorRecommendDialog target;

  @UiThread
  public OnlineAnchorRecommendDialog_ViewBinding(OnlineAnchorRecommendDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineAnchorRecommendDialog_ViewBinding(OnlineAnchorRecommendDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineAnchorRecommendDialog target = this.target;
    // The target is nulled before the field is cleared, so a repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
