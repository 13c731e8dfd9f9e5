/*
 * Collects a withdrawal request and sends it through the presenter, which reports back through the
 * View callbacks below. The withdrawable balance comes either from a sticky account-info event or
 * from invite info, depending on the isShareWithdraw extra, and caps the amount entered; the bound
 * phone comes with the withdraw info or from the bind-mobile screen. Submit checks each field
 * locally in turn and stops with a toast at the first failure. After success, a flag set in
 * withdrawSuccess is consumed in onStop, so the refresh event is posted once, as the finishing
 * screen stops.
 */
package tf.miyue.xh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bean.AccountInfoBean;
import com.bean.InviteInfoBean;
import com.bean.SmsVerfiyCodeBean;
import com.bean.WithdrawInfoBean;
import com.event.WithdrawSumUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.WithdrawApplyContract;
import tf.miyue.xh.dialog.WithdrawRulesDialog;
import tf.miyue.xh.dialog.WithdrawTipsDialog;
import tf.miyue.xh.presenter.WithdrawApplyPresenter;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.TitleBar;

/**
 * 申请提现 to an Alipay account, confirmed by an SMS code sent to the account's bound phone.
 * Two kinds: the anchor's earnings (anchor-cash/apply; the withdrawable amount is the integral of
 * the account info that the wallet posts) and, with the extra isShareWithdraw, the invitation
 * earnings (promotion-user/cash-apply; the amount is the balance of the invite info). On success
 * the screen closes after the notice, and then tells the wallet and share screens to refresh
 * (WithdrawSumUpdateEvent).
 */
public class WithdrawApplyActivity extends BaseMVPActivity<WithdrawApplyPresenter> implements WithdrawApplyContract.View {

    public static final String IS_SHARE_WITHDRAW = "isShareWithdraw";
    /**
     * Request code for the bind-mobile screen, matched in onActivityResult.
     */
    private static final int CODE_TO_BIND_MOBILE = 1;
    /**
     * 60 × 1000 = 60000 ms, the wait before another code can be requested.
     */
    private static final long CODE_INTERVAL = 60 * 1000;

    private TextView tvBalance;
    private EditText etAmount;
    private EditText etAlipay;
    private EditText etName;
    private TextView tvMobile;
    private EditText etCode;
    private TextView tvSendCode;

