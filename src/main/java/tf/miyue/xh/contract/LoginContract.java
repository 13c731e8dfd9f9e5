/*
 * Login offers three routes: account with password, SMS code and IMEI; a WeChat parameter map; and
 * quick login with a code and invite code. The SMS code request and the login each have their own
 * success and failure callbacks on the view.
 */
package tf.miyue.xh.contract;

import com.bean.LoginInfoBean;
import com.bean.SmsVerfiyCodeBean;

import java.util.HashMap;

import tf.miyue.xh.base.IView;

public class LoginContract {
    public interface Presenter{
        void getSmsVerifyCode(String mobile);
        void login(String account, String password, String code, String imei);
        void loginByWechat(HashMap<String, String> params);
        void quickLogin(String account, String code, String inviteCode);
    }

    public interface LoginView extends IView{
        void getSmsVerifyCodeSuccess(SmsVerfiyCodeBean smsVerfiyCode);
        void getSmsVerifyCodeFail(String error);
        void loginSuccess(LoginInfoBean loginInfo);
        void loginFail(String msg);
    }
}
