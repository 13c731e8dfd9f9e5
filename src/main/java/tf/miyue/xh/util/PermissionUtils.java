package tf.miyue.xh.util;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permissions by feature. Each apply method answers success() at once when every permission
 * of its group is already granted; otherwise it asks the system, and answers success() when all are
 * granted or fail(neverAskAgain) when one is refused, neverAskAgain being true when the system will
 * no longer show the request for a refused permission (the user has to grant it in the settings,
 * see setPermission).
 */
public class PermissionUtils {

    private static final AtomicInteger NEXT_REQUEST = new AtomicInteger();

    private final FragmentActivity activity;

    public PermissionUtils(FragmentActivity activity) {
        this.activity = activity;
    }

    public interface PermissionCallBack {
        void success();

        void fail(boolean neverAskAgain);
    }

    public interface PermissionSetCallBack {
        /**
         * The user came back from the app's permission settings.
         */
        void callBack();
    }

    public void applyAudioPermission(PermissionCallBack callBack) {
        request(callBack, Manifest.permission.RECORD_AUDIO);
    }

    public void applyCameraPermission(PermissionCallBack callBack) {
        request(callBack, Manifest.permission.CAMERA);
    }

    /**
     * Video calls need both the camera and the microphone.
     */
    public void applyVideoPermission(PermissionCallBack callBack) {
        request(callBack, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public void applyLocatePermission(PermissionCallBack callBack) {
        request(callBack, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Reading the user's pictures and videos: from Android 13 the media permissions, before it the
     * external storage ones (writing too before Android 11, which ignores the write permission).
     */
    public void applyStoragePermission(PermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT >= 33) {
            request(callBack, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            request(callBack, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            request(callBack, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Opens this app's page in the system settings, where refused permissions can be granted;
     * callBack (may be null) runs when the user comes back.
     */
    public void setPermission(final PermissionSetCallBack callBack) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(nextKey(),
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        launcher[0].unregister();
                        if (callBack != null) {
                            callBack.callBack();
                        }
                    }
                });
        launcher[0].launch(intent);
    }

    private void request(final PermissionCallBack callBack, final String... permissions) {
        if (activity == null) {
            return;
        }
        if (allGranted(permissions)) {
            if (callBack != null) {
                callBack.success();
            }
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(nextKey(),
                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        if (callBack == null) {
                            return;
                        }
                        // Read back from the system rather than the result map, which is empty when
                        // the request was interrupted.
                        if (allGranted(permissions)) {
                            callBack.success();
                        } else {
                            callBack.fail(neverAskAgain(permissions));
                        }
                    }
                });
        launcher[0].launch(permissions);
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a refused permission may no longer be asked for: the system shows no rationale for it
     * after a refusal.
     */
    private boolean neverAskAgain(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private static String nextKey() {
        return "PermissionUtils#" + NEXT_REQUEST.getAndIncrement();
    }
}
