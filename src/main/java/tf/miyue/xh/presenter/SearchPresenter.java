/*
 * Backs a search screen with five requests: anchor search, recommended anchors, following a user
 * and two ways to start a video call. Each method gets an ApiService from create, obtains one
 * BaseBean-wrapped Observable and hands it to addSubscribe with an anonymous BaseObserver bound to
 * the current view. Success payloads go to the matching SearchContract.View callback. Every
 * failure except addWatch becomes a toast. The class declares no fields, so calls may come in any
 * order and repeat.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;
import com.bean.UserBean;
import com.bean.VideoCallBean;

import io.reactivex.Observable;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.SearchContract;
import tf.miyue.xh.util.ToastUtils;

public class SearchPresenter extends BasePresenter<SearchContract.View>
    implements SearchContract.Presenter {


  @Override
  public void searchAnchor(String key, int index) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<UserBean>>> observable = apiService.searchAnchor(key, index);
    addSubscribe(observable, new BaseObserver<List<UserBean>>(getView()) {
      @Override
      protected void onSuccess(List<UserBean> data) {
        getView().getSearchAnchorListSuccess(data);
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }

  @Override
  public void getSearchRecommendAnchor() {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<UserBean>>> observable = apiService.getSearchRecommendAnchor();
    addSubscribe(observable, new BaseObserver<List<UserBean>>(getView()) {
      @Override
      protected void onSuccess(List<UserBean> data) {
        // Null or empty recommendation lists are dropped here, so the view receives no callback at
        // all unless at least one anchor came back.
        if (data != null && !data.isEmpty()) {
          getView().getRecommendAnchorSuccess(data);
        }
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }

  @Override
  public void addWatch(String watchUserId, int online) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean> observable = apiService.addAttention(watchUserId, online);
    addSubscribe(observable, new BaseObserver<Object>(getView()) {
      @Override
      protected void onSuccess(Object data) {
        getView().addWatchSuccess();
      }

      @Override
      protected void onFail(String msg) {
        // Only this method passes the failure message to the view instead of toasting it, leaving
        // its display to addWatchFail.
        getView().addWatchFail(msg);
      }
    });
  }

  @Override
  public void sendCallRequestByAnchor(String memberId) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<VideoCallBean>> observable = apiService.sendVideoChatRequest(memberId);
    addSubscribe(observable, new BaseObserver<VideoCallBean>(getView()) {
      @Override
      protected void onSuccess(VideoCallBean data) {
        getView().sendVideoCallSuccess(data);
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }

  @Override public void sendCallRequesetByUser(String gifId, String memberId) {
    ApiService apiService = create(ApiService.class);
    // Uses the two-argument sendVideoChatRequest overload, gift id first and member id second;
    // both call methods still deliver to the same sendVideoCallSuccess.
    Observable<BaseBean<VideoCallBean>> observable = apiService.sendVideoChatRequest(gifId,memberId);
    addSubscribe(observable, new BaseObserver<VideoCallBean>(getView()) {
      @Override
      protected void onSuccess(VideoCallBean data) {
        getView().sendVideoCallSuccess(data);
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }
}
