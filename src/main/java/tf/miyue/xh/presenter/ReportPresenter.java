/*
 * Sends a report against a user with text, images and a submit value. It notifies the view on
 * success and toasts the server's message on failure.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.ReportContract;
import tf.miyue.xh.util.ToastUtils;

public class ReportPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter {
    @Override
    public void reportUser(String uid, String tid, String content, String images, String submit) {
        // All five strings are forwarded unchanged, with no validation or empty checks here.
        addSubscribe(create(ApiService.class).reportUser(uid, tid, content, images, submit), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().reportSuccess();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
