/*
 * Loads two pieces of share data, invite details for a given url and the share content, each as
 * one ApiService request registered through addSubscribe. Successful payloads go unchanged to
 * showInviteInfo or showShareContent, and failures from both become toasts with the server
 * message.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;
import com.bean.InviteInfoBean;
import com.bean.ShareContentBean;

import io.reactivex.Observable;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.ShareContract;
import tf.miyue.xh.util.ToastUtils;

public class SharePresenter extends BasePresenter<ShareContract.View>
    implements ShareContract.Presenter {

  @Override
  public void getShareDetailInfo(String url) {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<InviteInfoBean>> observable = apiService.getInviteInfo(url);
    // Only this request uses BaseObserver's two-argument constructor with false; getShareContent
    // uses the one-argument form.
    addSubscribe(observable, new BaseObserver<InviteInfoBean>(getView(), false) {
      @Override
      protected void onSuccess(InviteInfoBean data) {
        getView().showInviteInfo(data);
      }

      @Override
      protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }

  @Override
  public void getShareContent() {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<ShareContentBean>> observable = apiService.getShareContentList();
    addSubscribe(observable, new BaseObserver<ShareContentBean>(getView()) {
      @Override protected void onSuccess(ShareContentBean data) {
        getView().showShareContent(data);
      }

      @Override protected void onFail(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }
}
