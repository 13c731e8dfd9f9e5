package tf.miyue.xh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * The device that the start runs the app on, in the parts that Android's host gives an app: a gallery
 * that MediaStore lists (a few small pictures of plain colours and two short videos), a back and a front
 * camera (android.hardware.Camera) whose pictures are JPEGs, the system camera app that answers
 * ACTION_IMAGE_CAPTURE and ACTION_VIDEO_CAPTURE, the surfaces and video players of the screen, the
 * display that draws it, and a microphone whose recording leaves an audio file at the path that the
 * app gave the recorder.
 */
final class Device {

    private static final int[] COLOURS = {0xE53935, 0x43A047, 0x1E88E5};
    private static final int VIDEO_MILLIS = 5000;
    /** The SurfaceViews that have their surface now. */
    private static final Set<SurfaceView> surfaces = Collections.newSetFromMap(new WeakHashMap<>());
    /** The source that each VideoView's player has loaded. */
    private static final Map<SurfaceView, String> loaded = new WeakHashMap<>();
    /** What the display shows, drawn into. */
    private static Bitmap frame;

    private Device() {
    }

    /** Puts the pictures and the videos in the gallery, the two cameras in the device and the camera app on it. */
    static void setUp(Context context) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated");
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY).get();
        for (int i = 0; i < COLOURS.length; i++) {
            File picture = new File(camera, "IMG_" + (i + 1) + ".jpg");
            Files.write(picture.toPath(), jpeg(COLOURS[i]));
            gallery.add(picture, "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0);
        }
        // a short video, and one of 15 s, the length that the app's video pickers (10 to 30 s) take
        int[] lengths = {VIDEO_MILLIS, 15_000};
        for (int i = 0; i < lengths.length; i++) {
            File video = new File(camera, "VID_" + (i + 1) + ".mp4");
            Files.write(video.toPath(), mp4(lengths[i]));
            long id = gallery.add(video, "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, lengths[i]);
            decodes(context, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), video.getPath(), lengths[i]);
        }
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        // the players play what they are given: a recording for its length, anything else (the app's
        // sounds, a video) for five seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int millis = millis(new File((String) ReflectionHelpers.getField(source, "dataSource")));
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(millis, 0);
            // at its end a looping player starts its next round once (Robolectric's own completion
            // schedules the next round twice, so that a looping player's rounds double each time)
            media.events.clear();
            media.scheduleEventAtOffset(millis, (player, shadow) -> {
                if (player.isLooping()) {
                    ReflectionHelpers.setField(shadow, "startOffset", 0);
                    ReflectionHelpers.setField(shadow, "startTime", SystemClock.uptimeMillis());
                } else {
                    shadow.doStop();
                    shadow.invokeCompletionListener();
                }
            });
            return media;
        });
        ComponentName cameraApp = new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(cameraApp);
        for (String action : new String[] {MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(cameraApp, filter);
        }
    }

    /** Whether the intent asks the camera app for a picture or a video. */
    static boolean captures(Intent intent) {
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())
                || MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction());
    }

    /**
     * The system camera app: takes a picture or a video and writes it where the intent's EXTRA_OUTPUT
     * says (a video without one goes into the gallery, a picture without one comes back as a small
     * bitmap); the data of its result.
     */
    static Intent capture(Context context, Intent intent) throws IOException {
        boolean video = MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction());
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ContentResolver resolver = context.getContentResolver();
        if (output == null && !video) {
            Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            thumbnail.eraseColor(0xFF000000 | COLOURS[0]);
            return new Intent().putExtra("data", thumbnail);
        }
        if (output == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "VID_" + System.currentTimeMillis() + ".mp4");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            output = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        byte[] content = video ? mp4(VIDEO_MILLIS) : jpeg(COLOURS[1]);
        try (OutputStream out = resolver.openOutputStream(output)) {
            out.write(content);
        }
        String path = null;
        if (MediaStore.AUTHORITY.equals(output.getAuthority())) {
            // what the media scanner then notes of the file
            ContentValues scanned = new ContentValues();
            scanned.put(MediaStore.MediaColumns.SIZE, content.length);
            if (video) {
                scanned.put(MediaStore.Video.VideoColumns.DURATION, VIDEO_MILLIS);
            }
            resolver.update(output, scanned, null, null);
            try (Cursor row = resolver.query(output, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
                path = row.moveToFirst() ? row.getString(0) : null;
            }
        }
        if (video) {
            decodes(context, output, path, VIDEO_MILLIS);
        }
        return video ? new Intent().setData(output) : new Intent();
    }

    /**
     * Tells the media decoder (Robolectric's MediaMetadataRetriever) what a video of the device
     * holds, under its uri and its path: its length, 640 x 480, its first frame of one colour
     * (the file itself holds the MP4's boxes only, with no video in them).
     */
    private static void decodes(Context context, Uri uri, String path, int millis) {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF000000 | COLOURS[2]);
        List<DataSource> sources = new ArrayList<>(Arrays.asList(DataSource.toDataSource(context, uri),
                DataSource.toDataSource(uri.toString())));
        if (path != null) {
            sources.add(DataSource.toDataSource(path));
        }
        for (DataSource source : sources) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
            // the first frame, as getFrameAtTime() (at 1 µs) and at 0 ask for it
            ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
            ShadowMediaMetadataRetriever.addFrame(source, 1, frame);
        }
    }

    /**
     * Gives each SurfaceView on the screen its surface, as the window does when it shows (the
     * holder's callbacks hear surfaceCreated and surfaceChanged), or takes them away when the screen
     * stops (surfaceDestroyed).
     */
    static void surfaces(Activity screen, boolean shown) {
        for (SurfaceView view : surfaceViews(screen.getWindow().getDecorView(), new ArrayList<>())) {
            SurfaceHolder holder = view.getHolder();
            if (shown && view.isShown() && surfaces.add(view)) {
                for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            } else if (!shown && surfaces.remove(view)) {
                for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceDestroyed(holder);
                }
            }
        }
    }

    /**
     * Draws the window's views when they have changed, as the display does each frame (what moves
     * as it is drawn, such as a pager's scroll or a view's animation, goes on).
     */
    static void draw(View window) {
        if (window.getWidth() == 0 || window.getHeight() == 0 || !window.isDirty()) {
            return;
        }
        if (frame == null || frame.getWidth() != window.getWidth() || frame.getHeight() != window.getHeight()) {
            frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        }
        window.draw(new Canvas(frame));
    }

    /**
     * The player behind each VideoView on the screen: once a video is set, it loads it and tells the
     * view's listener that it is prepared, with its length and size (or its error listener that it
     * can't play it).
     */
    static void videos(Activity screen) {
        for (SurfaceView view : surfaceViews(screen.getWindow().getDecorView(), new ArrayList<>())) {
            ShadowVideoView video = view instanceof VideoView ? shadowOf((VideoView) view) : null;
            String source = video == null ? null
                    : video.getVideoURIString() != null ? video.getVideoURIString() : video.getVideoPath();
            if (source == null || video.getOnPreparedListener() == null || source.equals(loaded.put(view, source))) {
                continue;
            }
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(source);
                player.prepare();
            } catch (IOException | RuntimeException e) {
                if (video.getOnErrorListener() != null) {
                    video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
                continue;
            }
            video.setDuration(player.getDuration());
            ReflectionHelpers.setField(shadowOf(player), "videoWidth", 640);
            ReflectionHelpers.setField(shadowOf(player), "videoHeight", 480);
            video.getOnPreparedListener().onPrepared(player);
        }
    }

    private static ArrayList<SurfaceView> surfaceViews(View view, ArrayList<SurfaceView> found) {
        if (view instanceof SurfaceView) {
            found.add((SurfaceView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaceViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** How long a file plays: a WAV that the microphone left for its length, anything else five seconds. */
    private static int millis(File file) {
        if (!file.isFile() || file.length() <= 44) {
            return VIDEO_MILLIS;
        }
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return new String(in.readNBytes(4), StandardCharsets.US_ASCII).equals("RIFF") ? (int) ((file.length() - 44) / 16) : VIDEO_MILLIS;
        } catch (IOException e) {
            return VIDEO_MILLIS;
        }
    }

    /** A 640 x 480 JPEG of one colour. */
    static byte[] jpeg(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * An MP4 of the given length: its file type box, a movie header with no track, and a media data
     * box of a byte a millisecond, left empty (nothing here decodes video; the players are
     * Robolectric's).
     */
    static byte[] mp4(int millis) {
        ByteBuffer box = ByteBuffer.allocate(24 + 116 + 8 + millis).order(ByteOrder.BIG_ENDIAN);
        box.putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp42".getBytes());
        box.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        box.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(millis);
        box.putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
        for (int unity : new int[] {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) {
            box.putInt(unity);
        }
        box.put(new byte[24]).putInt(1);
        box.putInt(8 + millis).put("mdat".getBytes());
        return box.array();
    }

    /**
     * A WAV of a quiet 440 Hz tone of the given length, 8 kHz mono 16-bit (the microphone records
     * PCM whatever the format the app asked the recorder for).
     */
    static byte[] wav(long millis) {
        int samples = (int) (8 * millis);
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes());
        wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000);
        wav.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * samples);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (2000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
    }

    /**
     * MediaStore's provider: one table of the files on the device, of which each uri names a kind
     * (images, video, audio, or all files) and, ending in an id, one row. New rows get a file in
     * DCIM/Camera, which openFile opens; a deleted row's file goes with it.
     */
    public static final class Gallery extends ContentProvider {

        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER DEFAULT 0, width INTEGER,"
                    + " height INTEGER, duration INTEGER, orientation INTEGER DEFAULT 0, date_added INTEGER,"
                    + " date_modified INTEGER, datetaken INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                    + " relative_path TEXT)");
            return true;
        }

        long add(File file, String mime, int mediaType, int millis) {
            ContentValues values = row(file, mime, mediaType);
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put("duration", millis);
            return db.insert("files", null, values);
        }

        private static ContentValues row(File file, String mime, int mediaType) {
            long now = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getPath());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.TITLE, file.getName().replaceAll("\\.[^.]*$", ""));
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
            values.put(MediaStore.MediaColumns.WIDTH, mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO ? 0 : 640);
            values.put(MediaStore.MediaColumns.HEIGHT, mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO ? 0 : 480);
            values.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000);
            values.put("datetaken", now);
            values.put("bucket_id", file.getParent().toLowerCase().hashCode());
            values.put("bucket_display_name", file.getParentFile().getName());
            values.put("relative_path", Environment.DIRECTORY_DCIM + "/" + file.getParentFile().getName() + "/");
            return values;
        }

        /** The media type of the uri's kind, -1 for all files. */
        private static int mediaType(Uri uri) {
            switch (uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "") {
                case "images":
                    return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                case "video":
                    return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                case "audio":
                    return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
                default:
                    return -1;
            }
        }

        /** The rows that the uri names, within the selection. */
        private static String where(Uri uri, String selection) {
            StringBuilder where = new StringBuilder("1");
            if (mediaType(uri) != -1) {
                where.append(" AND media_type=").append(mediaType(uri));
            }
            String last = uri.getLastPathSegment();
            if (last != null && last.matches("\\d+")) {
                where.append(" AND _id=").append(last);
            }
            if (selection != null && !selection.isEmpty()) {
                where.append(" AND (").append(selection).append(")");
            }
            return where.toString();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("files", projection, where(uri, selection), args, null, null, order);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
            Bundle query = queryArgs == null ? Bundle.EMPTY : queryArgs;
            String order = query.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
            String limit = query.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            if (limit == null && query.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
                limit = query.getInt(ContentResolver.QUERY_ARG_LIMIT) + " OFFSET " + query.getInt(ContentResolver.QUERY_ARG_OFFSET);
            }
            return db.query("files", projection, where(uri, query.getString(ContentResolver.QUERY_ARG_SQL_SELECTION)),
                    query.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null, order, limit);
        }

        @Override
        public String getType(Uri uri) {
            try (Cursor row = query(uri, new String[] {MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
                return row.moveToFirst() ? row.getString(0) : null;
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            String mime = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
            File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            ContentValues row = row(new File(camera, name == null ? System.currentTimeMillis() + "" : name),
                    mime == null ? "application/octet-stream" : mime, Math.max(mediaType(uri), 0));
            row.putAll(values);
            return ContentUris.withAppendedId(uri, db.insert("files", null, row));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("files", values, where(uri, selection), args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            try (Cursor rows = query(uri, new String[] {MediaStore.MediaColumns.DATA}, selection, args, null)) {
                while (rows.moveToNext()) {
                    new File(rows.getString(0)).delete();
                }
            }
            return db.delete("files", where(uri, selection), args);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor row = query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (!row.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }
    }

    /** The device's cameras: a picture taken comes to the app's JPEG callback as a JPEG. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {

        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (shutter != null) {
                    shutter.onShutter();
                }
                if (raw != null) {
                    raw.onPictureTaken(null, camera);
                }
                if (jpeg != null) {
                    try {
                        jpeg.onPictureTaken(jpeg(COLOURS[2]), camera);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
    }

    /** The device's microphone: a recording stopped leaves its sound in the recorder's output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {

        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = System.currentTimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            if (getOutputPath() != null) {
                try {
                    Files.write(new File(getOutputPath()).toPath(), wav(System.currentTimeMillis() - started));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
