/*
 * Binds FeedbackActivity's views by hand in Butter Knife style. It finds the feedback, counter and
 * contact views under a root view, sends feedback text changes to onTextChanged and debounced
 * submit clicks to submit. It keeps the watcher and views so that unbind can detach them. The
 * one-argument constructor uses the activity's decor view as the root.
 */
package tf.miyue.xh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View feedbackEdtView;
  private TextWatcher feedbackEdtWatcher;
  private View submitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if the id is missing from the layout,
    // so a bad layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.feedback_edt, "field 'edtFeedback' and method 'onTextChanged'");
    target.edtFeedback = Utils.castView(view, R.id.feedback_edt, "field 'edtFeedback'", EditText.class);
    feedbackEdtView = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    feedbackEdtWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(feedbackEdtWatcher);
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.imput_amount_tv, "field 'tvInputNum'", TextView.class);
    target.edtContact = Utils.findRequiredViewAsType(source, R.id.contact_edt, "field 'edtContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'submit'");
    submitView = view;
    // DebouncingOnClickListener ignores repeat clicks inside its debounce window, which limits
    // double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtFeedback = null;
    target.tvInputNum = null;
    target.edtContact = null;

    ((TextView) feedbackEdtView).removeTextChangedListener(feedbackEdtWatcher);
    feedbackEdtWatcher = null;
    feedbackEdtView = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
