/*
 * Connects MatchDialog's fields and click handlers to the views of its layout, and clears them
 * again in unbind. Five display views are looked up and type-checked directly. The confirm view is
 * looked up once and serves both as the tvConfirm field and as the trigger for check, while the
 * close view only triggers close.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;

public class MatchDialog_ViewBinding implements Unbinder {
  private MatchDialog target;

  private View view2131296561;

  private View view2131296546;

  public MatchDialog_ViewBinding(MatchDialog target) {
    // Uses the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MatchDialog_ViewBinding(final MatchDialog target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'ivAvatar'", RoundedImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'tvNickname'", TextView.class);
    target.tvCityAndAge = Utils.findRequiredViewAsType(source, R.id.city_and_age_tv, "field 'tvCityAndAge'", TextView.class);
    target.tvMatchPercent = Utils.findRequiredViewAsType(source, R.id.match_percent_tv, "field 'tvMatchPercent'", TextView.class);
    target.ivRealAuthFlag = Utils.findRequiredViewAsType(source, R.id.real_auth_flag_iv, "field 'ivRealAuthFlag'", ImageView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.confrim_tv, "field 'tvConfirm' and method 'check'");
    target.tvConfirm = Utils.castView(view, R.id.confrim_tv, "field 'tvConfirm'", TextView.class);
    view2131296561 = view;
    // The debouncing listener ignores a click that follows another too quickly, so check cannot
    // post the event or open the profile twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'close'");
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MatchDialog target = this.target;
    // A second call to unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvCityAndAge = null;
    target.tvMatchPercent = null;
    target.ivRealAuthFlag = null;
    target.tvConfirm = null;

    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
  }
}
