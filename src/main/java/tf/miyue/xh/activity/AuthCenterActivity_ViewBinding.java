/*
 * Connects AuthCenterActivity's annotated fields and click methods to the views in its layout
 * through ButterKnife, and undoes that wiring in unbind. The constructor looks up each id under
 * the source view and stores it in the target's field. For the two rows it also attaches a
 * debounced listener that calls applyRealAuth or beautyAuth. unbind clears the same fields and
 * listeners.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class AuthCenterActivity_ViewBinding implements Unbinder {
  private AuthCenterActivity target;

  private View viewRealAuthLayout;

  private View viewBeautyAuthLayout;

  public AuthCenterActivity_ViewBinding(AuthCenterActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AuthCenterActivity_ViewBinding(final AuthCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the field and
    // the method so the error points at the failing binding.
    view = Utils.findRequiredView(source, R.id.real_auth_layout, "field 'rlRealAuth' and method 'applyRealAuth'");
    target.rlRealAuth = Utils.castView(view, R.id.real_auth_layout, "field 'rlRealAuth'", RelativeLayout.class);
    // Kept so unbind can remove this listener later.
    viewRealAuthLayout = view;
    // Debounced, so a quick double tap does not launch the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.applyRealAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_auth_layout, "field 'rlBeautyAuth' and method 'beautyAuth'");
    target.rlBeautyAuth = Utils.castView(view, R.id.beauty_auth_layout, "field 'rlBeautyAuth'", RelativeLayout.class);
    viewBeautyAuthLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.beautyAuth();
      }
    });
    target.tvRealAuthStatus = Utils.findRequiredViewAsType(source, R.id.real_auth_status_tv, "field 'tvRealAuthStatus'", TextView.class);
    target.tvBeautyAuthStatus = Utils.findRequiredViewAsType(source, R.id.beauty_auth_status_tv, "field 'tvBeautyAuthStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthCenterActivity target = this.target;
    // A second unbind fails fast. target is read into a local first so the fields can still be
    // cleared after the member is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRealAuth = null;
    target.rlBeautyAuth = null;
    target.tvRealAuthStatus = null;
    target.tvBeautyAuthStatus = null;

    viewRealAuthLayout.setOnClickListener(null);
    viewRealAuthLayout = null;
    viewBeautyAuthLayout.setOnClickListener(null);
    viewBeautyAuthLayout = null;
  }
}
