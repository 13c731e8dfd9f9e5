/*
 * Binds the recycler_view list into the dialog's recyclerView field and routes cancel_tv clicks to
 * cancel; unbind nulls the field and detaches the click listener.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class ReportDialog_ViewBinding implements Unbinder {
  private ReportDialog target;

  private View cancelTv;

  public ReportDialog_ViewBinding(ReportDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportDialog_ViewBinding(final ReportDialog target, View source) {
    this.target = target;

    View view;
    // Throws if recycler_view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'cancel'");
    cancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets recyclerView be cleared on the dialog after the binding forgets it; a
    // second unbind throws.
    ReportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    cancelTv.setOnClickListener(null);
    cancelTv = null;
  }
}
