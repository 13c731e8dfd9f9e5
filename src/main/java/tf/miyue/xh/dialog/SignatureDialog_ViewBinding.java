/*
 * Wires SignatureDialog to its layout. It looks up the clear icon, the edit text and the confirm
 * label, stores them in the dialog's fields, and forwards their click and text-change events to
 * clearInput, onTextChanged and confirm. It keeps its own references to each listened view and to
 * the text watcher, so unbind can detach them and null the dialog's fields. unbind works once; a
 * second call throws.
 */
package tf.miyue.xh.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class SignatureDialog_ViewBinding implements Unbinder {
  private SignatureDialog target;

  private View clearIvView;

  private View editTextView;

  private View confirmTvView;

  private TextWatcher editTextWatcher;

  @UiThread
  public SignatureDialog_ViewBinding(SignatureDialog target) {
    // Lookups start from the dialog window's decor view, so the content view must already be set
    // on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureDialog_ViewBinding(final SignatureDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names the field and method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'ivClear' and method 'clearInput'");
    target.ivClear = Utils.castView(view, R.id.clear_iv, "field 'ivClear'", ImageView.class);
    clearIvView = view;
    // The debounced listener ignores taps that arrive before the next frame after a handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'edtNickName' and method 'onTextChanged'");
    target.edtNickName = Utils.castView(view, R.id.edit_text, "field 'edtNickName'", EditText.class);
    editTextView = view;
    // Only onTextChanged is forwarded, with its four arguments unchanged; the before and after
    // callbacks do nothing.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'tvConfirm_tv' and method 'confirm'");
    target.tvConfirm_tv = Utils.castView(view, R.id.confirm_tv, "field 'tvConfirm_tv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.ivClear = null;
    target.edtNickName = null;
    target.tvConfirm_tv = null;

    clearIvView.setOnClickListener(null);
    clearIvView = null;
    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
