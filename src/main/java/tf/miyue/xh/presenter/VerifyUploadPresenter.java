/*
 * Submits an authentication request, built by the caller as a string map, through applyAuth.
 * Success calls submitSuccess and failure toasts the server message.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;

import io.reactivex.Observable;

import java.util.HashMap;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.VerifyUploadContract;
import tf.miyue.xh.util.ToastUtils;

public class VerifyUploadPresenter extends BasePresenter<VerifyUploadContract.View>
    implements VerifyUploadContract.Presenter {

  @Override
  public void submitAuth(HashMap<String, String> params) {
    ApiService apiService = create(ApiService.class);
    // The map goes to applyAuth as given, so the caller must fill every required key and value;
    // nothing is checked here.
    Observable<BaseBean> observable = apiService.applyAuth(params);
    addSubscribe(observable, new BaseObserver<Object>(getView()) {
      @Override
      protected void onSuccess(Object data) {
        getView().submitSuccess();
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }
}
