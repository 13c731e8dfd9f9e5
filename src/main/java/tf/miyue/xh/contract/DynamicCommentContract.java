/*
 * Second-level comment list of a dynamic: page the replies of one comment, post a reply, and like
 * or delete a reply. Paging delivers DynamicCommentBean lists, and the other calls each have a
 * no-argument success callback.
 */
package tf.miyue.xh.contract;

import com.bean.DynamicCommentBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 动态评论二级列表
 */

public class DynamicCommentContract {
    public interface Presenter{
        void getMomentsCommentsSub(int commentId, int pageNum);
        void releaseCommentSub(int commentId, String content);
        void momentsCommentLike(int subCommentId, String userId);
        void momentsCommentDelete(int subCommentId);
    }

    public interface View extends IView{
        void showSubComments(List<DynamicCommentBean> dynamicCommentList);
        void commentSubReleaseSuccess();
        void commentLikeSuccess();
        void commentDeleteSuccess();
    }
}
