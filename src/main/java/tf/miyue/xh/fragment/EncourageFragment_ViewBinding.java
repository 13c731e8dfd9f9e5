/*
 * Connects EncourageFragment's coin text, icon, title strip and pager to views in its layout, and
 * links the task-center view's clicks to taskCenter. unbind clears these fields, removes the click
 * listener, and throws if called a second time.
 */
package tf.miyue.xh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tf.miyue.xh.R;

public class EncourageFragment_ViewBinding implements Unbinder {

  private EncourageFragment target;

  private View taskCenterView;

  public EncourageFragment_ViewBinding(final EncourageFragment target, View source) {
    this.target = target;

    View view;
    target.tvCoinAmount = Utils.findRequiredViewAsType(source, R.id.coin_amount_tv, "field 'tvCoinAmount'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.task_center_tv, "method 'taskCenter'");
    taskCenterView = view;
    // The debouncing listener ignores a tap that follows another one right away, so the task
    // screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.taskCenter();
      }
    });
  }

  @Override
  public void unbind() {
    EncourageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoinAmount = null;
    target.ivIcon = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // The listener is removed before the view reference is dropped, so a later tap cannot reach
    // the unbound fragment.
    taskCenterView.setOnClickListener(null);
    taskCenterView = null;
  }
}
