/*
 * Declares sign-in record lookup, sign-in, task list retrieval, and award claiming by task code
 * and page URL. The View has two RewardForSignBean callbacks, a TaskListBean callback, and a bare
 * success signal for the award.
 */
package tf.miyue.xh.contract;

import com.bean.RewardForSignBean;
import com.bean.TaskListBean;

import tf.miyue.xh.base.IView;

public class TaskRewardContract {

    public interface Presenter{
        void querySignInRecord();
        void signIn();
        void getTaskList();
        void receiveAward(int taskCode, String pageUrl);
    }

    public interface View extends IView{
        void showSignInfo(RewardForSignBean signBean);
        void signSuccess(RewardForSignBean rewardForSignBean);
        void showTaskList(TaskListBean taskListBean);
        void receiveAwardSuccess();
    }
}
