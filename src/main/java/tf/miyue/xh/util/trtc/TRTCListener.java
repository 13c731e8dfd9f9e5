/*
 * Fans TRTC room events out to whichever screens are listening: the single instance is what gets
 * handed to the cloud, and each override below forwards its arguments unchanged to the registered
 * listeners in the order they were added. Only the eight callbacks overridden here reach the
 * screens; any other TRTCCloudListener callback is not passed on. Because the list is
 * copy-on-write, a loop keeps the snapshot it started with, so a listener added or removed during
 * a dispatch takes effect from the next callback.
 */
package tf.miyue.xh.util.trtc;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one listener that is set on TRTCCloud. It passes each callback on to every screen listener added
 * with addTRTCCloudListener, so a screen can stop hearing from TRTC (removeTRTCCloudListener) while the
 * cloud itself stays shared.
 */
public class TRTCListener extends TRTCCloudListener {

    /**
     * Created eagerly when the class loads; the private constructor leaves this as the only
     * instance, so every screen registers on the same list.
     */
    private static final TRTCListener INSTANCE = new TRTCListener();

    /** Copy-on-write, so a listener may remove itself from inside a callback. */
    private final List<TRTCCloudListener> mListeners = new CopyOnWriteArrayList<>();

    private TRTCListener() {
    }

    public static TRTCListener getInstance() {
        return INSTANCE;
    }

    public void addTRTCCloudListener(TRTCCloudListener listener) {
        // A null listener is ignored, and so is one already present, so adding the same screen
        // twice still gives it one call per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeTRTCCloudListener(TRTCCloudListener listener) {
        // Removing a listener that was never added, or null, changes nothing; a listener removed
        // by another listener during a dispatch still receives that one callback from the
        // snapshot.
        mListeners.remove(listener);
    }

    @Override
    public void onEnterRoom(long result) {
        // Each forwarding loop has this shape; a listener that throws stops the loop, so the
        // listeners after it miss that event.
        for (TRTCCloudListener listener : mListeners) {
            listener.onEnterRoom(result);
        }
    }

    @Override
    public void onExitRoom(int reason) {
        for (TRTCCloudListener listener : mListeners) {
            listener.onExitRoom(reason);
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        for (TRTCCloudListener listener : mListeners) {
            listener.onError(errCode, errMsg, extraInfo);
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        for (TRTCCloudListener listener : mListeners) {
            listener.onRemoteUserEnterRoom(userId);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        for (TRTCCloudListener listener : mListeners) {
            listener.onRemoteUserLeaveRoom(userId, reason);
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        for (TRTCCloudListener listener : mListeners) {
            listener.onUserVideoAvailable(userId, available);
        }
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        for (TRTCCloudListener listener : mListeners) {
            listener.onFirstVideoFrame(userId, streamType, width, height);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality,
                                 ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        for (TRTCCloudListener listener : mListeners) {
            listener.onNetworkQuality(localQuality, remoteQuality);
        }
    }
}
