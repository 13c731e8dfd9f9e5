/*
 * Reads and writes string fields through the default SPUtils store and starts the Tencent IM V2
 * SDK. initV2TIMSDK reads the stored environment key, picks the SDK app id for that environment,
 * logs the choice, and calls initSDK with a listener that logs connection, kick-off,
 * signature-expiry and profile events. It needs an Android Context for the SDK.
 */
package tf.miyue.xh.contract;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import tf.miyue.xh.util.LogUtil;

public class ConversationManager {
    /**
     * Log tag for the SDK listener callbacks; the environment log line uses its own tag instead.
     */
    private static String TAG = "ConversationManager.java";

    /**
     * 获取SharedPreferences数据
     */

    public static String getField(String key, String defaultValue){
        // Returns defaultValue when the key has never been saved, as SPUtils does for missing
        // keys.
        return SPUtils.getInstance().getString(key, defaultValue);
    }

    public static void saveField(String key, String value){
        // Writes to the same default SPUtils instance that getField reads.
        SPUtils.getInstance().put(key, value);
    }

    public static void initV2TIMSDK(Context context){
        // With nothing stored, the default value selects the production branch below.
        String environment = getField("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT");

        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3);

        int sig;
        // The comparison is exact and case-sensitive; any other stored value, even a slightly
        // different spelling, takes the test branch.
        if(environment.equals("ENVIRONMENT_PRODUCT")){
            sig = 0; // production SDKAppID
        }else {
            sig = 0; // test SDKAppID
        }

        LogUtil.debug("MainActivity", "environment=" + environment + ",sig=" + sig);

        // Each listener callback first calls the super implementation and then logs; onConnecting
        // only calls super.
        V2TIMManager.getInstance().initSDK(context, sig, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                super.onConnecting();
            }

            @Override
            public void onConnectSuccess() {
                super.onConnectSuccess();
                LogUtil.debug(TAG, "success");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                super.onConnectFailed(code, error);
                LogUtil.debug(TAG, "code=" + code + ",error=" + error);
            }

            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                LogUtil.debug(TAG, "onKickedOffline");
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                LogUtil.debug(TAG, "onUserSigExpired");
            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                super.onSelfInfoUpdated(info);
                LogUtil.debug(TAG, "onSelfInfoUpdated");
            }
        });
    }
}
