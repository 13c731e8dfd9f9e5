/*
 * Declares a paged video feed, greeting, liking, favouriting, a call request, a browse record and
 * a total chat amount lookup. VideoHomeContract is itself an interface, so its nested Presenter
 * and View are implicitly public and static.
 */
package tf.miyue.xh.contract;

import com.bean.ForChatAmountBean;
import com.bean.TiktokVideoBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public interface VideoHomeContract {

    interface Presenter{
        void getVideoList(int page);
        void greet(String memberId, int anchorId);
        void starVideo(int videoId,String memberId);
        void addFavorite(int videoId);
        /**
         * Both ids pass as strings here, while greet takes the anchor id as an int.
         */
        void sendCallRequesetByUser(String userId, String anchorId);

        void browseVideo(int videoId);
        void getForChatTotalAmount();
    }

    interface View extends IView{
        void showVideoList(List<TiktokVideoBean> beanList);
        void getVideoFail();
        void greetSuccess();
        void sendVideoCallSuccess(VideoCallBean videoCallBean);
        void starSuccess();
        void starFail(String message);
        void showForChatAmount(ForChatAmountBean amountBean);
        void addFavoriteSuccess();
    }
}
