/*
 * Declares a service with no start logic that refuses binding by returning null.
 */
package tf.miyue.xh.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    public PushService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
