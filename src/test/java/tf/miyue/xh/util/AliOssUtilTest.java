/*
 * Logs a user in at the test server, stores the id and token in user preferences, uploads a small
 * file, and checks two things: the key handed to the upload callback, and the bytes served back at
 * that key's public URL. The callback only appends to a shared list, so the test polls that list
 * instead of blocking on the upload.
 */
package tf.miyue.xh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bean.LoginInfoBean;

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
import tf.miyue.xh.oss.Callback;

/** Uploads (avatar, album, voice, moments) go to object storage with credentials from sts-cert. */
@RunWith(RobolectricTestRunner.class)
public class AliOssUtilTest {

    /**
     * Holds one entry per callback: the object key on success, the marker "failed" on failure, so
     * a failure shows up in the key assertion's message.
     */
    private final List<String> keys = new ArrayList<>();

    /**
     * Uses the default upload type; each callback branch appends exactly one entry, which is what
     * the wait below looks for.
     */
    private void upload(File file) {
        new AliOssUtil().ossUpload(file.getPath(), new Callback<PutObjectRequest, PutObjectResult>() {
            @Override public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) { keys.add(url); }
            @Override public void onFailure(PutObjectRequest request, ClientException c, ServiceException s) { keys.add("failed"); }
        }, AliOssUtil.UPLOAD_TYPE_DEFAULT, RuntimeEnvironment.getApplication());
    }

    @Test
    public void uploadIsStoredAndServedBackAtItsPublicUrl() throws Exception {
        TestServer.get();
        List<LoginInfoBean> login = List.of(TestServer.logIn("13800000010"));
        // The id and token go into preferences under userId and token before the upload starts.
        UserPreferenceUtil.putString("userId", login.get(0).getId());
        UserPreferenceUtil.putString("token", login.get(0).getToken());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        Files.write(photo.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
        upload(photo);
        TestServer.until(() -> !keys.isEmpty());

        // The key must look like app/<user id>/<digits>.jpg, e.g. app/42/123.jpg for user 42; the
        // key itself is the message, so a "failed" entry prints as-is.
        assertTrue(keys.get(0), keys.get(0).matches("app/" + login.get(0).getId() + "/\\d+\\.jpg"));
        // appenAliOssHost turns the key into a full URL; fetching it with a plain client and
        // comparing the text proves the bytes, not just a key, were stored.
        String served = new OkHttpClient().newCall(new Request.Builder()
                .url(AliOssUtil.appenAliOssHost(keys.get(0))).build()).execute().body().string();
        assertEquals("picture bytes", served);
    }
}
