/*
 * Looks up FindFragment's indicator and pager fields by id and wires the ivMeet view to heart()
 * through a DebouncingOnClickListener, which drops rapid repeated taps. unbind clears both fields
 * and removes the click listener, and a second unbind throws.
 */
package tf.miyue.xh.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tf.miyue.xh.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View ivMeetView;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivMeet, "method 'heart'");
    // Held only so unbind can detach the click listener.
    ivMeetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.heart();
      }
    });
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listener stops later taps from calling heart() on a fragment whose views were
    // cleared.
    ivMeetView.setOnClickListener(null);
    ivMeetView = null;
  }
}
