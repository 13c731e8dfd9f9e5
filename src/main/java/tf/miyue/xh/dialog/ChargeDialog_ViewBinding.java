/*
 * Fills ChargeDialog's recycler, coin text, radio group and pay button fields and routes debounced
 * pay_tv clicks to pay(). unbind() clears all four fields and the click listener.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class ChargeDialog_ViewBinding implements Unbinder {
  private ChargeDialog target;

  private View payTv;

  public ChargeDialog_ViewBinding(ChargeDialog target) {
    // Without an explicit root, views are found under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeDialog_ViewBinding(final ChargeDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.charge_package_rv, "field 'recyclerView'", RecyclerView.class);
    target.tvCoinAmount = Utils.findRequiredViewAsType(source, R.id.coin_amount_tv, "field 'tvCoinAmount'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    View view;
    // pay_tv serves both as a field and as a click target, so it is looked up once and then cast
    // to TextView for tvPay. The cast throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'tvPay' and method 'pay'");
    target.tvPay = Utils.castView(view, R.id.pay_tv, "field 'tvPay'", TextView.class);
    payTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeDialog target = this.target;
    // target is cleared before the fields, so calling unbind() again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCoinAmount = null;
    target.radioGroup = null;
    target.tvPay = null;

    // Removing the listener keeps taps on the retained view from reaching the dialog.
    payTv.setOnClickListener(null);
    payTv = null;
  }
}
