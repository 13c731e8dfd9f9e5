/*
 * Fetches one page of sign-in records and always answers through showSignRecordList, with the
 * server list on success or null on failure.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;
import com.bean.RewardForSignBean;

import io.reactivex.Observable;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.SignRewardContract;

public class SignRewardPresenter extends BasePresenter<SignRewardContract.View>
    implements SignRewardContract.Presenter {

  @Override
  public void getSignRecord(int pageIndex) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<RewardForSignBean>>> observable = apiService.getSignRecord(pageIndex);
    addSubscribe(observable, new BaseObserver<List<RewardForSignBean>>(getView(), false) {
      @Override
      protected void onSuccess(List<RewardForSignBean> data) {
        getView().showSignRecordList(data);
      }

      @Override
      protected void onFail(String msg) {
        // No message is shown on failure; null is the view's only signal that the page failed, so
        // showSignRecordList must accept null.
        getView().showSignRecordList(null);
      }
    });
  }
}
