/*
 * Loads online status options as a TagBean list and sets a mood by string id; the view declares no
 * callback for setting the mood.
 */
package tf.miyue.xh.contract;

import com.bean.TagBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 在线状态
 */

public class OnlineStatusContract {
    public interface Presenter{
        void getOnlineStatusList();
        void setOnlineMood(String moodId);
    }

    public interface View extends IView{
        void showOnlineList(List<TagBean> onlineList);
    }
}
