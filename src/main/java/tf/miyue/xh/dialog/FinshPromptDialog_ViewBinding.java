/*
 * Connects FinshPromptDialog to its layout. It assigns the content, cancel and sure text views to
 * the dialog's fields and attaches debouncing listeners that call cancel and sure. unbind may run
 * only once; it nulls the three fields and removes both listeners.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class FinshPromptDialog_ViewBinding implements Unbinder {
  private FinshPromptDialog target;

  private View cancelView;

  private View sureView;

  public FinshPromptDialog_ViewBinding(FinshPromptDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinshPromptDialog_ViewBinding(final FinshPromptDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    // The cancel and sure views are both fields and click targets, so each is looked up once, cast
    // to TextView for the field and kept untyped for its listener.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.cancel_tv, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // Debouncing drops further taps until the next frame, so a quick double tap does not call
    // cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'tvSure' and method 'sure'");
    target.tvSure = Utils.castView(view, R.id.sure_tv, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    FinshPromptDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
    target.tvSure = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
