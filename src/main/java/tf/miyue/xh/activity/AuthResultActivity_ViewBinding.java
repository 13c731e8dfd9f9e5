/*
 * Binds AuthResultActivity's six view fields to their layout ids and sends taps on continue_tv to
 * continueAuth through a debounced listener. unbind nulls every bound field and removes the click
 * listener so the views stop referencing the activity. unbind can run only once.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class AuthResultActivity_ViewBinding implements Unbinder {
  private AuthResultActivity target;

  private View viewContinue;

  public AuthResultActivity_ViewBinding(AuthResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthResultActivity_ViewBinding(final AuthResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // mismatch fails when the binding is made rather than later.
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.authUnsuccessLayout = Utils.findRequiredViewAsType(source, R.id.auth_unsuccess_layout, "field 'authUnsuccessLayout'", LinearLayout.class);
    target.authSuccessLayout = Utils.findRequiredViewAsType(source, R.id.auth_success_layout, "field 'authSuccessLayout'", LinearLayout.class);
    // continue_tv is both a field and a click target, so it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.continue_tv, "field 'tvContinue' and method 'continueAuth'");
    target.tvContinue = Utils.castView(view, R.id.continue_tv, "field 'tvContinue'", TextView.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.continueAuth();
      }
    });
  }

  @Override
  public void unbind() {
    AuthResultActivity target = this.target;
    // The local copy of target lets the fields be cleared after the member is nulled, and the null
    // check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusIv = null;
    target.statusTv = null;
    target.tipsTv = null;
    target.authUnsuccessLayout = null;
    target.authSuccessLayout = null;
    target.tvContinue = null;

    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
