/*
 * Covers binding a mobile number: request a verification code for a mobile, and bind with both the
 * mobile and a code. Withdraw info for a user id is a separate request with its own view callback.
 */
package tf.miyue.xh.contract;

import com.bean.SmsVerfiyCodeBean;
import com.bean.WithdrawInfoBean;

import tf.miyue.xh.base.IView;

/**
 * 主播绑定手机
 */

public class BindMobileContract {
    public interface Presenter{
        void getVerifyCode(String mobile);
        void bindMobile(String mobile, String code);
        void getAnchorWithdrawInfo(String userId);
    }

    public interface View extends IView{
        void getVerifyCodeSuccess(SmsVerfiyCodeBean smsVerfiyCode);
        void bindMobileSuccess();
        void showWithdrawInfo(WithdrawInfoBean withdrawInfo);
    }
}
