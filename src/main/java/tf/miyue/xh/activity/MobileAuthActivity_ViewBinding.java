/*
 * Wires a MobileAuthActivity to its layout views through Butter Knife. The constructor looks up
 * four views by id under a root view and stores them in the activity's fields. It also attaches
 * listeners that forward text edits to the activity's onTextChanged, and clicks to getVerifyCode
 * and nexStep. It keeps its own reference to each listened-to view and watcher so that unbind can
 * later detach exactly those listeners. The constructor must run first, then unbind at most once;
 * a second unbind throws IllegalStateException because target is already null.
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

public class MobileAuthActivity_ViewBinding implements Unbinder {
  private MobileAuthActivity target;

  private View mobileEdtView;

  private TextWatcher mobileEdtTextWatcher;

  private View verifyCodeEdtView;

  private TextWatcher verifyCodeEdtTextWatcher;

  private View getVerifyCodeView;

  private View nextStepView;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have its content
   * view set, or findRequiredView fails on the missing ids.
   */
  public MobileAuthActivity_ViewBinding(MobileAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileAuthActivity_ViewBinding(final MobileAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method so that error message identifies which binding failed.
    view = Utils.findRequiredView(source, R.id.mobile_edt, "field 'edtMobile' and method 'onTextChanged'");
    target.edtMobile = Utils.castView(view, R.id.mobile_edt, "field 'edtMobile'", EditText.class);
    mobileEdtView = view;
    // Only the onTextChanged callback forwards to the activity; the before and after callbacks are
    // left empty, so the activity is told once per edit.
    mobileEdtTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(mobileEdtTextWatcher);
    view = Utils.findRequiredView(source, R.id.verify_code_edt, "field 'edtVerifyCode' and method 'onTextChanged'");
    target.edtVerifyCode = Utils.castView(view, R.id.verify_code_edt, "field 'edtVerifyCode'", EditText.class);
    verifyCodeEdtView = view;
    verifyCodeEdtTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(verifyCodeEdtTextWatcher);
    view = Utils.findRequiredView(source, R.id.get_verify_code_tv, "field 'tvGetVerifyCode' and method 'getVerifyCode'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.get_verify_code_tv, "field 'tvGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, which then
    // forwards to getVerifyCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step_tv, "field 'tvNextStep' and method 'nexStep'");
    target.tvNextStep = Utils.castView(view, R.id.next_step_tv, "field 'tvNextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nexStep();
      }
    });
  }

  @Override
  public void unbind() {
    MobileAuthActivity target = this.target;
    // Clearing target first makes a second call fail fast instead of repeating the cleanup on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the views, so later use of them
    // raises NullPointerException rather than touching stale views.
    target.edtMobile = null;
    target.edtVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.tvNextStep = null;

    ((TextView) mobileEdtView).removeTextChangedListener(mobileEdtTextWatcher);
    mobileEdtTextWatcher = null;
    mobileEdtView = null;
    ((TextView) verifyCodeEdtView).removeTextChangedListener(verifyCodeEdtTextWatcher);
    verifyCodeEdtTextWatcher = null;
    verifyCodeEdtView = null;
    // Removing the click listeners detaches the anonymous callbacks that capture target, so a view
    // that outlives unbind no longer calls into the activity.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
