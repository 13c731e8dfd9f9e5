package tf.miyue.xh.thirdpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bean.LoginInfoBean;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import backend.Backend;
import backend.Store;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * A vendor's new push token, handed on as the push callbacks (MainActivity, GoogleFCMMsgService) do, reaches
 * the IM server with the business id of the phone's vendor. (GoogleFCMMsgService itself can't be created
 * here: firebase-messaging needs Google Play services' classes, which no registry here serves.)
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPushTokenMgrTest {

    private static int nextMobile = 100;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void newTokenReachesTheImServerOnlyOnAVendorsPhone() {
        Store.User me = imLogIn();

        ShadowBuild.setBrand("google");
        ShadowBuild.setManufacturer("Google");
        newToken("fcm-token-1");
        TestServer.until(() -> true);
        assertNull(me.pushToken);

        ShadowBuild.setBrand("OPPO");
        ShadowBuild.setManufacturer("OPPO");
        newToken("oppo-token-2");
        TestServer.until(() -> "oppo-token-2".equals(me.pushToken));
        assertEquals(27432, me.pushBusinessId);

        ShadowBuild.setBrand("Redmi");
        ShadowBuild.setManufacturer("Xiaomi");
        newToken("mi-token-3");
        TestServer.until(() -> "mi-token-3".equals(me.pushToken));
        assertEquals(25957, me.pushBusinessId);
    }

    /** What a push callback does with a new token. */
    private static void newToken(String token) {
        ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

    private Store.User imLogIn() {
        LoginInfoBean login = TestServer.logIn("13213000" + (nextMobile++));
        UserInfoUtils.saveUserInfo(login);
        MyApplication.getApplication().initSDK();
        TIMManager.getInstance().login(login.getId(), login.getSig(), null);
        TestServer.until(() -> login.getId().equals(TIMManager.getInstance().getLoginUser()));
        return backend.store().userById(login.getId());
    }
}
