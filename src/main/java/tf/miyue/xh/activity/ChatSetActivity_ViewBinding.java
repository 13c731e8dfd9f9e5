/*
 * Connects ChatSetActivity's fields to its layout and sends clicks on five views to addBlack,
 * addWatch, report, clearChatHistory and checkUserInfo through debouncing listeners. add_black_tv
 * and watch_tv both fill a field and take clicks, so each is looked up once and cast. report_tv,
 * clear_chat_record_tv and user_info_layout only get listeners. unbind() releases the six fields,
 * detaches every listener and can run only once.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.view.SwitchButton;

public class ChatSetActivity_ViewBinding implements Unbinder {
  private ChatSetActivity target;

  /**
   * Held only so unbind() can detach the listener on this view.
   */
  private View addBlackTvView;

  private View watchTvView;

  private View reportTvView;

  private View clearChatRecordTvView;

  private View userInfoLayoutView;

  @UiThread
  public ChatSetActivity_ViewBinding(ChatSetActivity target) {
    // Uses the window's decor view as the search root, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSetActivity_ViewBinding(final ChatSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, with the field named in the
    // message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'ivAvatar'", RoundedImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'tvNickname'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.add_black_tv, "field 'tvAddBlack' and method 'addBlack'");
    target.tvAddBlack = Utils.castView(view, R.id.add_black_tv, "field 'tvAddBlack'", TextView.class);
    addBlackTvView = view;
    // A tap that comes right after another is dropped, so a double tap on add_black_tv reaches
    // addBlack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBlack();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_tv, "field 'tvAddWatch' and method 'addWatch'");
    target.tvAddWatch = Utils.castView(view, R.id.watch_tv, "field 'tvAddWatch'", TextView.class);
    watchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWatch();
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
    // report_tv has no field; only its listener reference is kept, for unbind().
    view = Utils.findRequiredView(source, R.id.report_tv, "method 'report'");
    reportTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_chat_record_tv, "method 'clearChatHistory'");
    clearChatRecordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearChatHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_layout, "method 'checkUserInfo'");
    userInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUserInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSetActivity target = this.target;
    // Calling unbind() a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.switchButton = null;
    target.tvAddBlack = null;
    target.tvAddWatch = null;
    target.tvId = null;

    // Each anonymous listener captures target, so clearing them drops the views' hold on the
    // activity.
    addBlackTvView.setOnClickListener(null);
    addBlackTvView = null;
    watchTvView.setOnClickListener(null);
    watchTvView = null;
    reportTvView.setOnClickListener(null);
    reportTvView = null;
    clearChatRecordTvView.setOnClickListener(null);
    clearChatRecordTvView = null;
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
  }
}
