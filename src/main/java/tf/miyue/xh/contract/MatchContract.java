/*
 * The random match presenter pages match candidates, joins and quits match chat, and confirms IM
 * with an anchor id. quitMatchChat takes an isShowToast flag, and a failed join has its own
 * callback.
 */
package tf.miyue.xh.contract;

import com.bean.MeetBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 随机匹配
 */

public class MatchContract {
    public interface Presenter{
        void getMatchList(int pageNum, int pageSize);
        void addMatchChat();
        void confirmIM(int anchorId);
        void quitMatchChat(boolean isShowToast);
    }

    public interface View extends IView{
        void getMatchListSuccess(List<MeetBean> meetList);
        void addMatchChatFail();
        void getHeadPortrait(String headPortrait);
        void quitChat();
    }
}
