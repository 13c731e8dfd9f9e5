/*
 * Runs four server calls for login: password login, WeChat login, SMS code request and SMS quick
 * login. The three login calls share one result path. A non-null LoginInfoBean goes to
 * loginSuccess, while a null body or a failure goes to loginFail, the null case with a fixed
 * message. The SMS code request reports separately through getSmsVerifyCodeSuccess or
 * getSmsVerifyCodeFail, and quickLogin then takes the received code.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.LoginInfoBean;
import com.bean.SmsVerfiyCodeBean;

import java.util.HashMap;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.LoginContract;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.Presenter {

    @Override
    public void login(String account,String password, String deviceId, String platform) {
        // account, password, deviceId and platform are forwarded unchanged; nothing is checked
        // here, so empty values reach the server as given.
        addSubscribe(create(ApiService.class).login(account,password,deviceId,platform), new BaseObserver<LoginInfoBean>(getView()) {
            @Override
            protected void onSuccess(LoginInfoBean loginInfoBean) {
                // A successful response can still carry no body; that case counts as a failed
                // login rather than being passed on as null.
                if(loginInfoBean!=null){
                    getView().loginSuccess(loginInfoBean);
                }else{
                    getView().loginFail("登录失败，请稍后再试！");
                }
            }

            @Override
            protected void onFail(String err) {
                getView().loginFail(err);
            }
        });
    }

    @Override
    public void loginByWechat(HashMap<String, String> params) {
        // params goes to the API as one whole map; its keys are set by the caller.
        addSubscribe(create(ApiService.class).loginByWechat(params), new BaseObserver<LoginInfoBean>(getView()) {
            @Override
            protected void onSuccess(LoginInfoBean loginInfoBean) {
                if(loginInfoBean!=null){
                    getView().loginSuccess(loginInfoBean);
                }else{
                    getView().loginFail("登录失败，请稍后再试！");
                }
            }

            @Override
            protected void onFail(String err) {
                getView().loginFail(err);
            }
        });
    }

    @Override
    public void getSmsVerifyCode(String mobile) {
        // The second argument, "0", is fixed and is the same value MobileAuthPresenter sends with
        // this request.
        addSubscribe(create(ApiService.class).getSmsVerifyCode(mobile,"0"), new BaseObserver<SmsVerfiyCodeBean>(getView()) {
            @Override
            protected void onSuccess(SmsVerfiyCodeBean smsVerfiyCodeBean) {
                getView().getSmsVerifyCodeSuccess(smsVerfiyCodeBean);
            }

            @Override
            protected void onFail(String err) {
                getView().getSmsVerifyCodeFail(err);
            }
        });
    }

    @Override
    public void quickLogin(String mobile, String smsCode, String channel) {
        // Same null handling as login: a missing body becomes loginFail with the fixed message.
        addSubscribe(create(ApiService.class).quickLogin(mobile, smsCode, channel), new BaseObserver<LoginInfoBean>(getView()) {
            @Override
            protected void onSuccess(LoginInfoBean loginInfoBean) {
                if(loginInfoBean!=null){
                    getView().loginSuccess(loginInfoBean);
                }else{
                    getView().loginFail("登录失败，请稍后再试！");
                }
            }

            @Override
            protected void onFail(String err) {
                getView().loginFail(err);
            }
        });
    }
}
