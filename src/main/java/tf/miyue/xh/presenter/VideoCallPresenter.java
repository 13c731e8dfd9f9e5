/*
 * Sends cancel requests for a video call in a ...ByAnchor and a ...ByUser variant, plus a
 * confirmation for an IM chat, each as one subscribed ApiService request. The two cancel methods
 * finish the caller-supplied Activity only after the server accepts; on failure the screen stays
 * open and a toast shows the server message. confirmIM ignores its outcome entirely.
 */
package tf.miyue.xh.presenter;

import android.app.Activity;

import com.api.ApiService;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.VideoCallContract;
import tf.miyue.xh.util.ToastUtils;

public class VideoCallPresenter extends BasePresenter<VideoCallContract.View> implements VideoCallContract.Presenter{

    @Override
    public void cancelVideoCallByAnchor(String id, Activity activity) {
        addSubscribe(create(ApiService.class).cancelVideoChatByAnchor(id), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                // The Activity is captured by the observer, so it is finished only when the
                // response arrives, not when cancel is called.
                activity.finish();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void cancelVideoCallByUser(String id, String type, Activity activity) {
        // Same flow as the anchor variant, except that type is also sent with the id.
        addSubscribe(create(ApiService.class).cancelVideoCallByUser(id, type), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                activity.finish();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message );
            }
        });
    }

    @Override
    public void confirmIM(int chatId) {
        // The second argument is the fixed string "5"; both callbacks are empty, so the result is
        // neither shown nor acted on.
        addSubscribe(create(ApiService.class).confirmIM(chatId,"5"), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {

            }

            @Override
            protected void onFail(String message) {

            }
        });
    }
}
