package tf.miyue.xh.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import tf.miyue.xh.activity.LoginActivity;
import tf.miyue.xh.dialog.ChatCoinLackDialog;
import tf.miyue.xh.dialog.LoadingDialog;
import tf.miyue.xh.util.LoginUtils;

/**
 * The fragment counterpart of BaseActivity. The view is set up in a fixed order: layout, view
 * binding (into rootView), initView, initData, then the EventBus registration, so that a sticky
 * event delivered on registering finds the views bound. The registration lasts until the view is
 * destroyed. The bound fields are kept until the fragment itself is destroyed (or its view is made
 * again), so a request answering after the view went away still finds them.
 */
public abstract class BaseFragment extends Fragment implements IView {

    public String TAG = getClass().getSimpleName();
    /**
     * The host activity, set on attach.
     */
    protected Context mContext;
    /**
     * The inflated layout; its layout params come from the container it is inflated for.
     */
    protected View rootView;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private ChatCoinLackDialog chatCoinLackDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (unbinder != null) {
            unbinder.unbind();
        }
        rootView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideLoading();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 获取布局文件
     */
    protected abstract int getLayoutResId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 是否需要注册事件，如果需要则重写该方法，返回true即可
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 跳转到指定Activity
     */
    public void launchActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /**
     * One loading dialog per fragment, shown at most once at a time. Nothing is shown while the
     * fragment is not attached.
     */
    @Override
    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The token was refused: the session is cleared and the login screen opens with its notice.
     */
    @Override
    public void relogin() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        new LoginUtils(activity).loginOut();
        LoginActivity.reloginAndshowTips(activity);
    }

    @Override
    public void showCoinLackDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (chatCoinLackDialog == null) {
            chatCoinLackDialog = new ChatCoinLackDialog(activity);
        }
        chatCoinLackDialog.show();
    }
}
