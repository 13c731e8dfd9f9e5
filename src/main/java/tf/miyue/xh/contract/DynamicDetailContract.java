/*
 * The dynamic detail presenter pages top-level and nested comments, posts both kinds, likes and
 * deletes, calls momentsPronounce, and handles favorites, report items and blacklist. The view
 * receives the two comment lists separately, report items as TagBean lists, and a no-argument
 * success callback for most actions.
 */
package tf.miyue.xh.contract;

import com.bean.DynamicCommentBean;
import com.bean.TagBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 动态详情
 */

public class DynamicDetailContract {
    public interface Presenter{
        /**
         * Top-level comments are keyed by dynamic id and nested ones by comment id; they arrive
         * through showComments and showSubComments respectively, so a view can keep the two lists
         * apart.
         */
        void getMomentsComments(int dynamicId, int pageNum);
        void getMomentsCommentsSub(int commentId, int pageNum);
        void releaseComment(int dynamicId, String content);
        void releaseCommentSub(int commentId, String content);
        void momentsPronounce(int momentsId, String userId);
        void momentsCommentLike(int commentId, String userId);

        void momentsLike(int momentsId, int likeType);
        void deleteMoments(int momentsId);

        void favoriteCheck(String targetId);
        void addAttention(String targetId, int type);
        void getReportItemList();
        void removeFromBlacklist(String blackId);
        void addToBlacklist(String blackId, String userId);

        /**
         * Answered by commentDeleteSuccess, while deleting the whole moment is answered by
         * deleteMomentsSuccess.
         */
        void momentsCommentDelete(int commentId);
    }

    public interface View extends IView{
        void showComments(List<DynamicCommentBean> dynamicCommentList);
        void showSubComments(List<DynamicCommentBean> dynamicCommentList);
        void commentReleaseSuccess();
        void commentSubReleaseSuccess();
        void pronounceSuccess();
        void commentLikeSuccess();

        void deleteMomentsSuccess();
        void isFavorite(Integer favorite);
        void showReportItemList(List<TagBean> reportItems);
        void removeFromBlacklistSuccess();
        void addToBlacklistSuccess();

        void commentDeleteSuccess();
    }
}
