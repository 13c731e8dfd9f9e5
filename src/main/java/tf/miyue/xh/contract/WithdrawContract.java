/*
 * Declares two paged withdrawal record requests, one of them for shares, and a single View list
 * callback that takes WithdrawRecordBean entries.
 */
package tf.miyue.xh.contract;

import com.bean.WithdrawRecordBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class WithdrawContract {
    public interface Presenter{
        void getWithdrawList(int mPage);
        void getShareWithDrawList(int page);
    }

    public interface View extends IView{
        void showWithdrawList(List<WithdrawRecordBean> beanList);
    }

}
