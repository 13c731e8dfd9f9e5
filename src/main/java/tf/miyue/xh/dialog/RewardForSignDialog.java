/*
 * Shows a sign-in reward dialog that starts with a gift image and a sign button. A tap on the sign
 * button goes to an optional listener. showSignSuccess, called from outside once views are bound,
 * hides the gift and shows a success label and an amount line. The amount's leading icon depends
 * on the stored user sex value, which is read when the views are set up.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.util.UserPreferenceUtil;

public class RewardForSignDialog extends BaseDialog {
    @BindView(R.id.sign_success_tv)
    TextView tvSignSuccess;
    @BindView(R.id.sign_tv)
    TextView tvSign;
    @BindView(R.id.gift_iv)
    ImageView ivGift;
    @BindView(R.id.reward_coin_amount_tv)
    TextView tvCoinAmount;
    private MyClickListener myClickListener;
    private String sex;

    public RewardForSignDialog(Context context) {
        super(context);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_reward_for_sign;
    }

    @Override
    public void initView() {
        super.initView();
        // The default is "1", so when the preference is missing the first icon branch is taken.
        sex = UserPreferenceUtil.getString("userSex", "1");
        if ("1".equals(sex)) {
            tvCoinAmount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_coin_b, 0, 0, 0);
        } else {
            tvCoinAmount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_income, 0, 0, 0);
        }
        setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.dialog_close_iv)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.sign_tv)
    public void receiveReward() {
        if (myClickListener != null) {
            myClickListener.onClick();
        }
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * This touches bound views, so it must run after initView. For example, coinAmount 20 sets the
     * amount text to X20 and relabels the sign button.
     */
    public void showSignSuccess(int coinAmount) {
        ivGift.setVisibility(View.GONE);
        tvSignSuccess.setVisibility(View.VISIBLE);
        tvCoinAmount.setVisibility(View.VISIBLE);
        tvCoinAmount.setText("X" + coinAmount);
        tvSign.setText("领取奖励");
    }

    public interface MyClickListener {
        void onClick();
    }
}
