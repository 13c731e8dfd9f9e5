/*
 * Attaches click handlers to three rows of PermissionSettingsActivity, which call notice,
 * suspensionWindow and location on the activity; no activity fields are written. The row views are
 * kept here only so unbind can detach their listeners.
 */
package tf.miyue.xh.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class PermissionSettingsActivity_ViewBinding implements Unbinder {
  private PermissionSettingsActivity target;

  private View noticeTvView;
  private View suspensionWindowTvView;
  private View locationTvView;

  public PermissionSettingsActivity_ViewBinding(PermissionSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionSettingsActivity_ViewBinding(final PermissionSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names only a method because this view is bound for its click alone; a
    // missing id makes findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.notice_tv, "method 'notice'");
    noticeTvView = view;
    // The debouncing listener drops any click that arrives before its posted re-enable runs, using
    // a flag shared by all such listeners, so a quick double tap calls notice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notice();
      }
    });
    view = Utils.findRequiredView(source, R.id.suspension_window_tv, "method 'suspensionWindow'");
    suspensionWindowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suspensionWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_tv, "method 'location'");
    locationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener releases the activity it captured; a second unbind never reaches this
    // point because target is already null.
    noticeTvView.setOnClickListener(null);
    noticeTvView = null;
    suspensionWindowTvView.setOnClickListener(null);
    suspensionWindowTvView = null;
    locationTvView.setOnClickListener(null);
    locationTvView = null;
  }
}
