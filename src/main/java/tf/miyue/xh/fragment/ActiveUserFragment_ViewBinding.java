/*
 * Connects an ActiveUserFragment to its inflated view tree. The constructor looks up the recycler,
 * the refresh layout and the certification layout by id and stores them in the fragment's fields.
 * It also attaches a debounced click handler to the certification text that calls goReal. unbind
 * runs once after construction: it nulls those fields and removes the click listener, so the views
 * are no longer held by the fragment.
 */
package tf.miyue.xh.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;

public class ActiveUserFragment_ViewBinding implements Unbinder {
  private ActiveUserFragment target;

  private View viewCertificationTv;

  public ActiveUserFragment_ViewBinding(final ActiveUserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different class, so the
    // layout must contain all three views with these types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.certificationLayout = Utils.findRequiredViewAsType(source, R.id.certification_layout, "field 'certificationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.certification_tv, "method 'goReal'");
    // The clickable view is kept in a field only so that unbind can remove its listener later.
    viewCertificationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goReal();
      }
    });
  }

  @Override
  public void unbind() {
    ActiveUserFragment target = this.target;
    // Clearing target first means a second unbind call finds null and throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.certificationLayout = null;

    viewCertificationTv.setOnClickListener(null);
    viewCertificationTv = null;
  }
}
