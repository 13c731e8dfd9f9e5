/*
 * Completes a login after the server returns the account. It first checks the account id against a
 * comma-separated list of accounts pending deletion kept in preferences. A listed account gets a
 * confirm dialog, and confirming removes it from the list before continuing. It then saves the
 * user and opens either profile completion or the main screen. It also wraps IM logout and IM
 * login with the saved credentials.
 */
package tf.miyue.xh.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bean.LoginInfoBean;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tf.miyue.xh.activity.LoginActivity;
import tf.miyue.xh.activity.MainActivity;
import tf.miyue.xh.activity.MobileLoginActivity;
import tf.miyue.xh.activity.PerfectInfomationActivity;
import tf.miyue.xh.dialog.ConfirmDialog;

//登录
public class LoginUtils {

    private LoginInfoBean loginInfoBean;
    private Activity mActivity;

    public LoginUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Must run before the dialog's OK handler, which reads the deleteAccounts and loginInfoBean
     * fields set here. Example: with the list "12,34" and id "34", the split gives ["12","34"], so
     * the dialog shows and login pauses.
     */
    public void loginSuccess(LoginInfoBean loginInfoBean) {
        this.loginInfoBean = loginInfoBean;
        deleteAccounts = ConfigPreferenceUtil.getInstance().getString("deleteAccouns", "");
        if (!TextUtils.isEmpty(deleteAccounts)) {
            if (deleteAccounts.contains(",")) {
                String[] split = deleteAccounts.split(",");
                List<String> strings = Arrays.asList(split);
                if (strings.contains(loginInfoBean.getId())) {
                    showAccountUndeleteDialog();
                    return;
                }
            } else {
                // A list with no comma holds a single id, so plain equality is enough.
                if (deleteAccounts.equals(loginInfoBean.getId())) {
                    showAccountUndeleteDialog();
                    return;
                }
            }
        }
        loginSuccess();
    }

    /**
     * Created once and reused, so its listener always reads the current field values rather than
     * those from when it was built.
     */
    private ConfirmDialog accountUndeleteDialog;
    private String deleteAccounts;

    /**
     * 账号注销拦截
     */
    private void showAccountUndeleteDialog() {
        if (accountUndeleteDialog == null) {
            accountUndeleteDialog = new ConfirmDialog(mActivity, "您是否要撤回注销账号申请？", true);
            accountUndeleteDialog.setMessage("该账号注销中,请在15日内不要登录此账号。点击\"是\"将登录此账号,并撤回注销申请");
            accountUndeleteDialog.setOkText("是");
            accountUndeleteDialog.setCancelText("否");
            accountUndeleteDialog.setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //撤回注销申请
                    accountUndeleteDialog.dismiss();
                    if (deleteAccounts.contains(",")) {
                        //包含多个账号
                        //移除当前登录的账号
                        String[] split = deleteAccounts.split(",");
                        ArrayList<String> strings = new ArrayList<>(Arrays.asList(split));
                        // Removes only the first matching id. Example: "12,34,56" minus "34"
                        // builds "12,56," and the substring drops the trailing comma to give
                        // "12,56".
                        strings.remove(loginInfoBean.getId());
                        //重新拼接
                        StringBuilder builder = new StringBuilder();
                        for (String item :
                                strings) {
                            builder.append(item);
                            builder.append(",");
                        }
                        ConfigPreferenceUtil.getInstance().putString("deleteAccouns", builder.substring(0, builder.length() - 1));
                    } else {
                        // The list held only this account, so it is cleared entirely.
                        ConfigPreferenceUtil.getInstance().putString("deleteAccouns", "");
                    }
                    loginSuccess();
                }
            });
        }
        accountUndeleteDialog.show();
    }

    /**
     * A type of "0" with no sex set goes to profile completion; every other account goes to the
     * main screen. The login screens and the caller are then finished so Back does not return to
     * them.
     */
    private void loginSuccess() {
        UserInfoUtils.saveUserInfo(loginInfoBean);
        if ("0".equals(loginInfoBean.getType()) && TextUtils.isEmpty(loginInfoBean.getSex())) {
            PerfectInfomationActivity.startPerfectInfomationActivity(mActivity, loginInfoBean);
        } else {
            MainActivity.startMainActivity(mActivity);
        }
        ActivityUtils.finishActivity(MobileLoginActivity.class);
        ActivityUtils.finishActivity(LoginActivity.class);
        mActivity.finish();
        LogUtil.debug(mActivity.getClass().getSimpleName(), "loginSuccess: " + TIMManager.getInstance().getLoginUser());
    }

    /**
     * Clears saved user data first, then logs out of IM without waiting for the result, then shuts
     * down the UI kit.
     */
    public void loginOut() {
        UserPreferenceUtil.clear();
        //退出IM
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
        TUIKit.unInit();
    }

    /**
     * 登录IM
     */
    public void loginTuikit() {
        // Reads the id and signature saved in user preferences, using empty strings when they are
        // absent. The callbacks are empty, so success or failure is not reported.
        TUIKit.login(UserPreferenceUtil.getString("userId", ""), UserPreferenceUtil.getString("user_sig", ""), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }
}
