// Stand-in for the Shanyan (Chuanglan) one-key login SDK's OneKeyLoginManager. One-key login needs
// the carrier's number-authentication gateway over mobile data, which does not exist here: init
// succeeds, while pre-fetching the number and opening the authorization page report that no
// carrier login is available, so the app goes on to its SMS login. All answers arrive on the main
// thread, as the SDK's do.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    private static final String TAG = "ShanYan";

    /** init succeeded. */
    public static final int CODE_INIT_SUCCESS = 1022;
    /** No carrier one-key login: no SIM with mobile data, or no carrier gateway. */
    public static final int CODE_NO_CARRIER_LOGIN = 1023;
    /** init has not been called, or failed. */
    public static final int CODE_NOT_INITIALIZED = 1003;

    private static final String NO_CARRIER_LOGIN = "no carrier one-key login is available on this device";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean debug;
    private boolean initialized;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private OpenLoginAuthListener openLoginAuthListener;
    private OneKeyLoginListener oneKeyLoginListener;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, final InitListener listener) {
        final boolean ok = context != null && appId != null && !appId.isEmpty();
        initialized = ok;
        log("init appId=" + appId + " ok=" + ok);
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.getInitStatus(CODE_INIT_SUCCESS, "init success");
                } else {
                    listener.getInitStatus(CODE_NOT_INITIALIZED, "init failed: no context or appId");
                }
            }
        });
    }

    /** Pre-fetching the phone number needs the carrier gateway; it reports that there is none. */
    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        if (listener == null) {
            return;
        }
        final int code = initialized ? CODE_NO_CARRIER_LOGIN : CODE_NOT_INITIALIZED;
        final String message = initialized ? NO_CARRIER_LOGIN : "not initialized";
        log("getPhoneInfo -> " + code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(code, message);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        this.portraitConfig = portraitConfig;
        this.landscapeConfig = landscapeConfig;
    }

    /**
     * The authorization page cannot be opened without a pre-fetched number, so the open listener
     * gets the failure code and the login listener is never called.
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        this.openLoginAuthListener = openListener;
        this.oneKeyLoginListener = loginListener;
        final int code = initialized ? CODE_NO_CARRIER_LOGIN : CODE_NOT_INITIALIZED;
        final String message = initialized ? NO_CARRIER_LOGIN : "not initialized";
        log("openLoginAuth -> " + code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OpenLoginAuthListener listener = openLoginAuthListener;
                if (listener != null) {
                    listener.getOpenLoginAuthStatus(code, message);
                }
            }
        });
    }

    /** No authorization page is ever shown, so there is none to close. */
    public void finishAuthActivity() {
        log("finishAuthActivity: no authorization page is open");
    }

    public void removeAllListener() {
        openLoginAuthListener = null;
        oneKeyLoginListener = null;
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
