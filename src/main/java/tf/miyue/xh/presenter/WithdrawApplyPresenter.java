/*
 * Drives a withdrawal form: it loads withdrawal info for a platform, requests an SMS code, loads
 * invite details, and submits a withdrawal either with a member id or through the share route.
 * Each method issues one ApiService call through addSubscribe and reports the result to the view.
 * Both submit paths share withdrawSuccess and the same fallback failure message.
 */
package tf.miyue.xh.presenter;

import android.text.TextUtils;

import com.api.ApiService;
import com.bean.InviteInfoBean;
import com.bean.SmsVerfiyCodeBean;
import com.bean.WithdrawInfoBean;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.WithdrawApplyContract;
import tf.miyue.xh.util.ToastUtils;

public class WithdrawApplyPresenter extends BasePresenter<WithdrawApplyContract.View> implements WithdrawApplyContract.Presenter {

    @Override
    public void getAnchorWithdrawInfo(String platform) {
        // Failure is swallowed, so the view receives showWithdrawInfo only after a successful load
        // and hears nothing otherwise.
        addSubscribe(create(ApiService.class).getAnchorWithdrawInfo(platform), new BaseObserver<WithdrawInfoBean>(getView()) {
            @Override
            protected void onSuccess(WithdrawInfoBean data) {
                getView().showWithdrawInfo(data);
            }

            @Override
            protected void onFail(String error) {

            }
        });
    }

    @Override
    public void submitWithdraw(String memberId, String amount, String alipay, String realName, String code) {
        // The parameters go straight to submitWithdraw in the order received; nothing is checked
        // here before sending.
        addSubscribe(create(ApiService.class).submitWithdraw(memberId, amount, alipay, realName, code), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().withdrawSuccess();
            }

            @Override
            protected void onFail(String error) {
                // A null or empty error falls back to a fixed Chinese message asking the user to
                // retry later, so the toast text is never empty.
                ToastUtils.showToast(TextUtils.isEmpty(error) ? "提交失败，请稍后重试！" : error);
            }
        });
    }

    @Override
    public void submitWithdrawByShare(String amount, String alipay, String realName, String code) {
        // Same as submitWithdraw but without a member id and against the share withdrawal
        // endpoint; success and failure are handled identically.
        addSubscribe(create(ApiService.class).submitWithdrawByShare(amount, alipay, realName, code), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().withdrawSuccess();
            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showToast(TextUtils.isEmpty(error) ? "提交失败，请稍后重试！" : error);
            }
        });
    }

    @Override
    public void getVerifyCode(String phoneNumber) {
        // The second argument is the fixed string "0"; the returned bean goes to
        // getVerifyCodeSuccess.
        addSubscribe(create(ApiService.class).getSmsVerifyCode(phoneNumber, "0"), new BaseObserver<SmsVerfiyCodeBean>(getView()) {
            @Override
            protected void onSuccess(SmsVerfiyCodeBean data) {
                getView().getVerifyCodeSuccess(data);
            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    public void getShareDetailInfo(String userId) {
        // Unlike the other requests here, this observer is built with an extra false argument;
        // failures still toast the error.
        addSubscribe(create(ApiService.class).getInviteInfo(userId), new BaseObserver<InviteInfoBean>(getView(), false) {
            @Override
            protected void onSuccess(InviteInfoBean data) {
                getView().showInviteInfo(data);
            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showToast(error);
            }
        });
    }
}
