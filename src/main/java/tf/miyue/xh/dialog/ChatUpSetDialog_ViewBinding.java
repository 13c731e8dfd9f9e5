/*
 * Connects ChatUpSetDialog's layout to the dialog. It assigns the check box to the dialog's
 * checkBox field and routes taps on the confirm view to confirm through a debouncing listener.
 * unbind nulls that field, removes the listener and may be called only once.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class ChatUpSetDialog_ViewBinding implements Unbinder {
  private ChatUpSetDialog target;

  private View confirmView;

  public ChatUpSetDialog_ViewBinding(ChatUpSetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatUpSetDialog_ViewBinding(final ChatUpSetDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the view is missing or is not a CheckBox.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    ChatUpSetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
