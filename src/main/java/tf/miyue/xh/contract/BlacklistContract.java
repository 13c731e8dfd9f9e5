/*
 * Blacklist pages are fetched by user id and page number, while removal takes an int record id;
 * each action has its own view callback.
 */
package tf.miyue.xh.contract;

import com.bean.BlacklistBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 用户黑名单
 */

public class BlacklistContract {
    public interface Presenter{
        void getBlacklist(String userId, int pageNum);

        void removeBlacklist(int id);
    }

    public interface View extends IView{
        void showBlacklist(List<BlacklistBean> blacklist);

        void removeBlacklistSuccess();
    }
}
