/*
 * Drives the settings screen's beauty entry end to end under Robolectric. A logged-in member taps
 * the entry, and the intent it starts is replayed into the beauty screen. That screen is then
 * checked to keep its beauty view hidden and to finish on back.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * The beauty settings: FaceUnity's setup at the start refuses for want of a licence key, so
 * the screen opened from the settings shows no beauty panel and starts no preview.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceBeautySettingActivityTest {

    @Before
    public void setUp() {
        // Calls TestServer.get() only for its effect. Unlike the other test classes, this one does
        // not keep the returned Backend.
        TestServer.get();
    }

    @Test
    public void beautySettingsOpenFromTheSettingsWithBeautyOffForWantOfALicence() {
        // The camera permission is granted first, so the hidden beauty view cannot be put down to
        // a refused permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserInfoUtils.saveUserInfo(TestServer.logIn("13171003333"));
        MyApplication.getApplication().initSDK();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.skin_care_settings_tv).performClick();
        // The condition holds from the start. It is used, as elsewhere in these tests, to let the
        // click's queued work run before the started intent is read.
        TestServer.until(() -> true);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FaceBeautySettingActivity.class.getName(), next.getComponent().getClassName());
        FaceBeautySettingActivity beauty = Robolectric.buildActivity(FaceBeautySettingActivity.class, next).setup().get();
        // The view stays GONE even though the SDKs were initialised and the camera was allowed.
        assertEquals(View.GONE, beauty.findViewById(R.id.fucv_view).getVisibility());

        beauty.onBackPressed();
        assertTrue(beauty.isFinishing());
    }
}
