/*
 * Declares a request to report a posted item, with an int type and the images passed as one
 * string, and a success-only View callback.
 */
package tf.miyue.xh.contract;

import tf.miyue.xh.base.IView;

public class ReportDynamicContract {

    public interface Presenter{
        void reportDynamic(String userId, String sendMemberId, String contentId,String reportItem, String describe,int type,String images);
    }

    public interface View extends IView{
        void reportSuccess();
    }
}
