/*
 * Looks up CommentRecordFragment's recycler and refresh layout by id and stores them in its
 * fields, throwing if either view is missing or has a different class. unbind nulls those fields
 * and clears the stored target.
 */
package tf.miyue.xh.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;

public class CommentRecordFragment_ViewBinding implements Unbinder {
  private CommentRecordFragment target;

  public CommentRecordFragment_ViewBinding(CommentRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommentRecordFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
