/*
 * Greeting settings: query, delete by an int id, or save with a String id, content, title, type
 * and order; queried greetings come back as a list of AccostBean.
 */
package tf.miyue.xh.contract;

import com.bean.AccostBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 打招呼设置
 */

public class ChatUpSetContract {
    public interface Presenter{
        void queryAccost();
        void deleteAccost(int id);
        void saveAccost(String id, String content, String title, int type, int accostOrder);
    }

    public interface View extends IView{
        void getAccost(List<AccostBean> accostList);
        void saveSuccess();
    }
}
