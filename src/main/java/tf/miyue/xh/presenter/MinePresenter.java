/*
 * Serves the MineContract view with five separate requests: user info, banners, verification info,
 * a total count and a not-received count. Each success goes to its own view callback. Failures
 * differ: user and verification info toast the error, banners pass it to getBannerFail, and the
 * two counts drop it.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.BannerBean;
import com.bean.UserInfoBean;
import com.bean.VerifyInfoBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.MineContract;
import tf.miyue.xh.util.ToastUtils;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    @Override
    public void getUserInfo(String userId, String id) {
        // checkUserInfo2 takes userId and id as given; MyVoiceListPresenter makes the same call
        // but ignores its failures.
        addSubscribe(create(ApiService.class).checkUserInfo2(userId, id), new BaseObserver<UserInfoBean>(getView(),false) {
            @Override
            protected void onSuccess(UserInfoBean userInfoBean) {
                getView().getUserInfoSuccess(userInfoBean);
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }

    @Override
    public void getBannerList() {
        // Banners are the only request here whose observer uses the one-argument BaseObserver
        // constructor; the others pass false as well.
        addSubscribe(create(ApiService.class).getBannerlist(), new BaseObserver<List<BannerBean>>(getView()) {
            @Override
            protected void onSuccess(List<BannerBean> bannerBeans) {
                getView().getBannerSuccess(bannerBeans);
            }

            @Override
            protected void onFail(String err) {
                getView().getBannerFail(err);
            }
        });
    }

    @Override
    public void getVerifyInfo() {
        addSubscribe(create(ApiService.class).getVerifyInfo(), new BaseObserver<VerifyInfoBean>(getView(),false) {
            @Override
            protected void onSuccess(VerifyInfoBean verifyInfoBean) {
                getView().getVerifyInfoSuccess((verifyInfoBean));
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }

    @Override
    public void getQueryTotal() {
        addSubscribe(create(ApiService.class).getQueryTotal(), new BaseObserver<Integer>(getView(),false) {
            @Override
            protected void onSuccess(Integer total) {
                // Failures are dropped for both counts; the view is called only when a value
                // arrives.
                getView().getTotal(total);
            }

            @Override
            protected void onFail(String err) {
            }
        });
    }

    @Override
    public void queryNoReceiveCount() {
        addSubscribe(create(ApiService.class).queryNoReceiveCount(), new BaseObserver<Integer>(getView(),false) {
            @Override
            protected void onSuccess(Integer integer) {
                getView().getReceiveCount(integer);
            }

            @Override
            protected void onFail(String err) {
            }
        });
    }
}
