/*
 * Runs a single-shot capture screen on the legacy Camera API. The camera opens only once both the
 * preview surface exists and the camera permission is granted, whichever comes last, and is
 * released whenever the surface goes away or the screen is destroyed. A shot stops the live
 * preview and leaves the frame on screen; the decoded JPEG is rotated, flipped for a front camera
 * and written to a file whose path is kept until the user saves or discards it. A non-null
 * photoPath is what marks that frozen state across all these steps.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.R;
import tf.miyue.xh.util.FileUtil;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;

/**
 * Takes the face photo for the real-person check with the front camera (the back one where there
 * is none). take_photo shoots and freezes the picture; save_tv returns its file path in the
 * "path" extra with RESULT_OK; cancel_tv throws a taken picture away and shows the preview again,
 * or closes the screen when there is none.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    SurfaceView surfaceView;
    TextView tvSave;

    private Camera camera;
    /**
     * Stays -1 until a camera is chosen; the info lookups below assume it holds a real index by
     * then.
     */
    private int cameraId = -1;
    private boolean surfaceReady;
    private boolean permissionGranted;
    /**
     * True from takePicture until its callback runs, so repeated taps don't start a second
     * capture.
     */
    private boolean taking;
    /**
     * Path of the saved picture that has not yet been returned; non-null means the preview is
     * frozen on it.
     */
    private String photoPath;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
        tvSave.setVisibility(View.INVISIBLE);
        surfaceView.getHolder().addCallback(this);
        new PermissionUtils(this).applyCameraPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                permissionGranted = true;
                openCameraIfReady();
            }

            @Override
            public void fail(boolean dontAskAgain) {
                ToastUtils.showToast("请先开启相机权限");
                finish();
            }
        });
    }

    @Override
    public void setStatuBar() {
        // Full-screen preview; the status bar keeps its default look.
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCameraIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    private void openCameraIfReady() {
        // Both the surface callback and the permission callback call this; the guard lets only the
        // later one proceed and stops a second open while a camera is already held.
        if (!surfaceReady || !permissionGranted || camera != null) {
            return;
        }
        try {
            cameraId = findCamera();
            if (cameraId < 0) {
                throw new IOException("no camera");
            }
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(displayOrientation());
            camera.setPreviewDisplay(surfaceView.getHolder());
            // When the surface is recreated while a picture is pending, the camera reopens without
            // restarting the preview, so live preview does not replace the pending picture.
            if (photoPath == null) {
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            ToastUtils.showToast("相机打开失败");
            finish();
        }
    }

    private static int findCamera() {
        int count = Camera.getNumberOfCameras();
        // With two cameras where index 1 faces front, the loop returns 1; with only a back camera
        // at 0, the fallback 0 is used; with none, -1.
        int fallback = count > 0 ? 0 : -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return fallback;
    }

    private boolean isFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * The rotation that makes the preview upright on the screen as it is turned now.
     */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's image is mirrored, so its rotation is worked out the other way
            // round: sensor 270 and display 0 give (360 - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: sensor 90 with the display turned to 90 gives (90 - 90 + 360) % 360 = 0.
        return (info.orientation - degrees + 360) % 360;
    }

    public void takePicture() {
        // Ignored before the camera is open, while a capture runs, or while a taken picture waits
        // for save or cancel.
        if (camera == null || taking || photoPath != null) {
            return;
        }
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                taking = false;
                String path = savePicture(data);
                if (path == null) {
                    ToastUtils.showToast("拍照失败，请重试");
                    // The camera stops its preview after taking a picture, so a failed save must
                    // restart it for the user to try again.
                    cam.startPreview();
                    return;
                }
                photoPath = path;
                // Success leaves the preview stopped, which is what freezes the picture on screen.
                tvSave.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Writes the JPEG turned upright (and un-mirrored for the front camera) into the cache.
     */
    private String savePicture(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        // Only the sensor's own orientation is applied here, not the screen rotation that the
        // preview uses.
        matrix.postRotate(info.orientation);
        if (isFrontCamera()) {
            matrix.postScale(-1, 1);
        }
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The timestamp makes each file name distinct; a null result from saving is treated by the
        // caller as a failure.
        return FileUtil.saveBitmap("auth_" + System.currentTimeMillis() + ".jpeg", upright, this);
    }

    public void save() {
        if (photoPath == null) {
            ToastUtils.showToast("请先拍照");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("path", photoPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void cancel() {
        if (photoPath == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Discarding deletes the file so a rejected shot leaves nothing behind, then the preview
        // resumes for another try.
        new File(photoPath).delete();
        photoPath = null;
        tvSave.setVisibility(View.INVISIBLE);
        if (camera != null) {
            camera.startPreview();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            // Clearing taking here means a capture cut off by release cannot block the next one.
            taking = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Released before the superclass teardown; this has no effect if surfaceDestroyed already
        // released it, since camera is then null.
        releaseCamera();
        super.onDestroy();
    }
}
