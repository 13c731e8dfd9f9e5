/*
 * Looks up the refresh layout and recycler view by id in the inflated view, assigns them to
 * GiftIncomeFragment, and clears them on unbind. A missing id or a wrong view type fails with the
 * quoted field description.
 */
package tf.miyue.xh.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;

public class GiftIncomeFragment_ViewBinding implements Unbinder {
  private GiftIncomeFragment target;

  public GiftIncomeFragment_ViewBinding(GiftIncomeFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftIncomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeated unbind throws above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
