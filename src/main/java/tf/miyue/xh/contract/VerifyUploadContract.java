/*
 * Declares one auth submission taking a string map of parameters, with a success-only View
 * callback.
 */
package tf.miyue.xh.contract;

import java.util.HashMap;

import tf.miyue.xh.base.IView;

public class VerifyUploadContract {

    public interface Presenter{
        void submitAuth(HashMap<String, String> paramsMap);
    }

    public interface View extends IView{
        void submitSuccess();
    }
}
