/*
 * Binds the user's phone number by SMS code. initData asks the presenter for the withdraw info,
 * and showWithdrawInfo then shows either the bound number or the input form. Typing in either
 * field refreshes mobile and verifyCode and the enabled state of both buttons. Requesting a code
 * and binding go through the presenter only while the agreement box is checked. A successful code
 * request starts a 60-second countdown that keeps the request button disabled, and a successful
 * bind returns the number to the caller.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bean.SmsVerfiyCodeBean;
import com.bean.WithdrawInfoBean;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.BindMobileContract;
import tf.miyue.xh.presenter.BindMobilePresenter;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.webview.WebViewActivity;

public class BindMobileActivity extends BaseMVPActivity<BindMobilePresenter>
        implements BindMobileContract.View {
    /**
     * Result extra key under which bindMobileSuccess hands the bound number back.
     */
    public static final String MOBILE="mobile";

    @BindView(R.id.mobile_edt)
    EditText edtMobile;
    @BindView(R.id.verify_code_edt)
    EditText edtVerifyCode;
    @BindView(R.id.get_verify_code_tv)
    TextView tvGetVerifyCode;
    @BindView(R.id.bind_tv)
    TextView tvBind;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.data_layout)
    LinearLayout dataLayout;
    @BindView(R.id.phone_tv)
    TextView tvPhone;
    @BindView(R.id.agreement_cb)
    CheckBox cbAgreement;

    /**
     * Trimmed copies of the two inputs, refreshed on every text change; the presenter calls send
     * these values rather than reading the fields.
     */
    private String mobile;
    private String verifyCode;

    private CountDownTimer countDownTimer;
    /**
     * Seconds left on the countdown, shown on the code button; onFinish resets it to 60.
     */
    private int countDownTime = 60;
    /**
     * True while the countdown runs, so typing cannot re-enable the code button mid-count.
     */
    private boolean isCountDown;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        String userId = UserPreferenceUtil.getString("userId", "");
        presenter.getAnchorWithdrawInfo(userId);
    }

    @Override
    protected BindMobilePresenter createPresenter() {
        return new BindMobilePresenter();
    }

    @Override
    public void getVerifyCodeSuccess(SmsVerfiyCodeBean data) {
        tvGetVerifyCode.setEnabled(false);
        startCountdownTimer();
    }

    private void startCountdownTimer() {
        if (countDownTimer == null) {
            // The timer length is fixed when it is first created, at 60 × 1000 = 60000 ms ticking
            // every 1000 ms; later starts reuse this same object.
            countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick lowers the counter by one and shows it, for example 59s after the
                    // first second.
                    countDownTime--;
                    tvGetVerifyCode.setText(countDownTime + "s");
                }

                @Override
                public void onFinish() {
                    tvGetVerifyCode.setEnabled(true);
                    tvGetVerifyCode.setText("重新获取");
                    countDownTime = 60;
                    isCountDown = false;
                }
            };
        }
        // Cancelling before start restarts the count from full length if a previous run is still
        // going.
        countDownTimer.cancel();
        countDownTimer.start();
        isCountDown = true;
    }

    @Override
    public void bindMobileSuccess() {
        Intent intent = new Intent();
        // mobile holds the trimmed number last typed, which is the number sent with the bind
        // request.
        intent.putExtra(MOBILE,mobile);
        setResult(RESULT_OK,intent);
        finish();
        UserPreferenceUtil.putString("loginMode","normal");
        ToastUtils.showToast("绑定成功！");
    }

    @Override
    public void showWithdrawInfo(WithdrawInfoBean data) {
        // A non-null mobile means a number is already bound, so the read-only layout is shown;
        // otherwise the input layout is.
        if (data.getMobile() != null) {
            dataLayout.setVisibility(View.VISIBLE);
            tvPhone.setText(data.getMobile());
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.bind_tv)
    public void bindMobile(){
        // The checkbox is checked here because the button's enabled state depends only on the
        // inputs, not on the agreement.
        if (cbAgreement.isChecked()){
            presenter.bindMobile(mobile,verifyCode);
        }else {
            ToastUtils.showToast("请勾选同意后再进行绑定账号");
        }

    }

    @OnClick(R.id.get_verify_code_tv)
    public void getVerifyCode() {
        if (cbAgreement.isChecked()){
            presenter.getVerifyCode(mobile);
        }else {
            ToastUtils.showToast("请勾选同意后再进行绑定账号");
        }

    }

    @OnTextChanged(value = {R.id.mobile_edt,
            R.id.verify_code_edt}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        enableLoginAndVerifyCodeTv();
    }

    @OnClick(R.id.user_protocal_tv)
    public void checkRegisterProtocal(){
        WebViewActivity.starWebActivity(this,"","https://agreement.example/agreement?appId=tf.miyue.xh&type=register");
    }

    @OnClick(R.id.privacy_protocal_tv)
    public void checkPrivacyProtocal(){
        WebViewActivity.starWebActivity(this,"","https://agreement.example/agreement?appId=tf.miyue.xh&type=privacy");
    }

    private void enableLoginAndVerifyCodeTv() {
        mobile = edtMobile.getText().toString().trim();
        verifyCode = edtVerifyCode.getText().toString().trim();
        // Example: with 11 characters typed and no countdown running, the code button is enabled
        // even while the code field is still empty.
        if (mobile.length() == 11) {
            if (!isCountDown)
                tvGetVerifyCode.setEnabled(true);
            // Bind needs an 11-character number and a non-empty code. When the number is not 11
            // characters, the bind button is disabled.
            if (!TextUtils.isEmpty(verifyCode))
                tvBind.setEnabled(true);
            else
                tvBind.setEnabled(false);
        } else {
            tvGetVerifyCode.setEnabled(false);
            tvBind.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
