package tf.miyue.xh.application;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * Tinker's application delegate, created by name from MyApplication's constructor. The app's own
 * start-up stays in MyApplication.onCreate, which runs after this delegate's onCreate; the delegate
 * adds nothing to it (no patch service is reachable here, so no hot-fix SDK is set up).
 */
public class MyApplicationLike extends DefaultApplicationLike {

    public MyApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime,
                             Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }
}
