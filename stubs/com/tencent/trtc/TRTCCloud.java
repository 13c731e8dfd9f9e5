// Stand-in for the TRTC SDK's engine (com.tencent.trtc.TRTCCloud, LiteAV), whose native media core, camera
// and cloud can't be had here. It is a plain media device: there is no camera or audio, but rooms are
// really entered and left through the room relay that the app's server stand-in serves (backend.Rooms) at
// tf.miyue.xh.util.Constants.BASE_URL, with the user id and the user sig that the login gave. While in a
// room it polls the relay once a second and reports, on the main thread, the other members' arrival and
// departure, their camera going on and off, and the network quality measured from the polls. The local
// preview and the remote views are the TXCloudVideoViews the app hands over; a snapshot is a Bitmap of the
// view that shows the stream. A local video process listener gets its GL context and the first frame of
// each preview on a thread of its own. Only a server on this machine is called.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import tf.miyue.xh.http.DataEncryptUtils;
import tf.miyue.xh.util.Constants;

public class TRTCCloud {

    private static final String TAG = "TRTCCloud";
    /** onError code of a failed entry or a lost room (the relay sends its own codes where it refuses). */
    private static final int ERR_ROOM_ENTER_FAIL = -3301;
    private static final long POLL_MS = 1000;
    /** Polls that may fail in a row before the room counts as lost (the relay drops a member after 10 s). */
    private static final int MAX_FAILED_POLLS = 10;
    private static final int DEFAULT_FRAME_WIDTH = 360;
    private static final int DEFAULT_FRAME_HEIGHT = 640;

    private static TRTCCloud sInstance;

