package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tf.miyue.xh.TestServer.tap;
import static tf.miyue.xh.TestServer.texts;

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

import java.time.LocalDate;
import java.util.List;

import backend.Backend;
import backend.Home;
import backend.Moments;
import backend.Store;
import backend.Videos;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.util.UserInfoUtils;
import tf.miyue.xh.view.tiktok.InputDialog;
import tf.miyue.xh.view.tiktok.VideoCommentDialogFragment;

/** The short-video feed over the members' videos, with likes and comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private static int nextMobile = 100000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void theNewestVideoPlaysFirstAndItsLikeToggles() {
        Store.User her = member("小鱼", "2");
        Videos.Video video = Videos.of(backend.store()).add(her.id, backend.url() + "app/surf.mp4", "", "海边冲浪");
        logIn("阿海");

        VideoActivity feed = Robolectric.buildActivity(VideoActivity.class).setup().get();
        TestServer.until(() -> page(feed, "海边冲浪") != null && video.browseTotal() == 1);
        View page = page(feed, "海边冲浪");
        assertEquals("@小鱼", text(page, R.id.nickname_tv));

        tap(page.findViewById(R.id.video_star_view));
        TestServer.until(() -> video.likeTotal() == 1);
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
        assertEquals(null, page(feed, "我自己的视频"));
        View page = page(feed, "小溪流水");
        tap(page.findViewById(R.id.video_comment_amount_tv));
        VideoCommentDialogFragment comments = fragment(feed.getSupportFragmentManager().getFragments(), VideoCommentDialogFragment.class);
        TestServer.until(() -> comments.getView() != null);
        tap(comments.getView().findViewById(R.id.input_tv));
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
        assertTrue(kept.rootId == 0);
    }

    /** The feed's page that shows the video with this description, or null. */
    private static View page(VideoActivity feed, String describe) {
        ViewGroup pager = feed.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (describe.equals(text(pager.getChildAt(i), R.id.content_tv))) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private Store.User member(String nickname, String sex) {
        return Home.addMember(backend.store(), "13203" + (nextMobile++), nickname, sex, LocalDate.now().minusYears(25).toString());
    }

    private LoginInfoBean logIn(String nickname) {
        LoginInfoBean login = TestServer.logIn(member(nickname, "1").mobile);
        UserInfoUtils.saveUserInfo(login);
        return login;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
