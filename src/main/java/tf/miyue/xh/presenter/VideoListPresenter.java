/*
 * Loads paged videos for a category, uploads a new video's metadata, and deletes a video, each as
 * one subscribed ApiService request whose result goes to the view. An upload reports both success
 * and failure to the view. A failed delete toasts the server message, and a failed list load is
 * ignored.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.VideoBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.VideoListContract;
import tf.miyue.xh.util.ToastUtils;

public class VideoListPresenter extends BasePresenter<VideoListContract.View> implements VideoListContract.Presenter {

    @Override
    public void getVideoList(String catId, int page) {
        // catId and page are passed through unchanged; on failure the view is not notified.
        addSubscribe(create(ApiService.class).getVideoList(catId, page), new BaseObserver<List<VideoBean>>(getView()) {
            @Override
            protected void onSuccess(List<VideoBean> videoBeans) {
                getView().showVideoList(videoBeans);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void uploadVideo(String title, String coverUrl, String videoUrl, String videoDuration, String videUrl, String cat_ids, String labels, String description) {
        // All eight arguments are forwarded in the same order, so videoUrl and videUrl are sent as
        // separate values. On success the server's VideoBean comes back to the view.
        addSubscribe(create(ApiService.class).uploadVideo(title, coverUrl, videoUrl, videoDuration, videUrl, cat_ids, labels, description), new BaseObserver<VideoBean>(getView(),false) {
            @Override
            protected void onSuccess(VideoBean videoBean) {
                getView().uploadSuccess(videoBean);
            }

            @Override
            protected void onFail(String message) {
                getView().uploadFail(message);
            }
        });
    }

    @Override
    public void deleteVideo(int videoId) {
        // deleteSuccess carries no id, so the view must keep track of which video it asked to
        // remove.
        addSubscribe(create(ApiService.class).deleteVideo(videoId), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().deleteSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
