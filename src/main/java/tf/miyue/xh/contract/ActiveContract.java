/*
 * Declares the presenter and view pair for a recommendation screen: the presenter pages
 * recommendations by page number and size, sends a video call request and fetches totals, and the
 * IView receives each result.
 */
package tf.miyue.xh.contract;

import com.bean.MatchChatCountBean;
import com.bean.RecommendBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class ActiveContract {

    public interface Presenter {
        void getRecommendList(int pageNum, int pageSize);

        void sendCallRequesetByUser(String targetId, String sendor);

        void getTotalCount();
    }

    public interface RecomendView extends IView {
        void getRecomendListSuccess(List<RecommendBean> recommendList);

        void sendVideoCallSuccess(VideoCallBean videoCall);

        void getTotalCountSuccess(MatchChatCountBean counts);
    }
}
