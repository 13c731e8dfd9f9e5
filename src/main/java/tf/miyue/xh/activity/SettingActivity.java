/*
 * Shows the account settings screen. Each switch starts from a stored preference and writes its
 * new value back at once, while the remaining rows open other screens or run an action. The
 * do-not-disturb switch is also sent through SettingPresenter, and its setSuccess callback reports
 * the switch state. The cache size label is filled on start and refilled after the cache is
 * cleared.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.SettingContract;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.presenter.SettingPresenter;
import tf.miyue.xh.util.FileUtil;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.SwitchButton;
import com.fenlavel.dynamic.view.ToggleView;

public class SettingActivity extends BaseMVPActivity<SettingPresenter> implements SettingContract.View {

    @BindView(R.id.switch_btn_wr)
    SwitchButton switch_btn_wr;
    @BindView(R.id.toggle_gxh)
    ToggleView toggleGXH;

    @BindView(R.id.version_tv)
    TextView tvVersionName;

    @BindView(R.id.cache_size_tv)
    TextView tvCacheSize;

    @BindView(R.id.charging_tv)
    TextView tvCharging;

    @BindView(R.id.charging_view)
    View chargingView;

    @BindView(R.id.switch_btn_zd)
    SwitchButton switchBtnZd;

    @BindView(R.id.switch_btn_ls)
    SwitchButton switchBtnLs;

    @Override
    protected void getBundleData() {
        super.getBundleData();
    }

    @Override
    protected void initView() {
        // Only when the stored sex is "1" (a man) is the charging entry, which opens price
        // settings, hidden and chargingView shown in its place. The default "userSex" never
        // equals "1".
        if (UserPreferenceUtil.getString("userSex", "userSex").equals("1")) {
            tvCharging.setVisibility(View.GONE);
            chargingView.setVisibility(View.VISIBLE);
        }
        setCacheSize();
        tvVersionName.setText(AppUtils.getAppVersionName());

        // The toggle defaults to on when nothing is saved. Each click both redraws it and saves
        // the new value under the same key.
        boolean gxh = (boolean) getField("key_chat_gxh", true);
        toggleGXH.setChecked(gxh);
        toggleGXH.setOnToggleClickListener(new ToggleView.OnToggleClickListener() {
            @Override
            public void onToggleClick(boolean onChecked) {
                toggleGXH.setChecked(onChecked);

                saveField("key_chat_gxh",onChecked);
            }
        });

        // Ring and shock settings default to on when unset; each switch saves its own key as soon
        // as it changes.
        boolean ls_swtch_on = UserPreferenceUtil.getBoolean("APP_USER_RING_SETTING", true);
        boolean zd_swtch_on = UserPreferenceUtil.getBoolean("APP_USER_SHOCK_SETTING", true);
        switchBtnLs.setChecked(ls_swtch_on);
        switchBtnZd.setChecked(zd_swtch_on);
        switchBtnLs.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                UserPreferenceUtil.putBoolean("APP_USER_RING_SETTING", isChecked);
            }
        });
        switchBtnZd.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                UserPreferenceUtil.putBoolean("APP_USER_SHOCK_SETTING", isChecked);
            }
        });


        // Status 2 means the switch is on and 4 off; with nothing stored the default 4 leaves it
        // off. On change the local value is written first and the presenter request is made after,
        // e.g. turning it on stores 2 and then sends 2.
        int s = UserPreferenceUtil.getInt("status", 4);
        switch_btn_wr.setChecked(s == 2);
        switch_btn_wr.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                UserPreferenceUtil.putInt("status", isChecked ? 2 : 4);
                presenter.setStatus((!isChecked) ? 4 : 2);
            }
        });
    }

    /**
     * Any failure while measuring the cache is printed, and the label keeps its previous text.
     */
    private void setCacheSize() {
        try {
            tvCacheSize.setText(FileUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @OnClick(R.id.edit_info_view)
    public void editInfo() {
        launchActivity(PersonalInfoActivity.class);
    }

    @OnClick(R.id.blacklist_view)
    public void startBlacklistActivity() {
        launchActivity(BlacklistActivity.class);
    }

    @OnClick(R.id.clear_cache_view)
    public void clearCache() {
        // The size is measured again right after clearing, so the label shows what is left.
        FileUtil.clearAllCache(this);
        setCacheSize();
    }

    @OnClick(R.id.login_out_view)
    public void loginOut() {
        // Logout runs only after the user confirms. It signs out through LoginUtils and then opens
        // the login screen.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "确定退出当前用户登录？", true);
        confirmDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtils loginUtils = new LoginUtils(SettingActivity.this);
                loginUtils.loginOut();
                LoginActivity.relogin(SettingActivity.this);
            }
        });
        confirmDialog.show();
    }

    @OnClick(R.id.delete_account_view)
    public void deleteAccount() {
        launchActivity(AccountDeleteActivity.class);
    }

    @OnClick(R.id.online_status_view)
    public void setOnlineStatus() {
        launchActivity(OnlineStatusActivity.class);
    }

    @OnClick(R.id.about_us_view)
    public void aboutUs() {
        launchActivity(AboutUsActivity.class);
    }

    @OnClick(R.id.check_account_type_view)
    public void checkAccountType() {
        launchActivity(AccountTypeActivity.class);
    }

    @OnClick(R.id.charging_view)
    public void charging() {
        launchActivity(PriceSettingActivity.class);
    }

    @OnClick(R.id.binding_mobile_phone_view)
    public void bindingMobilePhone() {
        launchActivity(BindMobileActivity.class);
    }

    @OnClick(R.id.permission_settings_view)
    public void permissionSettings() {
        launchActivity(PermissionSettingsActivity.class);
    }

    @OnClick(R.id.skin_care_settings_view)
    public void skinCareSettings() {
        // Face beauty settings need the camera. On denial a toast is shown, and setPermission is
        // given a callback that runs the same launch.
        PermissionUtils utils = new PermissionUtils(this);
        utils.applyCameraPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                launchActivity(FaceBeautySettingActivity.class);
            }

            @Override
            public void fail(boolean dontAsk) {
                ToastUtils.showToast("获取相册权限失败");
                utils.setPermission(new PermissionUtils.PermissionSetCallBack() {
                    @Override
                    public void callBack() {
                        launchActivity(FaceBeautySettingActivity.class);
                    }
                });

            }
        });

    }

    @Override
    public void setSuccess() {
        // The message follows the switch's state when the response arrives, not the value that was
        // sent.
        if (switch_btn_wr.isChecked()) {
            ToastUtils.showToast("勿扰模式开启");
        } else {
            ToastUtils.showToast("勿扰模式关闭");
        }
    }
}
