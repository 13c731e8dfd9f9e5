/*
 * Loads the beauty-auth status for the auth-center screen. One ApiService call is made, and the
 * returned AuthStatusBean is handed straight to the attached view.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.AuthStatusBean;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.AuthCenterContract;

public class AuthCenterPresenter extends BasePresenter<AuthCenterContract.View> implements AuthCenterContract.Presenter {
    @Override
    public void getBeautyAuthStatus() {
        addSubscribe(create(ApiService.class).getBeautyAuthStatus(), new BaseObserver<AuthStatusBean>(getView()) {
            @Override
            protected void onSuccess(AuthStatusBean authStatusBean) {
                getView().showBeautyAuthStatus(authStatusBean);
            }

            // A failed request is dropped here, so the view gets no status and the user sees no
            // message.
            @Override
            protected void onFail(String code) {

            }
        });
    }
}
