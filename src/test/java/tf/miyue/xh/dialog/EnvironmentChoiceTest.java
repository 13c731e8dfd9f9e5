package tf.miyue.xh.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.LoginActivity;
import tf.miyue.xh.activity.SplashActivity;
import tf.miyue.xh.http.RetrofitClient;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * The server environment picked in EnvironmentChoiceDialog, which SplashActivity shows while the
 * "switchEnvironmentDialogShow" setting is on: the choice is stored as the environment setting,
 * becomes Constants.BASE_URL, and the next launch reads it back; the session of the server left
 * behind ends.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentChoiceTest {

    private String serverUrl;

    /** The setting starts on the local server (the backend stand-in), as TestServer sets it. */
    @Before
    public void setUp() {
        serverUrl = TestServer.get().url();
        RetrofitClient.newInstance(); // the app's client stays on the backend stand-in whatever is chosen
        ConfigPreferenceUtil.getInstance().putBoolean("showProtocalDialog", false);
        SPUtils.getInstance().put("switchEnvironmentDialogShow", true);
    }

    @After
    public void tearDown() {
        TestServer.get();
    }

    /** Opens the splash, picks the local server with the typed address and taps OK. */
    private SplashActivity chooseLocalServer(String typed) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("选择好了", ((TextView) splash.findViewById(R.id.tvOK)).getText().toString());
        splash.findViewById(R.id.env_local_rb).performClick();
        ((EditText) splash.findViewById(R.id.env_local_url_et)).setText(typed);
        splash.findViewById(R.id.tvOK).performClick();
        TestServer.until(() -> true);
        return splash;
    }

    @Test
    public void chosenServerIsStoredUsedAndReadBackAndTheOldSessionEnds() {
        String mobile = "13900301301";
        UserInfoUtils.saveUserInfo(TestServer.logIn(mobile));
        String chosen = serverUrl.replace("127.0.0.1", "localhost");

        SplashActivity splash = chooseLocalServer(chosen.substring(0, chosen.length() - 1)); // no final "/"

        assertEquals(chosen, Constants.BASE_URL);
        assertEquals(Constants.ENVIRONMENT_LOCAL_TEST, SPUtils.getInstance().getString(Constants.KEY_ENVIRONMENT));
        assertEquals(chosen, SPUtils.getInstance().getString(Constants.KEY_ENVIRONMENT_LOCAL));
        assertFalse("still signed in after the switch", UserInfoUtils.isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Constants.BASE_URL = serverUrl;
        SPUtils.getInstance().put("switchEnvironmentDialogShow", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(chosen, Constants.BASE_URL);
    }

    @Test
    public void addressThatIsNotHttpKeepsTheDialogAndTheSetting() {
        SplashActivity splash = chooseLocalServer("127.0.0.1:8080");

        assertNotNull(((EditText) splash.findViewById(R.id.env_local_url_et)).getError());
        assertTrue(splash.findViewById(R.id.tvOK).isShown());
        assertEquals(serverUrl, SPUtils.getInstance().getString(Constants.KEY_ENVIRONMENT_LOCAL));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
