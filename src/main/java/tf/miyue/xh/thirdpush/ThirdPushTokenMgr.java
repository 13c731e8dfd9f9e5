/*
 * Holds one process-wide vendor push token and forwards it to the Tencent IM SDK as an
 * offline-push token. Callers store a token with setThirdPushToken and then call
 * setPushTokenToTIM, which reads it back from the singleton, picks a fixed business ID by device
 * brand and registers the pair, logging the result.
 */
package tf.miyue.xh.thirdpush;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.utils.IMFunc;

import tf.miyue.xh.util.LogUtil;

public class ThirdPushTokenMgr {

    public static final boolean USER_GOOGLE_FCM = false;

    private static final String TAG = ThirdPushTokenMgr.class.getSimpleName();

    private String mThirdPushToken;

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so the single
     * instance is created lazily.
     */
    private static class ThirdPushTokenHolder {
        private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();
    }

    public static ThirdPushTokenMgr getInstance() {
        return ThirdPushTokenHolder.instance;
    }

    public String getThirdPushToken() {
        return mThirdPushToken;
    }

    public void setThirdPushToken(String mThirdPushToken) {
        this.mThirdPushToken = mThirdPushToken;
    }

    /**
     * Null or empty tokens are only logged. Brands other than the five listed return without
     * registering or logging, so nothing is sent to the IM SDK on those devices.
     */
    public void setPushTokenToTIM(){
        TIMOfflinePushToken token = null;
        String mThirdPushToken = getInstance().getThirdPushToken();
        if (TextUtils.isEmpty(mThirdPushToken)){
            LogUtil.info(TAG, "setPushTokenToTIM third token is empty");
            return;
        }
        if (IMFunc.isBrandXiaoMi()) {
            token = new TIMOfflinePushToken(25957, mThirdPushToken);
        } else if (IMFunc.isBrandHuawei()) {
            token = new TIMOfflinePushToken(25958, mThirdPushToken);
        } else if (IMFunc.isBrandMeizu()) {
            token = new TIMOfflinePushToken(0, mThirdPushToken);
        } else if (IMFunc.isBrandOppo()) {
            token = new TIMOfflinePushToken(27432, mThirdPushToken);
        } else if (IMFunc.isBrandVivo()) {
            token = new TIMOfflinePushToken(27431, mThirdPushToken);
        } else {
            return;
        }
        Log.e("msg" , "IM_PUSH:进来了 token-->" + mThirdPushToken);
        TIMOfflinePushToken finalToken = token;
        // Both callbacks only log; a failure is not retried and is not reported to the caller.
        TIMManager.getInstance().setOfflinePushToken(finalToken, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LogUtil.info(TAG, "setOfflinePushToken err code = " + i);
            }

            @Override
            public void onSuccess() {
                LogUtil.info(TAG, "setOfflinePushToken success");

            }
        });
    }
}
