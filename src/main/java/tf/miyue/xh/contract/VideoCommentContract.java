/*
 * Declares paged comment and reply lists, posting a comment, liking one and replying to one. The
 * View has callbacks for each list, an empty-result signal, and the posted comment or reply bean.
 */
package tf.miyue.xh.contract;

import com.bean.SubVideoCommentBean;
import com.bean.VideoCommentBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class VideoCommentContract {

    public interface Presenter{
        void getVideoCommentList(int videoId, int currentPage);
        void sendComment(int memberId, String content);
        void starComment(int commentId, String userId);
        void replyVideoComment(int replyId, String content);
        /**
         * Replies are paged by the parent comment id and a page number.
         */
        void getSubCommentList(int commendId, int page);
    }

    public interface View extends IView{
        void showVideoComment(List<VideoCommentBean> beanList);
        void noComment();
        void submitCommentSuccess(VideoCommentBean commentBean);
        void startSuccess();
        void replyCommentSuccess(SubVideoCommentBean commentBean);
        void showSubCommentList(List<SubVideoCommentBean> beanList);
    }
}
