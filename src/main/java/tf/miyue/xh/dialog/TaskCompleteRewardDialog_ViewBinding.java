/*
 * Connects TaskCompleteRewardDialog to its layout. The task name, reward text and reward icon are
 * looked up with a type check and assigned to the dialog's fields. The two buttons only get click
 * listeners, which call getReward and getMore. The button views are held here rather than on the
 * dialog so unbind can remove their listeners; unbind also nulls the three dialog fields and
 * refuses a second call.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class TaskCompleteRewardDialog_ViewBinding implements Unbinder {
  private TaskCompleteRewardDialog target;

  private View getTvView;

  private View getMoreTvView;

  @UiThread
  public TaskCompleteRewardDialog_ViewBinding(TaskCompleteRewardDialog target) {
    // Lookups start from the window's decor view, so the dialog's content must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCompleteRewardDialog_ViewBinding(final TaskCompleteRewardDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not of the given class.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.task_name_tv, "field 'tvTaskName'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.reward_tv, "field 'tvReward'", TextView.class);
    target.ivReward = Utils.findRequiredViewAsType(source, R.id.reward_iv, "field 'ivReward'", ImageView.class);
    // The buttons have no field on the dialog; each id is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.get_tv, "method 'getReward'");
    getTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getReward();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_more_tv, "method 'getMore'");
    getMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCompleteRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes a second unbind throw instead of touching cleared
    // views.
    this.target = null;

    target.tvTaskName = null;
    target.tvReward = null;
    target.ivReward = null;

    getTvView.setOnClickListener(null);
    getTvView = null;
    getMoreTvView.setOnClickListener(null);
    getMoreTvView = null;
  }
}
