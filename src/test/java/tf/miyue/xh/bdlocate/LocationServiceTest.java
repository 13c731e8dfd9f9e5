package tf.miyue.xh.bdlocate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.MainActivity;
import tf.miyue.xh.activity.PersonalInfoActivity;
import tf.miyue.xh.fragment.FindFragment;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * The fix that LocationService hands to the screens' listeners (from the location setting that the
 * Baidu stand-in reads) goes to member/update-location; no fix takes the failure branch.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logs in as the app does after the SMS login and returns the server's user. */
    private static Store.User login(String mobile) {
        Store store = TestServer.get().store();
        LoginInfoBean bean = TestServer.logIn(mobile);
        UserInfoUtils.saveUserInfo(bean);
        return store.userById(bean.getId());
    }

    @Test
    public void nearbyTabSendsTheFixToTheServer() {
        Store.User user = login("13900301001");
        RuntimeEnvironment.getApplication().getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "34.69").putString("longitude", "110.8")
                .putString("province", "河南省").putString("city", "洛阳市").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.until(() -> true);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment) {
                ((ViewPager) fragment.getView().findViewById(R.id.view_pager)).setCurrentItem(1); // 附近
            }
        }
        TestServer.until(() -> !user.city.isEmpty());

        assertEquals("34.69 110.8 河南省 洛阳市",
                user.latitude + " " + user.longitude + " " + user.province + " " + user.city);
    }

    @Test
    public void noFixShowsTheFailureAndSendsNothing() {
        Store.User user = login("13900301002");

        Robolectric.buildActivity(PersonalInfoActivity.class).setup().get().findViewById(R.id.lives_tv).performClick();
        // any toast since: a late answer for an earlier screen may show one after it
        TestServer.until(() -> ShadowToast.showedToast("获取位置信息失败！"));

        assertEquals("", user.latitude);
    }
}
