/*
 * Binds NearbyFragment's views and click handlers by id and later releases them. The constructor
 * looks up each required view, stores it in the fragment's field and attaches debounced click
 * listeners that call goReal and openLocatePermission. unbind nulls those fields and detaches the
 * listeners, and the stored target reference doubles as a guard against a second unbind.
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

public class NearbyFragment_ViewBinding implements Unbinder {
  private NearbyFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View certificationTvView;

  private View openLocatePermissionTvView;

  public NearbyFragment_ViewBinding(final NearbyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout; the quoted text names the
    // field in that error.
    target.noPermissonLayout = Utils.findRequiredViewAsType(source, R.id.no_locate_permission_layout, "field 'noPermissonLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.certificationLayout = Utils.findRequiredViewAsType(source, R.id.certification_layout, "field 'certificationLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.certification_tv, "method 'goReal'");
    certificationTvView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goReal();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_locate_permission_tv, "method 'openLocatePermission'");
    openLocatePermissionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openLocatePermission();
      }
    });
  }

  @Override
  public void unbind() {
    NearbyFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noPermissonLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.certificationLayout = null;

    certificationTvView.setOnClickListener(null);
    certificationTvView = null;
    openLocatePermissionTvView.setOnClickListener(null);
    openLocatePermissionTvView = null;
  }
}
