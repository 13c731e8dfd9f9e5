/*
 * Connects four views of PerfectInfomationActivity to the activity's fields and click handlers,
 * and later disconnects them. The constructor finds each view under a root, writes it into an
 * activity field and gives it a debouncing listener that calls one activity method. The same views
 * are kept here so unbind can remove those listeners, and unbind may run only once per binding.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class PerfectInfomationActivity_ViewBinding implements Unbinder {
  private PerfectInfomationActivity target;

  private View maleView;
  private View femaleView;
  private View birthdaySelectTvView;
  private View confirmTvView;

  /**
   * Searching from the window's decor view covers the whole activity layout, so this form works
   * only once the content view has been set.
   */
  public PerfectInfomationActivity_ViewBinding(PerfectInfomationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerfectInfomationActivity_ViewBinding(final PerfectInfomationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string
    // becomes part of that error; castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rb_male, "field 'rb_male' and method 'male'");
    target.rb_male = Utils.castView(view, R.id.rb_male, "field 'rb_male'", RelativeLayout.class);
    maleView = view;
    // The listener captures the final target parameter, so the activity stays reachable from this
    // view until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.male();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_female, "field 'rb_female' and method 'female'");
    target.rb_female = Utils.castView(view, R.id.rb_female, "field 'rb_female'", RelativeLayout.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.female();
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_select_tv, "field 'tvBirthday' and method 'selectBirthday'");
    target.tvBirthday = Utils.castView(view, R.id.birthday_select_tv, "field 'tvBirthday'", TextView.class);
    birthdaySelectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'tvConfirm' and method 'commitInfo'");
    target.tvConfirm = Utils.castView(view, R.id.confirm_tv, "field 'tvConfirm'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitInfo();
      }
    });
  }

  @Override
  public void unbind() {
    PerfectInfomationActivity target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_male = null;
    target.rb_female = null;
    target.tvNickName = null;
    target.tvBirthday = null;
    target.tvConfirm = null;

    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    birthdaySelectTvView.setOnClickListener(null);
    birthdaySelectTvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
