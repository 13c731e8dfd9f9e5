/*
 * Pages a user's charge records and clears them; clearChargeRecord takes no user id, unlike the
 * list call, and completion reaches the view through clearRecordSuccess.
 */
package tf.miyue.xh.contract;

import com.bean.ChargeRecordBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 主播充值记录
 */

public class ChargeRecordContract {
    public interface Presenter{
        void getChargeRecordList(String userId, int pageNum);
        void clearChargeRecord();
    }

    public interface View extends IView{
        void showChargeRecordList(List<ChargeRecordBean> chargeRecordList);
        void clearRecordSuccess();
    }
}
