/*
 * Binds the list, the refresh layout and the certification layout into the fragment's fields, and
 * routes clicks on certification_tv to goReal. unbind reverses all of this and throws if it is
 * called twice.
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

public class UserListFragment_ViewBinding implements Unbinder {
  private UserListFragment target;

  private View certificationTvView;

  public UserListFragment_ViewBinding(final UserListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.certificationLayout = Utils.findRequiredViewAsType(source, R.id.certification_layout, "field 'certificationLayout'", LinearLayout.class);
    // Throws at bind time if the layout lacks certification_tv; the text names goReal as the
    // method that needs it.
    certificationTvView = Utils.findRequiredView(source, R.id.certification_tv, "method 'goReal'");
    // The debouncing listener drops a click that comes right after another, so rapid taps do not
    // open the screen twice.
    certificationTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goReal();
      }
    });
  }

  @Override
  public void unbind() {
    UserListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.certificationLayout = null;

    // Detaching the listener drops its reference to the fragment along with the view.
    certificationTvView.setOnClickListener(null);
    certificationTvView = null;
  }
}
