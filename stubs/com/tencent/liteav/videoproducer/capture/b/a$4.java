// Stand-in for the LiteAV SDK's camera2 capture callback com.tencent.liteav.videoproducer.capture.b.a$4 (an
// inner class of the SDK's camera2 capturer, here a top-level class of that name), of which only the two
// synthetic accessors that the project's decompiled tasks (capture/b/d.java and e.java) call are needed.
// There is no camera here: it keeps the last capture that completed and the last one that failed.
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public class a$4 {

    private TotalCaptureResult lastResult;
    private CaptureRequest lastCompleted;
    private CaptureRequest lastFailed;
    private CameraCaptureSession session;

    /** A capture completed: its result, the session and the request. */
    public static void access$14000(a$4 callback, TotalCaptureResult result, CameraCaptureSession session,
                                    CaptureRequest request) {
        synchronized (callback) {
            callback.lastResult = result;
            callback.lastCompleted = request;
            callback.session = session;
        }
    }

    /** A capture failed: the request and the session. */
    public static void access$13900(a$4 callback, CaptureRequest request, CameraCaptureSession session) {
        synchronized (callback) {
            callback.lastFailed = request;
            callback.session = session;
        }
    }
}
