/*
 * Declares a paged call cost record request and a clear-all request for one user, with a list
 * callback and a clear success callback.
 */
package tf.miyue.xh.contract;

import com.bean.VideoCallIncometBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class VideoCallCostContract {

    public interface Presenter{
        void getVideoCallCostList(String userId, int page);
        void clearVideoCallCostRecord(String userId);
    }

    public interface View extends IView{
        void showCostList(List<VideoCallIncometBean> list);
        void clearCostRecordSuccess();
    }
}
