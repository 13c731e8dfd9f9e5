/*
 * Tests the recording screen and the server's voice rules. record() builds a VoiceRecordActivity
 * from an intent and keeps its controller so closeScreens destroys it after the test. A recording
 * starts and stops with taps on voice_layout, the duration text is polled until it reads the
 * wanted seconds, and recorded() writes bytes into the screen's localPath so a file exists before
 * the commit. The second test fills the day's limit through the API by Retrofit before the screen
 * is opened.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.activity.ProfileScreens.dialog;
import static tf.miyue.xh.activity.ProfileScreens.tap;
import static tf.miyue.xh.activity.ProfileScreens.text;

import android.Manifest;
import android.content.Intent;


import com.api.ApiService;
import com.bean.LoginInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Profile;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.dialog.VoiceSignatureCommitSuccessDialog;
import tf.miyue.xh.http.RetrofitClient;

/** Voice posts and the voice signature: at least 6 s, a daily limit, the signature under review. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordActivityTest {

    /**
     * Mobiles such as "1319400" + 1000 = 13194001000.
     */
    private static int nextMobile = 1000;
    private Backend backend;
    private final List<ActivityController<VoiceRecordActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestServer.get();
        // Only the microphone is needed here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void aVoiceUnderSixSecondsIsNotTakenAndALongerOneIsPosted() throws IOException {
        LoginInfoBean me = TestServer.signUp("1319400" + (nextMobile++), "阿声", "1995-05-05", "2");
        VoiceRecordActivity screen = record(new Intent());
        TestServer.until(ProfileScreens::answered);

        tap(screen.findViewById(R.id.voice_layout));
        // "0s" shows the recording has started.
        TestServer.until(() -> "0s".equals(text(screen, R.id.duration_tv)));
        tap(screen.findViewById(R.id.voice_layout));
        // Stopping at 0s is refused with the toast and the recording goes on, since the duration
        // is then seen reaching 6s.
        assertEquals("最小录制时长6秒", ShadowToast.getTextOfLatestToast());

        TestServer.until(() -> "6s".equals(text(screen, R.id.duration_tv)));
        tap(screen.findViewById(R.id.voice_layout));
        // The file must hold data before the commit, as the upload reads it.
        recorded(screen);
        tap(screen.findViewById(R.id.voice_commit_iv));
        TestServer.until(() -> dialog() instanceof VoiceSignatureCommitSuccessDialog);

        List<Profile.Voice> held = Profile.of(backend.store()).voices(me.getId());
        assertEquals(1, held.size());
        // At least 6, since the timer may pass 6s before the stop.
        assertTrue(held.get(0).duration >= 6);
        assertTrue(held.get(0).filePath, held.get(0).filePath.matches(".*app/" + me.getId() + "/\\d+\\.aac"));
    }

    @Test
    public void theDailyLimitStopsRecordingAndTheServerRefusesShortOrExtraVoices() {
        LoginInfoBean me = TestServer.signUp("1319400" + (nextMobile++), "阿多", "1994-04-04", "2");
        ApiService api = RetrofitClient.newInstance().getRetrofit().create(ApiService.class);
        // A 5-second voice is refused by the server with the minimum-length message.
        assertEquals("最小录制时长6秒", api.releaseVoice(5, "https://x/app/a.aac", "2", 1).blockingFirst().getMessage());
        for (int i = 0; i < 3; i++) {
            // Three 7-second voices are taken with status "1"; the fourth gets "0" and the store
            // still holds three.
            assertEquals("1", api.releaseVoice(7, "https://x/app/" + i + ".aac", "2", 1).blockingFirst().getStatus());
        }
        assertEquals("0", api.releaseVoice(7, "https://x/app/4.aac", "2", 1).blockingFirst().getStatus());
        assertEquals(3, Profile.of(backend.store()).voices(me.getId()).size());

        VoiceRecordActivity screen = record(new Intent());
        TestServer.until(ProfileScreens::answered);
        tap(screen.findViewById(R.id.voice_layout));
        // With the day's voices used up, the first tap on the screen shows the limit toast.
        TestServer.until(() -> "抱歉！您今日录制声音已达上限，请明天再来哦！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aVoiceSignatureWaitsForReviewOnMyProfile() throws IOException {
        LoginInfoBean me = TestServer.signUp("1319400" + (nextMobile++), "阿签", "1993-03-03", "2");
        Store.User held = backend.store().userById(me.getId());
        // authenticate is set on the store user before the screen opens.
        held.authenticate = 1;
        VoiceRecordActivity screen = record(new Intent().putExtra(VoiceRecordActivity.RECORD_VOICE_SIGNATURE, true));
        TestServer.until(ProfileScreens::answered);
        tap(screen.findViewById(R.id.voice_layout));
        TestServer.until(() -> "6s".equals(text(screen, R.id.duration_tv)));
        tap(screen.findViewById(R.id.voice_layout));
        recorded(screen);
        tap(screen.findViewById(R.id.voice_commit_iv));
        TestServer.until(() -> dialog() instanceof VoiceSignatureCommitSuccessDialog);
        // The signature itself stays empty while the new one waits for review.
        assertEquals("", held.voiceSignature);
        assertTrue(held.pendingVoiceSignature.endsWith(".aac"));

        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestServer.until(() -> profile.findViewById(R.id.voice_review_tv).isShown());
        // The profile shows the pending duration followed by "秒".
        assertEquals(held.pendingVoiceSignatureDuration + "秒", text(profile, R.id.voice_signature_duration_tv));
    }

    /** The recording screen, closed after the test so that its recording timer stops. */
    private VoiceRecordActivity record(Intent intent) {
        screens.add(Robolectric.buildActivity(VoiceRecordActivity.class, intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<VoiceRecordActivity> screen : screens) {
            screen.destroy();
        }
    }

    /** What the microphone recorded, in the file that the screen gave the recorder. */
    private static void recorded(VoiceRecordActivity screen) throws IOException {
        // localPath is read by reflection from the screen; it names the file the screen handed the
        // recorder.
        Files.write(Paths.get((String) ReflectionHelpers.getField(screen, "localPath")), "aac frames".getBytes());
    }
}
