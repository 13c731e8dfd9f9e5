/*
 * Runs the beauty-verification checklist: identity verification, a completed profile and a bound
 * phone number. Each resume asks the presenter for the current status, which comes back through
 * showBeautyAuthStatus. That method stores the bean and colors each item, and unfinished items
 * stay tappable to open the screen that completes them. apply checks the stored bean before asking
 * the presenter to submit, and applySuccess locks the button afterwards.
 */
package tf.miyue.xh.activity;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.BeautyAuthStatusBean;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.BeautyAuthContract;
import tf.miyue.xh.dialog.CertificationPromptDialog;
import tf.miyue.xh.presenter.BeautyAuthPresenter;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public class BeautyAuthActivity extends BaseMVPActivity<BeautyAuthPresenter> implements BeautyAuthContract.View {

    @BindView(R.id.apply_tv)
    TextView tvApply;
    @BindView(R.id.identity_tv)
    TextView tvIdentity;
    @BindView(R.id.info_perfect_status_tv)
    TextView tvInfoPerfectStatus;
    @BindView(R.id.bind_mobile_status_tv)
    TextView tvMobileBindStatus;

    private BeautyAuthStatusBean beautyAuthStatusBean;

    @Override
    protected void initView() {
        int authenticate = UserPreferenceUtil.getInt("authenticate", 0);
        if(authenticate == 0){
        CertificationPromptDialog promptDialog = new CertificationPromptDialog(this);
        promptDialog.setConfirmClickListener(new CertificationPromptDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                finish();
            }
        });
        promptDialog.show();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every resume, so the checklist reflects anything finished in
        // PersonalInfoActivity, IdentityAuthActivity or BindMobileActivity.
        presenter.getBeautyAuthStatus();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activty_beauty_auth;
    }

    @OnClick(R.id.apply_tv)
    public void apply() {
        // A null bean means no status has arrived yet, so applying is refused. Otherwise the
        // checks run in order and only the first unmet one is reported. For example, with identity
        // done but neither profile nor phone, only the profile message shows.
        if(beautyAuthStatusBean != null){
            if(!beautyAuthStatusBean.isIdAuthenticate()){
                ToastUtils.showToast("请先完成身份信息认证");
                return;
            }
            if(!beautyAuthStatusBean.isPersonalInfo()){
                ToastUtils.showToast("请先完善资料");
                return;
            }
            if(!beautyAuthStatusBean.isMobile()){
                ToastUtils.showToast("请先绑定手机号");
                return;
            }
        }else{
            ToastUtils.showToast("获取实名认证异常");
            return;
        }
        presenter.applyBeautyAuth();
    }

    @Override
    public void showBeautyAuthStatus(BeautyAuthStatusBean beautyAuthStatusBean) {
        this.beautyAuthStatusBean = beautyAuthStatusBean;
        boolean idAuthenticate = beautyAuthStatusBean.isIdAuthenticate();
        // Items are enabled only while unfinished. A disabled view gets no clicks, so the tap
        // handlers below open screens only for missing steps.
        tvIdentity.setEnabled(!idAuthenticate);
        tvIdentity.setText(idAuthenticate ? "已认证" : "未认证");
        tvIdentity.setTextColor(idAuthenticate ? Color.parseColor("#FF54B83C") : Color.parseColor("#FFFF7373"));
        boolean personalInfo = beautyAuthStatusBean.isPersonalInfo();
        tvInfoPerfectStatus.setEnabled(!personalInfo);
        tvInfoPerfectStatus.setText(personalInfo ? "已完善" : "未完善");
        tvInfoPerfectStatus.setTextColor(personalInfo ? Color.parseColor("#FF54B83C") : Color.parseColor("#FFFF7373"));
        boolean mobile = beautyAuthStatusBean.isMobile();
        tvMobileBindStatus.setEnabled(!mobile);
        tvMobileBindStatus.setText(mobile ? "已绑定" : "未绑定");
        tvMobileBindStatus.setTextColor(mobile ? Color.parseColor("#FF54B83C") : Color.parseColor("#FFFF7373"));
    }

    @Override
    public void applySuccess() {
        // Disabling the button blocks a second submission; nothing in this class re-enables it.
        tvApply.setEnabled(false);
        tvApply.setText("已申请认证，请耐心等候审核”");
    }

    @Override
    protected BeautyAuthPresenter createPresenter() {
        return new BeautyAuthPresenter();
    }

    @OnClick(R.id.info_perfect_status_tv)
    public void perfectInfo() {
        launchActivity(PersonalInfoActivity.class);
    }

    @OnClick(R.id.identity_tv)
    public void realPictureAuth() {
        launchActivity(IdentityAuthActivity.class);
    }

    @OnClick(R.id.bind_mobile_status_tv)
    public void bindMobile() {
        launchActivity(BindMobileActivity.class);
    }
}
