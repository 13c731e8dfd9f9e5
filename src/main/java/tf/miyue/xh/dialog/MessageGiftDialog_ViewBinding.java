/*
 * Connects MessageGiftDialog to its layout. It looks up the gift list and wires the chat-more and
 * send views to chatMore and sendGift, and unbind clears the list field and both listeners. A view
 * that is missing or of the wrong type fails when binding.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class MessageGiftDialog_ViewBinding implements Unbinder {
  private MessageGiftDialog target;

  private View view2131297454;

  private View view2131296507;

  public MessageGiftDialog_ViewBinding(MessageGiftDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public MessageGiftDialog_ViewBinding(final MessageGiftDialog target, View source) {
    this.target = target;

    View view;
    target.giftRv = Utils.findRequiredViewAsType(source, R.id.gift_rv, "field 'giftRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.chat_more_tv, "method 'chatMore'");
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_gift_tv, "method 'sendGift'");
    view2131297454 = view;
    // Debouncing ignores a second quick tap, so one double tap does not send the same gift twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
  }

  @Override
  public void unbind() {
    MessageGiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftRv = null;

    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131297454.setOnClickListener(null);
    view2131297454 = null;
  }
}
