/*
 * Looks up four required views from the inflated layout into RecentVisitorFragment's fields and
 * sets them back to null on unbind; no click handlers are bound here.
 */
package tf.miyue.xh.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;

public class RecentVisitorFragment_ViewBinding implements Unbinder {
  private RecentVisitorFragment target;

  public RecentVisitorFragment_ViewBinding(RecentVisitorFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'ivAvatar'", RoundedImageView.class);
    target.tvGreet = Utils.findRequiredViewAsType(source, R.id.greet_tv, "field 'tvGreet'", TextView.class);
    target.tvVisitorAmount = Utils.findRequiredViewAsType(source, R.id.visitor_amount_tv, "field 'tvVisitorAmount'", TextView.class);
    target.llUnVip = Utils.findRequiredViewAsType(source, R.id.unvip_layout, "field 'llUnVip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecentVisitorFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvGreet = null;
    target.tvVisitorAmount = null;
    target.llUnVip = null;
  }
}
