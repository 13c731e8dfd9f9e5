/*
 * Connects MessageChatIncomeFragment's smart refresh layout and recycler view fields to views in
 * the given layout. Each lookup is required, so a missing id or a mismatched type fails at bind
 * time. unbind clears both fields and may be called only once.
 */
package tf.miyue.xh.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;

public class MessageChatIncomeFragment_ViewBinding implements Unbinder {
  private MessageChatIncomeFragment target;

  public MessageChatIncomeFragment_ViewBinding(MessageChatIncomeFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageChatIncomeFragment target = this.target;
    // The target is nulled on the first unbind, so calling it again throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
