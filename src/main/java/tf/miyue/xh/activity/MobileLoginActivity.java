/*
 * Drives a phone-number and SMS-code login screen. Typing in either field re-evaluates whether the
 * code and login buttons are enabled. A tap on the code button asks the presenter to send an SMS,
 * and a tap on login hands mobile, code, channel id and share uid to the presenter; both requests
 * require the agreement checkbox to be ticked. The presenter answers through the LoginView
 * callbacks, which start a 60-second resend countdown, show a toast or dialog, or pass the result
 * to LoginUtils. The mobile and verifyCode fields are refreshed only on text changes, so the
 * buttons act on the last typed values.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bean.LoginInfoBean;
import com.bean.SmsVerfiyCodeBean;
import com.umeng.analytics.MobclickAgent;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.LoginContract;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.presenter.LoginPresenter;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.webview.WebViewActivity;

public class MobileLoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.LoginView {

    @BindView(R.id.mobile_edt)
    EditText edtMobile;
    @BindView(R.id.verify_code_edt)
    EditText edtVerifyCode;
    @BindView(R.id.get_verify_code_tv)
    TextView tvGetVerifyCode;
    @BindView(R.id.agreement_cb)
    CheckBox cbAgreement;
    @BindView(R.id.login_tv)
    TextView tvLogin;

    /**
     * Trimmed copies of the two inputs, written by enableLoginAndVerifyCodeTv and read by the
     * click handlers.
     */
    private String mobile;
    private String verifyCode;
    /**
     * The "0" defaults are replaced in getBundleData by whatever the launching intent carries,
     * which is null for an absent extra.
     */
    private String channelId = "0";
    private String shareUid = "0";

    private CountDownTimer countDownTimer;
    /**
     * True while a countdown runs; it stops text edits from re-enabling the code button
     * mid-countdown.
     */
    private boolean isCountDown;

    /**
     * Seconds left, decremented on each tick and shown on the button; onFinish resets it to 60.
     */
    private int countDownTime = 60;
    /**
     * Time of the last accepted login tap, used to ignore taps that come within 1500 ms of it.
     */
    private long btnLoginTime = 0;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MobileLoginActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MobileLoginActivity");
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        channelId = getIntent().getStringExtra("channelId");
        shareUid = getIntent().getStringExtra("shareId");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
    }

    @Override
    public void getSmsVerifyCodeSuccess(SmsVerfiyCodeBean smsVerfiyCodeBean) {
        // Disables the button before the countdown starts, so it can't be tapped again until
        // onFinish re-enables it.
        tvGetVerifyCode.setEnabled(false);
        startCountdownTimer();
    }

    @Override
    public void getSmsVerifyCodeFail(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {
        new LoginUtils(this).loginSuccess(loginInfoBean);
    }

    /**
     * 登录失败
     *
     * @param msg 失败原因
     */
    @Override
    public void loginFail(String msg) {
        new ConfirmDialog(this, msg, false).show();
    }

    private void startCountdownTimer() {
        if (countDownTimer == null) {
            // Created once and reused; its length is countDownTime seconds at creation, with a
            // tick every second. Because the decrement comes before setText, a start at 60 first
            // shows "59s".
            countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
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

        // Cancel and then start, so an already running timer is restarted rather than run a second
        // time.
        countDownTimer.cancel();
        countDownTimer.start();
        isCountDown = true;
    }

    @OnTextChanged(value = {R.id.mobile_edt, R.id.verify_code_edt},
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        enableLoginAndVerifyCodeTv();
    }

    private void enableLoginAndVerifyCodeTv() {
        mobile = edtMobile.getText().toString().trim();
        verifyCode = edtVerifyCode.getText().toString().trim();
        // An 11-character mobile allows requesting a code unless a countdown is active, and login
        // is enabled only when the code is also exactly 4 characters. For example, "13800000000"
        // with "123" keeps login off, and "1234" turns it on.
        if (mobile.length() == 11) {
            if (!isCountDown) {
                tvGetVerifyCode.setEnabled(true);
            }
            if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 4) {
                tvLogin.setEnabled(false);
            } else {
                tvLogin.setEnabled(true);
            }
        } else {
            // Any other length disables both buttons, even while a countdown is running.
            tvGetVerifyCode.setEnabled(false);
            tvLogin.setEnabled(false);
        }

    }

    @OnClick(R.id.get_verify_code_tv)
    public void getVerifyCode() {
        boolean isChecked = cbAgreement.isChecked();
        if (isChecked) {
            // Sends the cached mobile, which is the value last read on a text change, not a fresh
            // read of the field.
            presenter.getSmsVerifyCode(mobile);
        } else {
            ToastUtils.showToast("请勾选同意后再进行登录注册");
        }
    }

    @OnClick(R.id.login_tv)
    public void nextStep() {
        long timeMillis = System.currentTimeMillis();
        // Accepts a tap only if more than 1500 ms have passed since the last accepted one; taps at
        // t, t+1000 and t+1600 send requests at t and t+1600.
        if (timeMillis - btnLoginTime > 1500) {
            boolean isChecked = cbAgreement.isChecked();
            if (isChecked) {
                presenter.login(mobile, verifyCode, channelId, shareUid);
            } else {
                ToastUtils.showToast("请勾选同意后再进行登录注册");
            }
            // Updated even when the checkbox blocks the request, so the warning toast is
            // rate-limited too.
            btnLoginTime = timeMillis;
        }
    }

    @OnClick(R.id.user_protocal_tv)
    public void checkRegisterProtocal() {
        WebViewActivity.starWebActivity(this, "", "https://agreement.example/agreement?appId=tf.miyue.xh&type=register");
    }

    @OnClick(R.id.privacy_protocal_tv)
    public void checkPrivacyProtocal() {
        WebViewActivity.starWebActivity(this, "", "https://agreement.example/agreement?appId=tf.miyue.xh&type=privacy");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mobile_login;
    }

    /**
     * Puts the extras under the keys that getBundleData reads back.
     */
    public static void startActivity(Context context, String channelId, String shareId) {
        Intent intent = new Intent(context, MobileLoginActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("shareId", shareId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its callbacks stop touching the views once the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
