/*
 * Binds the two tap targets of ChatCoinLackDialog's layout to its charge and doTask methods, and
 * later detaches them. The constructor finds each view in the source tree, keeps it in a field and
 * attaches a debouncing click listener. unbind may run only once; it clears those listeners and
 * references so the dialog can be released.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class ChatCoinLackDialog_ViewBinding implements Unbinder {
  private ChatCoinLackDialog target;

  private View chargeView;

  private View doTaskView;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content must already
   * be set or the required views are not found.
   */
  public ChatCoinLackDialog_ViewBinding(ChatCoinLackDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatCoinLackDialog_ViewBinding(final ChatCoinLackDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.charge_tv, "method 'charge'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
    view = Utils.findRequiredView(source, R.id.do_task_tv, "method 'doTask'");
    doTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doTask();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws instead of doing nothing, because the view fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    chargeView.setOnClickListener(null);
    chargeView = null;
    doTaskView.setOnClickListener(null);
    doTaskView = null;
  }
}
