/*
 * Pages the user's points records by page number; the view receives each page as an IntegralBean
 * list.
 */
package tf.miyue.xh.contract;

import com.bean.IntegralBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 我的积分
 */

public class IntegralContract {
    public interface Presenter{
        void getIntegralList(int pageNum);
    }

    public interface View extends IView{
        void showIntegralList(List<IntegralBean> integralList);
    }
}
