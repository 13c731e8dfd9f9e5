/*
 * The home screen contract bundles many tasks: video call requests, message labels, version check,
 * greeting, gift and topic lists, sign-in, reporting, keepOnline, new-user gift and location
 * upload. Most have a view callback carrying the result; reporting and the new-user gift also have
 * a separate failure or error callback.
 */
package tf.miyue.xh.contract;

import com.bean.GiftBean;
import com.bean.NewUserGiftBean;
import com.bean.RewardForSignBean;
import com.bean.TagBean;
import com.bean.TopicBean;
import com.bean.UserBean;
import com.bean.VersionInfoBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 首页
 */

public class MainContract {
    public interface Presenter{
        void sendCallRequesetByUser(String targetId, String sendor);
        void sendCallRequestByAnchor(String anchorId);
        void getMsgLables();
        void getVersionInfo();
        void getGreetUserList();
        void greet(String disturb);
        void getGiftList();
        void getChatTopicList();
        /**
         * showSignDialog takes no data, while the signIn result arrives as a RewardForSignBean
         * through signSuccess.
         */
        void querySignInRecord();
        void signIn();
        /**
         * reportDynamic takes seven arguments, of which isDynamic is the only int; the outcome
         * comes back through reportSuccess or reportFail.
         */
        void reportDynamic(String switchId, String reprotType, String reportContent, String thumList, String userId, int isDynamic, String username);
        void keepOnline();
        void getNewUserGift();
        void submitUserLocate(String longitude, String latitude, String province, String city);
    }

    public interface View extends IView{
        void getVersionSuccess(VersionInfoBean version);
        void queryMsgLablesSuccess(List<TagBean> tags);
        void sendVideoCallSuccess(VideoCallBean videoCall);
        void showGreetUserList(List<UserBean> userList);
        void showGiftList(List<GiftBean> giftList);
        void showTopicList(List<TopicBean> topicList);

        void showSignDialog();
        void signSuccess(RewardForSignBean signBean);

        void reportSuccess();
        void reportFail();

        void showNewUserGift(NewUserGiftBean giftBean);
        void showNewUserGiftError();
        void updateLocationSuccess();
    }
}
