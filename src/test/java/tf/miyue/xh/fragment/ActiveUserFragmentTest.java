/*
 * Tests the active-user page of the home tab against the backend store. One test adds 23 members
 * with sex "2" and logs in a viewer with sex "1". It then opens MainActivity and finds
 * ActiveUserFragment among FindFragment's child fragments. It checks that page one puts the three
 * newest members in the header slots and the next 17 in the grid, that scrolling to the grid's end
 * appends the rest, and that a pull-down gesture reloads page one. The helpers give each member a
 * distinct mobile number and build that gesture from raw touch events.
 */
package tf.miyue.xh.fragment;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.LoginInfoBean;
import com.bean.RecommendBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Home;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.MainActivity;
import tf.miyue.xh.adapter.ActiveAdapter;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * The home tab's active users (anchors/page-query) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveUserFragmentTest {

    /**
     * Each addMember call takes the next value, so every mobile number is distinct; the first is
     * "13720" + 1000 + "00", that is "13720100000", and the next is "13720100100".
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void homeShowsTheActiveUsersPageByPageAndPullRefreshes() {
        List<String> women = new ArrayList<>();
        // Members are added in name order, so 活跃22 is the newest. Page one holds 3 header entries
        // plus 17 grid entries, which is 20 members, and leaves 活跃2, 活跃1 and 活跃0 for page two.
        for (int i = 0; i < 23; i++) {
            women.add(addMember("活跃" + i, "2").nickname);
        }
        logIn("观众", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActiveUserFragment active = activeFragment(main);
        ActiveAdapter adapter = (ActiveAdapter) ((RecyclerView) active.getView().findViewById(R.id.recycler_view)).getAdapter();
        // Only the 17 grid entries count toward the adapter size; the three newest are shown in
        // the header views, not in the adapter.
        TestServer.until(() -> adapter.getData().size() == 17);

        // The newest three head the page, the next 17 fill the grid.
        View view = active.getView();
        assertEquals("活跃22", ((TextView) view.findViewById(R.id.tvName1)).getText().toString());
        assertEquals("活跃21", ((TextView) view.findViewById(R.id.tvName2)).getText().toString());
        assertEquals("活跃20", ((TextView) view.findViewById(R.id.tvName3)).getText().toString());
        // A birth date of 28 years and one day ago gives an age of 28 whatever today's date is.
        assertEquals("28岁", ((TextView) view.findViewById(R.id.tvAge1)).getText().toString());
        List<String> grid = new ArrayList<>();
        // The grid runs from 活跃19 down to 活跃3, which is 17 names, newest first.
        for (int i = 19; i >= 3; i--) {
            grid.add("活跃" + i);
        }
        assertEquals(grid, names(adapter));

        // Scrolling to the end of the grid loads the next page after it.
        RecyclerView list = view.findViewById(R.id.recycler_view);
        // Showing the last grid item triggers the next-page load, which appends after position 16
        // rather than replacing the list.
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestServer.until(() -> adapter.getData().size() >= 20);
        assertEquals(List.of("活跃2", "活跃1", "活跃0"), names(adapter).subList(17, 20));
        TestServer.settle();

        // Pulling the list down starts again from page one, which now begins with the newest user.
        addMember("新来的", "2");
        list.scrollToPosition(0);
        // Waits until the list is at its top, so the drag below pulls the refresh layout instead
        // of scrolling the list.
        TestServer.until(() -> !list.canScrollVertically(-1));
        pullDown(view.findViewById(R.id.refreshLayout));
        TestServer.until(() -> "新来的".contentEquals(((TextView) view.findViewById(R.id.tvName1)).getText()));
        // Back to 17 entries shows that the refresh replaced the two loaded pages rather than
        // appending to them.
        assertEquals(17, adapter.getData().size());
        assertEquals("活跃20", names(adapter).get(0));
    }

    /**
     * Sends DOWN at y = 10 in the layout's horizontal centre, then ten MOVE events 16 ms apart,
     * each 60 px lower, then UP at 200 ms and y = 610, a 600 px drag in all.
     */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    private static List<String> names(ActiveAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (RecommendBean bean : adapter.getData()) {
            names.add(bean.getNickname());
        }
        return names;
    }

    /**
     * Throws an AssertionError when no FindFragment holds an ActiveUserFragment child, so a
     * missing page fails the test with a clear message.
     */
    private static ActiveUserFragment activeFragment(MainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof FindFragment) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof ActiveUserFragment) {
                        return (ActiveUserFragment) child;
                    }
                }
            }
        }
        throw new AssertionError("no active-user page on the home tab");
    }

    private backend.Store.User addMember(String nickname, String sex) {
        return Home.addMember(backend.store(), "13720" + (nextMobile++) + "00", nickname, sex, LocalDate.now().minusYears(28).minusDays(1).toString());
    }

    /** Logs a member in as the app does: SMS code, member/login, then the stored user. */
    private LoginInfoBean logIn(String nickname, String sex) {
        // The member is created with the given sex before the SMS login, and the saved login is
        // what the app reads as the current user.
        LoginInfoBean login = TestServer.logIn(addMember(nickname, sex).mobile);
        UserInfoUtils.saveUserInfo(login);
        return login;
    }
}
