/*
 * Connects IncomeFragment's annotated fields to views in the given layout and routes taps on the
 * withdraw button to applyWithdraw. Each lookup is required, so a missing id or a wrong view type
 * fails right away. unbind reverses every step, and it may run only once.
 */
package tf.miyue.xh.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tf.miyue.xh.R;

public class IncomeFragment_ViewBinding implements Unbinder {
  private IncomeFragment target;

  /**
   * Kept so that unbind can detach the click listener from the withdraw button.
   */
  private View viewApplyWithdraw;

  public IncomeFragment_ViewBinding(final IncomeFragment target, View source) {
    this.target = target;

    View view;
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.coin_amount_tv, "field 'tvIntegral'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.apply_withdraw, "method 'applyWithdraw'");
    viewApplyWithdraw = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // open two withdraw screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyWithdraw();
      }
    });
  }

  @Override
  public void unbind() {
    IncomeFragment target = this.target;
    // The target is nulled on the first call, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntegral = null;
    target.magicIndicator = null;
    target.viewPager = null;

    viewApplyWithdraw.setOnClickListener(null);
    viewApplyWithdraw = null;
  }
}
