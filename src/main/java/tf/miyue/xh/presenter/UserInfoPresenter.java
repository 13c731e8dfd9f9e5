/*
 * Backs a user profile screen with eleven independent requests: photos, favorite check, a
 * long-browse report, the profile, following, received gifts, report reasons, beauty-auth status,
 * member introduction, paged moments and verify info. Each builds an ApiService and registers one
 * request through addSubscribe. Every method except browseInfoLongTime calls one
 * UserInfoContract.View method on success. getUserIfo, addAttention, getReceivedGiftList and
 * getVerifyInfo toast failures, momentsPageQuery uses ToastUtils.showMessage, and the others
 * ignore them. Only getReportItemList filters its payload, skipping null or empty lists.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;
import com.bean.BeautyAuthStatusBean;
import com.bean.DynamicListBean;
import com.bean.GiftReceivedBean;
import com.bean.MemberIntroduceBean;
import com.bean.PhotoBean;
import com.bean.TagBean;
import com.bean.UserInfoBean;
import com.bean.VerifyInfoBean;

import io.reactivex.Observable;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.UserInfoContract;
import tf.miyue.xh.util.ToastUtils;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View>
    implements UserInfoContract.Presenter {

  @Override
  public void memberPhotos(String memberId, String type) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<PhotoBean>>> observable = apiService.memberPhotos(memberId, type);
    addSubscribe(observable, new BaseObserver<List<PhotoBean>>(getView()) {
      @Override
      protected void onSuccess(List<PhotoBean> data) {
        getView().showPhotos(data);
      }

      @Override
      protected void onFail(String msg) {
      }
    });
  }

  @Override
  public void favoriteCheck(String userId) {
    ApiService apiService = create(ApiService.class);
    // The boxed Integer result is passed to isFavorite as received, without conversion to a
    // boolean.
    Observable<BaseBean<Integer>> observable = apiService.favoriteCheck(userId);
    addSubscribe(observable, new BaseObserver<Integer>(getView()) {
      @Override
      protected void onSuccess(Integer data) {
        getView().isFavorite(data);
      }

      @Override
      protected void onFail(String msg) {
      }
    });
  }

  @Override
  public void browseInfoLongTime(int friendId) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean> observable = apiService.browseInfoLongTime(friendId);
    // Both callbacks are empty, so neither the view nor the user learns whether the report went
    // through.
    addSubscribe(observable, new BaseObserver<Object>(getView(), false) {
      @Override
      protected void onSuccess(Object data) {

      }

      @Override
      protected void onFail(String msg) {
      }
    });
  }

  @Override
  public void getUserIfo(String userId, String callChat) {
    ApiService apiService = create(ApiService.class);
    // The callChat string is forwarded as the second argument of checkUserInfo2, and the
    // UserInfoBean goes to showUserInfo unchanged.
    Observable<BaseBean<UserInfoBean>> observable = apiService.checkUserInfo2(userId, callChat);
    addSubscribe(observable, new BaseObserver<UserInfoBean>(getView()) {
      @Override
      protected void onSuccess(UserInfoBean data) {
        getView().showUserInfo(data);
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }

  @Override
  public void addAttention(String userId, int status) {
    ApiService apiService = create(ApiService.class);
    // Same addAttention endpoint as SearchPresenter.addWatch, with the status int as its second
    // parameter; here failures are toasted instead of passed to the view.
    Observable<BaseBean> observable = apiService.addAttention(userId, status);
    addSubscribe(observable, new BaseObserver<Object>(getView()) {
      @Override
      protected void onSuccess(Object data) {
        getView().addAttentionSuccess();
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }

  @Override
  public void getReceivedGiftList(String userId, int pageIndex) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<GiftReceivedBean>>> observable = apiService.getReceivedGiftList(userId, pageIndex);
    addSubscribe(observable, new BaseObserver<List<GiftReceivedBean>>(getView(), false) {
      @Override
      protected void onSuccess(List<GiftReceivedBean> data) {
        getView().showReceivedGiftList(data);
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }

  @Override
  public void getReportItemList() {
    ApiService apiService = create(ApiService.class);
    // Report reasons come from the shared getTagList endpoint under the "accusationType" key, the
    // same call TagListPresenter uses for other categories.
    Observable<BaseBean<List<TagBean>>> observable = apiService.getTagList("accusationType");
    addSubscribe(observable, new BaseObserver<List<TagBean>>(getView()) {
      @Override
      protected void onSuccess(List<TagBean> data) {
        if (data != null && !data.isEmpty()) {
          getView().showReportItemList(data);
        }
      }

      @Override
      protected void onFail(String msg) {
      }
    });
  }

  @Override public void getBeautyAuthStatus() {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<BeautyAuthStatusBean>> observable = apiService.checkBeautyAuthCondition();
    addSubscribe(observable, new BaseObserver<BeautyAuthStatusBean>(getView(),false) {
      @Override
      protected void onSuccess(BeautyAuthStatusBean data) {
        getView().showBeautyAuthStatus(data);
      }

      // Failures of the beauty-auth and member-introduction lookups are ignored, so the view
      // receives no call when either fails.
      @Override
      protected void onFail(String msg) {
      }
    });
  }

  @Override public void getMemberIntroduce(String id) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<MemberIntroduceBean>> observable = apiService.getMemberIntroduce(id);
    addSubscribe(observable, new BaseObserver<MemberIntroduceBean>(getView()) {
      @Override protected void onSuccess(MemberIntroduceBean data) {
        getView().getMemberIntroduceSuccess(data);
      }

      @Override protected void onFail(String msg) {
      }
    });
  }

  @Override public void momentsPageQuery(int pageNum,String userId) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<DynamicListBean>>> observable = apiService.momentsPageQuery(pageNum,userId);
    addSubscribe(observable, new BaseObserver<List<DynamicListBean>>(getView(),false) {
      @Override protected void onSuccess(List<DynamicListBean> data) {
        getView().getMomentsSuccess(data);
      }

      @Override protected void onFail(String msg) {
        // Only this request reports failures with ToastUtils.showMessage instead of showToast.
        ToastUtils.showMessage(msg);
      }
    });
  }

  @Override public void getVerifyInfo() {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<VerifyInfoBean>> observable = apiService.getVerifyInfo();
    addSubscribe(observable, new BaseObserver<VerifyInfoBean>(getView(),false) {
      @Override protected void onSuccess(VerifyInfoBean data) {
        getView().getVerifyInfoSuccess(data);
      }

      @Override protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }
}
