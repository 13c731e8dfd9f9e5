/*
 * Serves a task and sign-in screen with four independent requests: the task list, the current
 * sign-in record, signing in and claiming a task award. The two reads, getTaskList and
 * querySignInRecord, ignore failures. The two actions, signIn and receiveAward, toast the server
 * message when they fail. Each success calls its own view method, and receiveAward passes no
 * payload.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;
import com.bean.RewardForSignBean;
import com.bean.TaskListBean;

import io.reactivex.Observable;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.TaskRewardContract;
import tf.miyue.xh.util.ToastUtils;

public class TaskRewardPresenter extends BasePresenter<TaskRewardContract.View>
    implements TaskRewardContract.Presenter {

  @Override
  public void getTaskList() {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<TaskListBean>> observable = apiService.getTaskList();
    addSubscribe(observable, new BaseObserver<TaskListBean>(getView()) {
      @Override
      protected void onSuccess(TaskListBean data) {
        getView().showTaskList(data);
      }

      @Override
      protected void onFail(String msg) {
      }
    });
  }

  @Override
  public void querySignInRecord() {
    ApiService apiService = create(ApiService.class);
    // querySignInRecord and signIn both yield a RewardForSignBean but reach different view
    // methods, showSignInfo and signSuccess, which lets the view tell a status refresh from a new
    // sign-in.
    Observable<BaseBean<RewardForSignBean>> observable = apiService.querySignInRecord();
    addSubscribe(observable, new BaseObserver<RewardForSignBean>(getView()) {
      @Override
      protected void onSuccess(RewardForSignBean data) {
        getView().showSignInfo(data);
      }

      @Override
      protected void onFail(String msg) {
      }
    });
  }

  @Override
  public void signIn() {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<RewardForSignBean>> observable = apiService.signIn();
    addSubscribe(observable, new BaseObserver<RewardForSignBean>(getView()) {
      @Override
      protected void onSuccess(RewardForSignBean data) {
        getView().signSuccess(data);
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }

  @Override
  public void receiveAward(int id, String taskT) {
    ApiService apiService = create(ApiService.class);
    // Sends the task id and the taskT string; the Object payload of the response is discarded on
    // success.
    Observable<BaseBean<Object>> observable = apiService.receiveAward(id, taskT);
    addSubscribe(observable, new BaseObserver<Object>(getView()) {
      @Override
      protected void onSuccess(Object data) {
        getView().receiveAwardSuccess();
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }
}
