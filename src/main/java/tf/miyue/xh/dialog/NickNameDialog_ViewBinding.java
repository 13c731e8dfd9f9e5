/*
 * Connects NickNameDialog's clear icon, nickname edit text and confirm text to their fields. The
 * clear icon and confirm text get debouncing click listeners, and the edit text gets a text
 * watcher that forwards text changes to the dialog. Each view and the watcher are kept so that
 * unbind can detach exactly what was attached. unbind works once; a second call throws.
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

public class NickNameDialog_ViewBinding implements Unbinder {
  private NickNameDialog target;

  private View clearView;

  private View editTextView;

  private TextWatcher editTextWatcher;

  private View confirmView;

  @UiThread
  public NickNameDialog_ViewBinding(NickNameDialog target) {
    // Searches from the dialog window's decor view, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickNameDialog_ViewBinding(final NickNameDialog target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and appears in the error if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'ivClear' and method 'clearInput'");
    target.ivClear = Utils.castView(view, R.id.clear_iv, "field 'ivClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'edtNickName' and method 'onTextChanged'");
    target.edtNickName = Utils.castView(view, R.id.edit_text, "field 'edtNickName'", EditText.class);
    editTextView = view;
    // Only onTextChanged is forwarded, because the dialog binds only the TEXT_CHANGED callback.
    // The before and after callbacks do nothing.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    // Once this watcher is attached, setting text on the edit text, as setMyClickListener and
    // clearInput do, goes through the dialog's onTextChanged.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = Utils.castView(view, R.id.confirm_tv, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameDialog target = this.target;
    // this.target is cleared right after this check, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClear = null;
    target.edtNickName = null;
    target.tvConfirm = null;

    // Listeners are detached before the view references are dropped. The watcher must be removed
    // with the same stored instance that was added, which is why it was kept in a field.
    clearView.setOnClickListener(null);
    clearView = null;
    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
