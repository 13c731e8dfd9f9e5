/*
 * Robolectric tests open the profile editor against the in-process backend, change the nickname,
 * hometown, education, hobbies, signature and avatar, and check the server's store and a newly
 * opened screen. open builds the editor and waits until its last server answer has filled it. Most
 * later steps wait with TestServer.until because each save is asynchronous. Dialogs, tapping by
 * text and picture picking come from ProfileScreens. One test holds the store's lock to show that
 * the signature and avatar stay shut until the review state arrives.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.activity.ProfileScreens.dialog;
import static tf.miyue.xh.activity.ProfileScreens.dialogView;
import static tf.miyue.xh.activity.ProfileScreens.next;
import static tf.miyue.xh.activity.ProfileScreens.pickPicture;
import static tf.miyue.xh.activity.ProfileScreens.tap;
import static tf.miyue.xh.activity.ProfileScreens.tapText;
import static tf.miyue.xh.activity.ProfileScreens.text;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bean.LoginInfoBean;
import com.google.android.flexbox.FlexboxLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Profile;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.dialog.NickNameDialog;
import tf.miyue.xh.dialog.RealCertificationDialog;
import tf.miyue.xh.dialog.SignatureDialog;

/** Editing my profile: what I change is saved, shown back to me and to other users. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * Each sign-up takes a new mobile number: "1319100" + 1000 = "13191001000" for the first.
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void newNicknameShowsOnMyProfileAndToAnotherUser() {
        LoginInfoBean me = signUp("旧名字", "1995-05-05", "2");
        PersonalInfoActivity screen = open();

        // The nickname dialog opens at once here: a new account has not changed its name yet.
        tap(screen.findViewById(R.id.nickname_layout));
        ((EditText) dialog().findViewById(R.id.edit_text)).setText("新名字");
        tap(dialog().findViewById(R.id.confirm_tv));
        TestServer.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新名字", text(screen, R.id.nickname_tv));

        // Another sign-up, so the profile below is opened by a different user than the one
        // renamed.
        signUp("路人甲", "1990-01-01", "1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.startUserInfoActivity(from, Integer.parseInt(me.getId()), null);
        // The plain launcher activity only recorded the start; next builds the recorded profile
        // screen.
        UserInfoActivity profile = next(from, UserInfoActivity.class);
        TestServer.until(() -> "新名字".equals(text(profile, R.id.title_tv)));
    }

    @Test
    public void hometownHobbiesAndEducationAreSavedAndShownWhenTheProfileOpensAgain() {
        LoginInfoBean me = signUp("阿宁", "1994-04-04", "1");
        PersonalInfoActivity screen = open();

        // Tapping is retried until the city picker shows, since it may not open at the first tap.
        TestServer.until(() -> {
            tap(screen.findViewById(R.id.city_layout));
            return dialog() != null;
        });
        tapText(dialogView(), "广东省");
        tapText(dialogView(), "深圳市");
        tapText(dialogView(), "确定");

        tap(screen.findViewById(R.id.education_tv));
        // Waits until the education picker is up and lists "大专" before choosing it.
        TestServer.until(() -> dialog() != null && ProfileScreens.find(dialogView(), "大专") != null);
        tapText(dialogView(), "大专");
        tap(dialog().findViewById(R.id.btnSubmit));

        tap(screen.findViewById(R.id.hobby_layout));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        HobbySelectActivity hobbies = Robolectric.buildActivity(HobbySelectActivity.class, started.intent).setup().get();
        FlexboxLayout tags = hobbies.findViewById(R.id.content_layout);
        TestServer.until(() -> tags.getChildCount() > 0);
        ((CheckBox) ProfileScreens.find(tags, "电影")).setChecked(true);
        ((CheckBox) ProfileScreens.find(tags, "摄影")).setChecked(true);
        tap(hobbies.findViewById(R.id.confirm_tv));
        shadowOf(screen).receiveResult(started.intent, shadowOf(hobbies).getResultCode(), shadowOf(hobbies).getResultIntent());

        Store.User held = backend.store().userById(me.getId());
        // The two chosen hobbies are stored as the comma-separated ids "3,6", and "大专" as
        // education "2".
        TestServer.until(() -> "3,6".equals(held.hobbies));
        assertEquals("深圳市", held.nativeCity);
        assertEquals("2", held.education);

        // A new editor must show what was saved, read back from the server.
        PersonalInfoActivity again = open();
        TestServer.until(() -> "深圳市".equals(text(again, R.id.city_tv)));
        assertEquals("大专", text(again, R.id.education_tv));
        assertTrue(ProfileScreens.find(again.findViewById(R.id.hobby_flexbox_layout), "摄影") != null);
    }

    @Test
    public void aNicknameChangesOnceInSevenDays() {
        LoginInfoBean me = signUp("小周", "1996-06-06", "2");
        PersonalInfoActivity screen = open();
        tap(screen.findViewById(R.id.nickname_layout));
        ((EditText) dialog().findViewById(R.id.edit_text)).setText("小周周");
        tap(dialog().findViewById(R.id.confirm_tv));
        TestServer.until(() -> "小周周".equals(backend.store().userById(me.getId()).nickname));

        PersonalInfoActivity again = open();
        TestServer.until(() -> "小周周".equals(text(again, R.id.nickname_tv)));
        // Tapping is retried until the nickname dialog is up, since the first taps may come before
        // the screen is ready.
        TestServer.until(() -> {
            tap(again.findViewById(R.id.nickname_layout));
            return ProfileScreens.dialog(NickNameDialog.class) != null;
        });
        // The rename above just happened, so about seven days remain: either 6 days 23 hours or 7
        // days 0 hours, depending on the seconds that passed, and then some minutes.
        assertTrue(dialogText(dialog(), R.id.confirm_tv).matches("距离下次修改还要(6天23小时|7天0小时)\\d+分"));
        assertFalse(dialog().findViewById(R.id.edit_text).isEnabled());
    }

    @Test
    public void avatarWaitsForReviewAndOnlyARealPersonMayChangeIt() {
        LoginInfoBean me = signUp("小林", "1997-07-07", "2");
        PersonalInfoActivity screen = open();
        // A user who is not yet a real person gets the real-person certification dialog instead of
        // the avatar picker.
        tap(screen.findViewById(R.id.avatar_layout));
        assertTrue(dialog() instanceof RealCertificationDialog);
        // The photo album does not open for such a user either.
        tap(screen.findViewById(R.id.photo_layout));
        assertNull(shadowOf(screen).getNextStartedActivity());

        Store.User held = backend.store().userById(me.getId());
        // Marks the stored user as a real person directly, then opens a new editor so the screen
        // reads the new state.
        held.authenticate = 1;
        PersonalInfoActivity passed = open();
        TestServer.until(() -> {
            tap(passed.findViewById(R.id.avatar_layout));
            return shadowOf(passed).peekNextStartedActivity() != null;
        });
        pickPicture(passed, "avatar");
        TestServer.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upload sits as a pending photo named after the user's id, and the live avatar stays
        // empty until review.
        String pending = held.pendingPhoto;
        assertTrue(pending, pending.matches(".*app/" + me.getId() + "/\\d+\\.jpg"));
        assertEquals("", held.photo);
        // opened again, the avatar's badge shows that it waits for review
        android.widget.ImageView badge = open().findViewById(R.id.avatar_in_auth_tv);
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());
        assertEquals(R.mipmap.icon_persondetails_changeavatar_shenhe, shadowOf(badge.getDrawable()).getCreatedFromResId());

        // While the avatar waits for review, a further tap only shows this toast.
        tap(passed.findViewById(R.id.avatar_layout));
        assertEquals("头像已经提交，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        // Approving moves the pending photo into the live avatar.
        Profile.of(backend.store()).approve(me.getId());
        assertEquals(pending, held.photo);
    }

    @Test
    public void aSignatureWithQuotesABackslashAndBracesShowsWhenTheProfileOpensAgain() {
        signUp("小唐", "1994-04-04", "2");
        PersonalInfoActivity screen = open();
        tap(screen.findViewById(R.id.signature_layout));
        ((EditText) dialog().findViewById(R.id.edit_text)).setText("说\"你好\" a\\b {x}");
        tap(dialog().findViewById(R.id.confirm_tv));
        TestServer.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("说\"你好\" a\\b {x}", text(open(), R.id.signature_tv));
    }

    @Test
    public void signatureAndAvatarWaitForTheReviewStateBeforeTheyOpen() {
        signUp("小韩", "1993-03-03", "2");
        PersonalInfoActivity screen;
        // the server answers nothing while its store is held
        synchronized (backend.store()) {
            screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
            // Both taps come before the review state has arrived, so neither opens a dialog.
            tap(screen.findViewById(R.id.signature_layout));
            tap(screen.findViewById(R.id.avatar_layout));
            assertNull(dialog());
        }
        // Once the lock is released the answers arrive; the voice signature's duration is the last
        // one filled in.
        TestServer.until(() -> !text(screen, R.id.voice_signature_duration_tv).isEmpty());
        tap(screen.findViewById(R.id.signature_layout));
        assertTrue(dialog() instanceof SignatureDialog);
    }

    /**
     * Reads the text of a view inside a dialog; throws if the id is missing or not a TextView.
     */
    private static String dialogText(android.app.Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    /** My profile screen, once it shows what the server holds. */
    private PersonalInfoActivity open() {
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // the last answer, verify-info, sets the voice signature's duration
        TestServer.until(() -> !text(screen, R.id.voice_signature_duration_tv).isEmpty());
        return screen;
    }

    /**
     * Each sign-up takes a new mobile number built from the shared counter.
     */
    private LoginInfoBean signUp(String nickname, String birthday, String sex) {
        return TestServer.signUp("1319100" + (nextMobile++), nickname, birthday, sex);
    }
}
