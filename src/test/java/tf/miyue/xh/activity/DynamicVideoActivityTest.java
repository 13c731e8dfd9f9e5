/*
 * Exercises the video moment screen, its reply thread and a picture moment's detail screen against
 * the test server. Authors are added straight to the backend store with member(). The viewer is
 * created with logIn(), which also saves the session, so screens opened afterwards act as that
 * viewer. Each video screen is reached as the app reaches it: a member's moments list opens first,
 * and the play icon on the first row is tapped. Assertions check the screen's views and also the
 * Moments store, for comment linkage (rootId, parentId), like totals and deletion.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.tap;
import static tf.miyue.xh.TestServer.texts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.DynamicListBean;
import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Home;
import backend.Moments;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.util.UserInfoUtils;

/** A video moment's screen with its comments and replies, likes, and the more menu; a moment's detail shares. */
@RunWith(RobolectricTestRunner.class)
public class DynamicVideoActivityTest {

    /**
     * member() and logIn() both draw from this counter, so authors and viewers in a test never
     * share a mobile.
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
    public void aCommentAndAReplyAreKeptAndShownInTheThread() {
        Store.User her = member("小鹿");
        Moments.Moment moment = videoMoment(her, "海边的日落");
        LoginInfoBean me = logIn("阿青");

        // Opened as the viewer, because logIn() saved that viewer's session last.
        DynamicVideoActivity screen = openFromHerMoments(her);
        // The comment icon reveals the input field that comment() fills.
        tap(screen.findViewById(R.id.iv_comment));
        comment(screen.findViewById(R.id.input_comment), "拍得真好");
        RecyclerView list = screen.findViewById(R.id.rv_comment);
        TestServer.until(() -> texts(list, R.id.comment_tv).equals(List.of("拍得真好")));
        assertEquals("阿青", texts(list, R.id.nickname_tv).get(0));

        // The reply icon on a comment row switches input to the reply_comment field, so the next
        // send becomes a reply to that comment.
        tap(list.getChildAt(0).findViewById(R.id.iv_commnet));
        comment(screen.findViewById(R.id.reply_comment), "在哪里拍的？");
        // Wait on the store, not the screen, because the reply is then checked by its stored
        // fields.
        TestServer.until(() -> moments.commentsOn(moment).size() == 2);
        Moments.Comment root = moments.commentsOn(moment).get(0);
        Moments.Comment reply = moments.commentsOn(moment).get(1);
        assertEquals(me.getId(), root.memberId);
        // A direct reply to a top-level comment records that comment as its root.
        assertEquals(root.id, reply.rootId);
        assertEquals("在哪里拍的？", reply.content);

        // the thread of replies opens from the comment and takes a reply to a reply
        DynamicVideoActivity again = openFromHerMoments(her);
        tap(again.findViewById(R.id.iv_comment));
        RecyclerView comments = again.findViewById(R.id.rv_comment);
        // The reply count label appears only after the list loads, so the test polls for it before
        // tapping the thread row.
        TestServer.until(() -> texts(comments, R.id.tv_comment_sub_total).equals(List.of("共1条回复 >")));
        tap(comments.getChildAt(0).findViewById(R.id.ll_comment_sub));
        // The thread screen is built from the intent that tapping the row started, so it gets the
        // extras the app passes.
        DynamicCommentActivity thread = Robolectric.buildActivity(DynamicCommentActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        RecyclerView replies = thread.findViewById(R.id.rv_comment);
        TestServer.until(() -> texts(replies, R.id.comment_tv).equals(List.of("在哪里拍的？")));
        // Tapping a reply targets it, so the next send is a reply to a reply.
        tap(replies.getChildAt(0));
        comment(thread.findViewById(R.id.input_comment), "青岛");
        TestServer.until(() -> texts(replies, R.id.comment_tv).equals(List.of("在哪里拍的？", "青岛")));
        // The third comment's parent is the reply it answers, while its root stays the first
        // comment, e.g. root → reply → "青岛".
        assertEquals(reply.id, moments.commentsOn(moment).get(2).parentId);
        assertEquals(root.id, moments.commentsOn(moment).get(2).rootId);
    }

    @Test
    public void emptyCommentsAreNotSentLikesCountOnceAndOnlyTheAuthorDeletes() {
        Store.User her = member("小艾");
        Moments.Moment moment = videoMoment(her, "跳舞");
        LoginInfoBean me = logIn("阿白");
        DynamicVideoActivity screen = openFromHerMoments(her);
        tap(screen.findViewById(R.id.iv_comment));

        // Whitespace-only text is refused on the screen with a toast and never sent.
        comment(screen.findViewById(R.id.input_comment), "   ");
        assertEquals("评论不能为空哦", ShadowToast.getTextOfLatestToast());
        TestServer.until(() -> true);
        assertTrue(moments.commentsOn(moment).isEmpty());

        // the like toggles, on the screen and on the server
        TextView likes = screen.findViewById(R.id.tv_like_total);
        tap(screen.findViewById(R.id.iv_like));
        // Each tap toggles the viewer's like: the first sets the total to 1, the second back to 0,
        // and the label follows the server count.
        TestServer.until(() -> moment.likeTotal() == 1);
        assertEquals("1", likes.getText().toString());
        tap(screen.findViewById(R.id.iv_like));
        TestServer.until(() -> moment.likeTotal() == 0);
        assertEquals("0", likes.getText().toString());

        // a comment's like is counted and shown once the list reloads
        comment(screen.findViewById(R.id.input_comment), "好看");
        RecyclerView list = screen.findViewById(R.id.rv_comment);
        TestServer.until(() -> texts(list, R.id.comment_tv).equals(List.of("好看")));
        // Each row has its own like icon, distinct from the moment's; its total shows after the
        // list reloads.
        tap(list.getChildAt(0).findViewById(R.id.iv_like));
        TestServer.until(() -> texts(list, R.id.tv_like_total).equals(List.of("1")));
        // The input field is cleared after a comment is sent.
        assertEquals("", ((EditText) screen.findViewById(R.id.input_comment)).getText().toString());

        // someone else's moment offers no delete; the author's own deletes it
        tap(screen.findViewById(R.id.iv_other));
        // For a viewer who is not the author, the more menu hides its delete entry.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        // Logging in and saving as the author makes the next screen treat her as the owner.
        LoginInfoBean hers = TestServer.logIn(her.mobile);
        UserInfoUtils.saveUserInfo(hers);
        DynamicVideoActivity own = openFromHerMoments(her);
        tap(own.findViewById(R.id.iv_other));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv));
        // Deleting finishes the screen, so polling on isFinishing waits for the server round trip.
        TestServer.until(own::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(moments.of(her.id).isEmpty());
        // The moment is gone from her list, but the store still holds the viewer's earlier comment
        // on it.
        assertEquals(me.getId(), moments.commentsOn(moment).get(0).memberId);
    }

    @Test
    public void aLikeOnAMomentOfOverTenThousandLikesCountsAndKeepsTheCappedCount() {
        Store.User her = member("小玉");
        Moments.Moment moment = videoMoment(her, "看海");
        // The moment's private like map is filled directly, adding 10001 entries keyed "fan0" to
        // "fan10000", so no real members are needed.
        Map<String, Long> likes = ReflectionHelpers.getField(moment, "likes");
        for (int i = 0; i < 10001; i++) {
            likes.put("fan" + i, 0L);
        }
        logIn("阿飞");
        DynamicVideoActivity screen = openFromHerMoments(her);
        TextView total = screen.findViewById(R.id.tv_like_total);
        // Any total above 9999 is shown as "(9999+)".
        assertEquals("(9999+)", total.getText().toString());
        tap(screen.findViewById(R.id.iv_like));
        // The viewer's like raises the stored total from 10001 to 10002, while the label stays
        // capped.
        TestServer.until(() -> moment.likeTotal() == 10002);
        assertEquals("(9999+)", total.getText().toString());
    }

    @Test
    public void aPictureMomentsDetailSharesFromItsMoreMenu() {
        Store.User her = member("小雨");
        Moments.Moment posted = moments.post(her.id, "雨后", backend.url() + "dynamic/rain.jpg", "", "");
        logIn("阿山");
        // The detail screen receives a hand-built bean mirroring the posted moment, with the
        // member id parsed from her string id.
        DynamicListBean moment = new DynamicListBean();
        moment.setId(posted.id);
        moment.setMemberId(Integer.parseInt(her.id));
        moment.setNickname(her.nickname);
        moment.setContent("雨后");
        moment.setPhotoUrlList(backend.url() + "dynamic/rain.jpg");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicDetailActivity.startDynamicDetailActivity(from, moment);
        DynamicDetailActivity screen = Robolectric.buildActivity(DynamicDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        tap(screen.findViewById(R.id.iv_other));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));
        // Only the failure toast is awaited after the WeChat share is chosen.
        TestServer.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Her moments (as her profile opens them), then the video of the newest. */
    private DynamicVideoActivity openFromHerMoments(Store.User her) {
        // MyselfDynamicActivity lists the moments of the member named by the "userId" extra.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyselfDynamicActivity.class)
                .putExtra("userId", her.id);
        Activity list = Robolectric.buildActivity(MyselfDynamicActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        TestServer.until(() -> rows.getChildCount() > 0);
        // The play icon on the first row opens the video screen; the test only polls for a row to
        // exist, not for the full list.
        tap(rows.getChildAt(0).findViewById(R.id.iv_play_type1));
        return Robolectric.buildActivity(DynamicVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private Moments.Moment videoMoment(Store.User author, String content) {
        // A video moment has no photo, only a cover image and a clip URL.
        return moments.post(author.id, content, "", backend.url() + "dynamic/cover.jpg", backend.url() + "dynamic/clip.mp4");
    }

    /**
     * Sends via the keyboard's send action, then idles the main looper so work the listener posted
     * runs before the caller checks.
     */
    private static void comment(EditText input, String text) {
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Store.User member(String nickname) {
        // Authors get gender "2" and a birth date 23 years back, and are not logged in.
        return Home.addMember(backend.store(), "13201" + (nextMobile++), nickname, "2", LocalDate.now().minusYears(23).toString());
    }

    /**
     * Viewers get gender "1" and a birth date 26 years back; the login is saved so screens opened
     * next act as this viewer.
     */
    private LoginInfoBean logIn(String nickname) {
        Store.User user = Home.addMember(backend.store(), "13201" + (nextMobile++), nickname, "1",
                LocalDate.now().minusYears(26).toString());
        LoginInfoBean login = TestServer.logIn(user.mobile);
        UserInfoUtils.saveUserInfo(login);
        return login;
    }
}
