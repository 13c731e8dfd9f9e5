/*
 * Drives the settings screens under Robolectric and checks both what the screen shows and what the
 * store of the backend from TestServer.get holds. Each test signs up a new user, builds
 * SettingActivity or a screen it leads to, and presses views through tap, which idles the main
 * looper before and after the click. next follows a started intent: it checks the class and builds
 * that activity from the intent. Server replies arrive after the click, so a test waits with
 * TestServer.until on a toast or a stored value before reading the store.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Settings;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.util.UserInfoUtils;
import tf.miyue.xh.view.SwitchButton;

/** The settings screen: do-not-disturb and online mood, feedback, cache and account. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Each signUp takes the next value, so the first mobile made here is "13210000" + 100 =
     * "13210000100" and no two sign-ups in this class reuse a number.
     */
    private static int nextMobile = 100;
    private Backend backend;

    @Before
    public void setUp() {
        // The backend is kept so that assertions can read its store directly and check what the
        // server kept, not only what the screen shows.
        backend = TestServer.get();
    }

    @Test
    public void doNotDisturbSwitchIsKeptByTheServer() {
        LoginInfoBean me = signUp("静静");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton doNotDisturb = settings.findViewById(R.id.switch_btn_wr);
        // A newly signed-up user starts with do-not-disturb off, so the first tap turns it on and
        // the second turns it off.
        assertFalse(doNotDisturb.isChecked());

        tap(doNotDisturb);
        // The confirming toast marks that the server has answered; the stored callStatus is read
        // only after it appears.
        TestServer.until(() -> "勿扰模式开启".equals(ShadowToast.getTextOfLatestToast()));
        // The store holds callStatus 2 after switching on and 4 after switching off, and the test
        // pins these exact values.
        assertEquals(2, backend.store().userById(me.getId()).callStatus);

        tap(doNotDisturb);
        TestServer.until(() -> "勿扰模式关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, backend.store().userById(me.getId()).callStatus);
    }

    @Test
    public void onlineMoodChosenFromTheSettingsIsKeptByTheServer() {
        LoginInfoBean me = signUp("心情");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // next checks that the tap on the mood entry started OnlineStatusActivity and builds it
        // from that intent.
        OnlineStatusActivity moods = next(settings, R.id.online_status_tv, OnlineStatusActivity.class);
        RecyclerView rows = moods.findViewById(R.id.online_status_rv);
        // The mood list loads from the server, and moodSwitch and texts read laid-out children, so
        // the checks wait until all five rows exist.
        TestServer.until(() -> rows.getChildCount() == 5);
        assertEquals(List.of("想找人聊天", "心情不错", "有点无聊", "忙碌中", "求安慰"), texts(rows, R.id.name_tv));
        // The first mood is the one selected for a new user.
        assertTrue(moodSwitch(rows, 0).isChecked());

        tap(moodSwitch(rows, 3));
        // Tapping child index 3, the fourth row, makes the server hold "4". The wait ends on the
        // store rather than on the UI.
        TestServer.until(() -> "4".equals(backend.store().userById(me.getId()).onlineMood));
        assertTrue(moodSwitch(rows, 3).isChecked());
        // Choosing one mood unchecks the one that was on, so a single switch stays checked.
        assertFalse(moodSwitch(rows, 0).isChecked());
    }

    @Test
    public void feedbackFromAboutUsReachesTheServer() {
        LoginInfoBean me = signUp("反馈");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AboutUsActivity about = next(settings, R.id.about_us_tv, AboutUsActivity.class);
        FeedbackActivity feedback = next(about, R.id.about_us_feedback_tv, FeedbackActivity.class);

        ((EditText) feedback.findViewById(R.id.feedback_edt)).setText("视频通话时画面经常卡住");
        ((EditText) feedback.findViewById(R.id.contact_edt)).setText("13210000999");
        // The counter shows the typed length over the limit. The text set above is 11 characters
        // long, so it reads "11/72".
        assertEquals("11/72", ((TextView) feedback.findViewById(R.id.imput_amount_tv)).getText().toString());
        tap(feedback.findViewById(R.id.submit_tv));
        TestServer.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // A successful submit closes the feedback screen.
        assertTrue(feedback.isFinishing());
        // The store's feedback list can hold entries from other users, so it is filtered to this
        // user's id. orElseThrow fails the test if nothing was kept.
        Settings.Feedback kept = Settings.of(backend.store()).feedback().stream()
                .filter(f -> f.userId.equals(me.getId())).findFirst().orElseThrow();
        assertEquals("视频通话时画面经常卡住", kept.content);
        assertEquals("13210000999", kept.contact);
    }

    @Test
    public void feedbackWithoutTextOrContactIsNotSent() {
        LoginInfoBean me = signUp("空白");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.feedback_edt);
        EditText contact = feedback.findViewById(R.id.contact_edt);

        // Text made only of spaces counts as empty, so this submit is refused before anything is
        // sent.
        text.setText("   ");
        contact.setText("13210000998");
        tap(feedback.findViewById(R.id.submit_tv));
        // Validation answers on the click itself, so the toast is read right after tap without
        // waiting on the server.
        assertEquals("请输入您的反馈或者建议", ShadowToast.getTextOfLatestToast());

        text.setText("希望增加夜间模式");
        // The same rule applies to the contact: spaces alone are refused even when the feedback
        // text is filled in.
        contact.setText("  ");
        tap(feedback.findViewById(R.id.submit_tv));
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());

        // until is called with a condition that is already met, which gives queued work its turn
        // before the checks that nothing was sent.
        TestServer.until(() -> true);
        assertFalse(feedback.isFinishing());
        assertTrue(Settings.of(backend.store()).feedback().stream().noneMatch(f -> f.userId.equals(me.getId())));
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsWhatRemains() throws Exception {
        signUp("缓存");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache/photo.jpg");
        cached.getParentFile().mkdirs();
        // Writes 300 * 1024 = 307200 zero bytes into the cache directory before the screen opens,
        // so the size label has something to show.
        Files.write(cached.toPath(), new byte[300 * 1024]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.cache_size_tv);
        // The exact label is not pinned. It only must not read "0K" while the file exists.
        assertNotEquals("0K", size.getText().toString());

        // The cache is cleared on the tap itself, so the label and the file are checked right
        // after tap with no wait.
        tap(settings.findViewById(R.id.cache_layout));

        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void deletingTheAccountNeedsTheNoticeAgreedThenLogsOut() {
        LoginInfoBean me = signUp("注销");
        // The deleted-accounts entry is emptied first, so the later check can only pass if this
        // deletion wrote the user's id into it.
        ConfigPreferenceUtil.getInstance().putString(Constants.DELETE_ACCOUNTS, "");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AccountDeleteActivity delete = next(settings, R.id.delete_accout_tv, AccountDeleteActivity.class);

        // Confirming without ticking the agreement box is refused with a toast that asks the user
        // to read and agree to the notice.
        tap(delete.findViewById(R.id.account_delete_confirm_tv));
        assertEquals("请先阅读并同意《注销须知》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) delete.findViewById(R.id.account_delete_agree_cb)).setChecked(true);
        tap(delete.findViewById(R.id.account_delete_confirm_tv));
        // With the box ticked, the same tap opens a confirmation dialog, which is taken as the
        // latest dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要注销当前账号吗？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // Only the dialog's OK button carries out the deletion.
        tap(confirm.findViewById(R.id.tv_ok));

        // After deletion the config records the account id, the local login is gone, and the
        // deletion screen starts LoginActivity.
        assertEquals(me.getId(), ConfigPreferenceUtil.getInstance().getString(Constants.DELETE_ACCOUNTS, ""));
        assertFalse(UserInfoUtils.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the view on the screen and opens the screen that it starts. */
    private static <T extends Activity> T next(Activity from, int viewId, Class<T> type) {
        tap(from.findViewById(viewId));
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next screen that was started.
        Intent started = shadowOf(from).getNextStartedActivity();
        // Fails early, naming both classes, if the tap opened a different screen.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Building from the started intent hands its extras to the new screen, as a real start
        // would.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static SwitchButton moodSwitch(RecyclerView rows, int position) {
        // position indexes laid-out children, not adapter positions, so it is right only while
        // every row is on screen.
        return rows.getChildAt(position).findViewById(R.id.switch_btn);
    }

    /** ButterKnife lets one click through until the main looper runs again, so it runs before and after. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        // The second idle also runs work the click posted, such as toasts, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(RecyclerView rows, int id) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Collects the texts in child order. Each row must hold a TextView with the given id.
            found.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return found;
    }

    private LoginInfoBean signUp(String nickname) {
        // The mobile comes from the class counter, while the birth date and the "2" are the same
        // for every user made here.
        return TestServer.signUp("13210000" + (nextMobile++), nickname, "1996-06-06", "2");
    }
}
