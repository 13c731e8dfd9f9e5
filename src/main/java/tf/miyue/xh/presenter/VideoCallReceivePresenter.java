/*
 * Answers an incoming video call by accepting or refusing it, in ...ByAnchor variants that also
 * send a callId and ...ByUser variants that send only the id. It can also close a simulated call
 * without waiting on the result. Both refuse paths end in the same refuseVideoCallSuccess
 * callback, and both accept paths end in agreeVideoCallSuccess with the server's
 * VideoCallAgreeBean, so the view handles them alike whichever variant ran. Every failure except
 * closeSimulateCall's shows the server message as a toast.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.VideoCallAgreeBean;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.VideoCallReceiveContract;
import tf.miyue.xh.util.ToastUtils;

public class VideoCallReceivePresenter extends BasePresenter<VideoCallReceiveContract.View> implements VideoCallReceiveContract.Presenter {

    @Override
    public void refuseVideoCallByAnchor(String id, String callId) {
        // id and callId are sent in that order; refuseVideoCallByUser below sends only id.
        addSubscribe(create(ApiService.class).refuseVideoChatByAnchor(id, callId), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().refuseVideoCallSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void refuseVideoCallByUser(String id) {
        addSubscribe(create(ApiService.class).refuseCallByUser(id), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().refuseVideoCallSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void agreeVideoCallByAnchor(String id, String callId) {
        // The bean from the server is handed to the view unchanged, with no check of its contents.
        addSubscribe(create(ApiService.class).agreeVideoChat(id,callId), new BaseObserver<VideoCallAgreeBean>(getView()) {
            @Override
            protected void onSuccess(VideoCallAgreeBean bean) {
                getView().agreeVideoCallSuccess(bean);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void agreeVideoCallByUser(String id) {
        addSubscribe(create(ApiService.class).agreeCallByUser(id), new BaseObserver<VideoCallAgreeBean>(getView()) {
            @Override
            protected void onSuccess(VideoCallAgreeBean bean) {
                getView().agreeVideoCallSuccess(bean);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void closeSimulateCall(String id) {
        // The response is typed as VideoCallAgreeBean, but both callbacks are empty, so neither
        // the result nor a failure reaches the view.
        addSubscribe(create(ApiService.class).closeSimulateCall(id), new BaseObserver<VideoCallAgreeBean>(getView(),false) {
            @Override
            protected void onSuccess(VideoCallAgreeBean bean) {

            }

            @Override
            protected void onFail(String message) {

            }
        });
    }
}
