/*
 * Exercises MainActivity under Robolectric against the backend reached through TestServer. Each
 * test logs a fresh member in, builds the activity, and waits with TestServer.until for the server
 * answer or UI change it expects. Members get distinct mobile numbers from one static counter
 * shared by logIn, addWoman and the inline addMember calls. Helpers find the dialog or fragment
 * under test by walking ShadowDialog's shown list or the fragment managers. Tests that publish a
 * version withdraw it in finally.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.bean.LoginInfoBean;
import com.event.ShowDynamicEvent;
import com.event.ShowHomeEvent;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Calls;
import backend.Home;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.dialog.FreeCallTicketDialog;
import tf.miyue.xh.dialog.GreetDialog;
import tf.miyue.xh.dialog.MatchDialog;
import tf.miyue.xh.fragment.ActiveUserFragment;
import tf.miyue.xh.fragment.DynamicFrament;
import tf.miyue.xh.fragment.FindFragment;
import tf.miyue.xh.fragment.MessageItemFragment;
import tf.miyue.xh.fragment.MyFragment;
import tf.miyue.xh.util.UserInfoUtils;
import tf.miyue.xh.webview.WebViewActivity;

/**
 * MainActivity: its four tabs, the switches other screens make, going home
 * on back, and what it asks the server for as it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every member this class creates takes its number from here: "13730" + 1000 + "00" gives
     * 13730100000. Each use increments the counter, and being static it keeps counting across
     * tests, so numbers never repeat within a run.
     */
    private static int nextMobile = 1000;
    /**
     * The handle from TestServer.get(). Its store is used to add members and read their state, and
     * act/operate perform actions on the server.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void tabsShowTheirPagesAndOtherScreensSwitchThem() {
        logIn("切换", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The condition holds from the start. It lets pending work run before the tab views are
        // read.
        TestServer.until(() -> true);

        assertEquals(4, tabs.getTabCount());
        // Only the third tab's label is checked, through the tab_tv text in the custom view each
        // tab carries.
        assertEquals("消息", ((android.widget.TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        // page() asks the pager's adapter for each position, so these lines check which fragment
        // class backs each of the four tabs.
        assertTrue(page(main, 0) instanceof FindFragment);
        assertTrue(page(main, 1) instanceof DynamicFrament);
        assertTrue(page(main, 2) instanceof MessageItemFragment);
        assertTrue(page(main, 3) instanceof MyFragment);

        // A screen that opens Main again with a tab index shows that tab.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.TAB_INDEX, 3));
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, tabs.getSelectedTabPosition());

        // Posting the event should move the pager to index 1. The test waits for the pager rather
        // than asserting at once, then checks that the tab strip followed.
        EventBus.getDefault().post(new ShowDynamicEvent());
        TestServer.until(() -> pager.getCurrentItem() == 1);
        assertEquals(1, tabs.getSelectedTabPosition());

        EventBus.getDefault().post(new ShowHomeEvent());
        TestServer.until(() -> pager.getCurrentItem() == 0);
        assertEquals(0, tabs.getSelectedTabPosition());

        // Tapping a tab shows its page.
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void backOnceWarnsAndBackAgainGoesToTheHomeScreen() {
        logIn("返回", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.until(() -> true);
        // Drops intents started while the activity set itself up, so the null check below sees
        // only what the back presses start.
        shadowOf(main).clearNextStartedActivities();

        main.onBackPressed();
        assertEquals("再按一次将回到桌面", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The second press starts the home intent instead of finishing, which is why isFinishing
        // stays false.
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void optionalUpdateAsksAndDownloadsTheApk() throws Exception {
        logIn("升级", "1");
        // Any bytes serve as the package, since the test only compares them with the downloaded
        // file.
        byte[] apk = "PK new version".getBytes("UTF-8");
        // Publishes version code 1_000_000 with this message. Both trailing arguments are 0 here,
        // whereas the forced test passes 2 in the last one for its women-only version.
        Home.publishVersion(backend.store(), 1_000_000, "修复了一些问题", apk, 0, 0);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The update check answers after setup, so the test waits for the first alert dialog
            // to appear.
            TestServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复了一些问题", shadowOf(dialog).getMessage().toString());
            assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

            // Accepting closes the dialog and downloads the package into the app's files directory
            // as yuyue_store.apk. The wait ends when the file exists, and its bytes must equal
            // those published.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertFalse(dialog.isShowing());
            File file = new File(main.getFilesDir(), "yuyue_store.apk");
            TestServer.until(file::exists);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        } finally {
            // Withdrawn even when an assert fails, so later tests that open Main are not asked to
            // update.
            Home.withdrawVersion(backend.store());
        }
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndOtherSexOrOlderVersionsAskNothing() throws Exception {
        logIn("强制", "1");
        // Publishes version 1000001 through the backend's text command, and the test then expects
        // a dialog that cannot be escaped.
        backend.operate("publish 1000001 1");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The negative button is gone, and both back and the positive button leave the dialog
            // showing, so the user cannot get past it.
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(dialog.isShowing());

            // A version for women only, or none newer than the app, asks a man nothing.
            ShadowAlertDialog.reset();
            // With 2 in the last argument this is the women-only case, while the logged-in member
            // is a man (sex "1").
            Home.publishVersion(backend.store(), 1_000_002, "女版", "PK".getBytes("UTF-8"), 0, 2);
            // Each opening waits for the home list's first answers, and that point is taken as
            // late enough for any update dialog to have shown.
            openAndWaitForTheHomeList();
            // Version 0 is not newer than the app.
            Home.publishVersion(backend.store(), 0, "旧版", "PK".getBytes("UTF-8"), 0, 0);
            openAndWaitForTheHomeList();
            // reset() cleared the forced dialog, so null here means neither of the two openings
            // showed one.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            Home.withdrawVersion(backend.store());
        }
    }

    @Test
    public void onlyAWomanKeepsHerselfOnline() {
        String woman = logIn("在线", "2").getId();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The woman's Main is expected to mark her online on the server.
        TestServer.until(() -> Home.isOnline(backend.store(), woman));
        // Her activity is torn down before the man logs in, so only his Main is running for the
        // check below.
        controller.pause().stop().destroy();

        String man = logIn("男士", "1").getId();
        openAndWaitForTheHomeList();
        // Waiting for his home list gives his Main the same chance to go online before the check.
        assertFalse(Home.isOnline(backend.store(), man));
    }

    @Test
    public void newUserGetsTheGiftAndGreetsTheOfferedUsers() {
        // Two women exist so that the greeting dialog has members to offer the new man.
        addWoman("问候一");
        addWoman("问候二");
        String me = logIn("新人", "1").getId();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.until(() -> greetDialog() != null);
        GreetDialog greet = greetDialog();
        // The newcomer gift is recorded on the server, and the free call ticket dialog is also up.
        assertTrue(Home.hadNewcomerGift(backend.store(), me));
        assertTrue(shownDialog(FreeCallTicketDialog.class));

        // Greeting the offered members is expected to report success by toast and close the
        // dialog.
        greet.findViewById(R.id.greet_layout).performClick();
        TestServer.until(() -> true);
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        assertFalse(greet.isShowing());
    }

    @Test
    public void aManWhoJoinsTheMatchAloneIsSentAnOnlineWomansCardThatOpensHerProfile() {
        // Born 23 years ago today, so the card is expected to show 23 beside her city.
        Store.User her = Home.addMember(backend.store(), "13730" + (nextMobile++) + "00", "心动", "2",
                LocalDate.now().minusYears(23).toString());
        her.city = "杭州市";
        her.hobbies = "1,2";
        // She goes online as herself through the member-online/keep action.
        backend.act(her.id, "member-online/keep", Map.of());
        String me = logIn("推送", "1").getId();
        // Her hobbies 1,2 and his 2,3 share one of three distinct entries, and the card is
        // expected to read 33%.
        backend.store().userById(me).hobbies = "2,3";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The man opens the match screen on his own. The online woman's card is then expected on
        // his Main.
        Robolectric.buildActivity(MatchActivity.class, new Intent().putExtra("describe", "每分钟:30金币")).setup();

        // The card is looked up on this main, because mains from earlier tests may also raise one.
        TestServer.until(() -> matchDialogOf(main) != null);
        Dialog dialog = matchDialogOf(main);
        assertEquals("心动", ((TextView) dialog.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals("杭州市 | 23岁", ((TextView) dialog.findViewById(R.id.city_and_age_tv)).getText().toString());
        assertEquals("匹配度:33%", ((TextView) dialog.findViewById(R.id.match_percent_tv)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.confrim_tv);
        assertEquals("立即查看", confirm.getText().toString());

        // Cleared so that the next started activity is the one the confirm tap starts.
        shadowOf(main).clearNextStartedActivities();
        confirm.performClick();
        TestServer.until(() -> true); // lets ButterKnife's click debouncing reset
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile must be opened with her id, parsed to an int, as targetId.
        assertEquals(Integer.parseInt(her.id), profile.getIntExtra("targetId", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anOnlineWomanIsOfferedALookingManWhoCanPayAndCallsHimTenSecondsLater() {
        Store.User him = Home.addMember(backend.store(), "13730" + (nextMobile++) + "00", "寻觅", "1",
                LocalDate.now().minusYears(28).toString());
        // Credited 100 coins so he can pay, then put into the match pool through
        // memberMatchChat/add.
        backend.store().credit(him, 100, 0, "recharge");
        backend.act(him.id, "memberMatchChat/add", Map.of());
        String me = logIn("等待", "2").getId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestServer.until(() -> matchDialogOf(main) != null);
        Dialog dialog = matchDialogOf(main);
        assertEquals("寻觅", ((TextView) dialog.findViewById(R.id.nickname_tv)).getText().toString());
        // For the woman, the card offers a video chat rather than a profile view.
        assertEquals("视频聊天", ((TextView) dialog.findViewById(R.id.confrim_tv)).getText().toString());
        // Advances the main looper's clock by ten seconds. The server must then show her ringing
        // him, and the card must be closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestServer.until(() -> Calls.isRinging(backend.store(), me, him.id));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mineTabShowsTheBannersAndATapOpensTheBannersPage() {
        logIn("横幅", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // The banner is looked up in the view of the fourth page, the one just selected.
        Banner<?, ?> banner = page(main, 3).getView().findViewById(R.id.banner);
        // Waits until the banner is visible and holds the two banners the server returns.
        TestServer.until(() -> banner.getVisibility() == View.VISIBLE && banner.getRealCount() == 2);

        shadowOf(main).clearNextStartedActivities();
        // ViewPager2 keeps its pages in a RecyclerView as its first child. The wait below lets
        // that RecyclerView lay out a page to tap.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        TestServer.until(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The tapped page need not be the first banner, so its number comes from its title. For
        // example, "邀请好友" gives indexOf 1, plus 1 makes 2, so the url must end in banner/2.html. A
        // title missing from the list gives 0 and fails the check.
        int banner1 = List.of("新人福利", "邀请好友").indexOf(web.getStringExtra("title")) + 1;
        assertEquals(backend.url() + "banner/" + banner1 + ".html", web.getStringExtra("url"));
    }

    /** The match card on this screen (earlier tests' screens stay subscribed to the event bus). */
    private static Dialog matchDialogOf(MainActivity main) {
        // Walks each dialog's context down its ContextWrapper bases until it reaches main or a
        // context that wraps nothing. Only a showing MatchDialog whose chain reaches main is
        // returned, otherwise null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != main) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog instanceof MatchDialog && dialog.isShowing() && context == main) {
                return dialog;
            }
        }
        return null;
    }

    private void addWoman(String nickname) {
        // Women of 22, numbered from the same counter as the logged-in members.
        Home.addMember(backend.store(), "13730" + (nextMobile++) + "00", nickname, "2", LocalDate.now().minusYears(22).toString());
    }

    private static GreetDialog greetDialog() {
        // Returns the first showing GreetDialog, or null while none is up, so the call also serves
        // as a wait condition.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof GreetDialog && dialog.isShowing()) {
                return (GreetDialog) dialog;
            }
        }
        return null;
    }

    private static boolean shownDialog(Class<?> type) {
        // True if any dialog of the given type is showing. Unlike greetDialog, it reports only
        // whether one is up, not which one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Opens Main and waits until its home list has had its first answers (the match count). */
    private static MainActivity openAndWaitForTheHomeList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Searches the home tab's child fragments for the list. If several ActiveUserFragments
        // were found, the last one would be kept.
        ActiveUserFragment active = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof FindFragment) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof ActiveUserFragment) {
                        active = (ActiveUserFragment) child;
                    }
                }
            }
        }
        // Copied to an effectively final local so the lambda may use it. The wait expects a list
        // to have been found.
        ActiveUserFragment list = active;
        TestServer.until(() -> list.matchChatCountBean != null);
        return main;
    }

    private static androidx.fragment.app.Fragment page(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // instantiateItem is the adapter method ViewPager uses to obtain each page, called here
        // for the requested position.
        return (androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** Logs a member in as the app does: SDKs set up, SMS code, member/login, then the stored user. */
    private LoginInfoBean logIn(String nickname, String sex) {
        // The SDKs are set up before each login.
        MyApplication.getApplication().initSDK();
        String mobile = "13730" + (nextMobile++) + "00";
        // Every logged-in member is 25 and gets a new number. Sex "1" is used for the men and "2"
        // for the women in these tests.
        Home.addMember(backend.store(), mobile, nickname, sex, LocalDate.now().minusYears(25).toString());
        LoginInfoBean login = TestServer.logIn(mobile);
        UserInfoUtils.saveUserInfo(login);
        return login;
    }
}
