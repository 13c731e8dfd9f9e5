/*
 * Mobile authentication: request a code for a number, then submit a HashMap of parameters whose
 * keys this interface leaves to the caller.
 */
package tf.miyue.xh.contract;

import com.bean.SmsVerfiyCodeBean;

import java.util.HashMap;

import tf.miyue.xh.base.IView;

/**
 * 手机认证
 */

public class MobileAuthContract {
    public interface Presenter{
        void getVerifyCode(String mobile);

        void submitMobileAuth(HashMap<String, String> params);
    }

    public interface View extends IView{
        void getVerifyCodeSuccess(SmsVerfiyCodeBean smsVerfiyCode);

        void submitAuthSuccess();
    }
}
