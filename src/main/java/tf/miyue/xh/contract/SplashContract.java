/*
 * Declares token login by id and token, with View callbacks for a LoginInfoBean on success or a
 * message on failure.
 */
package tf.miyue.xh.contract;

import com.bean.LoginInfoBean;

import tf.miyue.xh.base.IView;

public class SplashContract {

    public interface View extends IView {
        void loginSuccess(LoginInfoBean o);

        void loginFail(String message);
    }

    public interface Presenter{
        void tokenLogin(String id, String token);
    }
}
