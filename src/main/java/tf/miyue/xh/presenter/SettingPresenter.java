/*
 * Sends one integer status through setStatus and reports the outcome: success calls the view's
 * setSuccess and failure toasts the server message. The response is a raw BaseBean, so the
 * observer is typed Object and the payload is ignored.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;

import io.reactivex.Observable;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.SettingContract;
import tf.miyue.xh.util.ToastUtils;

public class SettingPresenter extends BasePresenter<SettingContract.View>
    implements SettingContract.Presenter {

  @Override
  public void setStatus(int status) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean> observable = apiService.setStatus(status);
    addSubscribe(observable, new BaseObserver<Object>(getView()) {
      @Override
      protected void onSuccess(Object data) {
        getView().setSuccess();
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }
}
