/*
 * Loads two paged like-notification lists, from momentsLikeNotify and myLikeNotify, and looks up
 * one member's info for status display. Both list requests report to the same getStarListSuccess,
 * so a view that issues both must track which one it asked for. All three methods ignore failures,
 * so a failed request produces no view callback and no toast.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;
import com.bean.MemberInfo;
import com.bean.StarBean;

import io.reactivex.Observable;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.StarContract;

public class StarPresenter extends BasePresenter<StarContract.View>
    implements StarContract.Presenter{

  @Override
  public void getMomentsLikeNotify(int pageIndex) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<StarBean>>> observable = apiService.momentsLikeNotify(pageIndex);
    addSubscribe(observable, new BaseObserver<List<StarBean>>(getView()) {
      @Override
      protected void onSuccess(List<StarBean> data) {
        getView().getStarListSuccess(data);
      }

      @Override
      protected void onFail(String msg) {
      }
    });
  }

  @Override
  public void getMyLikeNotify(int pageIndex) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<StarBean>>> observable = apiService.myLikeNotify(pageIndex);
    addSubscribe(observable, new BaseObserver<List<StarBean>>(getView()) {
      @Override
      protected void onSuccess(List<StarBean> data) {
        getView().getStarListSuccess(data);
      }

      @Override
      protected void onFail(String msg) {
      }
    });
  }

  @Override
  public void getUserStatus(String id) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<MemberInfo>> observable = apiService.queryMemberInfo(id);
    // The MemberInfo from queryMemberInfo reaches showStatus unchanged; no status field is
    // extracted here.
    addSubscribe(observable, new BaseObserver<MemberInfo>(getView()) {
      @Override
      protected void onSuccess(MemberInfo data) {
        getView().showStatus(data);
      }

      @Override
      protected void onFail(String msg) {
      }
    });
  }
}
