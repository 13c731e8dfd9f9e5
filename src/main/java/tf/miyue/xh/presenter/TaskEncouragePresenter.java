/*
 * Loads one page of task reward entries filtered by a type string and always answers through
 * showEncourageList, with the list on success or null on failure.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;
import com.bean.TaskListBean;

import io.reactivex.Observable;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.TaskEncourageContract;

public class TaskEncouragePresenter
    extends BasePresenter<TaskEncourageContract.View>
    implements TaskEncourageContract.Presenter {

  @Override
  public void getTaskRewardList(int pageIndex, String type) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<TaskListBean.TaskBean>>> observable =
        apiService.getTaskRewardList(pageIndex, type);
    // The payload is a list of the nested TaskListBean.TaskBean type, not a whole TaskListBean;
    // failure passes null instead of a message, so the view must treat null as a failed page.
    addSubscribe(observable, new BaseObserver<List<TaskListBean.TaskBean>>(getView(), false) {
      @Override
      protected void onSuccess(List<TaskListBean.TaskBean> data) {
        getView().showEncourageList(data);
      }

      @Override
      protected void onFail(String msg) {
        getView().showEncourageList(null);
      }
    });
  }
}