    private final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /** Relay calls run in order on one thread: entering, camera changes, polls and leaving. */
    private final ScheduledExecutorService relay = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "TRTC-relay");
        thread.setDaemon(true);
        return thread;
    });
    /** The thread that a local video process listener's GL callbacks run on. */
    private final ExecutorService gl = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TRTC-GL");
        thread.setDaemon(true);
        return thread;
    });

    // Touched on the main thread only.
    private TRTCCloudListener listener;
    private TXCloudVideoView localView;
    private boolean previewing;
    private boolean frontCamera = true;
    private boolean audioStarted;
    private int localFillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
    private int gSensorMode = TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT;
    private boolean audioAec;
    private boolean audioAns;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Map<String, Integer> remoteFillModes = new HashMap<>();
    private TRTCCloudListener.TRTCVideoFrameListener processListener;
    /** The process listener whose GL context is alive, while a preview runs. */
    private TRTCCloudListener.TRTCVideoFrameListener glListener;
    private int nextTextureId = 1;
    private TRTCCloudDef.TRTCParams roomParams;
    private ScheduledFuture<?> polling;

    /** Counts room entries and exits; a relay answer for an older one is dropped. */
    private volatile int session;

    // Touched on the relay thread only: the other members as last reported, user id -> camera on.
    private final Map<String, Boolean> remoteUsers = new LinkedHashMap<>();
    private int failedPolls;
    private int polls;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    // ---------------------------------------------------------------- room

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (roomParams != null) {
            leaveQuietly();
        }
        final TRTCCloudDef.TRTCParams entered = new TRTCCloudDef.TRTCParams(params.sdkAppId, params.userId,
                params.userSig, params.roomId, params.privateMapKey, params.businessInfo);
        roomParams = entered;
        final int current = ++session;
        final boolean video = previewing;
        final long start = System.currentTimeMillis();
        relay.execute(() -> {
            remoteUsers.clear();
            failedPolls = 0;
            polls = 0;
            Map<String, String> form = form(entered);
            form.put("video", video ? "1" : "0");
            try {
                call("trtc/enter", form);
            } catch (Failure failure) {
                final int code = failure.code == 0 ? ERR_ROOM_ENTER_FAIL : failure.code;
                onMain(current, () -> {
                    roomParams = null;
                    ++session;
                    TRTCCloudListener l = listener;
                    if (l != null) {
                        l.onEnterRoom(code);
                        l.onError(code, "进房失败: " + failure.getMessage(), new Bundle());
                    }
                });
                return;
            }
            final long elapsed = Math.max(1, System.currentTimeMillis() - start);
            onMain(current, () -> {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onEnterRoom(elapsed);
                }
                polling = relay.scheduleWithFixedDelay(() -> poll(current, entered), 0, POLL_MS,
                        TimeUnit.MILLISECONDS);
            });
        });
    }

    public void exitRoom() {
        final TRTCCloudDef.TRTCParams left = roomParams;
        if (left == null) {
            return;
        }
        stopRoom();
        final int current = session;
        relay.execute(() -> {
            try {
                call("trtc/exit", form(left));
            } catch (Failure failure) {
                // The relay drops a member that stops polling, so the others still learn that it left.
                Log.w(TAG, "exitRoom: " + failure.getMessage());
            }
            remoteUsers.clear();
            onMain(current, () -> {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onExitRoom(0);
                }
            });
        });
    }

    /** Leaves the room without onExitRoom, before entering another. */
    private void leaveQuietly() {
        final TRTCCloudDef.TRTCParams left = roomParams;
        stopRoom();
        relay.execute(() -> {
            try {
                call("trtc/exit", form(left));
            } catch (Failure failure) {
                Log.w(TAG, "exitRoom: " + failure.getMessage());
            }
        });
    }

    private void stopRoom() {
        roomParams = null;
        ++session;
        if (polling != null) {
            polling.cancel(false);
            polling = null;
        }
        remoteViews.clear();
    }

    /** One poll of the room's members (relay thread): reports what changed since the last one. */
    private void poll(int current, TRTCCloudDef.TRTCParams params) {
        if (current != session) {
            return;
        }
        long start = System.nanoTime();
        JsonObject state;
        try {
            state = call("trtc/members", form(params)).getAsJsonObject();
        } catch (Failure failure) {
            if (failure.code == 0 && ++failedPolls < MAX_FAILED_POLLS) {
                if (failedPolls % 2 == 0) {
                    reportQuality(current, TRTCCloudDef.TRTC_QUALITY_Down, new ArrayList<>());
                }
                return;
            }
            final int code = failure.code == 0 ? ERR_ROOM_ENTER_FAIL : failure.code;
            final String message = failure.code == 0 ? "与服务器的连接已断开" : failure.getMessage();
            onMain(current, () -> {
                stopRoom();
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onError(code, message, new Bundle());
                }
            });
            throw new IllegalStateException("room lost");    // ends the scheduled polls
        }
        failedPolls = 0;
        long rttMs = (System.nanoTime() - start) / 1_000_000;

        Map<String, Boolean> now = new LinkedHashMap<>();
        ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            String userId = member.get("userId").getAsString();
            now.put(userId, member.get("video").getAsBoolean());
            TRTCCloudDef.TRTCQuality quality = new TRTCCloudDef.TRTCQuality();
            quality.userId = userId;
            quality.quality = qualityOfSilence(member.get("silentMs").getAsLong());
            remoteQuality.add(quality);
        }
        JsonObject left = state.getAsJsonObject("left");

        for (Iterator<Map.Entry<String, Boolean>> it = remoteUsers.entrySet().iterator(); it.hasNext(); ) {
            final String userId = it.next().getKey();
            if (!now.containsKey(userId)) {
                it.remove();
                final int reason = left.has(userId) ? left.get(userId).getAsInt() : 0;
                onMain(current, () -> {
                    remoteViews.remove(userId);
                    TRTCCloudListener l = listener;
                    if (l != null) {
                        l.onRemoteUserLeaveRoom(userId, reason);
                    }
                });
            }
        }
        for (Map.Entry<String, Boolean> entry : now.entrySet()) {
            final String userId = entry.getKey();
            final boolean video = entry.getValue();
            Boolean before = remoteUsers.get(userId);
            if (before == null) {
                before = false;
                remoteUsers.put(userId, false);
                onMain(current, () -> {
                    TRTCCloudListener l = listener;
                    if (l != null) {
                        l.onRemoteUserEnterRoom(userId);
                    }
                });
            }
            if (before != video) {
                remoteUsers.put(userId, video);
                onMain(current, () -> {
                    TRTCCloudListener l = listener;
                    if (l != null) {
                        l.onUserVideoAvailable(userId, video);
                    }
                });
            }
        }
        if (++polls % 2 == 0) {
            reportQuality(current, qualityOfRtt(rttMs), remoteQuality);
        }
    }

    private void reportQuality(int current, int localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remote) {
        final TRTCCloudDef.TRTCQuality local = new TRTCCloudDef.TRTCQuality();
        local.userId = "";
        local.quality = localQuality;
        onMain(current, () -> {
            TRTCCloudListener l = listener;
            if (l != null) {
                l.onNetworkQuality(local, remote);
            }
        });
    }

    private static int qualityOfRtt(long rttMs) {
        if (rttMs < 100) {
            return TRTCCloudDef.TRTC_QUALITY_Excellent;
        } else if (rttMs < 200) {
            return TRTCCloudDef.TRTC_QUALITY_Good;
        } else if (rttMs < 400) {
            return TRTCCloudDef.TRTC_QUALITY_Poor;
        } else if (rttMs < 800) {
            return TRTCCloudDef.TRTC_QUALITY_Bad;
        }
        return TRTCCloudDef.TRTC_QUALITY_Vbad;
    }

    /** A member heard from at every poll is fine; one silent for seconds is losing its connection. */
    private static int qualityOfSilence(long silentMs) {
        if (silentMs < 2500) {
            return TRTCCloudDef.TRTC_QUALITY_Excellent;
        } else if (silentMs < 5000) {
            return TRTCCloudDef.TRTC_QUALITY_Poor;
        }
        return TRTCCloudDef.TRTC_QUALITY_Vbad;
    }

    // ---------------------------------------------------------------- local video and audio

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
        boolean wasPreviewing = previewing;
        previewing = true;
        startVideoProcessing();
        if (!wasPreviewing) {
            publishVideo(true);
        }
    }

    public void stopLocalPreview() {
        boolean wasPreviewing = previewing;
        previewing = false;
        localView = null;
        stopVideoProcessing();
        if (wasPreviewing) {
            publishVideo(false);
        }
    }

    /** Tells the room whether this side's camera publishes (when in a room). */
    private void publishVideo(final boolean on) {
        final TRTCCloudDef.TRTCParams params = roomParams;
        if (params == null) {
            return;
        }
        relay.execute(() -> {
            Map<String, String> form = form(params);
            form.put("video", on ? "1" : "0");
            try {
                call("trtc/video", form);
            } catch (Failure failure) {
                Log.w(TAG, "video " + on + ": " + failure.getMessage());
            }
        });
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setLocalViewFillMode(int mode) {
        localFillMode = mode;
    }

    public void startLocalAudio() {
        audioStarted = true;
    }

    public void stopLocalAudio() {
        audioStarted = false;
    }

    public void setGSensorMode(int mode) {
        gSensorMode = mode;
    }

    /**
     * Settings passed as JSON {"api": name, "params": {...}}. The stand-in keeps the audio processing
     * switches ("enableAudioAEC", "enableAudioANS", each with "enable": 0 or 1); it has no other.
     */
    public void callExperimentalAPI(String json) {
        try {
            JSONObject call = new JSONObject(json);
            String api = call.getString("api");
            JSONObject params = call.optJSONObject("params");
            boolean enable = params != null && params.optInt("enable", 0) != 0;
            if ("enableAudioAEC".equals(api)) {
                audioAec = enable;
            } else if ("enableAudioANS".equals(api)) {
                audioAns = enable;
            } else {
                Log.w(TAG, "callExperimentalAPI: unknown api " + api);
            }
        } catch (JSONException e) {
            Log.w(TAG, "callExperimentalAPI: " + e.getMessage());
        }
    }

    /**
     * Only 2D textures are handed to the listener; other formats return -1. A null listener removes it.
     */
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType,
                                            TRTCCloudListener.TRTCVideoFrameListener listener) {
        if (listener != null && (pixelFormat != TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D
                || bufferType != TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE)) {
            return -1;
        }
        stopVideoProcessing();
        processListener = listener;
        if (previewing) {
            startVideoProcessing();
        }
        return 0;
    }

    /** Creates the listener's GL context and passes the preview's first frame through it. */
    private void startVideoProcessing() {
        final TRTCCloudListener.TRTCVideoFrameListener l = processListener;
        if (l == null || glListener != null) {
            return;
        }
        glListener = l;
        final TRTCCloudDef.TRTCVideoFrame src = frame(nextTextureId++);
        final TRTCCloudDef.TRTCVideoFrame dst = frame(src.texture.textureId);
        gl.execute(() -> {
            l.onGLContextCreated();
            l.onProcessVideoFrame(src, dst);
        });
    }

    private void stopVideoProcessing() {
        final TRTCCloudListener.TRTCVideoFrameListener l = glListener;
        glListener = null;
        if (l != null) {
            gl.execute(l::onGLContextDestory);
        }
    }

    private TRTCCloudDef.TRTCVideoFrame frame(int textureId) {
        TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
        frame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D;
        frame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE;
        frame.texture = new TRTCCloudDef.TRTCTexture();
        frame.texture.textureId = textureId;
        boolean sized = localView != null && localView.getWidth() > 0 && localView.getHeight() > 0;
        frame.width = sized ? localView.getWidth() : DEFAULT_FRAME_WIDTH;
        frame.height = sized ? localView.getHeight() : DEFAULT_FRAME_HEIGHT;
        frame.timestamp = System.currentTimeMillis();
        return frame;
    }

    // ---------------------------------------------------------------- remote video

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void setRemoteViewFillMode(String userId, int mode) {
        remoteFillModes.put(userId, mode);
    }

    // ---------------------------------------------------------------- snapshots

    /**
     * A snapshot of a stream as shown (null or "" userId: the local preview), on the main thread. It is
     * null when that stream is not being shown.
     */
    public void snapshotVideo(String userId, int streamType, final TRTCCloudListener.TRTCSnapshotListener l) {
        TXCloudVideoView view = userId == null || userId.isEmpty()
                || (roomParams != null && userId.equals(roomParams.userId))
                ? (previewing ? localView : null) : remoteViews.get(userId);
        Bitmap bitmap = null;
        if (view != null) {
            int width = view.getWidth() > 0 ? view.getWidth() : DEFAULT_FRAME_WIDTH;
            int height = view.getHeight() > 0 ? view.getHeight() : DEFAULT_FRAME_HEIGHT;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        final Bitmap snapshot = bitmap;
        new Handler(Looper.getMainLooper()).post(() -> l.onSnapshotComplete(snapshot));
    }

    // ---------------------------------------------------------------- relay link

    /** An answer other than success (code: the relay's status), or no answer at all (code 0). */
    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Map<String, String> form(TRTCCloudDef.TRTCParams params) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("userId", params.userId == null ? "" : params.userId);
        form.put("userSig", params.userSig == null ? "" : params.userSig);
        form.put("roomId", String.valueOf(params.roomId));
        return form;
    }

    /** Runs a callback on the main thread, unless the room it belongs to has been left since. */
    private void onMain(final int forSession, final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (forSession == session) {
                callback.run();
            }
        });
    }

    /** A form POST to the relay, answered in the app's envelope {status, message, datas}. */
    private JsonElement call(String path, Map<String, String> form) throws Failure {
        HttpUrl base = HttpUrl.parse(Constants.BASE_URL);
        HttpUrl url = base == null ? null : base.resolve(path);
        if (url == null) {
            throw new Failure(0, "服务器地址无效: " + Constants.BASE_URL);
        }
        if (!isLocal(url.host())) {
            throw new Failure(0, "TRTC 服务器不可达: " + url.host());
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            body.add(field.getKey(), field.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = http.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new Failure(0, "TRTC 服务器错误 " + response.code());
            }
            String json = DataEncryptUtils.dataDecrypt(responseBody.string().trim().replace("\"", ""));
            if (json == null || json.isEmpty()) {
                throw new Failure(0, "TRTC 服务器应答无法解读");
            }
            JsonObject envelope = JsonParser.parseString(json).getAsJsonObject();
            String status = envelope.has("status") ? envelope.get("status").getAsString() : "";
            if (!"1".equals(status)) {
                String message = envelope.has("message") && !envelope.get("message").isJsonNull()
                        ? envelope.get("message").getAsString() : "";
                throw new Failure(parseCode(status), message);
            }
            return envelope.get("datas");
        } catch (IOException | RuntimeException e) {
            throw new Failure(0, "网络错误: " + e.getMessage());
        }
    }

    private static boolean isLocal(String host) {
        return "localhost".equalsIgnoreCase(host) || host.startsWith("127.") || "::1".equals(host)
                || "[::1]".equals(host);
    }

    private static int parseCode(String status) {
        try {
            int code = Integer.parseInt(status);
            return code == 0 ? ERR_ROOM_ENTER_FAIL : code;
        } catch (NumberFormatException e) {
            return ERR_ROOM_ENTER_FAIL;
        }
    }
}
