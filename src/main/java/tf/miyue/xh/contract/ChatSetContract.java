/*
 * Chat settings reuse part of the chat window's profile calls: user info, favorite check, follow,
 * and blacklist add, remove and check, plus a report item list. The view receives report items as
 * TagBean lists and blacklist state as a BlacklistStatusBean, and other actions get no-argument
 * success callbacks.
 */
package tf.miyue.xh.contract;

import com.bean.BlacklistStatusBean;
import com.bean.TagBean;
import com.bean.UserInfoBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 聊天设置界面
 */

public class ChatSetContract {
    public interface Presenter{
        void getUserIfo(String userId, String targetId);
        void favoriteCheck(String targetId);
        void addAttention(String targetId, int type);
        void getReportItemList();
        void removeFromBlacklist(String blackId);
        void addToBlacklist(String blackId, String userId);
        void hasAddBlacklist(String blackId, String sendor);
    }

    public interface View extends IView{
        void showUserInfo(UserInfoBean userInfo);
        void isFavorite(Integer favorite);
        void addAttentionSuccess();
        void showReportItemList(List<TagBean> reportItems);
        void removeFromBlacklistSuccess();
        void addToBlacklistSuccess();
        void hasAddBlacklist(BlacklistStatusBean blacklist);
    }
}
