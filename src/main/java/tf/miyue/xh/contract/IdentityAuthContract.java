/*
 * Submits an ID card number and name for real-name authentication; the view receives only a
 * success callback.
 */
package tf.miyue.xh.contract;

import tf.miyue.xh.base.IView;

/**
 * 实名身份认证
 */

public class IdentityAuthContract {
    public interface Presenter{
        void setIdAuthenticate(String idCard, String name);
    }

    public interface View extends IView{
        void idAuthenticateSuccess();
    }
}
