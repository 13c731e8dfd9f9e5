/*
 * Connects TaskRewardActivity's annotated fields and click methods to its layout. The constructor
 * looks up each view by ID under the given root, stores it in the activity's field, and wires
 * debounced click listeners for back, sign, copy and share. The four clicked views are also kept
 * here so unbind can detach their listeners. unbind may run once, after which the activity's view
 * fields are null.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tf.miyue.xh.R;

public class TaskRewardActivity_ViewBinding implements Unbinder {
  private TaskRewardActivity target;

  /**
   * Held only so unbind can clear their listeners; copy and share have no matching field on the
   * activity.
   */
  private View viewBack;

  private View viewSign;

  private View viewCopy;

  private View viewShare;

  /**
   * Uses the window's decor view as the lookup root, so every bound ID must be inside the
   * activity's content.
   */
  public TaskRewardActivity_ViewBinding(TaskRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskRewardActivity_ViewBinding(final TaskRewardActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field or method in the error if the view is missing or of the
    // wrong type, so a layout mismatch fails at bind time.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
    target.rvNewUserTask = Utils.findRequiredViewAsType(source, R.id.new_user_task_rv, "field 'rvNewUserTask'", RecyclerView.class);
    target.rvDialyTask = Utils.findRequiredViewAsType(source, R.id.daily_task_rv, "field 'rvDialyTask'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // back_iv is both the ivBack field and the click target for back(), so it is found once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.back_iv, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on the sign button does
    // not call sign() twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.llTask = Utils.findRequiredViewAsType(source, R.id.task_layout, "field 'llTask'", LinearLayout.class);
    target.tvDailySign = Utils.findRequiredViewAsType(source, R.id.daily_sign_tv, "field 'tvDailySign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_tv, "field 'tvSign' and method 'sign'");
    target.tvSign = Utils.castView(view, R.id.sign_tv, "field 'tvSign'", TextView.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    target.taskLayot = Utils.findRequiredViewAsType(source, R.id.task_layot, "field 'taskLayot'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.copy_tv, "method 'copy'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'share'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    TaskRewardActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvId = null;
    target.rvNewUserTask = null;
    target.rvDialyTask = null;
    target.scrollView = null;
    target.titleLayout = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.llTask = null;
    target.tvDailySign = null;
    target.tvSign = null;
    target.taskLayot = null;
    target.magicIndicator = null;

    // Detaching the listeners releases the anonymous classes' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
