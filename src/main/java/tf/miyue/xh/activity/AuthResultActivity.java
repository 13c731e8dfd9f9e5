/*
 * Shows the outcome of a submitted verification from an AuthStatusBean passed in the intent under
 * AUTH_STATUS, usually through the static startActivity. initView lays out the in-review state
 * first and then overrides it for an approved or rejected status. A rejected status also reveals a
 * continue button. continueAuth sends the user back into the step named by the bean's verifyStep
 * and closes this screen.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.AuthStatusBean;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;

public class AuthResultActivity extends BaseActivity {

    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.auth_unsuccess_layout)
    LinearLayout authUnsuccessLayout;
    @BindView(R.id.auth_success_layout)
    LinearLayout authSuccessLayout;
    @BindView(R.id.continue_tv)
    TextView tvContinue;

    private AuthStatusBean statusBean;
    public static final String AUTH_STATUS = "authStatus";

    @Override
    protected void initView() {
        // Applied before the extra is read, so a missing bean or an unlisted status code still
        // leaves a complete in-review screen.
        setInAuthView();
        Intent intent = getIntent();
        statusBean = (AuthStatusBean) intent.getSerializableExtra(AUTH_STATUS);
        if (statusBean != null) {
            int status = statusBean.getStatus();
            switch (status) {
                case 0:
                    setInAuthView();
                    break;
                case 1:
                    authUnsuccessLayout.setVisibility(View.GONE);
                    authSuccessLayout.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    statusTv.setText("抱歉，您的申请资料不合适");
                    statusIv.setImageResource(R.mipmap.status_auth_fail);
                    // The audit remark from the bean is formatted into the auth_fail_reason string
                    // resource.
                    tipsTv.setText(getString(R.string.auth_fail_reason, statusBean.getAuditRemark()));
                    tvContinue.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void setInAuthView(){
        authUnsuccessLayout.setVisibility(View.VISIBLE);
        authSuccessLayout.setVisibility(View.GONE);
        statusTv.setText("审核中");
        statusIv.setImageResource(R.mipmap.status_in_auth);
        tipsTv.setText("预计审核时间：1-3个工作日 请耐心等待");
    }

    /**
     * initView reads this bean back with getSerializableExtra under the same AUTH_STATUS key.
     */
    public static void startActivity(Context context, AuthStatusBean statusBean) {
        Intent intent = new Intent(context, AuthResultActivity.class);
        intent.putExtra(AUTH_STATUS, statusBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_auth_result;
    }

    @OnClick(R.id.continue_tv)
    public void continueAuth() {
        // statusBean is used without a null check, so this relies on the AUTH_STATUS extra having
        // been present.
        String verifyStep = statusBean.getVerifyStep();
        Intent intent = new Intent();
        // Routes by the first character of verifyStep: "31" opens VerifyUploadActivity, "4" opens
        // RealNameAuthActivity, and null, empty or any other prefix sets no class.
        if(!TextUtils.isEmpty(verifyStep) && verifyStep.startsWith("3")){
            intent.setClass(this,VerifyUploadActivity.class);
        }else if(!TextUtils.isEmpty(verifyStep) && verifyStep.startsWith("4")){
            intent.setClass(this,RealNameAuthActivity.class);
        }
        intent.putExtra(AuthResultActivity.AUTH_STATUS, statusBean);
        // With no class set the intent has no component, so nothing is started and the screen only
        // finishes. The bean is forwarded either way for the next screen.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
        finish();
    }
}
