/*
 * Receives refreshed FCM registration tokens, stores each in the shared ThirdPushTokenMgr, then
 * registers it with the IM SDK, which only happens on the brands that manager recognizes.
 */
package tf.miyue.xh.thirdpush;

import com.google.firebase.messaging.FirebaseMessagingService;

import tf.miyue.xh.util.LogUtil;

public class GoogleFCMMsgService extends FirebaseMessagingService {
    private final String TAG = GoogleFCMMsgService.class.getSimpleName();
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        LogUtil.info(TAG, "google fcm onNewToken : " + s);
        ThirdPushTokenMgr.getInstance().setThirdPushToken(s);
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

}
