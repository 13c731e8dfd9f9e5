/*
 * Shows the user's invite rewards and earnings, and offers invite, invite-list and withdraw
 * actions. initData reads the saved userId and asks the presenter for both the share details and
 * the share content. Results come back through showInviteInfo, which fills the text views and
 * keeps the totals for the invite list, and through showShareContent, which keeps the content for
 * the invite dialog. A WithdrawSumUpdateEvent triggers another detail fetch, and the Umeng share
 * API receives activity results and is released on destroy.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.InviteInfoBean;
import com.bean.ShareContentBean;
import com.event.WithdrawSumUpdateEvent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.ShareContract;
import tf.miyue.xh.dialog.InviteDialog;
import tf.miyue.xh.presenter.SharePresenter;
import tf.miyue.xh.util.UserPreferenceUtil;

public class ShareActivity extends BaseMVPActivity<SharePresenter> implements ShareContract.View {


    @BindView(R.id.register_award_tv)
    TextView registerAwardTv;
    @BindView(R.id.recharge_award_tv)
    TextView rechargeAwardTv;
    @BindView(R.id.withdraw_award_tv)
    TextView withdrawAwardTv;
    @BindView(R.id.income_total_tv)
    TextView incomeTotalTv;
    @BindView(R.id.invite_people_amount_tv)
    TextView invitePeopleAmountTv;
    @BindView(R.id.invite_award_sum_tv)
    TextView inviteAwardSumTv;
    @BindView(R.id.withdraw_award_sum_tv)
    TextView withdrawAwardSumTv;
    /**
     * Totals from the last showInviteInfo. Until that arrives they are null and 0, and
     * checkInviteList passes those values on as they are.
     */
    private String totalSum;
    private int totalPeople;
    private InviteDialog inviteDialog;
    private ShareContentBean shareContentBean;


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        // If no userId is stored, the empty string is still sent to the presenter.
        String userId = UserPreferenceUtil.getString("userId", "");
        presenter.getShareDetailInfo(userId);
        presenter.getShareContent();
    }


    @OnClick({R.id.check_my_invite_list_tv, R.id.invite_list_tv})
    public void checkInviteList() {
        // The totals go to the list screen as extras, so they reflect the details at the time of
        // the tap.
        MyInviteListActivity.checkInviteList(this, totalSum, totalPeople);
    }

    @OnClick(R.id.invite_tv)
    public void showInviteDialog() {
        // The dialog is built once, with whatever share content had arrived by the first tap,
        // possibly null. Later showShareContent results are also passed on to the dialog.
        if (inviteDialog == null) {
            inviteDialog = new InviteDialog(this);
            inviteDialog.setData(shareContentBean);

        }
        inviteDialog.show();
    }


    @Override
    protected SharePresenter createPresenter() {
        return new SharePresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_share;
    }

    @Override
    public void showInviteInfo(InviteInfoBean bean) {
        // The totals are stored before any view is touched, so the invite-list buttons carry the
        // newest values.
        totalSum = String.valueOf(bean.getTotalAmount());
        totalPeople = bean.getTotalNum();

        // Optional string fields are written only when non-empty, so a blank value keeps the
        // layout's current text; the divide percentage and the people count are always written.
        if (!TextUtils.isEmpty(bean.getRegisterAward())) {
            registerAwardTv.setText(bean.getRegisterAward() + "元");
        }

        // cashDivide 字段动态显示提现比例
        rechargeAwardTv.setText(bean.getDivide() + "%");
        if (!TextUtils.isEmpty(bean.getCashDivide())) {
            withdrawAwardTv.setText(bean.getCashDivide() + "%");
        }

        if (!TextUtils.isEmpty(bean.getBalance())) {
            incomeTotalTv.setText(bean.getBalance() + "元");
        }

        // Appending "" makes the int a String; setText(int) would treat the number as a string
        // resource id.
        invitePeopleAmountTv.setText(bean.getTotalNum() + "");

        if (!TextUtils.isEmpty(bean.getPayTotalAmount())) {
            inviteAwardSumTv.setText(bean.getPayTotalAmount());
        }
        if (!TextUtils.isEmpty(bean.getCashTotalAmount())) {
            withdrawAwardSumTv.setText(bean.getCashTotalAmount());
        }
    }

    @Override
    public void showShareContent(ShareContentBean shareContentBean) {
        this.shareContentBean = shareContentBean;
        // The first link-share option is preselected so the dialog opens with a choice made; a
        // null bean or an empty or null list is left unchanged.
        if (shareContentBean != null && shareContentBean.getLinkShare() != null && !shareContentBean.getLinkShare().isEmpty()) {
            this.shareContentBean.getLinkShare().get(0).setSelect(true);
        }
        if (inviteDialog != null) {
            inviteDialog.setData(this.shareContentBean);
        }
    }

    @OnClick(R.id.withdraw_tv)
    public void withdraw() {
        Intent intent = new Intent(ShareActivity.this, WithdrawApplyActivity.class);
        // Boolean extra that WithdrawApplyActivity can read under the key isShareWithdraw.
        intent.putExtra("isShareWithdraw", true);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng SDK so it can finish share flows that return to this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releasing after destroy drops the SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(WithdrawSumUpdateEvent withdrawSumUpdateEvent) {
        String userId = UserPreferenceUtil.getString("userId", "");
        presenter.getShareDetailInfo(userId);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
