/*
 * Pages bill details by page number only; the view receives each page as a list of BillDetailBean.
 */
package tf.miyue.xh.contract;

import com.bean.BillDetailBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 账单明细
 */

public class BillDetailContract {
    public interface Presenter{
        void getBillList(int pageNum);
    }

    public interface View extends IView{
        void showBillList(List<BillDetailBean> billList);
    }
}
