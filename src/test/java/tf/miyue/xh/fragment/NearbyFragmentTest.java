/*
 * Runs the real MainActivity under Robolectric, opens the home tab's nearby page, answers the
 * location permission request by hand, then checks what the page shows and what the backend stored
 * for the user. setFix writes the phone's position into the baidu_location preferences before the
 * activity is built; addMember places members with coordinates straight into the backend store,
 * and logIn creates the viewer, logs in and saves it as the current user. answerLocationRequest
 * asserts that a permission request was already made, so it must follow building the activity and
 * opening the tab.
 */
package tf.miyue.xh.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bean.LoginInfoBean;
import com.bean.UserListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Home;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.MainActivity;
import tf.miyue.xh.adapter.NearbyAdapter;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * The home tab's nearby users. The phone's fix comes from
 * the location stand-in's setting; the app reports it (member/update-location) and lists who is
 * near (anchors/query-nearby).
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {

    /**
     * Shared by addMember and logIn, so no two members created in a run share a mobile.
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void nearbyTabReportsWhereTheUserIsAndListsWhoIsNear() {
        // Three members at growing distance from the fix: under 1 km, about 20 km, and over 1000
        // km away; only the first two may be listed.
        String near = addMember("隔壁", "2", 30.2800, 120.1600).id;
        addMember("同城", "2", 30.4000, 120.3000);
        addMember("远方", "2", 39.9000, 116.4000);
        String me = logIn("定位", "1").getId();
        setFix("30.2741", "120.1551", "浙江省", "杭州市");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NearbyFragment nearby = openNearbyTab(main);
        answerLocationRequest(main, true);
        NearbyAdapter adapter = adapter(nearby);
        // Waits for at least two rows; only the first two names are compared, so extra entries
        // after them do not fail the test.
        TestServer.until(() -> adapter.getData().size() >= 2);

        backend.Store.User stored = backend.store().userById(me);
        // The store must hold the fix exactly as the strings setFix wrote, province and city
        // included, which shows the app reported it.
        assertArrayEquals(new String[]{"浙江省", "杭州市", "30.2741", "120.1551"},
                new String[]{stored.province, stored.city, stored.latitude, stored.longitude});
        List<String> names = new ArrayList<>();
        for (UserListBean bean : adapter.getData()) {
            names.add(bean.getNickname());
        }
        // Nearest first: the member under 1 km precedes the one about 20 km away.
        assertEquals(List.of("隔壁", "同城"), names.subList(0, 2));
        assertTrue(!names.contains("远方"));
        // getMemberId is an int, while the store's id is a string, so it is parsed to compare.
        assertEquals(Integer.parseInt(near), adapter.getData().get(0).getMemberId());
    }

    @Test
    public void nobodyNearShowsTheEmptyView() {
        logIn("孤岛", "1");
        // Empty province and city; with no member near this point the page must show its empty
        // text.
        setFix("-49.3500", "70.2200", "", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NearbyFragment nearby = openNearbyTab(main);
        answerLocationRequest(main, true);
        TestServer.until(() -> hasText(nearby.getView(), "附近暂无用户"));
        assertEquals(0, adapter(nearby).getData().size());
    }

    @Test
    public void refusingLocationShowsThePromptAndReportsNothing() {
        String me = logIn("拒绝", "1").getId();
        setFix("30.2741", "120.1551", "浙江省", "杭州市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NearbyFragment nearby = openNearbyTab(main);
        answerLocationRequest(main, false);
        TestServer.until(() -> true);

        View view = nearby.getView();
        // Refusal swaps the list for the permission prompt, and the stored latitude stays empty,
        // so no position was reported.
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_locate_permission_layout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.refresh_layout).getVisibility());
        assertEquals("", backend.store().userById(me).latitude);

        // The refusal is remembered: the next start shows the prompt before asking again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No answerLocationRequest here: the prompt must already be visible right after setup,
        // from the remembered refusal.
        View page = nearbyFragment(again).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_locate_permission_layout).getVisibility());
    }

    /** Taps the 附近 title on the home tab. */
    private static NearbyFragment openNearbyTab(MainActivity main) {
        NearbyFragment nearby = nearbyFragment(main);
        // The tab titles sit in the parent fragment's magic_indicator, so the title is found there
        // by its text and clicked like a tap.
        View indicator = nearby.getParentFragment().getView().findViewById(R.id.magic_indicator);
        View title = findText(indicator, "附近");
        title.performClick();
        TestServer.until(() -> true);
        return nearby;
    }

    /** The user answers the system's location permission dialog. */
    private static void answerLocationRequest(MainActivity main, boolean grant) {
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertTrue(request != null);
        // One result per requested permission, all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // On grant the application is also given both location permissions, so the app's own
        // permission checks see them held, not just the callback.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Delivers the answer through the activity's callback, as happens after the system dialog
        // closes.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        TestServer.until(() -> true);
    }

    private static NearbyFragment nearbyFragment(MainActivity main) {
        // Searches the top-level fragments for FindFragment, then its child fragments for the
        // nearby page.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof FindFragment) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof NearbyFragment) {
                        return (NearbyFragment) child;
                    }
                }
            }
        }
        // Failing with an AssertionError, rather than returning null, stops the test at the point
        // where the page is missing.
        throw new AssertionError("no nearby page on the home tab");
    }

    private static NearbyAdapter adapter(NearbyFragment nearby) {
        return (NearbyAdapter) ((RecyclerView) nearby.getView().findViewById(R.id.recycler_view)).getAdapter();
    }

    private static View findText(View view, String text) {
        // contentEquals compares the characters of the view's CharSequence; the search is
        // depth-first and returns the first match in child order, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    /** The location stand-in's setting: where the phone says it is. */
    private static void setFix(String latitude, String longitude, String province, String city) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are in place before the activity is built and
        // reads them.
        context.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", latitude).putString("longitude", longitude)
                .putString("province", province).putString("city", city).commit();
    }

    private backend.Store.User addMember(String nickname, String sex, double latitude, double longitude) {
        // Birth date is 24 years before today, computed at run time so the member's age stays the
        // same on any day.
        backend.Store.User user = Home.addMember(backend.store(), "13740" + (nextMobile++) + "00", nickname, sex,
                LocalDate.now().minusYears(24).toString());
        // The store keeps coordinates as strings, so the doubles are converted here.
        user.latitude = String.valueOf(latitude);
        user.longitude = String.valueOf(longitude);
        return user;
    }

    /** Logs a member in as the app does: SMS code, member/login, then the stored user. */
    private LoginInfoBean logIn(String nickname, String sex) {
        String mobile = "13740" + (nextMobile++) + "00";
        // The member exists in the store before TestServer.logIn, which logs in by mobile.
        Home.addMember(backend.store(), mobile, nickname, sex, LocalDate.now().minusYears(24).toString());
        LoginInfoBean login = TestServer.logIn(mobile);
        // Saved as the app's current user so MainActivity starts logged in as this member.
        UserInfoUtils.saveUserInfo(login);
        return login;
    }
}
