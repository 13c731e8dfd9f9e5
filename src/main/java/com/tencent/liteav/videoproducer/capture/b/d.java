/*
 * Packs an a$4 object, a TotalCaptureResult, a CameraCaptureSession and a CaptureRequest into a
 * Runnable. Running it later passes the same four values to a$4.access$14000. The values are fixed
 * at creation and cannot be changed afterwards, so each instance always repeats the same call.
 */
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class d implements Runnable
{
    private final a$4 a_4;
    private final TotalCaptureResult b;
    private final CameraCaptureSession c;
    private final CaptureRequest d;
    
    /**
     * The constructor is private, so instances come only from the static factory a.
     */
    private d(final a$4 a_4, final TotalCaptureResult b, final CameraCaptureSession c, final CaptureRequest d1) {
        this.a_4 = a_4;
        this.b = b;
        this.c = c;
        this.d = d1;
    }
    
    public static Runnable a(final a$4 o, final TotalCaptureResult totalCaptureResult, final CameraCaptureSession cameraCaptureSession, final CaptureRequest captureRequest) {
        return new d(o, totalCaptureResult, cameraCaptureSession, captureRequest);
    }
    
    @Override
    public final void run() {
        // The argument order here differs from the field order: object, result, session, request.
        a$4.access$14000(this.a_4, this.b, this.c, this.d);
    }
}
