/*
 * Pages message income records by page number; the view receives each page as a MessageIncomeBean
 * list.
 */
package tf.miyue.xh.contract;

import com.bean.MessageIncomeBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 消息收入
 */

public class MessageIncomeContract {
    public interface Presenter{
        void getMessageIncomeList(int pageNum);
    }

    public interface View extends IView{
        void showMessageIncomeList(List<MessageIncomeBean> messageIncomeList);
    }
}
