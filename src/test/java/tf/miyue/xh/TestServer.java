package tf.miyue.xh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import com.tencent.imsdk.TIMManager;
import tf.miyue.xh.util.Constants;

/**
 * One backend stand-in for the whole test run (RetrofitClient keeps the first base URL that it
 * sees), with the app pointed at it as SplashActivity's environment setting does.
 */
public final class TestServer {

    private static Backend backend;
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    private TestServer() {
    }

    public static synchronized Backend get() {
        // each test starts with no IM session left polling from an earlier test's app
        TIMManager.getInstance().logout(null);
        if (backend == null) {
            OutputStream both = new OutputStream() {
                @Override public void write(int b) { console.write(b); System.out.write(b); }
            };
            try {
                backend = Backend.start(new PrintStream(both, true, "UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Constants.BASE_URL = backend.url();
        SPUtils.getInstance().put(Constants.KEY_ENVIRONMENT, Constants.ENVIRONMENT_LOCAL_TEST);
        SPUtils.getInstance().put(Constants.KEY_ENVIRONMENT_LOCAL, backend.url());
        SPUtils.getInstance().put(Constants.KEY_OSS_ENDPOINT, backend.url().replaceAll("/$", ""));
        SPUtils.getInstance().put(Constants.KEY_OSS_HOST, backend.url());
        return backend;
    }

    /** The last SMS code that the backend's console shows for the mobile. */
    public static synchronized String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS to " + mobile + ": your code is (\\d{4})")
                .matcher(new String(console.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertTrue("no SMS code on the backend console for " + mobile, code != null);
        return code;
    }

    /** Runs the main looper until the condition holds (answers come from io threads), at most 10 s. */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
