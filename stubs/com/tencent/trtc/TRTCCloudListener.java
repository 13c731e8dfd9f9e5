// Stand-in for the TRTC SDK's listener (com.tencent.trtc.TRTCCloudListener): the callbacks that the app
// overrides, which the TRTC stand-in (TRTCCloud) calls on the main thread, and the frame and snapshot
// listeners. The callbacks do nothing unless overridden, as in the SDK.
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {

    /** result > 0: entering the room took that many ms; result < 0: the error code of a failed entry. */
    public void onEnterRoom(long result) {
    }

    /** reason 0: exitRoom was called. */
    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    /** reason 0: the user left; 1: its connection timed out; 2: it was removed. */
    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality,
                                 ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    /** Processes the local camera's frames on the SDK's GL thread (setLocalVideoProcessListener). */
    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        /** Writes the processed frame into dstFrame; returns 0. */
        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }

    public interface TRTCSnapshotListener {
        /** The snapshot, or null when the stream is not being shown. Called on the main thread. */
        void onSnapshotComplete(Bitmap bmp);
    }
}
