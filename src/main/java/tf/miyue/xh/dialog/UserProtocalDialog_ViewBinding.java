/*
 * Attaches UserProtocalDialog to its layout. The content TextView is assigned to tvContent, and
 * the agree and exit buttons get debounced click listeners that call agree and exitApp. The two
 * button views are kept here so unbind can clear their listeners before nulling the dialog's
 * field. Calling unbind twice throws.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class UserProtocalDialog_ViewBinding implements Unbinder {
  private UserProtocalDialog target;

  private View agreeTvView;

  private View exitTvView;

  @UiThread
  public UserProtocalDialog_ViewBinding(UserProtocalDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProtocalDialog_ViewBinding(final UserProtocalDialog target, View source) {
    this.target = target;

    View view;
    // Throws if content_tv is missing or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'agree'");
    agreeTvView = view;
    // Debounced, so taps that land before the next frame after a handled click are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_tv, "method 'exitApp'");
    exitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProtocalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into the exception above.
    this.target = null;

    target.tvContent = null;

    agreeTvView.setOnClickListener(null);
    agreeTvView = null;
    exitTvView.setOnClickListener(null);
    exitTvView = null;
  }
}
