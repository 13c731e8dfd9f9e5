/*
 * Binds MoreDialog to its layout and clears the binding in unbind. Six rows (blacklist, report,
 * delete, close, share and focus) are each looked up once. Each serves both as a typed field and
 * as a click source routed to the dialog method of the same purpose. The delete, share and focus
 * dividers are bound as plain views with no listener. unbind nulls all nine fields and detaches
 * all six listeners.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class MoreDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MoreDialog target;

  /**
   * Each stored view is kept only so that unbind can detach its listener.
   */
  private View view2131296347;

  private View view2131297341;

  private View view2131296635;

  private View view2131296547;

  private View view2131297497;

  private View view2131296776;

  public MoreDialog_ViewBinding(MoreDialog target) {
    // Searches the dialog window's decor view for the ids, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MoreDialog_ViewBinding(final MoreDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws here with this description in the message, so a layout that lacks any of
    // these rows fails as soon as the binding is created.
    view = Utils.findRequiredView(source, R.id.add_blacklist_tv, "field 'addBlacklistTv' and method 'addBlacklist'");
    target.addBlacklistTv = Utils.castView(view, R.id.add_blacklist_tv, "field 'addBlacklistTv'", TextView.class);
    view2131296347 = view;
    // Debouncing drops a click that follows another too closely, so one double tap does not call
    // the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBlacklist();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv, "field 'reportTv' and method 'report'");
    target.reportTv = Utils.castView(view, R.id.report_tv, "field 'reportTv'", TextView.class);
    view2131297341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'delete'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // A plain view with no click handler, so findRequiredView is enough and no cast is needed.
    target.deleteView = Utils.findRequiredView(source, R.id.delete_view, "field 'deleteView'");
    view = Utils.findRequiredView(source, R.id.close_tv, "field 'closeTv' and method 'close'");
    target.closeTv = Utils.castView(view, R.id.close_tv, "field 'closeTv'", TextView.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'share'");
    target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", TextView.class);
    view2131297497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.shareDivider = Utils.findRequiredView(source, R.id.share_divider, "field 'shareDivider'");
    view = Utils.findRequiredView(source, R.id.focus_tv, "field 'focusTv' and method 'focus'");
    target.focusTv = Utils.castView(view, R.id.focus_tv, "field 'focusTv'", TextView.class);
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focus();
      }
    });
    target.focusView = Utils.findRequiredView(source, R.id.focus_view, "field 'focusView'");
  }

  @Override
  public void unbind() {
    MoreDialog target = this.target;
    // Calling unbind twice throws IllegalStateException instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBlacklistTv = null;
    target.reportTv = null;
    target.deleteTv = null;
    target.deleteView = null;
    target.closeTv = null;
    target.shareTv = null;
    target.shareDivider = null;
    target.focusTv = null;
    target.focusView = null;

    // Detaching the listeners stops these views from holding on to the dialog through their
    // anonymous listeners.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131297341.setOnClickListener(null);
    view2131297341 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131297497.setOnClickListener(null);
    view2131297497 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
  }
}
