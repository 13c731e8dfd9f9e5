/*
 * Looks up the fragment's refresh layout and encourage recycler view in the inflated view and
 * assigns them; each lookup fails if the id is missing or the view has another type. unbind nulls
 * both fields and the target, so a second call throws IllegalStateException.
 */
package tf.miyue.xh.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;

public class TaskEncourageFragment_ViewBinding implements Unbinder {
  private TaskEncourageFragment target;

  public TaskEncourageFragment_ViewBinding(TaskEncourageFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvEncourage = Utils.findRequiredViewAsType(source, R.id.encourage_recycler_view, "field 'rvEncourage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskEncourageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rvEncourage = null;
  }
}
