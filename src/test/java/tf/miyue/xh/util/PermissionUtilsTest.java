/*
 * Seeds a logged-in user and a saved location in the baidu_location preferences, opens the profile
 * screen, and taps the lives-in field twice. The first prompt is denied, which opens the
 * app-details settings page. The second is granted, which updates the profile and shows the saved
 * city. Robolectric records each permission prompt as an activity started for result, so
 * answerPrompt answers it by returning the permission names and results the way the system does.
 */
package tf.miyue.xh.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;


import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.PersonalInfoActivity;

/**
 * The location permission as the profile screen's "现居地" (lives in) asks for it through
 * PermissionUtils: a refusal reaches fail(), which opens the app's settings page; a grant at the
 * system prompt reaches success(), which locates and updates the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /**
     * Fine and coarse location are asked for together, so each answer returns one result per
     * entry.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Answers the system's permission prompt that the screen showed last. */
    private static void answerPrompt(PersonalInfoActivity activity, int result) {
        // Takes, and removes, the latest recorded prompt, so a following
        // getNextStartedActivityForResult sees the next screen.
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        // One result per permission, all equal: two DENIED or two GRANTED.
        int[] results = new int[LOCATION.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", LOCATION)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void refusalOpensTheAppSettingsAndAGrantLocates() {
        Application app = RuntimeEnvironment.getApplication();
        String mobile = "13900301101";
        TestServer.get();
        UserInfoUtils.saveUserInfo(TestServer.logIn(mobile));
        // commit writes synchronously, so the screen built next can read these values; the final
        // assertion expects the city stored here.
        app.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "30.66").putString("longitude", "104.06")
                .putString("province", "四川省").putString("city", "成都市").commit();
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TextView livesIn = activity.findViewById(R.id.lives_tv);

        livesIn.performClick();
        answerPrompt(activity, PackageManager.PERMISSION_DENIED);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Returning from settings with RESULT_CANCELED, as when the user leaves without changing
        // anything.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        shadowOf(Looper.getMainLooper()).idle(); // a tap counts again once the last one is handled
        livesIn.performClick();
        // Grants at the app level too, so later permission checks see the grant, not only the
        // prompt's answer.
        shadowOf(app).grantPermissions(LOCATION);
        answerPrompt(activity, PackageManager.PERMISSION_GRANTED);
        // Waits for the success toast that follows the profile update before checking the field's
        // text.
        TestServer.until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("成都市", livesIn.getText().toString());
    }
}
