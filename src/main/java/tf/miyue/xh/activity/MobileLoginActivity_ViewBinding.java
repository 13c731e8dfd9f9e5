/*
 * Binds MobileLoginActivity's fields and handlers to its layout views through Butter Knife. The
 * constructor resolves each id under a root view and fills the activity's five view fields. It
 * routes text changes in both input fields to onTextChanged, and clicks on four views to
 * getVerifyCode, nextStep, checkRegisterProtocal and checkPrivacyProtocal. Every view that gets a
 * listener is also kept here, so unbind can remove those listeners and null the activity's fields.
 * unbind may run once; a second call throws.
 */
package tf.miyue.xh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  private MobileLoginActivity target;

  private View mobileEdtView;

  private TextWatcher mobileEdtTextWatcher;

  private View verifyCodeEdtView;

  private TextWatcher verifyCodeEdtTextWatcher;

  private View getVerifyCodeView;

  private View loginView;

  private View privacyProtocalView;

  private View userProtocalView;

  /**
   * Looks views up under the decor view, so the activity's layout must be inflated before this
   * runs.
   */
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mobile_edt, "field 'edtMobile' and method 'onTextChanged'");
    target.edtMobile = Utils.castView(view, R.id.mobile_edt, "field 'edtMobile'", EditText.class);
    mobileEdtView = view;
    // Both edit fields feed the activity's single onTextChanged; each watcher instance is kept so
    // the same object can be removed in unbind.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getVerifyCode();
      }
    });
    // The checkbox is only read by the activity, never listened to, so it is not stored here and
    // needs no listener cleanup.
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.agreement_cb, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'tvLogin' and method 'nextStep'");
    target.tvLogin = Utils.castView(view, R.id.login_tv, "field 'tvLogin'", TextView.class);
    loginView = view;
    // The debounced click forwards to nextStep, which applies its own 1500 ms guard on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextStep();
      }
    });
    // A view bound only for a method has no field in the activity, so the description names just
    // the method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.user_protocal_tv, "method 'checkRegisterProtocal'");
    userProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkRegisterProtocal();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_protocal_tv, "method 'checkPrivacyProtocal'");
    privacyProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkPrivacyProtocal();
      }
    });
  }

  @Override
  public void unbind() {
    MobileLoginActivity target = this.target;
    // A null target means unbind already ran; the exception stops a double cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMobile = null;
    target.edtVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.cbAgreement = null;
    target.tvLogin = null;

    ((TextView) mobileEdtView).removeTextChangedListener(mobileEdtTextWatcher);
    mobileEdtTextWatcher = null;
    mobileEdtView = null;
    ((TextView) verifyCodeEdtView).removeTextChangedListener(verifyCodeEdtTextWatcher);
    verifyCodeEdtTextWatcher = null;
    verifyCodeEdtView = null;
    // Clearing the click listeners drops the anonymous callbacks that hold the activity, so a view
    // that outlives unbind no longer calls into it.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    userProtocalView.setOnClickListener(null);
    userProtocalView = null;
    privacyProtocalView.setOnClickListener(null);
    privacyProtocalView = null;
  }
}
