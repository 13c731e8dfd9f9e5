/*
 * Binds the tv_tips text view into the dialog's tvTips field and routes clicks on tv_sure to sure.
 * Unbind clears the field and the click listener, so neither the binding nor the view keeps
 * pointing at the dialog.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class RealCertificationDialog_ViewBinding implements Unbinder {
  private RealCertificationDialog target;

  private View tvSure;

  public RealCertificationDialog_ViewBinding(RealCertificationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealCertificationDialog_ViewBinding(final RealCertificationDialog target, View source) {
    this.target = target;

    View view;
    // Throws if tv_tips is absent or is not a TextView, so the field never holds a view of the
    // wrong type.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'sure'");
    tvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the dialog's tvTips still be cleared after this.target is set to null; a
    // second call throws.
    RealCertificationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;

    tvSure.setOnClickListener(null);
    tvSure = null;
  }
}
