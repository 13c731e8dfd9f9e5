/*
 * Submits a name, an ID card number and a picture path for real-person verification, and reports
 * the outcome to the view as a boolean.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.RealPicAuthContract;
import tf.miyue.xh.util.ToastUtils;

public class RealPicAuthPresenter extends BasePresenter<RealPicAuthContract.View> implements RealPicAuthContract.Presenter {
    @Override
    public void realPicAuth(String name, String idCard, String picPath) {
        addSubscribe(create(ApiService.class).realPicAuth(name, idCard, picPath), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().realAuthResult(true);
            }

            @Override
            protected void onFail(String msg) {
                // On failure the server message is toasted before realAuthResult(false) is called,
                // so the view gets a result on both paths.
                ToastUtils.showToast(msg);
                getView().realAuthResult(false);
            }
        });

    }
}
