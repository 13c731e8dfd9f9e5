/*
 * Supplies three user lists (nearby, new and visitors) plus actions taken from them: greeting,
 * submitting a location, starting a video call and looking up a member's status. The three list
 * loaders share one callback, getUserListSuccess, which gets the list on success and null on
 * failure. The view must therefore treat null as a failed load and remember which list it
 * requested. The actions report success through their own view callbacks, and each handles failure
 * its own way.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;
import com.bean.MemberInfo;
import com.bean.UserListBean;
import com.bean.VideoCallBean;

import io.reactivex.Observable;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.UserListContract;
import tf.miyue.xh.util.ToastUtils;

public class UserListPresenter extends BasePresenter<UserListContract.View>
    implements UserListContract.Presenter {

  /**
   * filter and distance are passed to getNearbyList unchanged; no range check is made here, so a
   * zero or negative distance reaches the server as given.
   */
  @Override public void getNearbyList(int pageIndex, String filter, int distance) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<UserListBean>>> observable =
        apiService.getNearbyList(pageIndex, filter,distance);
    addSubscribe(observable, new BaseObserver<List<UserListBean>>(getView(), false) {
      @Override protected void onSuccess(List<UserListBean> data) {
        getView().getUserListSuccess(data);
      }

      @Override protected void onFail(String msg) {
        // Failure passes null rather than the message, the same convention getNewUserList and
        // getVisitorList follow.
        getView().getUserListSuccess(null);
      }
    });
  }

  @Override public void getNewUserList(int pageIndex) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<UserListBean>>> observable = apiService.getNewUserList(pageIndex);
    addSubscribe(observable, new BaseObserver<List<UserListBean>>(getView(), false) {
      @Override protected void onSuccess(List<UserListBean> data) {
        getView().getUserListSuccess(data);
      }

      @Override protected void onFail(String msg) {
        getView().getUserListSuccess(null);
      }
    });
  }

  @Override public void getVisitorList(int pageIndex, String filter) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<UserListBean>>> observable = apiService.getVisitorList(pageIndex, filter);
    addSubscribe(observable, new BaseObserver<List<UserListBean>>(getView(), false) {
      @Override protected void onSuccess(List<UserListBean> data) {
        getView().getUserListSuccess(data);
      }

      @Override protected void onFail(String msg) {
        getView().getUserListSuccess(null);
      }
    });
  }

  @Override public void greet(String targetId, int type) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<Object>> observable = apiService.greet(targetId, type);
    addSubscribe(observable, new BaseObserver<Object>(getView()) {
      @Override protected void onSuccess(Object data) {
        getView().greetSuccess();
      }

      @Override protected void onFail(String msg) {
        // repeated-click errors are not shown to the user
        if (!msg.equals("重复点击")) {
          ToastUtils.showToast(msg);
        }
      }
    });
  }

  @Override
  public void submitUserLocate(String longitude, String latitude, String address, String detailAddress) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<Object>> observable = apiService.submitUserLocate(longitude,latitude, address,
        detailAddress);
    // Location upload is silent on failure, and success only calls updateLocationSuccess. The four
    // strings, longitude and latitude included, go through unparsed, so the caller is responsible
    // for their format.
    addSubscribe(observable, new BaseObserver<Object>(getView(),false) {
      @Override protected void onSuccess(Object data) {
        getView().updateLocationSuccess();
      }

      @Override protected void onFail(String msg) {
      }
    });
  }

  /**
   * Mirrors SearchPresenter.sendCallRequesetByUser: the gift id and member id go to the
   * two-argument sendVideoChatRequest, the VideoCallBean goes to sendVideoCallSuccess and failures
   * are toasted.
   */
  @Override public void sendCallRequesetByUser(String gifId, String memberId) {
    ApiService apiService = create(ApiService.class);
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

  /**
   * Same queryMemberInfo lookup as StarPresenter.getUserStatus, with the MemberInfo passed to
   * showStatus and failures ignored.
   */
  @Override
  public void getUserStatus(String id) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<MemberInfo>> observable = apiService.queryMemberInfo(id);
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
