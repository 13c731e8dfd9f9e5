package tf.miyue.xh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bean.LoginInfoBean;
import com.bean.SmsVerfiyCodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.contract.LoginContract;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.LoginPresenter;

/** Uploads (avatar, album, voice, moments) go to object storage with credentials from sts-cert. */
@RunWith(RobolectricTestRunner.class)
public class AliOssUtilTest {

    private final List<String> keys = new ArrayList<>();

    private void upload(File file) {
        new AliOssUtil().ossUpload(file.getPath(), new Callback<PutObjectRequest, PutObjectResult>() {
            @Override public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) { keys.add(url); }
            @Override public void onFailure(PutObjectRequest request, ClientException c, ServiceException s) { keys.add("failed"); }
        }, AliOssUtil.UPLOAD_TYPE_DEFAULT, RuntimeEnvironment.getApplication());
    }

    @Test
    public void uploadIsStoredAndServedBackAtItsPublicUrl() throws Exception {
        TestServer.get();
        String mobile = "13800000010";
        LoginPresenter presenter = new LoginPresenter();
        List<LoginInfoBean> login = new ArrayList<>();
        presenter.attachView(new LoginContract.LoginView() {
            @Override public void getSmsVerifyCodeSuccess(SmsVerfiyCodeBean bean) { keys.add("code"); }
            @Override public void getSmsVerifyCodeFail(String error) { }
            @Override public void loginSuccess(LoginInfoBean info) { login.add(info); }
            @Override public void loginFail(String msg) { }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void relogin() { }
            @Override public void showCoinLackDialog() { }
        });
        presenter.getSmsVerifyCode(mobile);
        TestServer.until(() -> keys.contains("code"));
        presenter.login(mobile, TestServer.smsCode(mobile), "", "");
        TestServer.until(() -> !login.isEmpty());
        UserPreferenceUtil.putString("userId", login.get(0).getId());
        UserPreferenceUtil.putString("token", login.get(0).getToken());
        keys.clear();

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        Files.write(photo.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
        upload(photo);
        TestServer.until(() -> !keys.isEmpty());

        assertTrue(keys.get(0), keys.get(0).matches("app/" + login.get(0).getId() + "/\\d+\\.jpg"));
        String served = new OkHttpClient().newCall(new Request.Builder()
                .url(AliOssUtil.appenAliOssHost(keys.get(0))).build()).execute().body().string();
        assertEquals("picture bytes", served);
    }
}
