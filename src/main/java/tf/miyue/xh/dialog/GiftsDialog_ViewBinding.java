/*
 * Connects GiftsDialog's annotated fields to views in its layout and routes clicks on the charge
 * and send views to charge() and sendGift(). unbind reverses this once, clearing the fields and
 * removing both click listeners.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class GiftsDialog_ViewBinding implements Unbinder {
  private GiftsDialog target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View chargeView;

  private View sendView;

  public GiftsDialog_ViewBinding(GiftsDialog target) {
    // Looks the views up under the dialog window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public GiftsDialog_ViewBinding(final GiftsDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // one of these ids fails at bind time.
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.gold_num_tv, "field 'tvGoldNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'charge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    chargeView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap calls charge() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'tvSend' and method 'sendGift'");
    target.tvSend = Utils.castView(view, R.id.send_tv, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'llIndicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftsDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.viewPager = null;
    target.tvGoldNum = null;
    target.tvCharge = null;
    target.tvSend = null;
    target.llIndicator = null;

    chargeView.setOnClickListener(null);
    chargeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
