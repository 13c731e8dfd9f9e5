/*
 * Binds HobbySelectActivity's flexbox and confirm button under a root view, which defaults to the
 * decor view, and sends debounced confirm clicks to submitHobby. unbind clears those fields and
 * the click listener, and throws if it is called a second time.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import tf.miyue.xh.R;

public class HobbySelectActivity_ViewBinding implements Unbinder {
  private HobbySelectActivity target;

  private View confirmView;

  public HobbySelectActivity_ViewBinding(HobbySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HobbySelectActivity_ViewBinding(final HobbySelectActivity target, View source) {
    this.target = target;

    View view;
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    // The confirm view is both the tvConfirm field and the click source, so one lookup serves both
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'tvConfirm' and method 'submitHobby'");
    target.tvConfirm = Utils.castView(view, R.id.confirm_tv, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitHobby();
      }
    });
  }

  @Override
  public void unbind() {
    HobbySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flexboxLayout = null;
    target.tvConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
