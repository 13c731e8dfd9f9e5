/*
 * Robolectric tests check the moments list in two places against the in-process backend. One is a
 * user's own list, reached from the count on the Mine tab, where a deleted moment leaves both the
 * list and the server. The other is someone else's list, reached from their profile, which takes
 * likes and greetings but no deletes. Moments are posted straight into the backend store through a
 * Moments view of it. Users are added to the store and logged in by logIn. Each screen is polled
 * with TestServer.until until the server's answer shows.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.tap;
import static tf.miyue.xh.TestServer.texts;
import static tf.miyue.xh.TestServer.withText;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import backend.Backend;
import backend.Home;
import backend.Moments;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.fragment.MyFragment;
import tf.miyue.xh.util.UserInfoUtils;

/** One's own moments from the Mine tab, with their count and delete; someone's from their profile. */
@RunWith(RobolectricTestRunner.class)
public class MyselfDynamicActivityTest {

    /**
     * Gives each added member its own mobile number: "13202" + 100000 = "13202100000" for the
     * first.
     */
    private static int nextMobile = 100000;
    private Backend backend;
    private Moments moments;

    @Before
    public void setUp() {
        backend = TestServer.get();
        // A Moments view over the same store the app's server uses, for posting and checking
        // moments.
        moments = Moments.of(backend.store());
    }

    @Test
    public void mineShowsTheirCountAndADeletedMomentLeavesListAndServer() {
        LoginInfoBean me = logIn("阿木");
        // Posted oldest first; the list below shows the newest, "第二条", first.
        moments.post(me.getId(), "第一条", backend.url() + "dynamic/1.jpg", "", "");
        moments.post(me.getId(), "第二条", backend.url() + "dynamic/2.jpg", "", "");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Page 3 of the main pager is the Mine tab.
        pager.setCurrentItem(3);
        // The adapter hands back the fragment for page 3 so its moment count view can be watched.
        MyFragment mine = (MyFragment) pager.getAdapter().instantiateItem(pager, 3);
        TextView count = mine.getView().findViewById(R.id.dynamic_tv);
        TestServer.until(() -> true);

        tap(count);
        MyselfDynamicActivity list = Robolectric.buildActivity(MyselfDynamicActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        TestServer.until(() -> texts(rows, R.id.etv_content).equals(List.of("第二条", "第一条")));
        // Row 0 is "第二条"; its delete asks for confirmation, which the next line gives.
        tap(rows.getChildAt(0).findViewById(R.id.deleteDynamic));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        TestServer.until(() -> texts(rows, R.id.etv_content).equals(List.of("第一条")));
        // The server keeps only the moment that was not deleted.
        assertEquals(1, moments.of(me.getId()).size());
        assertEquals("第一条", moments.of(me.getId()).get(0).content);

        // back on the Mine tab, the count is the server's
        controller.pause().resume();
        TestServer.until(() -> "1".equals(count.getText().toString()));
    }

    @Test
    public void someonesMomentsFromTheirProfileTakeLikesAndGreetingsButNotDeletes() {
        // Added straight to the store as a 22-year-old woman, so she exists without signing in.
        Store.User her = Home.addMember(backend.store(), "13202" + (nextMobile++), "小溪", "2",
                LocalDate.now().minusYears(22).toString());
        Moments.Moment moment = moments.post(her.id, "小溪的动态", backend.url() + "dynamic/x.jpg", "", "");
        LoginInfoBean me = logIn("阿山");

        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                        .putExtra("targetId", Integer.parseInt(her.id))).setup().get();
        RecyclerView preview = profile.findViewById(R.id.recycler_view);
        // Switches the profile's tabs to "动态" so the preview lists her moments.
        tap(withText(profile.findViewById(R.id.magicIndicator), "动态"));
        TestServer.until(() -> texts(preview, R.id.etv_content).equals(List.of("小溪的动态")));
        tap(preview.getChildAt(0));
        MyselfDynamicActivity list = Robolectric.buildActivity(MyselfDynamicActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        TestServer.until(() -> texts(rows, R.id.etv_content).equals(List.of("小溪的动态")));

        // a like reloads the list: the moment shows once, with the new count
        tap(rows.getChildAt(0).findViewById(R.id.iv_like));
        TestServer.until(() -> texts(rows, R.id.tv_zan).equals(List.of("1")));
        assertEquals(List.of("小溪的动态"), texts(rows, R.id.etv_content));
        // The server counts the like too.
        assertEquals(1, moment.likeTotal());

        tap(rows.getChildAt(0).findViewById(R.id.greet_tv));
        // The greeting is recorded on the server for this viewer and her.
        TestServer.until(() -> moments.greeted(me.getId(), her.id));

        // her moment is not the viewer's to delete
        tap(rows.getChildAt(0).findViewById(R.id.deleteDynamic));
        // Even after confirming, her moment stays on the server and in the list.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        TestServer.until(() -> true);
        assertEquals(1, moments.of(her.id).size());
        assertEquals(List.of("小溪的动态"), texts(rows, R.id.etv_content));
    }

    /**
     * Adds a 27-year-old man to the store, logs him in, and saves the login with UserInfoUtils, so
     * the screens built afterwards act as him.
     */
    private LoginInfoBean logIn(String nickname) {
        Store.User user = Home.addMember(backend.store(), "13202" + (nextMobile++), nickname, "1",
                LocalDate.now().minusYears(27).toString());
        LoginInfoBean login = TestServer.logIn(user.mobile);
        UserInfoUtils.saveUserInfo(login);
        return login;
    }
}
