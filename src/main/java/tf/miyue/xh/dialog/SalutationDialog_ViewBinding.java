/*
 * Binds SalutationDialog's clear icon, edit text and confirm button from a source view. Debounced
 * click listeners go to clearInput and confirm, and a TextWatcher forwards only onTextChanged. The
 * watcher is kept in a field because removing it later needs the same instance. unbind clears the
 * three fields, detaches every listener, and throws if called twice.
 */
package tf.miyue.xh.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class SalutationDialog_ViewBinding implements Unbinder {
  private SalutationDialog target;

  private View clearIv;

  private View editText;

  private TextWatcher editTextWatcher;

  private View confirmTv;

  public SalutationDialog_ViewBinding(SalutationDialog target) {
    // The search root is the window decor view, so the dialog's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SalutationDialog_ViewBinding(final SalutationDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'ivClear' and method 'clearInput'");
    target.ivClear = Utils.castView(view, R.id.clear_iv, "field 'ivClear'", ImageView.class);
    clearIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A clear empties the field, which fires the watcher and hides the clear icon unless the
        // dialog is in review.
        target.clearInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'edtNickName' and method 'onTextChanged'");
    target.edtNickName = Utils.castView(view, R.id.edit_text, "field 'edtNickName'", EditText.class);
    editText = view;
    // beforeTextChanged and afterTextChanged are left empty, so the dialog receives each edit only
    // once, through onTextChanged.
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
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = Utils.castView(view, R.id.confirm_tv, "field 'tvConfirm'", TextView.class);
    confirmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    SalutationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClear = null;
    target.edtNickName = null;
    target.tvConfirm = null;

    clearIv.setOnClickListener(null);
    clearIv = null;
    ((TextView) editText).removeTextChangedListener(editTextWatcher);
    // The watcher is removed just above using this same instance, so it is nulled only after that
    // removal.
    editTextWatcher = null;
    editText = null;
    confirmTv.setOnClickListener(null);
    confirmTv = null;
  }
}
