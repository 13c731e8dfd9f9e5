/*
 * Connects BalanceFragment to its views: it stores the balance text and the charge grid in the
 * fragment's fields. It also routes debounced clicks on the help icon to showHelp and clicks on
 * the charge-record text to chargeRecord. Both clickable views are kept in fields so unbind can
 * remove their listeners. unbind clears target first, so calling it a second time throws
 * IllegalStateException.
 */
package tf.miyue.xh.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class BalanceFragment_ViewBinding implements Unbinder {
  private BalanceFragment target;

  private View viewHelpIv;

  private View viewChargeRecordTv;

  public BalanceFragment_ViewBinding(final BalanceFragment target, View source) {
    this.target = target;

    View view;
    target.tvCoinAmount = Utils.findRequiredViewAsType(source, R.id.coin_amount_tv, "field 'tvCoinAmount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.charge_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.help_iv, "method 'showHelp'");
    viewHelpIv = view;
    // The debouncing listener ignores a tap that arrives while a previous click is still pending,
    // so a quick double tap opens only one help dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_record_tv, "method 'chargeRecord'");
    viewChargeRecordTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargeRecord();
      }
    });
  }

  @Override
  public void unbind() {
    BalanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the view tree be released while the fragment object lives
    // on.
    target.tvCoinAmount = null;
    target.recyclerView = null;

    viewHelpIv.setOnClickListener(null);
    viewHelpIv = null;
    viewChargeRecordTv.setOnClickListener(null);
    viewChargeRecordTv = null;
  }
}
