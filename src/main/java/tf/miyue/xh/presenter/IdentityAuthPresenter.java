/*
 * Submits a real name and ID card number for identity verification in one request, and calls the
 * IdentityAuthContract view only when it succeeds.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.IdentityAuthContract;
import tf.miyue.xh.util.ToastUtils;

/**
 * 身份认证
 */
public class IdentityAuthPresenter extends BasePresenter<IdentityAuthContract.View> implements IdentityAuthContract.Presenter {

    @Override
    public void setIdAuthenticate(String realName, String idcard) {
        addSubscribe(create(ApiService.class).setIdAuthenticate(realName,idcard), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                // The response body is ignored; success alone triggers idAuthenticateSuccess. A
                // failure shows the error text as a toast and leaves the view uncalled.
                getView().idAuthenticateSuccess();
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }
}
