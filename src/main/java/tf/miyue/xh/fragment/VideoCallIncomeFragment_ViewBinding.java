/*
 * Assigns the refresh layout and list from the inflated view to the fragment's fields, throwing if
 * either id is missing. unbind clears both fields and fails on a second call.
 */
package tf.miyue.xh.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;

public class VideoCallIncomeFragment_ViewBinding implements Unbinder {
  private VideoCallIncomeFragment target;

  public VideoCallIncomeFragment_ViewBinding(VideoCallIncomeFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoCallIncomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above reject any later unbind.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
