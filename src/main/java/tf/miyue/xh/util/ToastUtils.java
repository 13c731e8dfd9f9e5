package tf.miyue.xh.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toasts from anywhere, also from worker threads: each call is posted to the main thread when it
 * is not already there. Empty texts show nothing. A new toast replaces the one still on screen.
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Toast currentToast;

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    /**
     * @param resId a string resource id
     */
    public static void showToast(int resId) {
        show(Utils.getApp().getString(resId), Toast.LENGTH_SHORT, false);
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    /**
     * Same as showToast, but the toast stands in the middle of the screen.
     */
    public static void showMessage(String text) {
        show(text, Toast.LENGTH_SHORT, true);
    }

    private static void show(final String text, final int duration, final boolean center) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, duration, center);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text, duration, center);
                }
            });
        }
    }

    private static void showNow(String text, int duration, boolean center) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(Utils.getApp(), text, duration);
        if (center) {
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        }
        currentToast.show();
    }
}
