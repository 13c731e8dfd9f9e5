/*
 * Serves a moment's detail screen. It covers liking and commenting on the moment, paging top-level
 * and reply comments, and deleting comments or the whole moment. It also follows and blacklists
 * users, checks favorite status and loads report reasons. Each method sends one ApiService request
 * through addSubscribe with a BaseObserver and usually calls one DynamicDetailContract.View method
 * on success. No state is kept between calls. Most failures show a toast of the server message,
 * while favoriteCheck and getReportItemList drop them. Several methods match ChatSetPresenter and
 * DynamicCommentPresenter line for line.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.DynamicCommentBean;
import com.bean.TagBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.DynamicDetailContract;
import tf.miyue.xh.util.ToastUtils;

public class DynamicDetailPresenter extends BasePresenter<DynamicDetailContract.View>
        implements DynamicDetailContract.Presenter {

    @Override
    public void momentsLike(int momentId, int type) {
        // Success does nothing, so the view gets no confirmation that the like was recorded. Only
        // a failure is reported, as a toast.
        addSubscribe(create(ApiService.class).likeMoments(momentId, type),
                new BaseObserver<Object>(getView()) {
                    @Override
                    protected void onSuccess(Object data) {

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void momentsPronounce(int momentId, String content) {
        // The observer is typed for a comment list, but the data is ignored. pronounceSuccess
        // receives no result.
        addSubscribe(create(ApiService.class).pronounceMoments(momentId, content),
                new BaseObserver<List<DynamicCommentBean>>(getView()) {
                    @Override
                    protected void onSuccess(List<DynamicCommentBean> data) {
                        getView().pronounceSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void getMomentsComments(int momentId, int pageNum) {
        // Top-level comments for momentId are fetched one page at a time and forwarded to
        // showComments without a null or empty check.
        addSubscribe(create(ApiService.class).getMomentsComments(momentId, pageNum),
                new BaseObserver<List<DynamicCommentBean>>(getView()) {
                    @Override
                    protected void onSuccess(List<DynamicCommentBean> data) {
                        getView().showComments(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void getMomentsCommentsSub(int commentId, int pageNum) {
        // This is the same request as in DynamicCommentPresenter, delivered to this view's
        // showSubComments.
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
    public void releaseComment(int momentId, String content) {
        // This posts against the moment id, whereas releaseCommentSub below posts against a
        // comment id. Each one reports through its own success callback.
        addSubscribe(create(ApiService.class).releaseComment(momentId, content),
                new BaseObserver<Object>(getView()) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().commentReleaseSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void releaseCommentSub(int commentId, String content) {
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
        // This deletes a single comment. The whole moment is removed by deleteMoments instead,
        // which has a separate success callback.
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


    @Override
    public void addAttention(String userId, int type) {
        // Success is silent here, as in momentsLike: the view gets no callback. Only a failure
        // toast appears, unlike ChatSetPresenter, which calls addAttentionSuccess.
        addSubscribe(create(ApiService.class).addAttention(userId,type), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {

            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void favoriteCheck(String userId) {
        // The Integer result goes to isFavorite. A failure produces no callback and no toast.
        addSubscribe(create(ApiService.class).favoriteCheck(userId), new BaseObserver<Integer>(getView()) {
            @Override
            protected void onSuccess(Integer data) {
                getView().isFavorite(data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    @Override
    public void addToBlacklist(String blackUserId, String blackedUserId) {
        // Both ids are passed to addBlacklist in the given order, while removeFromBlacklist needs
        // only the blacked id.
        addSubscribe(create(ApiService.class).addBlacklist(blackUserId,blackedUserId), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().addToBlacklistSuccess();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void removeFromBlacklist(String blackedUserId) {
        addSubscribe(create(ApiService.class).removeBlacklist(blackedUserId), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().removeFromBlacklistSuccess();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void getReportItemList() {
        // This is the same report-reason lookup as in ChatSetPresenter, keyed by the literal
        // "accusationType".
        addSubscribe(create(ApiService.class).getTagList("accusationType"), new BaseObserver<List<TagBean>>(getView()) {
            @Override
            protected void onSuccess(List<TagBean> data) {
                // A null or empty result returns early, so showReportItemList is only called with
                // at least one tag.
                if (data == null || data.isEmpty()) {
                    return;
                }
                getView().showReportItemList(data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    @Override
    public void deleteMoments(int momentId) {
        // On success the view is told through deleteMomentsSuccess, which is distinct from
        // commentDeleteSuccess for single comments.
        addSubscribe(create(ApiService.class).deleteMoments(momentId), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().deleteMomentsSuccess();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
