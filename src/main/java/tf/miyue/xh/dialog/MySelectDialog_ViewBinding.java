/*
 * Connects MySelectDialog's annotated fields and click methods to real views. The constructor
 * looks up the title and wheel views, then attaches debouncing click listeners to the cancel and
 * submit buttons. It keeps those buttons so unbind can detach the listeners later. unbind clears
 * the dialog's fields and both listeners, and it works only once.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;

import tf.miyue.xh.R;

public class MySelectDialog_ViewBinding implements Unbinder {
  private MySelectDialog target;

  private View cancelButton;

  private View submitButton;

  @UiThread
  public MySelectDialog_ViewBinding(MySelectDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's window must exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySelectDialog_ViewBinding(final MySelectDialog target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view has the wrong type, the lookup throws, and the quoted
    // description names the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'cancel'");
    // The button is kept so that unbind can remove its listener.
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submitSelect'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the rest of the teardown, so a second unbind reaches the null
    // check above and throws.
    this.target = null;

    target.tvTitle = null;
    target.wheelView = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
