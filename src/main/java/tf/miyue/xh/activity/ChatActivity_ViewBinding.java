/*
 * Connects ChatActivity to its layout: it fills nine view fields, such as the chat layout, the
 * empty view, the title parts and the watch-tips layout, and adds click listeners that call
 * addWatch, chatSetting, back and closeWatchTips. watch_tv, setting_iv and back_iv both fill a
 * field and take clicks; watch_tips_close_tv only gets a listener. Every clicked view is held
 * here, so unbind() can remove its listener and then clear the activity's fields and these
 * references. Like the other bindings, it refuses a second unbind().
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import tf.miyue.xh.R;
import tf.miyue.xh.view.EmptyView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Held only so unbind() can remove the click listener set on this view.
   */
  private View watchTvView;

  private View settingIvView;

  private View backIvView;

  private View watchTipsCloseTvView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches the whole decor view, which needs the activity's content view in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is absent from the layout or the view has
    // another type.
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", ChatLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.ivGiftSend = Utils.findRequiredViewAsType(source, R.id.gift_send_iv, "field 'ivGiftSend'", ImageView.class);
    // The view is found once and used twice: cast to TextView for the field, then given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.watch_tv, "field 'tvAddWatch' and method 'addWatch'");
    target.tvAddWatch = Utils.castView(view, R.id.watch_tv, "field 'tvAddWatch'", TextView.class);
    watchTvView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls addWatch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_iv, "field 'ivSetting' and method 'chatSetting'");
    target.ivSetting = Utils.castView(view, R.id.setting_iv, "field 'ivSetting'", ImageView.class);
    settingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.back_iv, "field 'ivBack'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.watchTipsLayout = Utils.findRequiredViewAsType(source, R.id.watch_tips_layout, "field 'watchTipsLayout'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // watch_tips_close_tv has no matching field, so only its listener reference is kept.
    view = Utils.findRequiredView(source, R.id.watch_tips_close_tv, "method 'closeWatchTips'");
    watchTipsCloseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeWatchTips();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatLayout = null;
    target.emptyView = null;
    target.ivGiftSend = null;
    target.tvAddWatch = null;
    target.ivSetting = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.watchTipsLayout = null;
    target.titleLayout = null;

    // Each anonymous listener captures target, so detaching them stops the views from holding the
    // activity.
    watchTvView.setOnClickListener(null);
    watchTvView = null;
    settingIvView.setOnClickListener(null);
    settingIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    watchTipsCloseTvView.setOnClickListener(null);
    watchTipsCloseTvView = null;
  }
}
