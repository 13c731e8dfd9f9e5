/*
 * Declares one status-setting request taking an int, with a View callback that signals success.
 */
package tf.miyue.xh.contract;

import tf.miyue.xh.base.IView;

public class SettingContract {

    public interface Presenter{
        void setStatus(int status);
    }

    public interface View extends IView{
        void setSuccess();
    }
}
