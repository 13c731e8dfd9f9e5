/*
 * Hooks into the OPPO push SDK as its PushService; each of the three processMessage overloads, for
 * data, command and app messages, passes the message straight to the superclass, so handling is
 * entirely the SDK's default.
 */
package tf.miyue.xh.thirdpush;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class OppoPushService extends PushService {

    @Override
    public void processMessage(Context context, SptDataMessage message) {
        super.processMessage(context, message);
    }

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
    }
}
