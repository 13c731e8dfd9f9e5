/*
 * Runs app startup. initData shows a user-agreement dialog while the stored showProtocalDialog
 * flag is true. Once the flag is false, it initialises the SDKs, requests the OAID and picks
 * Constants.BASE_URL from a stored environment key, then shows an environment picker or goes
 * straight to login. login resumes a stored session through the presenter's tokenLogin, whose
 * result comes back in loginSuccess or loginFail. With no session, or on failure, getPhoneInfo
 * opens LoginActivity.
 */
package tf.miyue.xh.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.bean.LoginInfoBean;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.imsdk.v2.V2TIMManager;

import me.jessyan.autosize.internal.CancelAdapt;

import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.SplashContract;
import tf.miyue.xh.dialog.EnvironmentChoiceDialog;
import tf.miyue.xh.dialog.UserProtocalDialog;
import tf.miyue.xh.presenter.SplashPresenter;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.UserInfoUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public class SplashActivity extends BaseMVPActivity<SplashPresenter> implements SplashContract.View, CancelAdapt {


    private String currentEnvironment;
    private EnvironmentChoiceDialog dialog;
    private UserProtocalDialog userProtocalDialog;
    /**
     * This is the request code onRequestPermissionsResult checks: a result for request 0 leads to
     * getPhoneInfo.
     */
    private int MY_READ_PHONE_STATE = 0;


    private void showUserProtocalDialog() {

        // The default is true, so on a first run with nothing stored the dialog is shown and all
        // setup below is skipped.
        boolean showProtocal = ConfigPreferenceUtil.getInstance().getBoolean("showProtocalDialog", true);
        if (showProtocal) {
            // The dialog and its listener are built once and reused on later calls.
            if (userProtocalDialog == null) {
                userProtocalDialog = new UserProtocalDialog(this);
                userProtocalDialog.setMyClickListener(new UserProtocalDialog.MyClickListener() {
                    @Override
                    public void agree() {//同意
                        showUserProtocalDialog(); // the choice is stored: set up the SDKs and the server as later runs do, then log in
                    }
                });
            }
            userProtocalDialog.show();
        } else {
            MyApplication.getApplication().initSDK();
            //初始化后立即调用获取OAID接口
                MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {

                    @Override
                    public void OnSupport(boolean b, IdSupplier idSupplier) {
                        // OAID is set only when the supplier reports support; otherwise MyApplication.OAID
                        // keeps its prior value.
                        if (idSupplier != null && idSupplier.isSupported()) {
                            MyApplication.OAID = idSupplier.getOAID();
                        }
                    }

                });
            // An unset key means production. A stored ENVIRONMENT_LOCAL_TEST uses the URL that
            // onClickOK saved under KEY_ENVIRONMENT_LOCAL, or a fixed address when that is empty.
            // Any unrecognised value gets the production URL.
            currentEnvironment = getField("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT");
            if (currentEnvironment.equals("ENVIRONMENT_PRODUCT")) {
                Constants.BASE_URL = "https://api.example/";
            } else if (currentEnvironment.equals("ENVIRONMENT_TEST")) {
                Constants.BASE_URL = "https://staging.example/";
            } else if (currentEnvironment.equals("ENVIRONMENT_LOCAL_TEST")) {
                String localUrl = getField("KEY_ENVIRONMENT_LOCAL", "");
                if (TextUtils.isEmpty(localUrl)) {
                    Constants.BASE_URL = "http://192.168.0.108:8088/";
                } else {
                    Constants.BASE_URL = localUrl;
                }
            } else {
                Constants.BASE_URL = "https://api.example/";
            }
            // This writes back the value that was read, so a missing key becomes an explicit
            // ENVIRONMENT_PRODUCT. An unrecognised value is stored unchanged even though the
            // production URL is used.
            saveField("KEY_ENVIRONMENT", currentEnvironment);

            // The picker appears only when this stored flag is true; by default startup goes
            // straight to login.
            boolean switchEnvironmentDialogShow = getField("switchEnvironmentDialogShow", false);
            if (switchEnvironmentDialogShow) {
                showEnvironmentDialog();
            } else {
                login();
            }
        }
    }


    @Override
    protected void initData() {
        super.initData();
        showUserProtocalDialog();
    }

    @Override
    protected void initView() {

    }

    private void login() {
        // tokenLogin's outcome arrives later, in loginSuccess or loginFail.
        if (UserInfoUtils.isLogin()) {
            String token = UserPreferenceUtil.getString("token", "");
            String userId = UserPreferenceUtil.getString("userId", "");
            presenter.tokenLogin(userId, token);
        } else {
            getPhoneInfo();
        }
    }

    //获取一键登录免密登录初始化
    private void getPhoneInfo() {
        // The callback ignores the code and message, so LoginActivity opens and the splash closes
        // whether the phone info lookup succeeds or fails.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {


            @Override
            public void getPhoneInfoStatus(int code, String msg1) {
                    launchActivity(LoginActivity.class);
                    finish();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_READ_PHONE_STATE) {
            getPhoneInfo();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void loginSuccess(LoginInfoBean bean) {
        new LoginUtils(this).loginSuccess(bean);
    }

    @Override
    public void loginFail(String reason) {
        // A failed token login falls back to the login screen through getPhoneInfo; the reason is
        // not shown.
        getPhoneInfo();
    }

    private void showEnvironmentDialog() {

        dialog = new EnvironmentChoiceDialog(this, new EnvironmentChoiceDialog.OnCreateViewListener() {
            @Override
            public void onCreateView() {
                TextView tvOK = (TextView) dialog.findViewById(R.id.tvOK);
                tvOK.setText("选择好了");
            }

            @Override
            public void onClickCancel() {
                login();
            }

            @Override
            public void onClickOK(String environment) {

                // The messaging SDK is uninitialised and stored user data is cleared before
                // BASE_URL changes, then login() runs against the new value.
                if ( V2TIMManager.getInstance() != null) {
                    V2TIMManager.getInstance().unInitSDK();
                }
                clearStorageUserData();
                if (environment.equals("ENVIRONMENT_PRODUCT")) {
                    Constants.BASE_URL = "https://api.example/";
                    saveField("KEY_ENVIRONMENT", environment);
                } else if (environment.equals("ENVIRONMENT_TEST")) {
                    Constants.BASE_URL = "https://staging.example/";
                    saveField("KEY_ENVIRONMENT", environment);
                } else {
                    Constants.BASE_URL = environment;
                    saveField("KEY_ENVIRONMENT_LOCAL", environment);
                    saveField("KEY_ENVIRONMENT", "ENVIRONMENT_LOCAL_TEST");
                }
                login();
            }
        });
        // Touching outside does not close the picker, so the flow continues only through OK or
        // cancel, and both call login().
        new XPopup.Builder(SplashActivity.this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show();
    }


    @Override
    public void finish() {
        super.finish();
        // Zero animation ids turn off the exit transition, including for the finish after
        // getPhoneInfo.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so they do not outlive the destroyed activity.
        if (userProtocalDialog != null && userProtocalDialog.isShowing()) {
            userProtocalDialog.dismiss();
        }
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
    }

}
