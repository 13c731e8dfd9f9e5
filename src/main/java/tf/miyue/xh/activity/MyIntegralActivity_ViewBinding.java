/*
 * Binds MyIntegralActivity's four view fields and its withdraw click handler to the layout through
 * Butter Knife. Only the apply-withdraw view gets a listener, so it is the only view kept here.
 * unbind clears that listener and nulls the four fields, and throws if called a second time.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tf.miyue.xh.R;
import tf.miyue.xh.view.TitleBar;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  private View applyWithdrawView;

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Uses the decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvIntegralAmount = Utils.findRequiredViewAsType(source, R.id.integral_amount_tv, "field 'tvIntegralAmount'", TextView.class);
    // The withdraw view maps to a method only, with no field in the activity, so this class holds
    // it for unbind.
    view = Utils.findRequiredView(source, R.id.apply_withdraw, "method 'applyWithdraw'");
    applyWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.applyWithdraw();
      }
    });
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.tvIntegralAmount = null;

    // Removing the listener detaches the callback that captures target, so taps after unbind no
    // longer reach the activity.
    applyWithdrawView.setOnClickListener(null);
    applyWithdrawView = null;
  }
}
