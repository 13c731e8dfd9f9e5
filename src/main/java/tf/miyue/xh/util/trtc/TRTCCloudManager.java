package tf.miyue.xh.util.trtc;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a call screen's settings to the shared TRTCCloud for the room in mTRTCParams: gravity sensing
 * and the audio processing switches. destroy() takes back what the screen set on the cloud.
 */
public class TRTCCloudManager {

    private TRTCCloud mTRTCCloud;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    /** The enterRoom scene, e.g. TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL (0). */
    private int mAppScene;

    public TRTCCloudManager(TRTCCloud trtcCloud, TRTCCloudDef.TRTCParams trtcParams, int appScene) {
        mTRTCCloud = trtcCloud;
        mTRTCParams = trtcParams;
        mAppScene = appScene;
    }

    /**
     * true: the picture follows the phone's rotation; false: it stays as the screen shows it.
     */
    public void enableGSensor(boolean enable) {
        if (mTRTCCloud != null) {
            mTRTCCloud.setGSensorMode(enable ? TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT
                    : TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        }
    }

    /** Acoustic echo cancellation. */
    public void enableAEC(boolean enable) {
        callAudioApi("enableAudioAEC", enable);
    }

    /** Automatic noise suppression. */
    public void enableANS(boolean enable) {
        callAudioApi("enableAudioANS", enable);
    }

    private void callAudioApi(String api, boolean enable) {
        if (mTRTCCloud == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("enable", enable ? 1 : 0);
            JSONObject call = new JSONObject();
            call.put("api", api);
            call.put("params", params);
            mTRTCCloud.callExperimentalAPI(call.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Removes the frame processing and the listener that the screen set on the cloud, and lets go of it.
     * The screen exits the room itself first.
     */
    public void destroy() {
        if (mTRTCCloud != null) {
            mTRTCCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
                    TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, null);
            mTRTCCloud.setListener(null);
            mTRTCCloud = null;
        }
        mTRTCParams = null;
    }
}
