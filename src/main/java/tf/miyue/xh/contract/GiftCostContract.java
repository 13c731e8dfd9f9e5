/*
 * Pages a user's gift cost records and clears them by user id; records arrive as lists of
 * GiftIncomeBean.
 */
package tf.miyue.xh.contract;

import com.bean.GiftIncomeBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 礼物消耗记录
 */

public class GiftCostContract {
    public interface Presenter{
        void getGiftCostList(String userId, int pageNum);
        void clearGiftCostRecord(String userId);
    }

    public interface View extends IView{
        void showCostList(List<GiftIncomeBean> costList);
        void clearCostRecordSuccess();
    }
}
