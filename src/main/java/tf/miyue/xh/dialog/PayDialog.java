/*
 * Bottom dialog where the user picks a payment type and must tick an agreement box before paying.
 * A radio group listener keeps payType in step with the chosen button. The pay button passes
 * payType to the listener only when the agreement is checked; otherwise it shows a toast. The
 * agreement link opens the agreement page in a web view. The dialog does not dismiss itself when
 * paying.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.webview.WebViewActivity;

public class PayDialog extends BaseDialog {

    public static final int TYPE_ALI = 1;
    public static final int TYPE_WEIXIN = 2;
    @BindView(R.id.pay_type_rg)
    RadioGroup radioGroup;
    @BindView(R.id.agreement_cb)
    CheckBox checkBoxAgreement;

    /**
     * Starts as TYPE_ALI and changes only when the radio group reports a check change.
     */
    private int payType = TYPE_ALI;
    private OnPayBtnClickListener onPayBtnClickListener;

    public PayDialog(Context context) {
        super(context, R.style.bottom_in_dialog);
    }

    @Override
    public void setWindow() {
        super.setWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_pay;
    }

    @Override
    public void initView() {
        super.initView();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than these two leave payType as it was.
                switch (checkedId) {
                    case R.id.alipay_rb:
                        payType = TYPE_ALI;
                        break;
                    case R.id.wechat_pay_rb:
                        payType = TYPE_WEIXIN;
                        break;

                }
            }
        });
    }

    @OnClick(R.id.pay_btn)
    public void payBtn() {
        // Without the agreement ticked, the listener is not called and the dialog stays open.
        if (checkBoxAgreement.isChecked()) {
            if (onPayBtnClickListener != null) {
                onPayBtnClickListener.pay(payType);
            }
        } else {
            ToastUtils.showToast("请阅读并同意支付协议");
        }
    }

    @OnClick(R.id.tvAgreement)
    public void agreement() {
        // Opens the payment agreement page in WebViewActivity under the given title.
        WebViewActivity.starWebActivity(getContext(), "充值协议", "https://agreement.example/agreement?appId=tf.miyue.xh&type=pay");
    }

    public void setOnPayBtnClickListener(OnPayBtnClickListener onPayBtnClickListener) {
        this.onPayBtnClickListener = onPayBtnClickListener;
    }

    public interface OnPayBtnClickListener {
        void pay(int type);
    }

}
