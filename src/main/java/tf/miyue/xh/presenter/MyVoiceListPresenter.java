/*
 * Deletes a recording by ID and reloads user info. Each is one request whose success goes to a
 * MyVoiceListContract view callback.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;
import com.bean.UserInfoBean;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.MyVoiceListContract;
import tf.miyue.xh.util.ToastUtils;

/**
 * 我的录音列表
 */
public class MyVoiceListPresenter extends BasePresenter<MyVoiceListContract.View> implements MyVoiceListContract.Presenter {

    @Override
    public void voiceDelete(int voiceId) {
        // The observer is typed BaseBean<Object>, so onSuccess receives a wrapper. It is ignored
        // and deleteSuccess carries no data; failed deletes show the error as a toast.
        addSubscribe(create(ApiService.class).voiceDelete(voiceId), new BaseObserver<BaseBean<Object>>(getView()) {
            @Override
            protected void onSuccess(BaseBean<Object> baseBean) {
                getView().deleteSuccess();
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }

    @Override
    public void getUserInfo(String userId, String id) {
        // Same checkUserInfo2 call as MinePresenter, but here a failure is dropped and
        // getUserInfoSuccess is not called.
        addSubscribe(create(ApiService.class).checkUserInfo2(userId, id), new BaseObserver<UserInfoBean>(getView()) {
            @Override
            protected void onSuccess(UserInfoBean userInfoBean) {
                getView().getUserInfoSuccess(userInfoBean);
            }

            @Override
            protected void onFail(String err) {

            }
        });
    }
}
