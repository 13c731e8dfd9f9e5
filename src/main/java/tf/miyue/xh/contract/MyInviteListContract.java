/*
 * Pages the user's invitation records by page number; each page arrives as an InviteRecordBean
 * list.
 */
package tf.miyue.xh.contract;

import com.bean.InviteRecordBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 我的邀请
 */

public class MyInviteListContract {
    public interface Presenter{
        void getInviteList(int pageNum);
    }

    public interface View extends IView{
        void showInviteList(List<InviteRecordBean> inviteList);
    }
}
