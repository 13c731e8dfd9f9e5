/*
 * Declares recommended and by-name anchor searches, following, and call requests from either side,
 * with View callbacks for UserBean lists, follow outcomes and a VideoCallBean.
 */
package tf.miyue.xh.contract;

import com.bean.UserBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class SearchContract {

    public interface Presenter{
        void getSearchRecommendAnchor();
        void searchAnchor(String userName, int type);
        void addWatch(String userId, int recommend);

        /**
         * Only the user-side call request names the anchor; the anchor-side variant takes just the
         * user id.
         */
        void sendCallRequesetByUser(String userId, String anchorId);
        void sendCallRequestByAnchor(String userId);
    }

    public interface View extends IView{
        void getRecommendAnchorSuccess(List<UserBean> beanList);

        void getSearchAnchorListSuccess(List<UserBean> beanList);
        void addWatchSuccess();
        void addWatchFail(String message);
        void sendVideoCallSuccess(VideoCallBean videoCallBean);
    }
}
