/*
 * Drives the user search screen against the test backend. One test searches a partial nickname,
 * checks the result list and follows the match. The other checks the toast for an empty keyword
 * and the empty view for a search that matches nothing. `search` types into the field and taps the
 * search button. `texts` walks the view tree to read what the screen shows, and `TestServer.until`
 * waits for the backend's answers to reach the screen.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tf.miyue.xh.TestServer.tap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Users;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;

/** Searching users by nickname or ID, and following one from the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Static so every sign-up in the class gets its own mobile number. The first is 13915011000.
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void searchFindsTheUserByNicknameAndFollowsHerFromTheResults() {
        // She signs up first and he signs up last. Because `signUp` keeps the newest login, the
        // searches and the follow run as him.
        LoginInfoBean her = signUp("甜甜圈儿", "1998-08-08", "2");
        LoginInfoBean me = signUp("大卫", "1990-01-01", "1");

        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Before any search, the tips line shows the default heading for suggested users. Waiting
        // for it means the first load has finished.
        TestServer.until(() -> "与你有缘".equals(text(screen, R.id.tips_tv)));
        // Only part of her nickname is typed, so the search must match on a substring of the
        // nickname.
        search(screen, "甜甜圈");
        TestServer.until(() -> "搜索结果".equals(text(screen, R.id.tips_tv)));
        // The list must hold exactly her row, by the name views inside the recycler view.
        assertEquals(List.of("甜甜圈儿"), texts(screen.findViewById(R.id.recycler_view), R.id.name_tv));

        // Taps the follow button inside the first result row.
        tap(((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.watch_tv));
        // The follow must reach the backend's relation records, from his id to hers.
        TestServer.until(() -> Users.of(backend.store()).follows(me.getId(), her.getId()));
    }

    @Test
    public void searchWithoutAKeywordAsksForOneAndWithoutAMatchSaysSo() {
        signUp("路人甲", "1991-01-01", "1");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();

        // With the field empty, the toast comes at once, without waiting for the backend.
        tap(screen.findViewById(R.id.search_tv));
        assertEquals("请输入昵称或ID", ShadowToast.getTextOfLatestToast());

        search(screen, "没有这个人的昵称");
        // The empty view only becomes visible after the backend answers with no match.
        TestServer.until(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // An id of 0 collects every text under the empty view, so the message is found wherever
        // its layout puts it.
        assertTrue(texts(screen.findViewById(R.id.empty_view), 0).contains("未搜索到任何数据"));
        // The tips heading is hidden once the search comes back empty.
        assertEquals(View.GONE, screen.findViewById(R.id.tips_tv).getVisibility());
    }

    private static void search(SearchActivity screen, String words) {
        ((EditText) screen.findViewById(R.id.search_edt)).setText(words);
        tap(screen.findViewById(R.id.search_tv));
    }

    /** The texts of the text views with this id (0: any) under the view, in layout order. */
    private static List<String> texts(View root, int id) {
        // Collects in depth-first layout order, a view's own text before its children's.
        List<String> found = new ArrayList<>();
        // Any `TextView` subclass counts, including buttons and edit fields.
        if (root instanceof TextView && (id == 0 || root.getId() == id)) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs a new user up as the app does (SMS code, login, profile completion) and keeps their login. */
    private LoginInfoBean signUp(String nickname, String birthday, String sex) {
        // The prefix plus the counter gives an 11-digit mobile number.
        return TestServer.signUp("1391501" + (nextMobile++), nickname, birthday, sex);
    }
}
