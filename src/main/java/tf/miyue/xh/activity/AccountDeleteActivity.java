package tf.miyue.xh.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.TitleBar;

/**
 * 注销账号. After the user agrees to the notice and confirms, the account's id joins the
 * comma-separated pending deletions under the config preference "deleteAccouns" (which survives
 * logout), the user is logged out and the login screen opens. Logging in to that account again
 * asks whether to withdraw the deletion (LoginUtils.loginSuccess).
 */
public class AccountDeleteActivity extends BaseActivity {

    private CheckBox cbAgree;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account_delete;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.account_delete_title_bar);
        titleBar.setTitleText("注销账号");
        cbAgree = findViewById(R.id.account_delete_agree_cb);
        findViewById(R.id.account_delete_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
    }

    private void confirmDelete() {
        if (!cbAgree.isChecked()) {
            ToastUtils.showToast("请先阅读并同意《注销须知》");
            return;
        }
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, "确定要注销当前账号吗？", true);
        confirmDialog.setMessage("提交后账号将进入注销流程，15日内请勿登录此账号，登录即可撤回注销申请");
        confirmDialog.setOkText("确定注销");
        confirmDialog.setCancelText("取消");
        confirmDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                deleteAccount();
            }
        });
        confirmDialog.show();
    }

    private void deleteAccount() {
        String userId = UserPreferenceUtil.getString("userId", "");
        if (!TextUtils.isEmpty(userId)) {
            addPendingDeletion(userId);
        }
        new LoginUtils(this).loginOut();
        ToastUtils.showToast("注销申请已提交");
        LoginActivity.relogin(this);
        finish();
    }

    /**
     * Adds userId to the stored list unless it is there already, e.g. "12" plus "34" gives
     * "12,34".
     */
    static void addPendingDeletion(String userId) {
        String stored = ConfigPreferenceUtil.getInstance().getString(Constants.DELETE_ACCOUNTS, "");
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            ids.addAll(Arrays.asList(stored.split(",")));
        }
        if (ids.contains(userId)) {
            return;
        }
        ids.add(userId);
        ConfigPreferenceUtil.getInstance().putString(Constants.DELETE_ACCOUNTS, TextUtils.join(",", ids));
    }
}
