/*
 * Connects MainVideoDialog to its layout. The constructor looks up the grid and wires the greet
 * and close views to the dialog's methods, and unbind undoes all of it. Lookups use the
 * required-view helpers, so a missing id fails when binding rather than on first use.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class MainVideoDialog_ViewBinding implements Unbinder {
  private MainVideoDialog target;

  private View view2131296815;

  private View view2131296546;

  public MainVideoDialog_ViewBinding(MainVideoDialog target) {
    // Binds against the dialog window's decor view, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MainVideoDialog_ViewBinding(final MainVideoDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.greet_layout, "method 'greet'");
    view2131296815 = view;
    // Debouncing drops a click that comes right after another, so one double tap cannot run greet
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.greet();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'close'");
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MainVideoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
  }
}
