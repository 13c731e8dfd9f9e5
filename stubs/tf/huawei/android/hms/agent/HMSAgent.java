// Stand-in for Huawei's HMSAgent (the HMS agent kit, kept under this package name). There is no HMS
// Core on this device: init reports failure, connecting answers with the "HMS not available" code
// and asking for a push token answers with the same code and no token.
package tf.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import tf.huawei.android.hms.agent.common.handler.ConnectHandler;
import tf.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    private static final String TAG = "HMSAgent";

    /** Result code of connect and getToken when HMS Core is not on the device. */
    public static final int RESULT_HMS_NOT_AVAILABLE = -1005;

    private HMSAgent() {
    }

    /** Returns false: there is no HMS Core to work with. */
    public static boolean init(Application app) {
        Log.i(TAG, "init: HMS Core is not available on this device");
        return false;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(RESULT_HMS_NOT_AVAILABLE);
            }
        });
    }

    public static final class Push {

        private Push() {
        }

        /** Without HMS Core no token is issued; the handler gets the error code. */
        public static void getToken(final GetTokenHandler handler) {
            if (handler == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(RESULT_HMS_NOT_AVAILABLE);
                }
            });
        }
    }
}
