/*
 * Declares a paged sign-in record request, with a View callback that takes a list of
 * RewardForSignBean entries.
 */
package tf.miyue.xh.contract;

import com.bean.RewardForSignBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class SignRewardContract {

    public interface Presenter{
        void getSignRecord(int page);
    }

    public interface View extends IView{
        void showSignRecordList(List<RewardForSignBean> dataBeanList);
    }
}
