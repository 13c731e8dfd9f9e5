/*
 * Logs in with a mobile number and token pair and routes the outcome to the view: loginSuccess
 * with the returned LoginInfoBean, or loginFail with the server message.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;
import com.bean.LoginInfoBean;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.SplashContract;

public class SplashPresenter extends BasePresenter<SplashContract.View>
    implements SplashContract.Presenter {

  @Override
  public void tokenLogin(String mobile, String yxToken) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<LoginInfoBean>> observable =
        apiService.tokenLogin(mobile, yxToken);
    addSubscribe(observable, new BaseObserver<LoginInfoBean>(getView(), false) {
      @Override
      protected void onSuccess(LoginInfoBean data) {

        // A successful response may still carry a null body; that case never reaches loginFail but
        // shows a fixed toast through the blankj ToastUtils, so the view gets no callback.
        if (data != null) {
          getView().loginSuccess(data);
        } else {
          ToastUtils.showShort("登录失败，请稍后再试！");
        }
      }

      @Override
      protected void onFail(String msg) {
        getView().loginFail(msg);
      }
    });
  }
}
