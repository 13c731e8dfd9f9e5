/*
 * Rx observer for responses wrapped in BaseBean that toggles the view's loading dialog and sorts
 * each response by its status string. A status of "1" hands the data to onSuccess, "-1" asks the
 * view to re-login, "-2" asks it to show the coin-lack dialog, and any other status, including
 * null, goes to onFail with the response message.
 */
package tf.miyue.xh.base;

import com.api.BaseBean;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseObserver<T> extends DisposableObserver<BaseBean<T>> {

    private IView baseView;
    /**
     * Defaults to true; the two-argument constructor can turn the loading dialog off.
     */
    private boolean isShowLoading = true;

    public BaseObserver(IView baseView) {
        this.baseView = baseView;
    }
    public BaseObserver(IView baseView,boolean isShowLoading) {
        this.baseView = baseView;
        this.isShowLoading = isShowLoading;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (baseView == null || !isShowLoading) {
            return;
        }
        baseView.showLoading();
    }

    @Override
    public void onNext(BaseBean<T> response) {
        if (baseView != null && isShowLoading) {
            baseView.hideLoading();
        }

        String status = response.getStatus();
        String msg = response.getMessage();
        if ("1".equals(status)) {
            onSuccess(response.getDatas());
        } else if("-1".equals(status)){

            // With no view attached, a -1 or -2 status reaches neither onSuccess nor onFail.
            if (baseView != null) {
                baseView.relogin();
            }
        } else if ("-2".equals(status))
        {
            if (baseView != null) {
                baseView.showCoinLackDialog();
            }
        } else {
            onFail(msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (baseView != null && isShowLoading) {
            baseView.hideLoading();
        }

        e.printStackTrace();
        // Every stream error, whatever its cause, is reported with the same fixed message.
        onFail("服务器异常");

    }

    @Override
    public void onComplete() {
        if (baseView != null && isShowLoading) {
            baseView.hideLoading();
        }
    }

    protected abstract void onSuccess(T response);

    protected abstract void onFail(String message);
}
