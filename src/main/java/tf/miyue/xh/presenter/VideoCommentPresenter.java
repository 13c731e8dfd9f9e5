/*
 * Loads paged top-level comments and replies for a video, posts a comment or a reply, and stars a
 * comment, each through one subscribed ApiService request that forwards its result to the view.
 * The two posting calls hand the created VideoCommentBean or SubVideoCommentBean back to the view.
 * Both load methods show a fixed toast on failure, while posting and starring show the server
 * message.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.SubVideoCommentBean;
import com.bean.VideoCommentBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.VideoCommentContract;
import tf.miyue.xh.util.ToastUtils;

public class VideoCommentPresenter extends BasePresenter<VideoCommentContract.View> implements VideoCommentContract.Presenter{

    @Override
    public void getVideoCommentList(int id, int page) {
        // id and page go to the request unchanged. On failure the view is not called; only a fixed
        // toast appears.
        addSubscribe(create(ApiService.class).getVideoCommentList(id, page), new BaseObserver<List<VideoCommentBean>>(getView(),false) {
            @Override
            protected void onSuccess(List<VideoCommentBean> videoCommentBeans) {
                getView().showVideoComment(videoCommentBeans);
            }

            @Override
            protected void onFail(String message) {
                // The fixed text means "Load failed!" and does not include the server message.
                ToastUtils.showToast("加载失败！");
            }
        });
    }

    @Override
    public void getSubCommentList(int id, int page) {
        // Here id is passed to the replies request. Failure handling is the same as in
        // getVideoCommentList.
        addSubscribe(create(ApiService.class).getSubCommentList(id, page), new BaseObserver<List<SubVideoCommentBean>>(getView(),false) {
            @Override
            protected void onSuccess(List<SubVideoCommentBean> subVideoCommentBeans) {
                getView().showSubCommentList(subVideoCommentBeans);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast("加载失败！");
            }
        });
    }

    @Override
    public void sendComment(int videoId, String content) {
        // The server's VideoCommentBean for the new comment goes straight to submitCommentSuccess.
        addSubscribe(create(ApiService.class).submitVideoComment(videoId, content), new BaseObserver<VideoCommentBean>(getView(),false) {
            @Override
            protected void onSuccess(VideoCommentBean o) {
                getView().submitCommentSuccess(o);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void replyVideoComment(int commentId, String content) {
        // commentId names the comment being answered, and the server returns the new reply as a
        // SubVideoCommentBean.
        addSubscribe(create(ApiService.class).replyVideoComment(commentId, content), new BaseObserver<SubVideoCommentBean>(getView(),false) {
            @Override
            protected void onSuccess(SubVideoCommentBean o) {
                getView().replyCommentSuccess(o);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void starComment(int commentId, String userId) {
        // Sends both commentId and userId; success calls the view's startSuccess with no data.
        addSubscribe(create(ApiService.class).starComment(commentId, userId), new BaseObserver<Object>(getView(),false) {
            @Override
            protected void onSuccess(Object o) {
                getView().startSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
