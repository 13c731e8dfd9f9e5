/*
 * Binds FreeCallTicketDialog's content text view to its tvContent field and routes debounced taps
 * on the confirm view to confirm. unbind clears the field and the listener, and throws if it is
 * called again.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class FreeCallTicketDialog_ViewBinding implements Unbinder {
  private FreeCallTicketDialog target;

  private View confirmView;

  public FreeCallTicketDialog_ViewBinding(FreeCallTicketDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FreeCallTicketDialog_ViewBinding(final FreeCallTicketDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local first, so the binding field can be nulled before the dialog's own
    // field is cleared through the local.
    FreeCallTicketDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
