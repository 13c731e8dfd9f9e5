/*
 * Seeds two members, their moments, a video, likes and comments. Some go straight into the backend
 * store and others through ApiService calls made as each user. CommentActivity is then opened the
 * way the app starts it, and its two tabs are read. One test checks that StarFragment lists only
 * the other member's likes on the user's own posts. The other switches to the comment tab, checks
 * CommentRecordFragment's order and the id passed when a row is tapped. Each as() call saves its
 * user before building the client, so the user must be saved again before opening the screen.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.tap;
import static tf.miyue.xh.TestServer.texts;
import static tf.miyue.xh.TestServer.withText;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.api.ApiService;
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
import backend.Videos;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.fragment.CommentRecordFragment;
import tf.miyue.xh.fragment.StarFragment;
import tf.miyue.xh.http.RetrofitClient;
import tf.miyue.xh.util.UserInfoUtils;

/** The likes and comments that others made on one's moments and videos. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /**
     * Shared by both tests and prefixed "13204" in logIn(), so the first mobile is "13204100000"
     * and no two members collide.
     */
    private static int nextMobile = 100000;
    private Backend backend;
    private Moments moments;

    @Before
    public void setUp() {
        backend = TestServer.get();
        moments = Moments.of(backend.store());
    }

    @Test
    public void othersLikesOfMyMomentAndVideoShowAndMyOwnLikesApart() {
        LoginInfoBean me = logIn("阿星");
        LoginInfoBean her = logIn("小云");
        Moments.Moment mine = moments.post(me.getId(), "我的动态", backend.url() + "dynamic/m.jpg", "", "");
        Videos.Video myVideo = Videos.of(backend.store()).add(me.getId(), backend.url() + "app/v.mp4", backend.url() + "app/v.jpg", "我的视频");
        Moments.Moment hers = moments.post(her.getId(), "她的动态", backend.url() + "dynamic/h.jpg", "", "");
        // Four likes are made: hers on my moment, her star on my video, mine on her moment and
        // mine on my own moment.
        as(her).likeMoments(mine.id, 1).blockingFirst();
        as(her).starVideo(myVideo.id, "1").blockingFirst();
        as(me).likeMoments(hers.id, 1).blockingFirst();
        as(me).likeMoments(mine.id, 1).blockingFirst();

        // The screen reads the signed-in user from saved info, so this decides whose likes it
        // lists.
        UserInfoUtils.saveUserInfo(me);
        View likesOfMine = TestServer.fragmentView(open(), StarFragment.class);
        TestServer.until(() -> texts(likesOfMine, R.id.tv_nickname).size() == 2);
        // Only her two likes appear; my likes, whether on her moment or my own, are left out.
        assertEquals(List.of("小云", "小云"), texts(likesOfMine, R.id.tv_nickname));
        assertEquals(List.of("赞了我的作品", "赞了我的作品"), texts(likesOfMine, R.id.tv_dec));
    }

    @Test
    public void commentsOnMyPostsAndRepliesToMyCommentsAreListedNewestFirst() {
        LoginInfoBean me = logIn("阿月");
        LoginInfoBean her = logIn("小星");
        Moments.Moment mine = moments.post(me.getId(), "我的", backend.url() + "dynamic/mine.jpg", "", "");
        Moments.Moment hers = moments.post(her.getId(), "她的", backend.url() + "dynamic/hers.jpg", "", "");
        as(her).releaseComment(mine.id, "真好看").blockingFirst();
        as(me).releaseComment(mine.id, "谢谢").blockingFirst();
        as(me).releaseComment(hers.id, "去哪玩了").blockingFirst();
        // Her moment has exactly one comment at this point, mine, so index 0 is the comment she
        // replies to.
        int myComment = moments.commentsOn(hers).get(0).id;
        as(her).releaseCommentSub(myComment, "去了海边").blockingFirst();

        UserInfoUtils.saveUserInfo(me);
        CommentActivity screen = open();
        // The tab has no id of its own, so it is found by its label inside the indicator.
        tap(withText(screen.findViewById(R.id.magic_indicator), "评论"));
        RecyclerView records = TestServer.fragmentView(screen, CommentRecordFragment.class).findViewById(R.id.recycler_view);
        TestServer.until(() -> texts(records, R.id.comment_tv).size() == 2);
        // Her reply, made last, comes before her earlier comment; my own comments "谢谢" and "去哪玩了"
        // are not listed.
        assertEquals(List.of("去了海边", "真好看"), texts(records, R.id.comment_tv));
        assertEquals(List.of("小星", "小星"), texts(records, R.id.tv_nickname));
        tap(records.getChildAt(0));
        // The extra is read as an int, with 0 if absent, and compared as a string because getId()
        // returns a String.
        assertEquals(her.getId(), String.valueOf(shadowOf(screen).getNextStartedActivity().getIntExtra("targetId", 0)));
    }

    /** CommentActivity, as the app starts it. */
    private static CommentActivity open() {
        // A plain host activity lets startCommentActivity build the real intent, which then
        // launches the screen under test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.startCommentActivity(host);
        return Robolectric.buildActivity(CommentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The app's server client, as the user's app calls it. */
    private static ApiService as(LoginInfoBean user) {
        UserInfoUtils.saveUserInfo(user);
        return RetrofitClient.newInstance().getRetrofit().create(ApiService.class);
    }

    private LoginInfoBean logIn(String nickname) {
        String mobile = "13204" + (nextMobile++);
        // Members are added with gender "1" and a birth date 28 years back, then logged in for a
        // LoginInfoBean.
        Home.addMember(backend.store(), mobile, nickname, "1", LocalDate.now().minusYears(28).toString());
        return TestServer.logIn(mobile);
    }
}
