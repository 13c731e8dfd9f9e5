/*
 * The fans list presenter pages a user's fans, checks a member's status, sets follow on an anchor
 * with an isFollow flag, and starts a video call from either side. noFans is a callback separate
 * from showFansList, and addWatch reports failure with a message.
 */
package tf.miyue.xh.contract;

import com.bean.MemberInfo;
import com.bean.UserBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class FansListContract {
    public interface Presenter{
        void getFansList(int pageNum, String userId);
        void getUserStatus(String userId);
        void addWatch(int anchorId, int isFollow);
        void sendCallRequesetByUser(String targetId, String sendor);
        void sendCallRequestByAnchor(String anchorId);
    }

    public interface View extends IView{
        void showFansList(List<UserBean> list);
        void showStatus(MemberInfo member);
        void addWatchSuccess();
        void addWatchFail(String msg);
        void sendVideoCallSuccess(VideoCallBean videoCall);
        void noFans();
    }
}
