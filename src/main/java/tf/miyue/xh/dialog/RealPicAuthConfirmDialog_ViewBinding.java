/*
 * Binds the example_iv image view into ivExample and routes confirm_tv clicks to confirm. Unbind
 * clears both, after which ivExample is null and a later setMyClickListener call would throw.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class RealPicAuthConfirmDialog_ViewBinding implements Unbinder {
  private RealPicAuthConfirmDialog target;

  private View confirmTv;

  public RealPicAuthConfirmDialog_ViewBinding(RealPicAuthConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealPicAuthConfirmDialog_ViewBinding(final RealPicAuthConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Throws if example_iv is missing or is not an ImageView.
    target.ivExample = Utils.findRequiredViewAsType(source, R.id.example_iv, "field 'ivExample'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirm'");
    confirmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets ivExample be cleared after the binding drops its own reference; calling
    // unbind twice throws.
    RealPicAuthConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExample = null;

    confirmTv.setOnClickListener(null);
    confirmTv = null;
  }
}
