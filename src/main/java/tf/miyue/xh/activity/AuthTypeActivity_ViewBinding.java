/*
 * Attaches debounced click listeners to the self_help_iv and artificial_iv views that call
 * AuthTypeActivity's selfHelp and artificial methods. Each view is kept so unbind can detach it.
 * No fields are assigned, as the activity binds no views.
 */
package tf.miyue.xh.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class AuthTypeActivity_ViewBinding implements Unbinder {
  private AuthTypeActivity target;

  private View viewSelfHelp;

  private View viewArtificial;

  public AuthTypeActivity_ViewBinding(AuthTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthTypeActivity_ViewBinding(final AuthTypeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, naming the method that could not be bound.
    view = Utils.findRequiredView(source, R.id.self_help_iv, "method 'selfHelp'");
    viewSelfHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selfHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.artificial_iv, "method 'artificial'");
    viewArtificial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.artificial();
      }
    });
  }

  @Override
  public void unbind() {
    AuthTypeActivity target = this.target;
    // A second unbind throws; clearing both listeners drops the views' references to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewSelfHelp.setOnClickListener(null);
    viewSelfHelp = null;
    viewArtificial.setOnClickListener(null);
    viewArtificial = null;
  }
}
