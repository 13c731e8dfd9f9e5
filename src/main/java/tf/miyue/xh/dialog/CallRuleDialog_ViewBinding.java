/*
 * Binds CallRuleDialog's check box and content text view into its fields and sends debounced
 * confirm_tv clicks to confirm(). unbind() clears the fields and the listener.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class CallRuleDialog_ViewBinding implements Unbinder {
  private CallRuleDialog target;

  private View confirmTv;

  public CallRuleDialog_ViewBinding(CallRuleDialog target) {
    // Uses the window's decor view as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public CallRuleDialog_ViewBinding(final CallRuleDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field in that message.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    View view;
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
    CallRuleDialog target = this.target;
    // Calling unbind() twice fails here, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.tvContent = null;

    // Dropping the listener stops a late tap from reaching the dialog after unbinding.
    confirmTv.setOnClickListener(null);
    confirmTv = null;
  }
}
