/*
 * Runs phone-number verification in two steps: first an SMS code is requested for a mobile number,
 * then the auth form is submitted. The view is told when each step succeeds; errors from either
 * step show as toasts.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.SmsVerfiyCodeBean;

import java.util.HashMap;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.MobileAuthContract;
import tf.miyue.xh.util.ToastUtils;

/**
 * 手机号认证
 */
public class MobileAuthPresenter extends BasePresenter<MobileAuthContract.View> implements MobileAuthContract.Presenter {

    @Override
    public void getVerifyCode(String mobile) {
        // Uses the same getSmsVerifyCode request and fixed "0" argument as LoginPresenter, but
        // reports failures by toast instead of a view callback.
        addSubscribe(create(ApiService.class).getSmsVerifyCode(mobile, "0"), new BaseObserver<SmsVerfiyCodeBean>(getView()) {
            @Override
            protected void onSuccess(SmsVerfiyCodeBean smsVerfiyCodeBean) {
                getView().getVerifyCodeSuccess(smsVerfiyCodeBean);
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }

    @Override
    public void submitMobileAuth(HashMap<String, String> params) {
        // params goes to applyAuth as one map whose keys the caller sets. The result object is
        // ignored; only submitAuthSuccess is signalled.
        addSubscribe(create(ApiService.class).applyAuth(params), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object result) {
                getView().submitAuthSuccess();
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }
}
