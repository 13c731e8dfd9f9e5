/*
 * Butter Knife binding for WatchListFragment. It assigns the two required views from the inflated
 * layout and clears them in unbind, which may run only once.
 */
package tf.miyue.xh.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;

public class WatchListFragment_ViewBinding implements Unbinder {
  private WatchListFragment target;

  @UiThread
  public WatchListFragment_ViewBinding(WatchListFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view has another type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchListFragment target = this.target;
    // Stops a second unbind after the first one has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
