/*
 * Declares a reward list request by int id and URL, with a View callback that takes the nested
 * TaskBean type of TaskListBean.
 */
package tf.miyue.xh.contract;

import com.bean.TaskListBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class TaskEncourageContract {

    public interface Presenter{
        void getTaskRewardList(int id, String url);
    }

    public interface View extends IView{
        void showEncourageList(List<TaskListBean.TaskBean> encourageList);
    }
}
