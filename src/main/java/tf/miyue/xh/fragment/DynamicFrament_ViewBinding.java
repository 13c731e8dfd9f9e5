/*
 * Connects DynamicFrament's annotated fields and click handlers to views in its layout, and
 * disconnects them when unbind is called. The constructor looks up the list, the refresh layout
 * and the overlay banner by id and assigns them to the fragment. It also wires the open-permission
 * and send views to openper and jumpReport, keeping both views so unbind can detach their
 * listeners.
 */
package tf.miyue.xh.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;

public class DynamicFrament_ViewBinding implements Unbinder {

  private DynamicFrament target;

  private View openPerView;

  private View sendView;

  public DynamicFrament_ViewBinding(final DynamicFrament target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlFloat = Utils.findRequiredViewAsType(source, R.id.rl_fview, "field 'rlFloat'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_openPer, "method 'openper'");
    openPerView = view;
    // DebouncingOnClickListener ignores a second tap that arrives right after the first, so
    // openper is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openper();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSend, "method 'jumpReport'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpReport(v);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicFrament target = this.target;
    // Calling unbind a second time fails, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlFloat = null;

    // Listeners are removed before the references are cleared, so the views no longer call back
    // into the fragment.
    openPerView.setOnClickListener(null);
    openPerView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
