/*
 * Runs the login screen. Mobile login and one-key login both require the agreement checkbox to be
 * ticked first. Results from the presenter come back through loginSuccess, loginFail and
 * getSmsVerifyCodeFail. Attribution is held in channelId and shareUid, which start at "0". The
 * install callback started in initData overwrites them asynchronously, and each login call sends
 * whatever values they hold at that moment. Third-party sign-in goes through authListener, which
 * turns a profile map into presenter fields. onDestroy closes the one-key auth page and drops its
 * listeners.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.AccountFrozenBean;
import com.bean.LoginInfoBean;
import com.bean.OpenInstallBean;
import com.bean.QuickLoginResultBean;
import com.bean.SmsVerfiyCodeBean;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tf.miyue.xh.R;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.LoginContract;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.presenter.LoginPresenter;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.LogUtil;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.ShanYanConfigUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.webview.WebViewActivity;

public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.LoginView {

    /**
     * Key for the channel value in the map that authListener sends to presenter.loginByWechat.
     */
    public static final String CHANNEL_ID = "channelId";
    public static final String SHARE_ID = "shareId";
    /**
     * Intent extra read in initView. Only reloginAndshowTips sets it.
     */
    private static final String SHOW_EXIT_LOGIN_TIPS = "showExitLoginTips";

    @BindView(R.id.agreement_cb)
    CheckBox cbAgreement;

    /**
     * Built on the first showLoginTipsDialog call and reused after that, so repeated calls show
     * the same dialog instance.
     */
    private ConfirmDialog loginDialog;


    /**
     * Stays "0" unless the install callback in getOpenInstall supplies a non-empty value. A login
     * made before that callback arrives sends "0".
     */
    private String channelId = "0";
    private String shareUid = "0";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void getSmsVerifyCodeSuccess(SmsVerfiyCodeBean smsVerfiyCodeBean) {

    }

    @Override
    protected void initView() {
        // Application-level SDK setup runs on every creation of this screen, before OAID retrieval
        // starts.
        MyApplication.getApplication().initSDK();


        // The OAID arrives asynchronously. MyApplication.OAID stays unset when the supplier is null or
        // reports no support.
        MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
                if (idSupplier != null && idSupplier.isSupported()) {
                    MyApplication.OAID = idSupplier.getOAID();
                }
            }
        });

        // The extra defaults to false, so launches through startLoginActivity or relogin never
        // show the tips dialog.
        boolean showExitLoginTips = getIntent().getBooleanExtra(SHOW_EXIT_LOGIN_TIPS, false);
        if (showExitLoginTips) {
            showLoginTipsDialog();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the asynchronous attribution lookup that fills channelId and shareUid.
        getOpenInstall();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    public static void startLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * NEW_TASK with CLEAR_TASK discards the existing task, so login becomes the only activity.
     * NEW_TASK also allows a non-activity context to make the call.
     */
    public static void relogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Same task reset as relogin, but also sets the extra that makes initView show the re-login
     * tips dialog.
     */
    public static void reloginAndshowTips(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(SHOW_EXIT_LOGIN_TIPS, true);
        context.startActivity(intent);
    }

    private void showLoginTipsDialog() {
        if (loginDialog == null) {
            loginDialog = new ConfirmDialog(this, "由于网络波动，请重新登陆", false);
            loginDialog.setOkText("确定");
            loginDialog.setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginDialog.dismiss();
                }
            });
        }
        loginDialog.show();
    }

    private void showAgreementUnCheckToast() {
        ToastUtils.showToast("请勾选同意后再进行登录注册");
    }

    /**
     * Passes the current attribution values on to the mobile login screen.
     */
    @OnClick(R.id.mobile_login_layout)
    public void loginByMobile() {
        if (cbAgreement.isChecked()) {
            MobileLoginActivity.startActivity(this, channelId, shareUid);
        } else {
            showAgreementUnCheckToast();
        }
    }

    /**
     * The auth-page theme is applied before openLoginActivity, so the page opens with this
     * configuration.
     */
    public void quickLogin() {
        if (cbAgreement.isChecked()) {
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanConfigUtils.getCJSConfig(getApplicationContext()), null);
            openLoginActivity();
        } else {
            showAgreementUnCheckToast();
        }
    }

    @OnClick(R.id.user_protocal_tv)
    public void checkRegisterProtocal() {
        WebViewActivity.starWebActivity(this, "", "https://terms.example/agreement?appId=tf.miyue.xh&type=register");
    }

    @OnClick(R.id.privacy_protocal_tv)
    public void checkPrivacyProtocal() {
        WebViewActivity.starWebActivity(this, "", "https://terms.example/agreement?appId=tf.miyue.xh&type=privacy");
    }


    /**
     * Registers two callbacks. The first reports whether the auth page opened, and any code other
     * than 1000 shows a toast. The second reports the user's login attempt.
     */
    private void openLoginActivity() {
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (1000 != code) {
                    ToastUtils.showToast("拉起授权页失败：" + result);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // Code 1011 returns without a toast or log. Only 1000 goes on to a server login,
                // and every other code shows a failure toast.
                if (1011 == code) {
                    return;
                } else if (1000 == code) {
                    LogUtil.error("VVV", "用户点击登录获取token成功：" + " _code==" + code + "   _result==" + result);
                    //闪验accessToken 手机号等信息上传给后台完成登陆
                    QuickLoginResultBean resultBean = new Gson().fromJson(result, QuickLoginResultBean.class);
                    // The token parsed from the result JSON is sent to the presenter with the
                    // current attribution. The presenter then answers through loginSuccess or
                    // loginFail.
                    presenter.quickLogin(resultBean.getToken(), channelId, shareUid);
                } else {
                    ToastUtils.showToast("用户点击登录获取token失败：" + result);
                    LogUtil.error("VVV", "用户点击登录获取token失败：" + " _code==" + code + "   _result==" + result);
                }
            }
        });

    }


    @Override
    public void getSmsVerifyCodeFail(String data) {
        ToastUtils.showToast(data);
    }

    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {
        // Follow-up work after a successful login is handed to LoginUtils.
        new LoginUtils(this).loginSuccess(loginInfoBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator still showing, such as one raised by authListener.onStart
        // before the auth screen returned.
        hideLoading();
        // Paired with onPageEnd in onPause, so each visible period is recorded as one page view.
        MobclickAgent.onPageStart("LoginActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
    }


    @Override
    public void loginFail(String message) {
        ToastUtils.showToast(message);
    }


    /**
     * onStart shows the loading indicator. onError and onCancel hide it, while onComplete does
     * not. onComplete does nothing when presenter is null.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (null != presenter) {
                HashMap<String, String> infoMap = new HashMap<>();
                // Only country is skipped when null. Every other key is put even with a null
                // value, which HashMap accepts.
                if (map.get("country") != null) {
                    infoMap.put("country", map.get("country"));
                }
                infoMap.put("city", map.get("city"));
                infoMap.put("nickname", map.get("name"));
                infoMap.put("openid", map.get("openid"));
                infoMap.put("photo", map.get("profile_image_url"));
                infoMap.put("province", map.get("province"));
                // For QQ, the two recognized gender strings become "1" and "2", and any other
                // value, null included, passes through as is. WEIXIN gender is copied raw. Other
                // platforms get no sex key at all.
                if (SHARE_MEDIA.QQ == share_media) {
                    String gender = map.get("gender");
                    if ("男".equals(gender)) {
                        gender = "1";
                    } else if ("女".equals(gender)) {
                        gender = "2";
                    }

                    infoMap.put("sex", gender);
                } else if (SHARE_MEDIA.WEIXIN == share_media) {
                    infoMap.put("sex", map.get("gender"));
                }
                // "uid" comes from the profile, while "uId" below carries shareUid. They are
                // separate keys because HashMap keys are case-sensitive.
                infoMap.put("uid", map.get("uid"));
                infoMap.put("unionid", map.get("unionid"));
                infoMap.put(CHANNEL_ID, channelId);
                infoMap.put("uId", shareUid);
                presenter.loginByWechat(infoMap);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            hideLoading();
            ToastUtils.showToast(getString(R.string.login_fail_reason, throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideLoading();
            ToastUtils.showToast(R.string.login_cancel);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the auth page and removes the listeners registered in openLoginActivity, so they
        // don't call back into a destroyed activity.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Sticky delivery means a frozen event posted before this screen registered is still received.
     * Removing it after the dialog shows stops it from being delivered again on the next
     * registration.
     */
    @Subscribe(sticky = true)
    public void onReceiveAccountFrozenEvent(AccountFrozenBean accountFrozenBean) {
        new ConfirmDialog(this, accountFrozenBean.getMessage(), false).show();
        EventBus.getDefault().removeStickyEvent(accountFrozenBean);
    }

    private void getOpenInstall() {
        if (TextUtils.isEmpty(ConfigPreferenceUtil.getInstance().getString("market", ""))) {
            WalleChannelReader.getChannel(MyApplication.getApplication());
        }

        final Gson gson = new Gson();
        // The SDK channel is applied first, then the JSON data can override it. For example,
        // channel "a" with data {"channelId":"b","uId":"7"} ends with channelId "b" and shareUid
        // "7". Empty fields leave earlier values in place. A parse exception is caught and keeps
        // whatever was already set.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                try {
                    if (!TextUtils.isEmpty(appData.getChannel())) {
                        Log.d(TAG, "channelId: " + channelId);
                        channelId = appData.getChannel();
                    }
                    String shareData = appData.getData();
                    if (!TextUtils.isEmpty(shareData)) {
                        OpenInstallBean openInstallBean = gson.fromJson(shareData, OpenInstallBean.class);
                        if (null != openInstallBean) {
                            if (!TextUtils.isEmpty(openInstallBean.getChannelId()))
                                channelId = openInstallBean.getChannelId();

                            if (!TextUtils.isEmpty(openInstallBean.getuId()))
                                shareUid = openInstallBean.getuId();

                            Log.d(TAG, "channelId: " + channelId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 授权回调结果转给友盟sdk
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
