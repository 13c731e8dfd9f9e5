/*
 * Binds IdentityAuthActivity's name and ID fields under a root view, the activity's decor view by
 * default, and forwards debounced clicks on the confirm view to sure. unbind nulls the fields,
 * removes the click listener, and throws if the bindings were already cleared.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class IdentityAuthActivity_ViewBinding implements Unbinder {
  private IdentityAuthActivity target;

  private View sureView;

  public IdentityAuthActivity_ViewBinding(IdentityAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdentityAuthActivity_ViewBinding(final IdentityAuthActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'etId'", EditText.class);
    // The confirm view is found without a cast because only its click is used; it is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'sure'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    IdentityAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etId = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
