/*
 * Wires IntroduceMyselfActivity's annotated fields and handlers to the views of its layout. The
 * constructor finds each view by id, assigns it to the activity's field, and attaches listeners
 * that forward text edits and taps on save, photo and the example link to the activity's methods.
 * The views that carry listeners are kept here so unbind can detach them. unbind then clears every
 * field, and a binding can be unbound only once.
 */
package tf.miyue.xh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.view.TitleBar;

public class IntroduceMyselfActivity_ViewBinding implements Unbinder {
  private IntroduceMyselfActivity target;

  private View editTextView;

  private TextWatcher editTextWatcher;

  private View saveTvView;

  private View selfIvView;

  private View lookOtherTvView;

  public IntroduceMyselfActivity_ViewBinding(IntroduceMyselfActivity target) {
    // With no explicit root, lookup searches the activity's whole window decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IntroduceMyselfActivity_ViewBinding(final IntroduceMyselfActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // findRequiredView fails with an error naming this field and method when the id is missing
    // from the layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'edtText' and method 'onTextChanged'");
    target.edtText = Utils.castView(view, R.id.edit_text, "field 'edtText'", EditText.class);
    editTextView = view;
    // Only onTextChanged is forwarded; it passes the full current text, so the activity can
    // recompute content and the counter on each edit.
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
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.input_num_tv, "field 'tvInputNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'tvSave' and method 'saveData'");
    target.tvSave = Utils.castView(view, R.id.save_tv, "field 'tvSave'", TextView.class);
    saveTvView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, which limits
    // duplicate saves from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveData();
      }
    });
    view = Utils.findRequiredView(source, R.id.self_iv, "field 'imageView' and method 'selectImage'");
    target.imageView = Utils.castView(view, R.id.self_iv, "field 'imageView'", RoundedImageView.class);
    selfIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectImage();
      }
    });
    target.ivMyselfAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_myself_add_photo, "field 'ivMyselfAddPhoto'", ImageView.class);
    // look_other_tv has no field in the activity, only a click handler, so the view reference is
    // kept just for unbind.
    view = Utils.findRequiredView(source, R.id.look_other_tv, "method 'lookOther'");
    lookOtherTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookOther();
      }
    });
  }

  @Override
  public void unbind() {
    IntroduceMyselfActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edtText = null;
    target.tvInputNum = null;
    target.tvSave = null;
    target.imageView = null;
    target.ivMyselfAddPhoto = null;

    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;

    saveTvView.setOnClickListener(null);
    saveTvView = null;
    selfIvView.setOnClickListener(null);
    selfIvView = null;
    lookOtherTvView.setOnClickListener(null);
    lookOtherTvView = null;
  }
}
