/*
 * Binds the chongzhi recycler view into the dialog and connects the close, tvZFB and tvWX views to
 * close, zfb and wx through debouncing click listeners. Unbind clears the field and all three
 * listeners.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class RechargeDialog_ViewBinding implements Unbinder {
  private RechargeDialog target;

  private View closeView;

  private View tvZFB;

  private View tvWX;

  public RechargeDialog_ViewBinding(RechargeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeDialog_ViewBinding(final RechargeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if chongzhi is missing or is not a RecyclerView.
    target.chongzhi = Utils.findRequiredViewAsType(source, R.id.chongzhi, "field 'chongzhi'", RecyclerView.class);
    // The shared view variable is reused for each clickable view, and each one is also kept in its
    // own field so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZFB, "method 'zfb'");
    tvZFB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zfb();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWX, "method 'wx'");
    tvWX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wx();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeDialog target = this.target;
    // Reads target into a local before clearing it, so the dialog's chongzhi field can still be
    // nulled; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chongzhi = null;

    // Removing each listener drops the anonymous class that holds a reference to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    tvZFB.setOnClickListener(null);
    tvZFB = null;
    tvWX.setOnClickListener(null);
    tvWX = null;
  }
}
