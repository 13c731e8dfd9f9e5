/*
 * Connects PayDialog's radio group and agreement checkbox to their fields. It attaches debouncing
 * click listeners to the pay button and the agreement link, and keeps both views so unbind can
 * detach them. unbind clears the fields and listeners, and works only once.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  private View payButton;

  private View agreementView;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target) {
    // Searches from the dialog window's decor view, so the window must exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type. The description names the field in the
    // message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.pay_type_rg, "field 'radioGroup'", RadioGroup.class);
    target.checkBoxAgreement = Utils.findRequiredViewAsType(source, R.id.agreement_cb, "field 'checkBoxAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'payBtn'");
    // Kept only so that unbind can remove this listener.
    payButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'agreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw at the check above.
    this.target = null;

    target.radioGroup = null;
    target.checkBoxAgreement = null;

    payButton.setOnClickListener(null);
    payButton = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
