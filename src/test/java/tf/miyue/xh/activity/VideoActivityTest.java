/*
 * These tests run the short-video feed and its comments sheet against the in-process backend. Most
 * videos and members are put straight into the backend's store; some comments and likes are seeded
 * through backend.act as another member. Then one member logs in through logIn. The feed is built
 * as VideoActivity, pages are found by their description text through page, and sheets and input
 * dialogs are taken from the fragment managers through fragment. Checks read both the views and
 * the store's counts. scroll and a lock on the store time a server answer for after a row has left
 * the screen.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.tap;
import static tf.miyue.xh.TestServer.texts;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Home;
import backend.Moments;
import backend.Store;
import backend.Videos;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.adapter.VideoCommentAdapter;
import tf.miyue.xh.util.UserInfoUtils;
import tf.miyue.xh.view.tiktok.InputDialog;
import tf.miyue.xh.view.tiktok.VideoCommentDialogFragment;

/** The short-video feed over the members' videos, with likes and comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Its own range and prefix, so these mobiles stay clear of those made by the other test
     * classes.
     */
    private static int nextMobile = 100000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void theNewestVideoPlaysFirstAndItsLikeToggles() {
        Store.User her = member("小鱼", "2");
        // The url points at the backend, the cover is left empty, and the last argument is the
        // description that page() matches.
        Videos.Video video = Videos.of(backend.store()).add(her.id, backend.url() + "app/surf.mp4", "", "海边冲浪");
        logIn("阿海");

        VideoActivity feed = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Also waits for one recorded view, so showing the page is expected to count as a browse.
        TestServer.until(() -> page(feed, "海边冲浪") != null && video.browseTotal() == 1);
        View page = page(feed, "海边冲浪");
        assertEquals("@小鱼", text(page, R.id.nickname_tv));

        tap(page.findViewById(R.id.video_star_view));
        TestServer.until(() -> video.likeTotal() == 1);
        // The count reads 1 after one like and 赞 when there are no likes.
        TestServer.until(() -> "1".equals(text(page, R.id.video_like_amount_tv)));
        tap(page.findViewById(R.id.video_star_view));
        TestServer.until(() -> video.likeTotal() == 0);
        TestServer.until(() -> "赞".equals(text(page, R.id.video_like_amount_tv)));
    }

    @Test
    public void aCommentIsKeptShownOnTopAndCountedAndOwnVideosAreNotOffered() {
        Store.User her = member("小溪流", "2");
        Videos.Video video = Videos.of(backend.store()).add(her.id, backend.url() + "app/river.mp4", "", "小溪流水");
        LoginInfoBean me = logIn("阿河");
        Videos.of(backend.store()).add(me.getId(), backend.url() + "app/mine.mp4", "", "我自己的视频");

        VideoActivity feed = Robolectric.buildActivity(VideoActivity.class).setup().get();
        TestServer.until(() -> page(feed, "小溪流水") != null);
        // Only pages in the pager are searched, so null means the viewer's own video is not
        // offered among the laid-out pages.
        assertEquals(null, page(feed, "我自己的视频"));
        View page = page(feed, "小溪流水");
        tap(page.findViewById(R.id.video_comment_amount_tv));
        VideoCommentDialogFragment comments = fragment(feed.getSupportFragmentManager().getFragments(), VideoCommentDialogFragment.class);
        TestServer.until(() -> comments.getView() != null);
        tap(comments.getView().findViewById(R.id.input_tv));
        // The input dialog is a child fragment of the comments sheet, not of the activity.
        InputDialog input = fragment(comments.getChildFragmentManager().getFragments(), InputDialog.class);
        ((EditText) input.getView().findViewById(R.id.input_edt)).setText("浪花好大");
        tap(input.getView().findViewById(R.id.send_iv));

        RecyclerView list = comments.getView().findViewById(R.id.rv);
        TestServer.until(() -> texts(list, R.id.comment_tv).equals(List.of("浪花好大")));
        assertEquals("1条评论", text(comments.getView(), R.id.comment_amount_tv));
        assertEquals("1", text(page, R.id.video_comment_amount_tv));
        Moments.Comment kept = Moments.of(backend.store()).commentsOn(video).get(0);
        assertEquals(me.getId(), kept.memberId);
        assertEquals("浪花好大", kept.content);
        // rootId 0 marks a top-level comment rather than a reply.
        assertTrue(kept.rootId == 0);
    }

    @Test
    public void aCommentsStarStepsItsCountAndTheBarSendsItsTextOnce() {
        Store.User her = member("小荷", "2");
        Videos.Video video = Videos.of(backend.store()).add(her.id, backend.url() + "app/lotus.mp4", "", "荷花");
        // She comments and likes her own comment, so its star count starts at 1 before the viewer
        // acts.
        backend.act(her.id, "member-video/comment/release", Map.of("videoId", String.valueOf(video.id), "content", "欢迎"));
        String first = String.valueOf(Moments.of(backend.store()).commentsOn(video).get(0).id);
        backend.act(her.id, "member-video/comment/like", Map.of("commentId", first, "likeFlag", "1"));
        logIn("阿莲");

        VideoCommentDialogFragment comments = openComments("荷花");
        RecyclerView list = comments.getView().findViewById(R.id.rv);
        TestServer.until(() -> "1".equals(stars(list)));
        // star, unstar, star again: each step counts from the one before
        for (String shown : List.of("2", "1", "2")) {
            tap(list.getChildAt(0).findViewById(R.id.star_iv));
            TestServer.until(() -> shown.equals(stars(list)));
        }

        // the bar sends what was typed, then waits for new text
        tap(comments.getView().findViewById(R.id.input_tv));
        InputDialog input = fragment(comments.getChildFragmentManager().getFragments(), InputDialog.class);
        ((EditText) input.getView().findViewById(R.id.input_edt)).setText("真美");
        // The dialog is closed with the text typed but unsent, so the sheet's own send button must
        // carry it.
        input.dismiss();
        tap(comments.getView().findViewById(R.id.send_iv));
        TestServer.until(() -> Moments.of(backend.store()).commentsOn(video).size() == 2);
        // After sending, the button stays disabled until new text is typed.
        assertFalse(comments.getView().findViewById(R.id.send_iv).isEnabled());
    }

    @Test
    public void repliesThatArriveWhileTheirCommentIsScrolledAwayShowWhenItIsBack() {
        Store.User her = member("小枫", "2");
        Videos.Video video = Videos.of(backend.store()).add(her.id, backend.url() + "app/maple.mp4", "", "枫叶");
        // Twelve top-level comments, so the list is long enough to scroll its first row out of
        // view.
        for (int i = 1; i <= 12; i++) {
            backend.act(her.id, "member-video/comment/release", Map.of("videoId", String.valueOf(video.id), "content", "第" + i + "条"));
        }
        // Index 11 is the twelfth comment posted, the one whose expand control row 0 is expected
        // to hold.
        String newest = String.valueOf(Moments.of(backend.store()).commentsOn(video).get(11).id);
        backend.act(her.id, "member-video/comment/sub/release", Map.of("parentCommentId", newest, "content", "早先的回复"));
        logIn("阿枫");
        VideoCommentDialogFragment comments = openComments("枫叶");
        RecyclerView list = comments.getView().findViewById(R.id.rv);
        VideoCommentAdapter adapter = (VideoCommentAdapter) list.getAdapter();
        TestServer.until(() -> adapter.getData().size() > 1);

        // the server answers only after the comment has scrolled away
        synchronized (backend.store()) {
            tap(list.getChildAt(0).findViewById(R.id.sub_comment_expand_total_tv));
            scroll(list, adapter.getData().size() - 1);
        }
        // Waits on the adapter's data, since the row is not bound while it is off screen.
        TestServer.until(() -> adapter.getData().get(0).getSubCommentList().size() == 1);
        scroll(list, 0);
        // Back at the top, the rebound row must show the reply that arrived while it was scrolled
        // away.
        assertTrue(texts(list.getChildAt(0), R.id.comment_tv).contains("早先的回复"));

        // Tapping the comment's content opens the input as a reply to that comment.
        tap(list.getChildAt(0).findViewById(R.id.content_layout));
        InputDialog input = fragment(comments.getChildFragmentManager().getFragments(), InputDialog.class);
        ((EditText) input.getView().findViewById(R.id.input_edt)).setText("新的回复");
        // Same timing as above, this time for a reply the viewer sends.
        synchronized (backend.store()) {
            tap(input.getView().findViewById(R.id.send_iv));
            scroll(list, adapter.getData().size() - 1);
        }
        TestServer.until(() -> adapter.getData().get(0).getSubCommentList().size() == 2);
        scroll(list, 0);
        assertTrue(texts(list.getChildAt(0), R.id.comment_tv).contains("新的回复"));
    }

    /** The comments sheet of the feed's video with this description. */
    private static VideoCommentDialogFragment openComments(String describe) {
        VideoActivity feed = Robolectric.buildActivity(VideoActivity.class).setup().get();
        TestServer.until(() -> page(feed, describe) != null);
        tap(page(feed, describe).findViewById(R.id.video_comment_amount_tv));
        VideoCommentDialogFragment comments = fragment(feed.getSupportFragmentManager().getFragments(), VideoCommentDialogFragment.class);
        TestServer.until(() -> comments.getView() != null);
        return comments;
    }

    /** The shown like count of the first comment, "" when hidden. */
    private static String stars(RecyclerView list) {
        // Reads the first laid-out row, so the list must show the commented video's comments at
        // the top.
        TextView count = list.getChildAt(0).findViewById(R.id.star_amount_tv);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** Scrolls the list to the row and lets it lay out; scrolled to the last, the first row is gone. */
    private static void scroll(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Lets the main looper run 100 ms so the scroll lays out before any row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (position > 0) {
            // Proves that the first row really left the screen, or the two tests above would not
            // cover the scrolled-away case.
            assertNull(list.findViewHolderForLayoutPosition(0));
        }
    }

    /** The feed's page that shows the video with this description, or null. */
    private static View page(VideoActivity feed, String describe) {
        // Only pages the pager has created are children, so a video further on returns null until
        // it is laid out.
        ViewGroup pager = feed.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // text() gives null for a page with no description view, and equals(null) is false, so
            // such pages are skipped.
            if (describe.equals(text(pager.getChildAt(i), R.id.content_tv))) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns the first fragment of the type and fails the test with an AssertionError when there
     * is none.
     */
    private static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private Store.User member(String nickname, String sex) {
        // Members are 25 years old by birthday; with the counter at 100000, the first mobile is
        // 13203100000.
        return Home.addMember(backend.store(), "13203" + (nextMobile++), nickname, sex, LocalDate.now().minusYears(25).toString());
    }

    private LoginInfoBean logIn(String nickname) {
        // The viewer is of sex 1, and the login is saved as the current user.
        LoginInfoBean login = TestServer.logIn(member(nickname, "1").mobile);
        UserInfoUtils.saveUserInfo(login);
        return login;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
