/*
 * Connects IntroduceMyselfExampleActivity to its layout: the constructor finds the sample image
 * view and routes debounced taps on refresh_tv to refresh. unbind undoes both and throws if it is
 * called a second time.
 */
package tf.miyue.xh.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;

public class IntroduceMyselfExampleActivity_ViewBinding implements Unbinder {
  private IntroduceMyselfExampleActivity target;

  private View refreshTvView;

  public IntroduceMyselfExampleActivity_ViewBinding(IntroduceMyselfExampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroduceMyselfExampleActivity_ViewBinding(final IntroduceMyselfExampleActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivExample = Utils.findRequiredViewAsType(source, R.id.example_iv, "field 'ivExample'", RoundedImageView.class);
    // The refresh view has no field in the activity; its reference is kept here only so unbind can
    // remove the click listener.
    view = Utils.findRequiredView(source, R.id.refresh_tv, "method 'refresh'");
    refreshTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh();
      }
    });
  }

  @Override
  public void unbind() {
    IntroduceMyselfExampleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExample = null;

    refreshTvView.setOnClickListener(null);
    refreshTvView = null;
  }
}
