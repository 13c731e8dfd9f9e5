/*
 * Declares accepting and refusing an incoming call from either side, plus closing a simulated
 * call. The anchor variants also take a user id. The View gets a VideoCallAgreeBean on acceptance
 * or a bare refusal signal.
 */
package tf.miyue.xh.contract;

import com.bean.VideoCallAgreeBean;

import tf.miyue.xh.base.IView;

public class VideoCallReceiveContract {

    public interface Presenter{
        void closeSimulateCall(String memberid);
        void agreeVideoCallByUser(String connectId);
        void agreeVideoCallByAnchor(String connectId, String userId);
        void refuseVideoCallByAnchor(String connectId, String userId);
        void refuseVideoCallByUser(String connectId);
    }

    public interface View extends IView{
       void agreeVideoCallSuccess(VideoCallAgreeBean bean);
       void refuseVideoCallSuccess();
    }
}
