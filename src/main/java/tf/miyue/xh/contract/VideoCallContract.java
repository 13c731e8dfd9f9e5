/*
 * Declares call cancellation from either side, each taking an Android Activity, and a connection
 * confirm; the View adds nothing to IView.
 */
package tf.miyue.xh.contract;

import android.app.Activity;

import tf.miyue.xh.base.IView;

public class VideoCallContract {

    public interface Presenter{
        void cancelVideoCallByUser(String userId, String videoCallId, Activity activity);
        void cancelVideoCallByAnchor(String anchorId, Activity activity);
        void confirmIM(int connectId);
    }

    public interface View extends IView{

    }
}
