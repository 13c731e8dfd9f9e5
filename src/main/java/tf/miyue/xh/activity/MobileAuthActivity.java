/*
 * Verifies a phone number with an SMS code. Every change in either box re-evaluates both buttons.
 * A successful code request disables the code button and starts a countdown that shows the seconds
 * left. Next sends the number, the code and submitStep "2" to the presenter; on success the screen
 * moves to VerifyUploadActivity and closes.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bean.SmsVerfiyCodeBean;

import java.util.HashMap;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.MobileAuthContract;
import tf.miyue.xh.presenter.MobileAuthPresenter;

/**
 * @desc: 手机认证页面
 */
public class MobileAuthActivity extends BaseMVPActivity<MobileAuthPresenter> implements MobileAuthContract.View {

    @BindView(R.id.mobile_edt)
    EditText edtMobile; // 手机号输入框
    @BindView(R.id.verify_code_edt)
    EditText edtVerifyCode; // 验证码输入框
    @BindView(R.id.get_verify_code_tv)
    TextView tvGetVerifyCode; // 获取验证码TextView
    @BindView(R.id.next_step_tv)
    TextView tvNextStep; // 下一步TextView

    /**
     * Shown as the label during the countdown; onFinish sets it back to 60.
     */
    private int countDownTime = 60; // 验证码的倒数时间
    /**
     * Keeps text changes from re-enabling the code button while the timer runs; onFinish clears
     * it.
     */
    private boolean isCountDown; // 标记是否正是倒数验证码
    private CountDownTimer countDownTimer; // 验证码的倒数计时器
    private String mobile; // 电话
    private String verifyCode; // 验证码

    @Override
    protected void initView() {
    }

    @Override
    protected MobileAuthPresenter createPresenter() {
        return new MobileAuthPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mobile_auth;
    }


    @Override
    public void getVerifyCodeSuccess(SmsVerfiyCodeBean smsVerfiyCodeBean) {
        tvGetVerifyCode.setEnabled(false);
        startCountdownTimer();
    }

    /**
     * 开始计时验证码倒数
     */
    private void startCountdownTimer() {
        // The timer is built only once, with countDownTime*1000 read at that moment (60000 ms),
        // and later calls reuse it. Calling cancel before start makes it restart from its full
        // length. Each tick decrements the counter before showing it, so the label begins at 59s.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownTime--;
                    tvGetVerifyCode.setText(countDownTime + "s");
                }

                @Override
                public void onFinish() {
                    // Re-enables the code button when the countdown ends.
                    tvGetVerifyCode.setEnabled(true);
                    tvGetVerifyCode.setText("重新获取");
                    countDownTime = 60;
                    isCountDown = false;
                }
            };
        }
        countDownTimer.cancel();
        countDownTimer.start();
        isCountDown = true;
    }

    @Override
    public void submitAuthSuccess() {
        startActivity(new Intent(this, VerifyUploadActivity.class));
        finish();
    }

    @OnClick(R.id.get_verify_code_tv)
    public void getVerifyCode() {
        // Sends the trimmed number captured on the last text change; the button is only enabled
        // when it has 11 characters.
        presenter.getVerifyCode(mobile);
    }

    @OnClick(R.id.next_step_tv)
    public void nexStep() {
        // The values come from the last text change; the button is only enabled with an
        // 11-character number and a non-empty code.
        HashMap<String, String> submitMobileAuthMap = new HashMap<>();
        submitMobileAuthMap.put("mobile", mobile);
        submitMobileAuthMap.put("code", verifyCode);
        submitMobileAuthMap.put("submitStep", "2");
        presenter.submitMobileAuth(submitMobileAuthMap);
    }

    // 文本框发生变化时监听
    @OnTextChanged(value = {R.id.mobile_edt, R.id.verify_code_edt},
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        enableLoginAndVerifyCodeTv();
    }

    /**
     * 根据电话和验证码设置下一步按钮和验证码按钮是否enable
     */
    private void enableLoginAndVerifyCodeTv() {
        // Both boxes are read on every change because either one can change either button.
        mobile = edtMobile.getText().toString().trim();
        verifyCode = edtVerifyCode.getText().toString().trim();

        // Length is the only check: any 11 characters count as a valid number.
        if (mobile.length() == 11) {
            if (!isCountDown)
                tvGetVerifyCode.setEnabled(true);
            if (!TextUtils.isEmpty(verifyCode)) {
                tvNextStep.setEnabled(true);
            } else {
                tvNextStep.setEnabled(false);
            }

        } else {
            tvGetVerifyCode.setEnabled(false);
            tvNextStep.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to the label after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
