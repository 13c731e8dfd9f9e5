package tf.miyue.xh.contract;

import com.bean.InviteInfoBean;
import com.bean.SmsVerfiyCodeBean;
import com.bean.WithdrawInfoBean;

import tf.miyue.xh.base.IView;

public class WithdrawApplyContract {

    public interface Presenter{
        void getAnchorWithdrawInfo(String userId);
        /**
         * amount and balance pass as strings, not numbers.
         */
        void submitWithdraw(String amount, String balance, String name,String bankCard, String validCode);
        void getVerifyCode(String phone);
        void getShareDetailInfo(String user);
        /**
         * The share form takes a phone number instead of a verify code and no balance.
         */
        void submitWithdrawByShare(String amount, String name, String bankCard, String phone);
    }

    public interface View extends IView{
        void showWithdrawInfo(WithdrawInfoBean withdrawInfoBean);
        void withdrawSuccess();
        void getVerifyCodeSuccess(SmsVerfiyCodeBean smsVerfiyCodeBean);
        void showInviteInfo(InviteInfoBean inviteInfoBean);
    }
}
