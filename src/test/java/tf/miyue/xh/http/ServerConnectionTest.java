package tf.miyue.xh.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.api.ApiService;
import com.bean.LoginInfoBean;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.IView;

/**
 * The wire path of every job, against the backend stand-in: Retrofit with the app's
 * ResponseConverterFactory (DES + Base64 through DataEncryptUtils), then BaseObserver.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectionTest {

    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final List<String> seen = new ArrayList<>();
    private Backend backend;

    private final IView view = new IView() {
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void relogin() { seen.add("relogin"); }
        @Override public void showCoinLackDialog() { seen.add("coinLack"); }
    };

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(new PrintStream(console, true, "UTF-8"));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Built as RetrofitClient builds it, with the given client. */
    private ApiService api(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(backend.url())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()))
                .client(client)
                .build()
                .create(ApiService.class);
    }

    private <T> T answer(Observable<com.api.BaseBean<T>> call) {
        List<T> data = new ArrayList<>();
        call.blockingSubscribe(new BaseObserver<T>(view) {
            @Override protected void onSuccess(T response) { data.add(response); }
            @Override protected void onFail(String message) { seen.add("fail:" + message); }
        });
        return data.isEmpty() ? null : data.get(0);
    }

    private String smsCodeSentTo(String mobile) throws Exception {
        Matcher m = Pattern.compile("SMS to " + mobile + ": your code is (\\d{6})").matcher(console.toString("UTF-8"));
        assertTrue("no SMS code on the backend console", m.find());
        return m.group(1);
    }

    @Test
    public void phoneLoginWithTheSmsCodeGivesANewUserAndToken() throws Exception {
        ApiService api = api(new OkHttpClient());
        answer(api.getSmsVerifyCode("13800000001", "0"));
        LoginInfoBean login = answer(api.login("13800000001", smsCodeSentTo("13800000001"), "", ""));

        assertNotNull(login);
        assertEquals("0", login.getType());
        assertEquals("", login.getSex());
        assertEquals(login.getToken(), backend.store().userByMobile("13800000001").token);
        assertEquals(List.of(), seen);
    }

    @Test
    public void wrongCodeReachesOnFailWithTheServerMessage() {
        ApiService api = api(new OkHttpClient());
        answer(api.getSmsVerifyCode("13800000002", "0"));
        assertEquals(null, answer(api.login("13800000002", "000000x", "", "")));
        assertEquals(List.of("fail:验证码错误"), seen);
    }

    @Test
    public void unknownTokenReachesRelogin() {
        answer(api(new OkHttpClient()).tokenLogin("10001", "not-a-token"));
        assertEquals(List.of("relogin"), seen);
    }

    @Test
    public void bodyTheClientCannotDecodeReachesOnFail() {
        OkHttpClient garbling = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                        .body(ResponseBody.create(null, "this is not DES")).build())
                .build();
        answer(api(garbling).getSmsVerifyCode("13800000003", "0"));
        assertEquals(List.of("fail:服务器异常"), seen);
    }
}
