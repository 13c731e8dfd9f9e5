/*
 * Robolectric tests that drive the verification screens against the in-process TestServer backend,
 * then check both what the screens show and what the backend Store holds for the user. Each test
 * signs up a fresh user through signUp; the static nextMobile counter gives every sign-up and
 * every bound phone in this class its own number. realPictureAuth and takeFacePhoto walk the
 * real-person check in the order the screens require: center, type choice, avatar upload, confirm
 * dialog, declaration result, then camera result. Backend answers arrive asynchronously, so the
 * tests poll with TestServer.until instead of asserting at once.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.activity.ProfileScreens.dialog;
import static tf.miyue.xh.activity.ProfileScreens.next;
import static tf.miyue.xh.activity.ProfileScreens.pickPicture;
import static tf.miyue.xh.activity.ProfileScreens.tap;
import static tf.miyue.xh.activity.ProfileScreens.text;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import backend.Backend;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.dialog.CertificationPromptDialog;
import tf.miyue.xh.dialog.RealPersonAuthenticationAuditDialog;

/** Verification: real-person photo, beauty certification, ID card, bound phone, the older flow. */
@RunWith(RobolectricTestRunner.class)
public class AuthCenterActivityTest {

    /**
     * Appended to "1319500" to make an 11-digit mobile such as 13195001000, and incremented on
     * each use, so sign-ups and bindings in one run never reuse a number.
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        // The shared backend is fetched again for each test so the Store lookups below read the
        // same server the screens talk to.
        backend = TestServer.get();
    }

    @Test
    public void selfCheckWithANewAvatarAndACameraPhotoPassesTheRealPersonCheck() throws IOException {
        LoginInfoBean me = signUp("阿真");
        RealPictureAuthActivity auth = realPictureAuth(R.id.self_help_iv);
        // The result view only appears once the check has answered, so the loop polls result(auth)
        // until it shows the self-check success text.
        takeFacePhoto(auth);
        TestServer.until(() -> "当前头像已通过真人认证".equals(result(auth)));

        Store.User held = backend.store().userById(me.getId());
        // The self-service route sets authenticate to 1, while the manual route in the next test
        // leaves it at 2.
        assertEquals(1, held.authenticate);
        // The new avatar replaces the photo with a path of the form app/<id>/<digits>.jpg; the
        // path is the assertion message so a failure shows it.
        assertTrue(held.photo, held.photo.matches(".*app/" + me.getId() + "/\\d+\\.jpg"));
        // A newly built center loads the status again, so it reflects the value just stored.
        AuthCenterActivity center = Robolectric.buildActivity(AuthCenterActivity.class).setup().get();
        assertEquals("已认证", text(center, R.id.real_auth_status_tv));
    }

    @Test
    public void manualReviewIsPendingAndCannotBeAskedTwice() throws IOException {
        LoginInfoBean me = signUp("阿审");
        RealPictureAuthActivity auth = realPictureAuth(R.id.artificial_iv);
        takeFacePhoto(auth);
        TestServer.until(() -> result(auth).startsWith("审核中"));
        // A value of 2 marks the manual review as pending in the Store.
        assertEquals(2, backend.store().userById(me.getId()).authenticate);

        AuthTypeActivity type = Robolectric.buildActivity(AuthTypeActivity.class).setup().get();
        // With a review pending, choosing self-help again stops at the audit dialog instead of
        // opening a new check.
        tap(type.findViewById(R.id.self_help_iv));
        assertTrue(dialog() instanceof RealPersonAuthenticationAuditDialog);
    }

    @Test
    public void beautyCertificationNeedsIdCardProfileAndPhoneAndThenWaitsForReview() {
        LoginInfoBean me = signUp("阿美");
        Store.User held = backend.store().userById(me.getId());
        // Before the real-person check has passed, opening the beauty screen only shows the
        // certification prompt.
        Robolectric.buildActivity(BeautyAuthActivity.class).setup();
        assertTrue(dialog() instanceof CertificationPromptDialog);

        // Setting the field on the object returned by the Store skips the photo flow; the screens
        // opened next read the changed value.
        held.authenticate = 1;
        AuthCenterActivity center = openCenter();
        TestServer.until(() -> "去认证".equals(text(center, R.id.beauty_auth_status_tv)));
        tap(center.findViewById(R.id.beauty_auth_layout));
        BeautyAuthActivity beauty = next(center, BeautyAuthActivity.class);
        // The identity status loads asynchronously; the bind status is asserted only after it so
        // both have arrived.
        TestServer.until(() -> "未认证".equals(text(beauty, R.id.identity_tv)));
        // the phone the user signed up with counts as bound
        assertEquals("已绑定", text(beauty, R.id.bind_mobile_status_tv));
        tap(beauty.findViewById(R.id.apply_tv));
        // The refusal is asserted without waiting, so it is decided on the screen before any
        // request is made.
        assertEquals("请先完成身份信息认证", ShadowToast.getTextOfLatestToast());

        // Fills the ID number and every profile field that the screen counts toward a complete
        // profile, straight in the Store.
        held.idNo = "11010519491231002X";
        held.photo = "avatar";
        held.signature = "你好";
        held.nativeCity = "深圳市";
        held.height = 165;
        held.weight = 50;
        // A new screen is built because the old one does not reload the Store changes made above.
        BeautyAuthActivity ready = Robolectric.buildActivity(BeautyAuthActivity.class).setup().get();
        TestServer.until(() -> "已完善".equals(text(ready, R.id.info_perfect_status_tv)));
        tap(ready.findViewById(R.id.apply_tv));
        // The apply button is disabled once the application is accepted, which marks the request
        // as done.
        TestServer.until(() -> !ready.findViewById(R.id.apply_tv).isEnabled());
        // 0 is the applyStatus that the center then shows as under review.
        assertEquals(0, held.applyStatus);
        AuthCenterActivity after = openCenter();
        TestServer.until(() -> "审核中".equals(text(after, R.id.beauty_auth_status_tv)));
    }

    @Test
    public void idCardAuthenticationKeepsAValidNumberAndRefusesAWrongOne() {
        LoginInfoBean me = signUp("阿证");
        IdentityAuthActivity screen = Robolectric.buildActivity(IdentityAuthActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.name_et)).setText("张三");
        ((EditText) screen.findViewById(R.id.id_et)).setText("110105194912310021");
        tap(screen.findViewById(R.id.sure_tv));
        // The first number is refused by the server, which answers with the wrong-number toast.
        TestServer.until(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.id_et)).setText("11010519491231002x");
        tap(screen.findViewById(R.id.sure_tv));
        TestServer.until(() -> dialog() instanceof CertificationPromptDialog);
        // The accepted number is stored with that last character uppercased.
        assertEquals("11010519491231002X", backend.store().userById(me.getId()).idNo);
    }

    @Test
    public void bindingAPhoneTakesTheSmsCodeSentForIt() {
        LoginInfoBean me = signUp("阿绑");
        BindMobileActivity screen = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        String mobile = "1319500" + (nextMobile++);
        ((CheckBox) screen.findViewById(R.id.agreement_cb)).setChecked(true);
        ((EditText) screen.findViewById(R.id.mobile_edt)).setText(mobile);
        tap(screen.findViewById(R.id.get_verify_code_tv));
        // The code button is disabled only after the server has sent a code, so TestServer.smsCode
        // has one to return.
        TestServer.until(() -> !screen.findViewById(R.id.get_verify_code_tv).isEnabled());
        String code = TestServer.smsCode(mobile);

        ((EditText) screen.findViewById(R.id.verify_code_edt)).setText(code.equals("0000") ? "9999" : "0000");
        tap(screen.findViewById(R.id.bind_tv));
        TestServer.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.verify_code_edt)).setText(code);
        tap(screen.findViewById(R.id.bind_tv));
        TestServer.until(() -> "绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A successful binding closes the screen.
        assertTrue(screen.isFinishing());
        assertEquals(mobile, backend.store().userById(me.getId()).boundMobile);
    }

    @Test
    public void olderFlowBindsThePhoneAndGoesOnToTheUpload() {
        LoginInfoBean me = signUp("阿旧");
        MobileAuthActivity screen = Robolectric.buildActivity(MobileAuthActivity.class).setup().get();
        String mobile = "1319500" + (nextMobile++);
        ((EditText) screen.findViewById(R.id.mobile_edt)).setText(mobile);
        tap(screen.findViewById(R.id.get_verify_code_tv));
        TestServer.until(() -> !screen.findViewById(R.id.get_verify_code_tv).isEnabled());
        ((EditText) screen.findViewById(R.id.verify_code_edt)).setText(TestServer.smsCode(mobile));
        tap(screen.findViewById(R.id.next_step_tv));
        // The next screen is started only after the server accepts the code, so the test polls for
        // a started activity.
        TestServer.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(VerifyUploadActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mobile, backend.store().userById(me.getId()).boundMobile);
    }

    /** From the verification center to the real-person screen of the kind chosen, with a new avatar uploaded. */
    private RealPictureAuthActivity realPictureAuth(int kind) {
        AuthCenterActivity center = openCenter();
        tap(center.findViewById(R.id.real_auth_layout));
        AuthTypeActivity type = next(center, AuthTypeActivity.class);
        tap(type.findViewById(kind));
        RealPictureAuthActivity auth = next(type, RealPictureAuthActivity.class);
        tap(auth.findViewById(R.id.upload_avatar_tv));
        // Feeds the picture picker a result named "avatar"; the upload then runs and
        // ProfileScreens.answered reports when it has replied.
        pickPicture(auth, "avatar");
        TestServer.until(ProfileScreens::answered);
        return auth;
    }

