/*
 * Exercises the app's HTTP path from the presenters down to BaseObserver against the backend from
 * TestServer. Anonymous views record each callback as a string in seen, so tests assert on the
 * order and content of what a presenter reported; loginSuccess also keeps the bean in login. The
 * last test skips the presenters and builds its own ApiService with the app's converter and OkHttp
 * client, replacing every response body to reach the decode failure path.
 */
package tf.miyue.xh.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.api.ApiService;
import com.bean.LoginInfoBean;
import com.bean.SmsVerfiyCodeBean;
import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.contract.LoginContract;
import tf.miyue.xh.contract.SplashContract;
import tf.miyue.xh.presenter.LoginPresenter;
import tf.miyue.xh.presenter.SplashPresenter;

/**
 * The server connection that every job uses, against the backend stand-in: the presenters'
 * requests through RetrofitClient and OkhttpManager, the answers decrypted by the app's converter,
 * then BaseObserver's dispatch.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectionTest {

    /**
     * Filled in callback order by both view implementations; a fresh instance per test keeps runs
     * apart.
     */
    private final List<String> seen = new ArrayList<>();
    private LoginInfoBean login;
    private Backend backend;

    private final LoginContract.LoginView loginView = new LoginContract.LoginView() {
        @Override public void getSmsVerifyCodeSuccess(SmsVerfiyCodeBean bean) { seen.add("codeSent"); }
        // Arguments ride in the recorded string, e.g. a loginFail with 验证码错误 is recorded as
        // "loginFail:验证码错误".
        @Override public void getSmsVerifyCodeFail(String error) { seen.add("codeFail:" + error); }
        @Override public void loginSuccess(LoginInfoBean info) { login = info; seen.add("login"); }
        @Override public void loginFail(String msg) { seen.add("loginFail:" + msg); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void relogin() { seen.add("relogin"); }
        @Override public void showCoinLackDialog() { seen.add("coinLack"); }
    };

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    private LoginPresenter loginPresenter() {
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(loginView);
        return presenter;
    }

    @Test
    public void phoneLoginWithTheSmsCodeGivesANewUserAndToken() {
        LoginPresenter presenter = loginPresenter();
        presenter.getSmsVerifyCode("13800000001");
        TestServer.until(() -> seen.contains("codeSent"));
        // smsCode reads the code the backend issued for this number; the two empty arguments are
        // passed through as they are.
        presenter.login("13800000001", TestServer.smsCode("13800000001"), "", "");
        TestServer.until(() -> login != null);

        // A new number gives type "0" and empty sex, and the returned token must equal the one the
        // store saved for that mobile.
        assertEquals("0", login.getType());
        assertEquals("", login.getSex());
        assertNotNull(login.getToken());
        assertEquals(login.getToken(), backend.store().userByMobile("13800000001").token);
    }

    @Test
    public void wrongCodeReachesLoginFailWithTheServerMessage() {
        LoginPresenter presenter = loginPresenter();
        presenter.getSmsVerifyCode("13800000002");
        TestServer.until(() -> seen.contains("codeSent"));
        presenter.login("13800000002", "000000x", "", "");
        // Index 0 is codeSent, so the second callback must be loginFail carrying the server's
        // message.
        TestServer.until(() -> seen.size() == 2);
        assertEquals("loginFail:验证码错误", seen.get(1));
    }

    @Test
    public void unknownTokenReachesRelogin() {
        SplashPresenter presenter = new SplashPresenter();
        presenter.attachView(new SplashContract.View() {
            @Override public void loginSuccess(LoginInfoBean o) { seen.add("login"); }
            @Override public void loginFail(String message) { seen.add("loginFail"); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void relogin() { seen.add("relogin"); }
            @Override public void showCoinLackDialog() { }
        });
        // Unknown id and token: the only callback must be relogin, not loginFail.
        presenter.tokenLogin("10001", "not-a-token");
        TestServer.until(() -> !seen.isEmpty());
        assertEquals(List.of("relogin"), seen);
    }

    @Test
    public void bodyTheClientCannotDecodeReachesOnFail() {
        // The app's OkHttp client gets an extra interceptor that swaps every response body for
        // plain text, so the converter receives a body it cannot decode.
        ApiService api = new Retrofit.Builder()
                .baseUrl(backend.url())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()))
                .client(OkhttpManager.getInstance().getOkHttpClient().newBuilder()
                        .addInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                                .body(ResponseBody.create(null, "this is not DES")).build())
                        .build())
                .build()
                .create(ApiService.class);
        // blockingSubscribe runs the call and returns after the observer finishes, so seen can be
        // checked with no wait; the observer is given null.
        api.getSmsVerifyCode("13800000003", "0").blockingSubscribe(new BaseObserver<SmsVerfiyCodeBean>(null) {
            @Override protected void onSuccess(SmsVerfiyCodeBean response) { seen.add("success"); }
            @Override protected void onFail(String message) { seen.add("fail:" + message); }
        });
        // The decode failure reaches onFail with the generic 服务器异常 message and never onSuccess.
        assertEquals(List.of("fail:服务器异常"), seen);
    }
}
