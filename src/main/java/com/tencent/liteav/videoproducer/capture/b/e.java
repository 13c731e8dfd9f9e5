/*
 * Packs an a$4 object, a CaptureRequest and a CameraCaptureSession into a Runnable. Running it
 * later calls a$4.access$13900 with those values, in that order.
 */
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

final class e implements Runnable
{
    private final a$4 a_4;
    private final CaptureRequest b;
    private final CameraCaptureSession c;
    
    /**
     * The constructor is private, so instances come only from the static factory a.
     */
    private e(final a$4 a_4, final CaptureRequest b, final CameraCaptureSession c) {
        this.a_4 = a_4;
        this.b = b;
        this.c = c;
    }
    
    public static Runnable a(final a$4 o, final CaptureRequest captureRequest, final CameraCaptureSession cameraCaptureSession) {
        return new e(o, captureRequest, cameraCaptureSession);
    }
    
    @Override
    public final void run() {
        a$4.access$13900(this.a_4, this.b, this.c);
    }
}
