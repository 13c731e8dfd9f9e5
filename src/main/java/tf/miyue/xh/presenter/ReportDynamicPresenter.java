/*
 * Publishes a moment with text, an image string, a video, coordinates, a type and a topic. It
 * tells the view on success and toasts the server's message on failure.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.ReportDynamicContract;
import tf.miyue.xh.util.ToastUtils;

public class ReportDynamicPresenter extends BasePresenter<ReportDynamicContract.View> implements ReportDynamicContract.Presenter {
    @Override
    public void reportDynamic(String content, String imageStr, String video, String lon, String lat, int type, String topic) {
        // All seven values go to releaseMoments as given; none is checked or given a default here.
        addSubscribe(create(ApiService.class).releaseMoments(content, imageStr, video, lon, lat, type, topic), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                // reportSuccess takes no argument, so the view learns nothing about the created
                // post.
                getView().reportSuccess();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
