/*
 * Base screen that runs a fixed setup sequence in onCreate: a pre-layout hook, the portrait lock,
 * layout inflation, ButterKnife binding, the bundle read and status bar styling, then initView and
 * initData for subclasses. Two flags decide when the activity is on the EventBus: either the whole
 * create-to-destroy span or only the resume-to-pause span. It implements IView so BaseObserver can
 * drive its loading, re-login and coin-lack dialogs, and it also offers small preference and
 * navigation helpers.
 */
package tf.miyue.xh.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bean.TaskCompletedBean;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import tf.miyue.xh.activity.LoginActivity;
import tf.miyue.xh.dialog.ChatCoinLackDialog;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.dialog.LoadingDialog;
import tf.miyue.xh.dialog.TaskCompleteRewardDialog;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public abstract class BaseActivity extends AppCompatActivity implements IView {

    public String TAG = getClass().getSimpleName();
    /**
     * Created on the first showLoading call and reused after that; dismissed and cleared in
     * onDestroy.
     */
    private LoadingDialog loadingDialog;
    private Unbinder unbinder;
    public ConfirmDialog coinLackDialog;
    public ChatCoinLackDialog chatCoinLackDialog;

    /**
     * 布局之前的一些代码
     */
    public void layoutBefore() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any layout exists, so overrides must not touch
        // views.
        layoutBefore();
        super.onCreate(savedInstanceState);
        setOrientation();

        setContentView(getLayoutResId());

        // Binding must follow setContentView because ButterKnife looks up views in the inflated
        // layout; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        getBundleData();
        setStatuBar();

        // initView runs before initData, so in BaseMVPActivity the presenter does not exist yet
        // when initView runs.
        initView();

        initData();

        //注册
        if (isRegisterEventBus() && !isUnRegisterEventBus())
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With both flags true the activity is registered only while resumed. If
        // isRegisterEventBus is true and isUnRegisterEventBus is false, it registers once in
        // onCreate and unregisters in onDestroy instead.
        if (isRegisterEventBus() && isUnRegisterEventBus())
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so each resume registration is paired with one unregister as long as
        // both flags keep returning the same values.
        if (isRegisterEventBus() && isUnRegisterEventBus())
            EventBus.getDefault().unregister(this);
    }

    protected void getBundleData() {}

    /**
     * 获取布局文件
     */
    public abstract int getLayoutResId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected void initData() {}

    /**
     * 是否需要注册事件，如果需要则重写该方法，返回true即可
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 是否在onResume/onPause中注册和注销事件
     */
    public boolean isUnRegisterEventBus() {
        // Defaults to true, so once isRegisterEventBus is enabled, subscription follows resume and
        // pause unless this is overridden to false.
        return true;
    }

    /**
     * Every subclass is locked to portrait unless it overrides this.
     */
    public void setOrientation()
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    public void setStatuBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarEnable(false).init();
    }


    @Override
    protected void onDestroy() {
        // Any dialog still held is dismissed and its reference dropped so that none outlives the
        // activity.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (coinLackDialog != null) {
            coinLackDialog.dismiss();
            coinLackDialog = null;
        }
        if (chatCoinLackDialog != null) {
            chatCoinLackDialog.dismiss();
            chatCoinLackDialog = null;
        }
        //解注册
        if (isRegisterEventBus() && !isUnRegisterEventBus())
            EventBus.getDefault().unregister(this);

        // Assumes onCreate completed, because unbinder is only assigned there.
        unbinder.unbind();
    }

    /**
     * 显示弹框
     */
    @Override
    public void showLoading() {
        // Created once; the isShowing check keeps repeated calls from showing the dialog again
        // while it is already visible.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * 隐藏弹窗
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Local login state is cleared first, then LoginActivity takes over the not-logged-in flow.
     */
    @Override
    public void relogin() {

        // 登出
        new LoginUtils(this).loginOut();

        //处理未登录相关问题
        LoginActivity.reloginAndshowTips(this);
    }

    @Override
    public void showCoinLackDialog() {
        // The same ChatCoinLackDialog instance is reused across calls.
        if (chatCoinLackDialog == null)
        {
            chatCoinLackDialog = new ChatCoinLackDialog(BaseActivity.this);
        }
        chatCoinLackDialog.show();
    }

    /**
     * 跳转到指定Activity
     *
     * @param cls
     */
    public void launchActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 防止字体大小由于系统字体大小而改变
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            // setToDefaults resets fontScale to 1, so with a system font scale of 1.3 text still
            // renders at 1.0; this runs on every getResources call.
            Configuration config = new Configuration();
            config.setToDefaults();

            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }


    /**
     * 显示任务完成弹框
     *
     * @param data
     */
    public void showTaskCompleteDialog(TaskCompletedBean data) {
        // A new dialog is built on every call; with null data it is shown without setData.
        TaskCompleteRewardDialog taskCompleteRewardDialog = new TaskCompleteRewardDialog(this);
        if (data != null) {
            taskCompleteRewardDialog.setData(data);
        }
        taskCompleteRewardDialog.show();
    }


    /**
     * These overloads write to the default SPUtils preference store, and the getField overloads
     * read from the same store.
     */
    public void saveField(String key, String value) {

        SPUtils.getInstance().put(key,value);
    }

    public void saveField(String key, Boolean value) {

        SPUtils.getInstance().put(key,value);
    }

    public void saveField(String key, int value) {

        SPUtils.getInstance().put(key,value);
    }

    public String getField(String key, String defValue) {

        return SPUtils.getInstance().getString(key,defValue);
    }

    /**
     * defValue is unboxed for SPUtils, so it must not be null.
     */
    public boolean getField(String key, Boolean defValue) {

        return SPUtils.getInstance().getBoolean(key,defValue);
    }

    public int getField(String key, int defValue) {

        return SPUtils.getInstance().getInt(key,defValue);
    }

    public void clearStorageUserData(){
        // Empties the session where it is kept and read (UserPreferenceUtil, see UserInfoUtils).
        UserPreferenceUtil.putString("token", "");
        UserPreferenceUtil.putString("userId", "");
    }
}
