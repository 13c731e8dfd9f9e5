/*
 * Drives the beauty-auth screen through two ApiService calls. checkBeautyAuthCondition feeds a
 * BeautyAuthStatusBean to the view. applyAuth either calls applySuccess on the view or shows the
 * server's message as a toast.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.BeautyAuthStatusBean;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.BeautyAuthContract;
import tf.miyue.xh.util.ToastUtils;

public class BeautyAuthPresenter extends BasePresenter<BeautyAuthContract.View> implements BeautyAuthContract.Presenter {
    @Override
    public void getBeautyAuthStatus() {
        // Reads the condition-check endpoint, whose bean type differs from the auth-center status
        // bean. Its failures reach neither the view nor a toast.
        addSubscribe(create(ApiService.class).checkBeautyAuthCondition(), new BaseObserver<BeautyAuthStatusBean>(getView()) {
            @Override
            protected void onSuccess(BeautyAuthStatusBean beautyAuthStatusBean) {
                getView().showBeautyAuthStatus(beautyAuthStatusBean);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void applyBeautyAuth() {
        // The response body is never read; only a successful reply triggers applySuccess.
        addSubscribe(create(ApiService.class).applyAuth(), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().applySuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
