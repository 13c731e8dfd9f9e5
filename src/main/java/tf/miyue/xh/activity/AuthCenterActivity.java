/*
 * Shows the user's real-person and beauty verification states and sends taps on each row to the
 * screen that starts that verification. On every resume the real-person row is rebuilt from the
 * locally stored "authenticate" int. The beauty row waits for the presenter, which calls
 * showBeautyAuthStatus back through the contract's View interface. Each status sets both a row's
 * label and whether the row still accepts taps, so a finished or pending verification cannot be
 * started again from here.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.AuthStatusBean;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.AuthCenterContract;
import tf.miyue.xh.presenter.AuthCenterPresenter;
import tf.miyue.xh.util.UserPreferenceUtil;

public class AuthCenterActivity extends BaseMVPActivity<AuthCenterPresenter>implements AuthCenterContract.View {

    @BindView(R.id.real_auth_layout)
    RelativeLayout rlRealAuth;
    @BindView(R.id.beauty_auth_layout)
    RelativeLayout rlBeautyAuth;
    @BindView(R.id.real_auth_status_tv)
    TextView tvRealAuthStatus;
    @BindView(R.id.beauty_auth_status_tv)
    TextView tvBeautyAuthStatus;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Refreshing here rather than in initView brings the rows up to date again after the user
     * returns from AuthTypeActivity or BeautyAuthActivity; the beauty row changes later, when the
     * presenter answers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setAuthenticateView();
        presenter.getBeautyAuthStatus();
    }

    @OnClick(R.id.real_auth_layout)
    public void applyRealAuth() {
        Intent authIntent = new Intent(this, AuthTypeActivity.class);
        startActivity(authIntent);
    }

    @OnClick(R.id.beauty_auth_layout)
    public void beautyAuth() {
        Intent beautyAuth = new Intent(this, BeautyAuthActivity.class);
        startActivity(beautyAuth);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activty_auth_center;
    }


    // "authenticate": 0 = not authenticated, 1 = authenticated, 2 = under review
    private void setAuthenticateView() {
        int authenticate = UserPreferenceUtil.getInt("authenticate", 0);
        // A stored value other than 0, 1 or 2 matches no case, so the row keeps whatever state it
        // had and only the visibility call below runs.
        switch (authenticate) {
            case 0:
                rlRealAuth.setEnabled(true);
                rlRealAuth.setClickable(true);
                tvRealAuthStatus.setText("去认证");
                tvRealAuthStatus.setEnabled(true);
                break;
            case 1:
                // Android does not deliver clicks to a disabled view, so disabling the row keeps
                // applyRealAuth from opening the flow again.
                rlRealAuth.setEnabled(false);
                rlRealAuth.setClickable(false);
                tvRealAuthStatus.setText("已认证");
                tvRealAuthStatus.setEnabled(false);
                tvRealAuthStatus.setTextColor(Color.parseColor("#FF4FDCB4"));
                break;
            case 2:
                rlRealAuth.setEnabled(false);
                rlRealAuth.setClickable(false);
                tvRealAuthStatus.setText("审核中");
                tvRealAuthStatus.setTextColor(Color.parseColor("#FFFF76B6"));
                break;
        }
        tvRealAuthStatus.setVisibility(View.VISIBLE);
    }

    @Override
    protected AuthCenterPresenter createPresenter() {
        return new AuthCenterPresenter();
    }

    /**
     * The beauty status uses its own codes: 0 and 1 disable the row, while 2 and 3 re-enable it so
     * beautyAuth can be tapped. authStatus must be non-null, since getStatus is called on it
     * directly.
     */
    @Override
    public void showBeautyAuthStatus(AuthStatusBean authStatus) {
        int status = authStatus.getStatus();
        switch (status) {
            case 0:
                tvBeautyAuthStatus.setText("审核中");
                rlBeautyAuth.setEnabled(false);
                tvBeautyAuthStatus.setTextColor(Color.parseColor("#FFFF76B6"));
                break;
            case 1:
                tvBeautyAuthStatus.setText("已认证");
                rlBeautyAuth.setEnabled(false);
                tvBeautyAuthStatus.setTextColor(Color.parseColor("#FF4FDCB4"));
                break;
            case 2:
                tvBeautyAuthStatus.setText("已拒绝");
                rlBeautyAuth.setEnabled(true);
                break;
            case 3:
                tvBeautyAuthStatus.setText("去认证");
                rlBeautyAuth.setEnabled(true);
                break;
        }
        // Made visible after the switch, so the label appears even for an unlisted code, keeping
        // whatever text it had before.
        tvBeautyAuthStatus.setVisibility(View.VISIBLE);
    }
}
