/*
 * Serves the chat window and its profile part. The presenter covers call requests from either
 * side, status and profile lookups, following, blacklist checks and edits, voice lists, photos,
 * gifts, topics, prices and member info. Almost every request has a View callback carrying its
 * result bean or a success notice.
 */
package tf.miyue.xh.contract;

import com.bean.BeforeCallVideoBean;
import com.bean.BlacklistStatusBean;
import com.bean.GiftBean;
import com.bean.GiftSendResultBean;
import com.bean.MemberInfo;
import com.bean.PhotoBean;
import com.bean.RecordBean;
import com.bean.TagBean;
import com.bean.TopicBean;
import com.bean.UserInfoBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 聊天窗口，聊天资料部分
 */

public class ChatContract {
    public interface Presenter{
        /**
         * A call can be started by a user, naming target and sender, or by an anchor, naming only
         * the anchor id; both report through sendVideoCallSuccess.
         */
        void sendCallRequesetByUser(String targetId, String sendor);
        void sendCallRequestByAnchor(String anchorId);
        void getUserStatus(String userId);
        void getUserIfo(String userId, String targetId);
        void favoriteCheck(String targetId);
        void addAttention(String targetId, int type);
        void getMsgLables();
        void getMyVoiceList(int pageNum);
        void memberPhotos(String targetId, String userId);
        /**
         * Removal takes only the black id, while adding and checking also take the acting user;
         * the check answers with a BlacklistStatusBean.
         */
        void removeFromBlacklist(String blackId);
        void addToBlacklist(String blackId, String userId);
        void hasAddBlacklist(String blackId, String sendor);
        void getGiftList();
        void getChatTopicList();
        void sendGift(String sendor, String receiver, int giftId);
        void inviteUploadPhoto(int isVip);
        void getBeforeCallVideoType(int targetIsVip);
        void queryPriceMsg(int type);
        void queryMemberInfo();
    }

    public interface View extends IView{
        void sendVideoCallSuccess(VideoCallBean videoCall);
        void showStatus(MemberInfo memberInfo);
        void showUserInfo(UserInfoBean userInfo);
        /**
         * The boxed Integer here allows null, unlike the plain int that queryPriceMsgSuccess
         * takes.
         */
        void isFavorite(Integer favorite);
        void addAttentionSuccess();
        void queryMsgLablesSuccess(List<TagBean> tags);
        void showPhotos(List<PhotoBean> photos);
        void removeFromBlacklistSuccess();
        void addToBlacklistSuccess();
        void hasAddBlacklist(BlacklistStatusBean blacklist);
        void showMyVoiceList(List<RecordBean> records);
        void showGiftList(List<GiftBean> giftList);
        void showTopicList(List<TopicBean> topicList);
        void sendGiftSuccess(GiftSendResultBean sendResult);
        void beforeCallVideoType(BeforeCallVideoBean videoType);
        void queryPriceMsgSuccess(int price);
        void queryMemberInfoSuccess(MemberInfo userInfo);
    }
}
