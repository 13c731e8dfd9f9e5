/*
 * Fragment counterpart of BaseMVPActivity: the presenter is created and attached in onCreate,
 * before the fragment's view exists, and it is detached and dropped in onDestroy.
 */
package tf.miyue.xh.base;

import android.os.Bundle;

import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.util.LogUtil;

public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment {

    protected P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter may return null, leaving presenter null for the fragment's whole life.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs every visibility change together with MyApplication.WHETHER_POSITIONING_IS_ON.
        LogUtil.error(getClass().getSimpleName() + "-isShow:" + isVisibleToUser + "-" + MyApplication.WHETHER_POSITIONING_IS_ON);
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy means the presenter keeps its view reference until the
        // fragment's own teardown has run.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

}
