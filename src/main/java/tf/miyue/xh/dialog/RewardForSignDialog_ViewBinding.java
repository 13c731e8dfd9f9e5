/*
 * Binds RewardForSignDialog's gift image, success label, amount label and sign button from a
 * source view. It also hooks the sign and close views to receiveReward and close through
 * debouncing click listeners. The sign view is both a field and a click target, so it is looked up
 * once and then cast. unbind clears the four fields and both listeners, and it rejects a second
 * call.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class RewardForSignDialog_ViewBinding implements Unbinder {
  private RewardForSignDialog target;

  private View signTv;

  private View closeIv;

  public RewardForSignDialog_ViewBinding(RewardForSignDialog target) {
    // The window decor view holds the dialog's content only after that content has been set, so
    // this must run after that point.
    this(target, target.getWindow().getDecorView());
  }

  public RewardForSignDialog_ViewBinding(final RewardForSignDialog target, View source) {
    this.target = target;

    View view;
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'ivGift'", ImageView.class);
    target.tvSignSuccess = Utils.findRequiredViewAsType(source, R.id.sign_success_tv, "field 'tvSignSuccess'", TextView.class);
    target.tvCoinAmount = Utils.findRequiredViewAsType(source, R.id.reward_coin_amount_tv, "field 'tvCoinAmount'", TextView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.sign_tv, "field 'tvSign' and method 'receiveReward'");
    // castView checks that the view already found is a TextView, so no second lookup is needed.
    target.tvSign = Utils.castView(view, R.id.sign_tv, "field 'tvSign'", TextView.class);
    signTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiveReward();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_close_iv, "method 'close'");
    closeIv = view;
    // Debouncing listeners share one enabled flag that turns back on only when the main thread
    // runs again, so a quick double tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    RewardForSignDialog target = this.target;
    // A repeated unbind stops here, before it reaches views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGift = null;
    target.tvSignSuccess = null;
    target.tvCoinAmount = null;
    target.tvSign = null;

    signTv.setOnClickListener(null);
    signTv = null;
    closeIv.setOnClickListener(null);
    closeIv = null;
  }
}
