package tf.miyue.xh.contract;

import com.bean.InviteInfoBean;
import com.bean.SmsVerfiyCodeBean;
import com.bean.WithdrawInfoBean;

import tf.miyue.xh.base.IView;

public class WithdrawApplyContract {

    public interface Presenter{
        void getAnchorWithdrawInfo(String userId);
        /**
         * The fields of anchor-cash/apply, in its order; amount passes as a string, not a number.
         */
        void submitWithdraw(String memberId, String amount, String alipay, String realName, String code);
        void getVerifyCode(String phone);
        void getShareDetailInfo(String user);
        /**
         * The fields of promotion-user/cash-apply, in its order.
         */
        void submitWithdrawByShare(String amount, String alipay, String realName, String code);
    }

    public interface View extends IView{
        void showWithdrawInfo(WithdrawInfoBean withdrawInfoBean);
        void withdrawSuccess();
        void getVerifyCodeSuccess(SmsVerfiyCodeBean smsVerfiyCodeBean);
        void showInviteInfo(InviteInfoBean inviteInfoBean);
    }
}
