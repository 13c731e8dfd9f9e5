/*
 * Binds AuthDeclareActivity's confirm method to the confrim_tv view through a debounced click
 * listener and removes that listener in unbind. No fields are assigned, since the activity
 * declares no bound views.
 */
package tf.miyue.xh.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class AuthDeclareActivity_ViewBinding implements Unbinder {
  private AuthDeclareActivity target;

  private View viewConfirm;

  public AuthDeclareActivity_ViewBinding(AuthDeclareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthDeclareActivity_ViewBinding(final AuthDeclareActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the confirm method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.confrim_tv, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    AuthDeclareActivity target = this.target;
    // Throws on a second unbind; clearing the listener stops the view from holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
