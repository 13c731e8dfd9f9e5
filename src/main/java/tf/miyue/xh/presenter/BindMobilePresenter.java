/*
 * Handles the phone-binding screen: it requests an SMS code, submits the number with that code,
 * and looks up anchor withdraw info. Each call goes through ApiService, and each success goes to
 * its own view callback. All three failures are shown as a toast of the server message.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.SmsVerfiyCodeBean;
import com.bean.WithdrawInfoBean;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.BindMobileContract;
import tf.miyue.xh.util.ToastUtils;

public class BindMobilePresenter extends BasePresenter<BindMobileContract.View> implements BindMobileContract.Presenter {
    @Override
    public void getVerifyCode(String phone) {
        // The second argument is the fixed string "1", sent with every code request from this
        // presenter. The returned SmsVerfiyCodeBean goes to the view unchanged.
        addSubscribe(create(ApiService.class).getSmsVerifyCode(phone, "1"), new BaseObserver<SmsVerfiyCodeBean>(getView()) {
            @Override
            protected void onSuccess(SmsVerfiyCodeBean smsVerfiyCodeBean) {
                getView().getVerifyCodeSuccess(smsVerfiyCodeBean);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });

    }

    @Override
    public void bindMobile(String mobileNo, String code) {
        // mobileNo and code are forwarded without any checks here. The reply body is ignored, and
        // only its success triggers bindMobileSuccess.
        addSubscribe(create(ApiService.class).bindMobilePhone(mobileNo, code), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().bindMobileSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void getAnchorWithdrawInfo(String userNumber) {
        // Unlike the two calls above, this observer is built with false as its second argument.
        // The WithdrawInfoBean is passed to showWithdrawInfo as received.
        addSubscribe(create(ApiService.class).getAnchorWithdrawInfo(userNumber), new BaseObserver<WithdrawInfoBean>(getView(), false) {
            @Override
            protected void onSuccess(WithdrawInfoBean withdrawInfoBean) {
                getView().showWithdrawInfo(withdrawInfoBean);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
