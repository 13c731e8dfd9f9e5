/*
 * These Robolectric tests drive another member's profile screen against the in-process backend
 * from TestServer and then read that backend's store to confirm the effect. Each test first signs
 * up its members through signUp, and the most recent sign-up is the logged-in user. The test then
 * opens screens through launch, which catches the intent a screen would start and builds the
 * target activity from it. follow and open are the shared steps: open shows a profile, and follow
 * waits until the store records the follow. Switching the acting user mid-test goes through
 * UserInfoUtils.saveUserInfo.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.fragmentView;
import static tf.miyue.xh.TestServer.tap;
import static tf.miyue.xh.TestServer.texts;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.api.ApiService;
import com.bean.LoginInfoBean;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import backend.Backend;
import backend.Users;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.dialog.OnlineAnchorRecommendDialog;
import tf.miyue.xh.dialog.ReportDialog;
import tf.miyue.xh.dialog.ReportTipsDialog;
import tf.miyue.xh.fragment.FansListFragment;
import tf.miyue.xh.fragment.VisitorFragment;
import tf.miyue.xh.fragment.WatchListFragment;
import tf.miyue.xh.http.RetrofitClient;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.UserInfoUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

/** Another user's profile, and following them from it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * Static, so mobiles stay distinct across every test method of this class run in one JVM, even
     * if the backend keeps earlier members.
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        // Taken fresh before each test; the store behind it is what the assertions query.
        backend = TestServer.get();
    }

    @Test
    public void profileShowsWhatTheServerHoldsForThatUser() {
        LoginInfoBean her = signUp("小美", "1998-05-01", "2");
        // The second sign-up becomes the logged-in user, so the profile below is viewed by him
        // rather than by her.
        signUp("阿强", "1995-01-01", "1");

        UserInfoActivity screen = open(her.getId());
        TestServer.until(() -> "小美".equals(text(screen, R.id.title_tv)));

        assertEquals("ID:" + her.getId(), text(screen, R.id.tv_id));
        // Whole years from the birthday to today, so the expected age does not go stale as the run
        // date moves.
        assertEquals(Period.between(LocalDate.of(1998, 5, 1), LocalDate.now()).getYears() + "岁", text(screen, R.id.tvAge));
        // The button starts unfollowed because nobody has followed her yet.
        assertEquals("关注", text(screen, R.id.tvFocusOn));
    }

    @Test
    public void followingFromTheProfileShowsInTheirFansList() {
        LoginInfoBean her = signUp("小红", "1999-03-03", "2");
        LoginInfoBean me = signUp("阿明", "1994-02-02", "1");

        follow(her);
        // Users.follows takes the follower first and the followed member second.
        assertTrue(Users.of(backend.store()).follows(me.getId(), her.getId()));

        // Stores her login, so the relationship screen below lists her fans rather than the
        // viewer's.
        UserInfoUtils.saveUserInfo(her);
        RelationshipActivity lists = launch(RelationshipActivity.class, RelationshipActivity::checkFans);
        TestServer.until(() -> texts(fragmentView(lists, FansListFragment.class), R.id.name_tv).contains("阿明"));
        // Exactly one fan is expected: 阿明 is the only member who followed her.
        assertEquals(List.of("阿明"), texts(fragmentView(lists, FansListFragment.class), R.id.name_tv));
    }

    @Test
    public void viewingAProfileShowsTheViewerInThatUsersVisitors() {
        LoginInfoBean me = signUp("阿飞", "1991-09-09", "1");
        LoginInfoBean her = signUp("小芳", "1997-09-09", "2");
        // me signed up first and her second, so she is the logged-in viewer of his profile, and
        // she is the one who should appear among his visitors.
        UserInfoActivity screen = open(me.getId());
        TestServer.until(() -> "阿飞".equals(text(screen, R.id.title_tv)));

        // Switches the stored login to him, so the visitors screen shows his visitors.
        UserInfoUtils.saveUserInfo(me);
        RecentVisitorActivity visitors = Robolectric.buildActivity(RecentVisitorActivity.class).setup().get();
        TestServer.until(() -> texts(fragmentView(visitors, VisitorFragment.class), R.id.tv_nickname).contains("小芳"));
        assertEquals(List.of("小芳"), texts(fragmentView(visitors, VisitorFragment.class), R.id.tv_nickname));
    }

    @Test
    public void reportFromTheProfileIsKeptByTheServer() {
        LoginInfoBean her = signUp("小丽", "1997-07-07", "2");
        LoginInfoBean me = signUp("阿华", "1993-03-03", "1");

        UserInfoActivity screen = open(her.getId());
        TestServer.until(() -> "小丽".equals(text(screen, R.id.title_tv)));
        // The more icon opens a dialog whose report entry leads on to ReportDialog.
        tap(screen.findViewById(R.id.more_iv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.report_tv));
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof ReportDialog);
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        TestServer.until(() -> reasons.getChildCount() > 0);
        // The first listed reason is picked; the kept report's type below is expected to match it.
        tap(reasons.getChildAt(0));

        // ReportActivity is built from the intent the profile started after the reason was picked,
        // so it carries the target id and the reason type.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) report.findViewById(R.id.edit_text)).setText("她在私信里反复索要红包和转账");
        tap(report.findViewById(R.id.tvSubmit));
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof ReportTipsDialog);

        // The report is looked up by its target, not by position, so reports left by other tests
        // do not matter.
        Users.Report kept = Users.of(backend.store()).reports().stream()
                .filter(r -> r.targetId.equals(her.getId())).findFirst().orElseThrow();
        assertEquals(me.getId(), kept.reporterId);
        assertEquals("她在私信里反复索要红包和转账", kept.reason);
        assertEquals("色情低俗", kept.type);
    }

    @Test
    public void blacklistFromTheProfileAndUndoItFromTheBlacklistScreen() {
        LoginInfoBean other = signUp("小芳", "1997-07-07", "2");
        LoginInfoBean her = signUp("小兰", "1996-06-06", "2");
        LoginInfoBean me = signUp("阿杰", "1992-02-02", "1");
        // A second entry is added straight through the API, so the blacklist screen has two rows
        // to clear.
        RetrofitClient.newInstance().getRetrofit().create(ApiService.class).addBlacklist(me.getId(), other.getId()).blockingFirst();

        UserInfoActivity screen = open(her.getId());
        TestServer.until(() -> "小兰".equals(text(screen, R.id.title_tv)));
        tap(screen.findViewById(R.id.more_iv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.add_blacklist_tv));
        TestServer.until(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Users.blocked takes the blocked member first and the one who blocked second.
        assertTrue(Users.of(backend.store()).blocked(her.getId(), me.getId()));

        BlacklistActivity blacklist = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        // Two rows are expected: other, added through the API, and her, added from the profile.
        TestServer.until(() -> texts(blacklist.getWindow().getDecorView(), R.id.name_tv).size() == 2);
        // both rows are tapped before the server answers the first
        RecyclerView rows = blacklist.findViewById(R.id.recycler_view);
        rows.getChildAt(0).performClick();
        // Only the second row goes through tap; both removals must reach the store, which the two
        // assertions below check.
        tap(rows.getChildAt(1));
        TestServer.until(() -> texts(blacklist.getWindow().getDecorView(), R.id.name_tv).isEmpty());
        assertFalse(Users.of(backend.store()).blocked(her.getId(), me.getId()));
        assertFalse(Users.of(backend.store()).blocked(other.getId(), me.getId()));
    }

    @Test
    public void followStateComesFromTheServerASecondTapUnfollowsAndABlacklistRefuses() {
        LoginInfoBean her = signUp("小雪", "1995-12-12", "2");
        LoginInfoBean me = signUp("阿龙", "1990-10-10", "1");
        follow(her);

        UserInfoActivity again = open(her.getId());
        // 已关注 can only come from the server's follow check, since this screen is new and the
        // follow was made on an earlier one.
        TestServer.until(() -> "已关注".equals(text(again, R.id.tvFocusOn)));
        tap(again.findViewById(R.id.focusOn));
        TestServer.until(() -> "关注".equals(text(again, R.id.tvFocusOn)));
        assertFalse(Users.of(backend.store()).follows(me.getId(), her.getId()));

        // Acting as her now, she opens his profile and blacklists him.
        UserInfoUtils.saveUserInfo(her);
        UserInfoActivity hers = open(me.getId());
        TestServer.until(() -> "阿龙".equals(text(hers, R.id.title_tv)));
        tap(hers.findViewById(R.id.more_iv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.add_blacklist_tv));
        // blocked(me, her) means she has blocked him.
        TestServer.until(() -> Users.of(backend.store()).blocked(me.getId(), her.getId()));

        // Back as him: his follow attempt must be refused by the server.
        UserInfoUtils.saveUserInfo(me);
        UserInfoActivity blocked = open(her.getId());
        TestServer.until(() -> "小雪".equals(text(blocked, R.id.title_tv)));
        tap(blocked.findViewById(R.id.focusOn));
        TestServer.until(() -> "对方已将你拉黑，无法关注".equals(ShadowToast.getTextOfLatestToast()));
        // The refused follow leaves the button on 关注.
        assertEquals("关注", text(blocked, R.id.tvFocusOn));
    }

    @Test
    public void watchListOpensAProfileButSendsABannedUserToTheBanScreen() {
        LoginInfoBean her = signUp("小月", "1996-01-01", "2");
        LoginInfoBean him = signUp("违规者", "1989-01-01", "2");
        signUp("阿东", "1990-05-05", "1");
        follow(her);
        follow(him);
        // Status 2 is set directly in the store; the test expects that member to lead to
        // LllegalBanActivity.
        Users.of(backend.store()).setStatus(him.getId(), 2);

        RelationshipActivity lists = launch(RelationshipActivity.class, RelationshipActivity::checkAttention);
        RecyclerView rows = fragmentView(lists, WatchListFragment.class).findViewById(R.id.recycler_view);
        // She was followed first and he second, and the expected order puts the later follow
        // first.
        TestServer.until(() -> texts(rows, R.id.name_tv).equals(List.of("违规者", "小月")));

        tap(rows.getChildAt(0).findViewById(R.id.avatar_iv));
        // peek leaves the intent in place for the get below, which consumes it, so the second
        // check sees only the next start.
        TestServer.until(() -> shadowOf(lists).peekNextStartedActivity() != null);
        assertEquals(LllegalBanActivity.class.getName(), shadowOf(lists).getNextStartedActivity().getComponent().getClassName());
        tap(rows.getChildAt(1).findViewById(R.id.avatar_iv));
        TestServer.until(() -> shadowOf(lists).peekNextStartedActivity() != null);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(lists).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportShorterThanTenCharactersIsNotSent() {
        LoginInfoBean her = signUp("小青", "1997-04-04", "2");
        LoginInfoBean me = signUp("阿伟", "1993-04-04", "1");
        // A report screen opened directly with a reason type, without going through the profile.
        ReportActivity report = launch(ReportActivity.class, from -> ReportActivity.startReportActivity(from, "欺诈骗钱", her.getId()));

        ((EditText) report.findViewById(R.id.edit_text)).setText("  骗子骗子骗子    ");
        tap(report.findViewById(R.id.tvSubmit));
        assertEquals("请简单描述一下对方的违规行为 至少填写10字", ShadowToast.getTextOfLatestToast());
        // Nothing from this reporter may reach the store.
        assertTrue(Users.of(backend.store()).reports().stream().noneMatch(r -> r.reporterId.equals(me.getId())));
    }

    @Test
    public void stayingOnAProfileRecommendsTheOnlineIdleMembersOfItsSex() {
        LoginInfoBean her = signUp("小雨", "1998-08-08", "2");
        signUp("小云", "1997-07-07", "2");
        LoginInfoBean me = signUp("阿辉", "1994-04-04", "1");
        // Marks her as online through the backend's own endpoint; 小云 is never marked online.
        backend.act(her.getId(), "member-online/keep", Map.of());
        // The recommendation relies on the IM SDK, so it is set up and logged in the way the app's
        // start does, and the test waits until IM's login user is the viewer.
        MyApplication.getApplication().initSDK();
        new LoginUtils(null).loginTuikit();
        TestServer.until(() -> me.getId().equals(TIMManager.getInstance().getLoginUser()));

        open(her.getId());
        // the profile reports a long stay after 15 s
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof OnlineAnchorRecommendDialog);
        // Only 小雨 is listed: 小云 is of the same sex but not online, and the viewer is of the other
        // sex.
        assertEquals(List.of("小雨"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.nickname_tv));
    }

    /** Follows a user from their profile as the logged-in user. */
    private void follow(LoginInfoBean user) {
        // Opened as whoever is logged in at that moment; the title must show before the button is
        // tapped.
        UserInfoActivity screen = open(user.getId());
        TestServer.until(() -> user.getNickname().equals(text(screen, R.id.title_tv)));
        tap(screen.findViewById(R.id.focusOn));
        // the button may still take the follow check sent on opening, if it answers after the follow
        TestServer.until(() -> Users.of(backend.store()).follows(UserPreferenceUtil.getString("userId", ""), user.getId()));
    }

    /** Opens another user's profile as the lists do. */
    private UserInfoActivity open(String userId) {
        // User ids are numeric strings here; parseInt would throw on any other id.
        return launch(UserInfoActivity.class, from -> UserInfoActivity.startUserInfoActivity(from, Integer.parseInt(userId), null));
    }

    /** Builds the screen that the starter starts from another screen. */
    private static <T extends Activity> T launch(Class<T> type, Consumer<Activity> starter) {
        // A plain activity stands in as the screen that starts the target, so its shadow can
        // capture the started intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(from);
        // The target is built from that intent, so it sees the same extras it would get in the
        // app.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs a new user up as the app does (SMS code, login, profile completion) and keeps their login. */
    private LoginInfoBean signUp(String nickname, String birthday, String sex) {
        // With the counter at 1000, the first mobile is 13915001000, which is eleven digits.
        return TestServer.signUp("1391500" + (nextMobile++), nickname, birthday, sex);
    }
}
