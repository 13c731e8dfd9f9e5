/*
 * Looks up the fragment's refresh layout and recycler view in the inflated view and assigns them
 * to its fields; findRequiredViewAsType fails if an id is missing or the view has another type.
 * unbind nulls both fields and the stored target, so a second unbind throws IllegalStateException.
 */
package tf.miyue.xh.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;

public class SignRewardRecordFragment_ViewBinding implements Unbinder {
  private SignRewardRecordFragment target;

  public SignRewardRecordFragment_ViewBinding(SignRewardRecordFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SignRewardRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