    /** Confirms, accepts the declaration and returns a face photo from the camera screen. */
    private static void takeFacePhoto(RealPictureAuthActivity auth) throws IOException {
        // The auth button opens a confirm dialog; confirming starts the declaration screen for a
        // result.
        tap(auth.findViewById(R.id.auth_tv));
        tap(dialog().findViewById(R.id.confirm_tv));
        ShadowActivity.IntentForResult declare = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(AuthDeclareActivity.class.getName(), declare.intent.getComponent().getClassName());
        // Returning RESULT_OK from the declaration is what makes the screen start the camera, so
        // this step must come before the camera lookup.
        shadowOf(auth).receiveResult(declare.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult camera = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera screen is never run, so a small file stands in as the photo and its path is
        // returned in the "path" extra.
        File face = new File(auth.getCacheDir(), "face.jpg");
        Files.write(face.toPath(), "face".getBytes());
        shadowOf(auth).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", face.getPath()));
    }

    /** The result that the screen shows once the check has answered, "" before. */
    private static String result(RealPictureAuthActivity auth) {
        // Before the check answers the result view is absent from the layout, hence the null test
        // giving "".
        return auth.findViewById(R.id.auth_result_tv) == null ? "" : text(auth, R.id.auth_result_tv);
    }

    private static AuthCenterActivity openCenter() {
        return Robolectric.buildActivity(AuthCenterActivity.class).setup().get();
    }

    private LoginInfoBean signUp(String nickname) {
        // Every user of this class gets the same birth date and the value "2" for the last
        // argument; only the number and nickname vary.
        return TestServer.signUp("1319500" + (nextMobile++), nickname, "1996-06-06", "2");
    }
}
