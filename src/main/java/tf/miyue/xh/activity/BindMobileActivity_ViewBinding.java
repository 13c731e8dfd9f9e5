/*
 * Connects BindMobileActivity to its layout. It stores eight views in the activity's fields,
 * forwards text changes from both inputs to onTextChanged, and routes taps on four views to their
 * click methods. The two protocol links get no field and are bound only for clicks. Each view that
 * gets a listener, and each TextWatcher, is kept here so unbind can detach exactly those objects;
 * unbind then nulls everything and throws if called again.
 */
package tf.miyue.xh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View mobileEdtView;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher mobileEdtTextWatcher;

  private View verifyCodeEdtView;

  private TextWatcher verifyCodeEdtTextWatcher;

  private View getVerifyCodeTvView;

  private View bindTvView;

  private View userProtocalTvView;

  private View privacyProtocalTvView;

  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Uses the decor view as the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mobile_edt, "field 'edtMobile' and method 'onTextChanged'");
    target.edtMobile = Utils.castView(view, R.id.mobile_edt, "field 'edtMobile'", EditText.class);
    mobileEdtView = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    mobileEdtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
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
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Both inputs call the same activity method, so a change in either field recomputes the
        // state of both buttons.
        target.onTextChanged(p0, p1, p2, p3);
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
    getVerifyCodeTvView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap sends one code
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_tv, "field 'tvBind' and method 'bindMobile'");
    target.tvBind = Utils.castView(view, R.id.bind_tv, "field 'tvBind'", TextView.class);
    bindTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindMobile();
      }
    });
    // These four views are only stored; they get no listener, so nothing needs detaching from them
    // later.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'tvPhone'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.agreement_cb, "field 'cbAgreement'", CheckBox.class);
    // No field is assigned for this view; the description names only the method, for
    // findRequiredView's error message.
    view = Utils.findRequiredView(source, R.id.user_protocal_tv, "method 'checkRegisterProtocal'");
    userProtocalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkRegisterProtocal();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_protocal_tv, "method 'checkPrivacyProtocal'");
    privacyProtocalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPrivacyProtocal();
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // A cleared target means unbind already ran; throwing prevents the fields and listeners from
    // being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMobile = null;
    target.edtVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.tvBind = null;
    target.emptyLayout = null;
    target.dataLayout = null;
    target.tvPhone = null;
    target.cbAgreement = null;

    ((TextView) mobileEdtView).removeTextChangedListener(mobileEdtTextWatcher);
    mobileEdtTextWatcher = null;
    mobileEdtView = null;
    ((TextView) verifyCodeEdtView).removeTextChangedListener(verifyCodeEdtTextWatcher);
    verifyCodeEdtTextWatcher = null;
    verifyCodeEdtView = null;
    getVerifyCodeTvView.setOnClickListener(null);
    getVerifyCodeTvView = null;
    bindTvView.setOnClickListener(null);
    bindTvView = null;
    userProtocalTvView.setOnClickListener(null);
    userProtocalTvView = null;
    privacyProtocalTvView.setOnClickListener(null);
    privacyProtocalTvView = null;
  }
}
