package tf.miyue.xh.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops repeated clicks: a click on the same view within CLICK_INTERVAL ms of the last one that
 * went through is ignored. A click on another view always goes through.
 */
public class ClickHelper {

    private static final long CLICK_INTERVAL = 500;

    private static int lastViewId = View.NO_ID;
    private static View lastView;
    private static long lastClickTime;

    public interface Callback {
        void onClick(View v);
    }

    public static void onlyFirstSameView(View view, Callback callback) {
        long now = SystemClock.elapsedRealtime();
        boolean sameView = view == lastView && view.getId() == lastViewId;
        if (sameView && now - lastClickTime < CLICK_INTERVAL) {
            return;
        }
        lastView = view;
        lastViewId = view.getId();
        lastClickTime = now;
        if (callback != null) {
            callback.onClick(view);
        }
    }
}
