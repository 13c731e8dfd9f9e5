// Stand-in for FaceUnity's beauty renderer (com.faceunity.nama.FURenderer from its "faceunity" demo module,
// on the native Nama engine, which can't run here). It keeps its licence check: setup refuses every key
// (the project holds none), so the renderer stays unauthorized, beauty stays off, and each frame is passed
// on unchanged, so the call goes on.
package com.faceunity.nama;

import android.content.Context;
import android.util.Log;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.nama.infe.AbstractFaceBeautyDataFactory;

public class FURenderer {

    private static final String TAG = "FURenderer";
    private static final FURenderer INSTANCE = new FURenderer();

    /** Told when the renderer is prepared in a GL context and when it is released from it. */
    public interface FURendererListener {
        void onPrepare();

        void onRelease();
    }

    private boolean authorized;
    private boolean prepared;
    private FURendererListener listener;
    private CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;
    private AbstractFaceBeautyDataFactory beauty;

    private FURenderer() {
    }

    public static FURenderer getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the licence key. A licence can only be verified by FaceUnity's native engine, which is not
     * here, so every key is refused and the renderer stays unauthorized.
     */
    public synchronized void setup(Context context, byte[] authpack) {
        authorized = false;
        Log.w(TAG, (authpack == null || authpack.length == 0 ? "no licence key" : "licence refused")
                + ": beauty stays off");
    }

    /** Whether setup accepted a licence; never, here. */
    public synchronized boolean isAuthorized() {
        return authorized;
    }

    /** Prepares the renderer in the calling thread's GL context. */
    public synchronized void prepareRenderer(FURendererListener listener) {
        prepared = true;
        this.listener = listener;
        if (listener != null) {
            listener.onPrepare();
        }
    }

    public synchronized void setCameraFacing(CameraFacingEnum facing) {
        cameraFacing = facing;
    }

    /** The beauty settings that frames are drawn with (FaceUnityDataFactory.bindCurrentRenderer). */
    public synchronized void bindBeauty(AbstractFaceBeautyDataFactory beauty) {
        this.beauty = beauty;
    }

    /**
     * Draws one camera texture with the bound beauty settings and returns the texture to show. Only an
     * authorized, prepared renderer draws, and this one is never authorized (nor is there an engine to draw
     * with): the input texture is returned, so the frame goes on without beauty.
     */
    public synchronized int onDrawFrameSingleInput(int texId, int width, int height) {
        return texId;
    }

    public synchronized void release() {
        prepared = false;
        FURendererListener released = listener;
        listener = null;
        if (released != null) {
            released.onRelease();
        }
    }
}
