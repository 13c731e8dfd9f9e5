/*
 * Drives a reply thread under a comment: paging replies, posting a reply, deleting a comment and
 * liking one. Each method is a single stateless server call. Success maps to one
 * DynamicCommentContract.View callback, and failure shows the server message as a toast.
 * DynamicDetailPresenter repeats these four calls with identical handling, so a change to one
 * usually belongs in both.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.DynamicCommentBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.DynamicCommentContract;
import tf.miyue.xh.util.ToastUtils;

public class DynamicCommentPresenter extends BasePresenter<DynamicCommentContract.View>
        implements DynamicCommentContract.Presenter {
    @Override
    public void getMomentsCommentsSub(int commentId, int pageNum) {
        // Replies for commentId are fetched one page at a time. The list reaches showSubComments
        // without a null or empty check.
        addSubscribe(create(ApiService.class).getMomentsCommentsSub(commentId, pageNum),
                new BaseObserver<List<DynamicCommentBean>>(getView()) {
                    @Override
                    protected void onSuccess(List<DynamicCommentBean> data) {
                        getView().showSubComments(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }


    @Override
    public void releaseCommentSub(int commentId, String content) {
        // Only a completion signal reaches the view, not the new reply. To display the reply, the
        // view must fetch it again or insert it itself.
        addSubscribe(create(ApiService.class).releaseCommentSub(commentId, content),
                new BaseObserver<Object>(getView()) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().commentSubReleaseSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void momentsCommentDelete(int commentId) {
        // Success carries no data, so the view must already know which comment it asked to delete.
        addSubscribe(create(ApiService.class).momentsCommentDelete(commentId),
                new BaseObserver<Object>(getView()) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().commentDeleteSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);

                    }
                });
    }

    @Override
    public void momentsCommentLike(int commentId, String momentType) {
        // momentType is a String here, whereas likeMoments elsewhere takes an int type. Callers
        // must pass the string form this request expects.
        addSubscribe(create(ApiService.class).momentsCommentLike(commentId, momentType),
                new BaseObserver<Object>(getView()) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().commentLikeSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
}
