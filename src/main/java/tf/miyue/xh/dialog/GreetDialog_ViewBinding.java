/*
 * Binds GreetDialog's recyclerView and routes debounced clicks on the greet layout and the close
 * icon to greet() and close(). unbind clears the field and both listeners, and may run only once.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class GreetDialog_ViewBinding implements Unbinder {
  private GreetDialog target;

  private View greetView;

  private View closeView;

  public GreetDialog_ViewBinding(GreetDialog target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GreetDialog_ViewBinding(final GreetDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.greet_rv, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Throws at bind time if the layout lacks greet_layout or close_iv.
    view = Utils.findRequiredView(source, R.id.greet_layout, "method 'greet'");
    greetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.greet();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    GreetDialog target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    greetView.setOnClickListener(null);
    greetView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
