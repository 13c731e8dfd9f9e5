/*
 * Pages the comment records by page number; the view receives each page as a list of
 * CommentRecordBean.
 */
package tf.miyue.xh.contract;

import com.bean.CommentRecordBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 评论记录
 */

public class CommentRecordContract {
    public interface Presenter{
        void getCommentList(int pageNum);
    }

    public interface View extends IView{
        void getCommentRecordListSuccess(List<CommentRecordBean> commentRecordList);
    }
}
