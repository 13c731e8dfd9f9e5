/*
 * Connects a BeautyAuthActivity to four text views in its layout: each view is stored in an
 * activity field, and a tap on it calls one activity method. The constructor looks up every view.
 * Each clicked view is also kept here so unbind can detach its listener later. unbind reverses all
 * of this and can run only once per binding, because a second call finds the target already
 * cleared and throws.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class BeautyAuthActivity_ViewBinding implements Unbinder {
  private BeautyAuthActivity target;

  private View identityTvView;

  private View infoPerfectStatusTvView;

  private View bindMobileStatusTvView;

  private View applyTvView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public BeautyAuthActivity_ViewBinding(BeautyAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BeautyAuthActivity_ViewBinding(final BeautyAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.identity_tv, "field 'tvIdentity' and method 'realPictureAuth'");
    target.tvIdentity = Utils.castView(view, R.id.identity_tv, "field 'tvIdentity'", TextView.class);
    identityTvView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts realPictureAuth
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.realPictureAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_perfect_status_tv, "field 'tvInfoPerfectStatus' and method 'perfectInfo'");
    target.tvInfoPerfectStatus = Utils.castView(view, R.id.info_perfect_status_tv, "field 'tvInfoPerfectStatus'", TextView.class);
    infoPerfectStatusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.perfectInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_mobile_status_tv, "field 'tvMobileBindStatus' and method 'bindMobile'");
    target.tvMobileBindStatus = Utils.castView(view, R.id.bind_mobile_status_tv, "field 'tvMobileBindStatus'", TextView.class);
    bindMobileStatusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindMobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_tv, "field 'tvApply' and method 'apply'");
    target.tvApply = Utils.castView(view, R.id.apply_tv, "field 'tvApply'", TextView.class);
    applyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
  }

  @Override
  public void unbind() {
    BeautyAuthActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of nulling fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdentity = null;
    target.tvInfoPerfectStatus = null;
    target.tvMobileBindStatus = null;
    target.tvApply = null;

    // Detaching the listeners releases the anonymous classes that hold the activity, so the views
    // no longer keep it referenced.
    identityTvView.setOnClickListener(null);
    identityTvView = null;
    infoPerfectStatusTvView.setOnClickListener(null);
    infoPerfectStatusTvView = null;
    bindMobileStatusTvView.setOnClickListener(null);
    bindMobileStatusTvView = null;
    applyTvView.setOnClickListener(null);
    applyTvView = null;
  }
}