    private boolean isShareWithdraw;
    private String userId;
    private String mobile;
    /**
     * The withdrawable amount, null until it is known.
     */
    private BigDecimal balance;
    /**
     * At most one timer runs; a new one cancels and replaces the old.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by a successful withdrawal; the refresh event goes out once this screen has stopped.
     */
    private boolean hasWithdrawn;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdraw_apply;
    }

    @Override
    protected WithdrawApplyPresenter createPresenter() {
        return new WithdrawApplyPresenter();
    }

    @Override
    protected void getBundleData() {
        // Defaults to false, so without the extra this is an anchor withdrawal.
        isShareWithdraw = getIntent().getBooleanExtra(IS_SHARE_WITHDRAW, false);
        userId = UserPreferenceUtil.getString("userId", "");
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.withdraw_title_bar);
        titleBar.setTitleText("申请提现");
        titleBar.setRightText("提现规则");
        titleBar.setRightTvVisible(true);
        titleBar.setOnRightTvClickListener(new TitleBar.OnRightTvClickListener() {
            @Override
            public void onClick() {
                new WithdrawRulesDialog(WithdrawApplyActivity.this).show();
            }
        });
        tvBalance = findViewById(R.id.withdraw_balance_tv);
        etAmount = findViewById(R.id.withdraw_amount_et);
        etAlipay = findViewById(R.id.withdraw_alipay_et);
        etName = findViewById(R.id.withdraw_name_et);
        tvMobile = findViewById(R.id.withdraw_mobile_tv);
        etCode = findViewById(R.id.withdraw_code_et);
        tvSendCode = findViewById(R.id.withdraw_send_code_tv);
        tvSendCode.setOnClickListener(this);
        tvMobile.setOnClickListener(this);
        findViewById(R.id.withdraw_all_tv).setOnClickListener(this);
        findViewById(R.id.withdraw_submit_tv).setOnClickListener(this);
        // Shown until setBalance receives a number.
        tvBalance.setText("--");
    }

    @Override
    protected void initData() {
        super.initData();
        // Withdraw info is requested for both kinds; invite info, which carries the share balance,
        // only for share withdrawals.
        presenter.getAnchorWithdrawInfo(userId);
        if (isShareWithdraw) {
            presenter.getShareDetailInfo(userId);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * The wallet's account info (sticky); its integral is what an anchor may withdraw.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showAccountInfo(AccountInfoBean accountInfoBean) {
        // Share withdrawals ignore the wallet's integral, since their balance comes from the
        // invite info instead.
        if (!isShareWithdraw && accountInfoBean != null) {
            setBalance(accountInfoBean.getIntegral());
        }
    }

    @Override
    protected void onClick2(View view) {
        int id = view.getId();
        if (id == R.id.withdraw_send_code_tv) {
            sendCode();
        } else if (id == R.id.withdraw_mobile_tv) {
            // Tapping the phone row only opens the bind screen while no phone is known.
            if (TextUtils.isEmpty(mobile)) {
                startActivityForResult(new Intent(this, BindMobileActivity.class), CODE_TO_BIND_MOBILE);
            }
        } else if (id == R.id.withdraw_all_tv) {
            if (balance != null) {
                // Shows the balance without trailing zeros and without an exponent: 120.50 becomes
                // 120.5 and 100.00 becomes 100, not 1E+2.
                etAmount.setText(balance.stripTrailingZeros().toPlainString());
                // Puts the cursor after the inserted text.
                etAmount.setSelection(etAmount.getText().length());
            }
        } else if (id == R.id.withdraw_submit_tv) {
            submit();
        }
    }

    private void sendCode() {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请先绑定手机号");
            return;
        }
        presenter.getVerifyCode(mobile);
    }

    private void submit() {
        String amountText = etAmount.getText().toString().trim();
        String alipay = etAlipay.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        BigDecimal amount;
        try {
            // Empty or non-numeric text throws here and gets the same message as a zero or
            // negative amount.
            amount = new BigDecimal(amountText);
        } catch (NumberFormatException e) {
            ToastUtils.showToast("请输入提现金额");
            return;
        }
        if (amount.signum() <= 0) {
            ToastUtils.showToast("请输入提现金额");
            return;
        }
        // With no known balance the upper check is skipped; with a balance of 50, an amount of
        // 50.01 is refused while 50 passes.
        if (balance != null && amount.compareTo(balance) > 0) {
            ToastUtils.showToast("提现金额不能超过可提现金额");
            return;
        }
        if (TextUtils.isEmpty(alipay)) {
            ToastUtils.showToast("请输入支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入支付宝实名姓名");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        // The presenter passes its arguments on in order, so they are given in the order of the
        // server's fields: anchor-cash/apply{memberId, amount, alipay, realName, code} and
        // promotion-user/cash-apply{amount, alipay, realName, code}.
        String amountValue = amount.toPlainString();
        if (isShareWithdraw) {
            presenter.submitWithdrawByShare(amountValue, alipay, name, code);
        } else {
            presenter.submitWithdraw(userId, amountValue, alipay, name, code);
        }
    }

    private void setBalance(String value) {
        try {
            // A null value becomes an empty string so it fails parsing like any other bad value,
            // leaving balance null and the label at --; 88.80 is shown as 88.8.
            balance = new BigDecimal(value == null ? "" : value.trim());
            tvBalance.setText(balance.stripTrailingZeros().toPlainString());
        } catch (NumberFormatException e) {
            balance = null;
            tvBalance.setText("--");
        }
    }

    @Override
    public void showWithdrawInfo(WithdrawInfoBean withdrawInfoBean) {
        // A missing bean clears the phone, so the next tap on the row opens the bind screen.
        mobile = withdrawInfoBean == null ? null : withdrawInfoBean.getMobile();
        showMobile();
    }

    private void showMobile() {
        if (TextUtils.isEmpty(mobile)) {
            tvMobile.setText("未绑定手机号，去绑定");
        } else if (mobile.length() >= 11) {
            tvMobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        } else {
            tvMobile.setText(mobile);
        }
    }

    @Override
    public void showInviteInfo(InviteInfoBean inviteInfoBean) {
        if (inviteInfoBean != null) {
            setBalance(inviteInfoBean.getBalance());
        }
    }

    @Override
    public void getVerifyCodeSuccess(SmsVerfiyCodeBean smsVerfiyCodeBean) {
        ToastUtils.showToast("验证码已发送");
        tvSendCode.setEnabled(false);
        // Cancelling the earlier timer keeps two countdowns from writing to the same button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(CODE_INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 59400 ms left shows 60s, 58001 ms
                // shows 59s.
                tvSendCode.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The button only becomes usable again once the full interval has passed.
                tvSendCode.setEnabled(true);
                tvSendCode.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void withdrawSuccess() {
        // Set before the dialog so onStop sees it when the finishing screen stops.
        hasWithdrawn = true;
        WithdrawTipsDialog tipsDialog = new WithdrawTipsDialog(this);
        tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any way of dismissing the notice finishes the screen.
                finish();
            }
        });
        tipsDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The phone is taken only from a successful result that carries data; a cancelled bind
        // leaves the row as it was.
        if (requestCode == CODE_TO_BIND_MOBILE && resultCode == RESULT_OK && data != null) {
            mobile = data.getStringExtra(BindMobileActivity.MOBILE);
            showMobile();
        }
    }

    /**
     * The wallet and share screens only listen while they are in front, which they are again by
     * the time this finishing screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // A stop without finishing, such as leaving the app while the notice shows, keeps the flag
        // so the event waits; resetting it means the event is posted only once.
        if (hasWithdrawn && isFinishing()) {
            hasWithdrawn = false;
            EventBus.getDefault().post(new WithdrawSumUpdateEvent());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so a pending tick or finish does not touch the button after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
