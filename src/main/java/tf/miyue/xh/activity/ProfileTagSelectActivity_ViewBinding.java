/*
 * Binds a ProfileTagSelectActivity's title bar, flexbox container and confirm text view to its
 * fields by finding them under a root view. It also sets a debounced click on the confirm view
 * that calls submitHobby. The one-argument constructor uses the window's decor view as root, so
 * the activity's layout must already be set. unbind releases everything once.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import tf.miyue.xh.R;
import tf.miyue.xh.view.TitleBar;

public class ProfileTagSelectActivity_ViewBinding implements Unbinder {
  private ProfileTagSelectActivity target;

  /**
   * Holds the confirm view so unbind can take its click listener off again after the target's
   * fields are nulled.
   */
  private View view2131296560;

  public ProfileTagSelectActivity_ViewBinding(ProfileTagSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileTagSelectActivity_ViewBinding(final ProfileTagSelectActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'tvConfirm' and method 'submitHobby'");
    target.tvConfirm = Utils.castView(view, R.id.confirm_tv, "field 'tvConfirm'", TextView.class);
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitHobby();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileTagSelectActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.flexboxLayout = null;
    target.tvConfirm = null;

    // Removes the listener so the view no longer keeps the anonymous listener, and through it the
    // activity.
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
  }
}
