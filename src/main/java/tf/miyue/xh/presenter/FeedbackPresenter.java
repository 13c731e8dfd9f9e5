/*
 * Sends one feedback submission made of content, contact and images as Strings, and tells the view
 * once the request succeeds. A failure shows the server message as a toast.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.FeedbackContract;
import tf.miyue.xh.util.ToastUtils;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter {

    @Override
    public void submitFeedback(String content, String contact, String images) {
        // The three values go to submitFeedback unchanged and in this order. No field is checked
        // for null or empty here.
        addSubscribe(create(ApiService.class).submitFeedback(content, contact, images)
                , new BaseObserver<Object>(getView()) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().feedbackSumitSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
}
