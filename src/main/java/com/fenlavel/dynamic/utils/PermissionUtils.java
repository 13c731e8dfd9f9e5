package com.fenlavel.dynamic.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/**
 * Asks for the location permission on behalf of a screen. The answer comes back through a small
 * fragment without a view, so the screen needs no permission callback of its own.
 */
public class PermissionUtils {
    private static final String[] LOCATE_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static final String FRAGMENT_TAG = "fenlavel_permission_request";

    private final Activity mActivity;

    public PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * True when fine or coarse location is granted; either one is enough to find the city.
     */
    public boolean hasLocatePermission(Activity activity) {
        for (String permission : LOCATE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls success() at once when location is granted, otherwise asks the user and calls
     * success() or fail(shouldShowRequestPermissionRationale) with the answer.
     */
    public void applyLocatePermission(PermissionCallBack callBack) {
        if (hasLocatePermission(mActivity)) {
            callBack.success();
            return;
        }
        if (!(mActivity instanceof FragmentActivity) || mActivity.isFinishing()) {
            callBack.fail(shouldShowRationale(mActivity));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request(LOCATE_PERMISSIONS, callBack);
        ((FragmentActivity) mActivity).getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitNowAllowingStateLoss();
    }

    private static boolean shouldShowRationale(Activity activity) {
        for (String permission : LOCATE_PERMISSIONS) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public interface PermissionCallBack {
        void success();

        void fail(boolean shouldShowRequestPermissionRationale);
    }

    /**
     * Launches one permission request when created, hands the answer to the callback and removes
     * itself.
     */
    public static class RequestFragment extends Fragment {
        private String[] mPermissions;
        private PermissionCallBack mCallBack;

        private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        void request(String[] permissions, PermissionCallBack callBack) {
            mPermissions = permissions;
            mCallBack = callBack;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                // Recreated without its request: nothing to ask any more.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            mLauncher.launch(mPermissions);
        }

        private void onResult(Map<String, Boolean> result) {
            boolean granted = false;
            for (Boolean value : result.values()) {
                granted |= Boolean.TRUE.equals(value);
            }
            PermissionCallBack callBack = mCallBack;
            mCallBack = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callBack == null) {
                return;
            }
            if (granted) {
                callBack.success();
            } else {
                callBack.fail(getActivity() != null && shouldShowRationale(getActivity()));
            }
        }
    }
}
