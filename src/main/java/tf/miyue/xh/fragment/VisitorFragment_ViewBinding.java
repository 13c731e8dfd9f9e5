/*
 * Connects VisitorFragment's views and its certification button to the inflated layout for Butter
 * Knife. The constructor fills the fragment's fields and wires the click, and unbind clears them,
 * throwing if it is called twice.
 */
package tf.miyue.xh.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;

public class VisitorFragment_ViewBinding implements Unbinder {
  private VisitorFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View certificationTvView;

  @UiThread
  public VisitorFragment_ViewBinding(final VisitorFragment target, View source) {
    this.target = target;

    // Required lookups throw if a view is missing or has another type, so the layout must contain
    // all three ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.certificationLayout = Utils.findRequiredViewAsType(source, R.id.certification_layout, "field 'certificationLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.certification_tv, "method 'goReal'");
    certificationTvView = view;
    // Debounced listener that forwards taps to goReal.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goReal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.certificationLayout = null;

    certificationTvView.setOnClickListener(null);
    certificationTvView = null;
  }
}
