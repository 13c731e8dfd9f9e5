/*
 * Declares a single user report request of five string fields, with a View callback that only
 * signals success.
 */
package tf.miyue.xh.contract;

import tf.miyue.xh.base.IView;

public class ReportContract {

    public interface Presenter{
        void reportUser(String userId, String reportedUserId, String reportReason, String thirdIdentify, String remark);
    }

    public interface View extends IView{
        void reportSuccess();
    }
}
