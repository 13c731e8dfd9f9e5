/*
 * Lets the user choose self-help or artificial real-person verification. Both choices go through
 * goReal, which checks the stored "authenticate" value and then opens RealPictureAuthActivity with
 * a "real" flag, shows a toast, or shows an audit dialog.
 */
package tf.miyue.xh.activity;

import android.content.Intent;

import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.dialog.RealPersonAuthenticationAuditDialog;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public class AuthTypeActivity extends BaseActivity {

    @Override
    public void initView() {

    }

    @OnClick(R.id.self_help_iv)
    public void selfHelp() {
        // Self-help passes false and artificial passes true; RealPictureAuthActivity receives this
        // value as the "real" extra.
        goReal(false);
    }

    @OnClick(R.id.artificial_iv)
    public void artificial() {
        goReal(true);
    }

    // "authenticate": 0 = not authenticated, 1 = authenticated, 2 = under review
    private void goReal(boolean isReal) {
        int authenticate = UserPreferenceUtil.getInt("authenticate", 0);
        // A stored value other than 0, 1 or 2 matches no case, so the tap does nothing.
        switch (authenticate) {
            case 0:
                Intent intent = new Intent(this,RealPictureAuthActivity.class);
                intent.putExtra("real",isReal);
                startActivity(intent);
                break;
            case 1:
                ToastUtils.showToast("已完成真人认证");
                break;
            case 2:
                new RealPersonAuthenticationAuditDialog(this).show();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activty_auth_type;
    }

}
