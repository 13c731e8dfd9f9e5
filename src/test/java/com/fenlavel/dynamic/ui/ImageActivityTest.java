/*
 * Robolectric tests of ImageActivity, opened from an intent that the Charles builder started for a
 * plain Activity. FakeMediaStore, registered under the "media" authority, answers MediaStore
 * queries with four images and two videos. Each test taps cells in the picker grids, then calls
 * send, and checks the DynamicSendEvent that the test instance receives through EventBus. One test
 * fills the photo grid past its limit of 3. The other runs CharlesActivity from the request that
 * the video button starts, returns its result, and checks that the chosen video replaces the photo
 * picked earlier. The tests rely on setUp registering the provider and subscriber before each
 * test, and tearDown undoing both.
 */
package com.fenlavel.dynamic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavel.dynamic.Charles;
import com.fenlavel.dynamic.R;
import com.fenlavel.dynamic.bean.DynamicSendEvent;
import com.fenlavel.dynamic.engine.impl.GlideEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tf.miyue.xh.TestServer;

/**
 * The post screen of the moments picker, opened as the app's callers open it
 * (Charles…maxSelectable(3)…forImageResult): its photo grid lists the images of MediaStore only,
 * holds at the limit, and the post goes to the main screen as a DynamicSendEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    /**
     * Filled by onSend for each event posted while this instance is registered; each test expects
     * exactly one entry after its send.
     */
    private final List<DynamicSendEvent> sent = new ArrayList<>();
    private ActivityController<ImageActivity> controller;
    /**
     * Time of opening, read by send to wait out the screen's one-second guard.
     */
    private long openedAt;

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // JUnit builds a new instance per test, and the default EventBus is shared, so an instance
        // left registered would keep collecting later tests' events.
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            // setup() left the activity resumed, so it is taken back down in lifecycle order.
            controller.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onSend(DynamicSendEvent event) {
        sent.add(event);
    }

    @Test
    public void photosStopAtTheLimitAndThePostCarriesThePickedPaths() {
        ImageActivity activity = openFromCaller();
        RecyclerView grid = openPhotoGrid(activity);
        // camera cell + the four images; the two videos are not offered
        assertEquals(5, grid.getAdapter().getItemCount());

        // Position 0 is the camera cell, so positions 1 to 4 tap p4, p3, p2 and p1. The fourth tap
        // exceeds maxSelectable(3), which brings up the over-count toast and leaves three photos
        // picked.
        for (int position = 1; position <= 4; position++) {
            tapCell(grid, position);
        }
        assertEquals(activity.getString(R.string.error_over_count), ShadowToast.getTextOfLatestToast());
        assertEquals("已选3/3", ((TextView) activity.findViewById(R.id.applyTextView)).getText().toString());

        send(activity, "hello");

        assertEquals(1, sent.size());
        DynamicSendEvent event = sent.get(0);
        assertEquals("hello", event.getContent());
        // Paths are joined by ';' in tap order; p1 is missing because its tap was refused.
        assertEquals("/sdcard/DCIM/p4.jpg;/sdcard/DCIM/p3.jpg;/sdcard/DCIM/p2.jpg", event.getPhotoUrlList());
        assertTrue(event.getVideoUrl() == null || event.getVideoUrl().isEmpty());
    }

    @Test
    public void theVideoPickerListsVideosKeepsOneAndItsVideoReplacesThePickedPhotos() {
        ImageActivity activity = openFromCaller();
        // One photo is picked first, so the test can show the video later replacing it.
        tapCell(openPhotoGrid(activity), 1);

        activity.findViewById(R.id.iv_video).performClick();
        // The intent the video button started is replayed into a real CharlesActivity, since
        // Robolectric does not launch it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An external storage directory is registered before the picker activity is set up.
        ShadowEnvironment.addExternalDir("emulated");
        CharlesActivity picker = Robolectric.buildActivity(CharlesActivity.class, request).setup().get();
        // The fragment's root view is the list itself, hence the cast.
        RecyclerView videos = (RecyclerView) picker.getSupportFragmentManager()
                .findFragmentByTag(CharlesFragment.class.getSimpleName()).requireView();
        // Waits until the grid holds more than the camera cell, meaning the media rows have been
        // loaded.
        TestServer.until(() -> videos.getAdapter().getItemCount() > 1);
        // camera cell + the two videos; the photos are not offered
        assertEquals(3, videos.getAdapter().getItemCount());
        // Without a measured and laid-out grid there are no view holders, and tapCell would get
        // null.
        layOut(videos);
        // the newest video comes picked; another one takes its place
        TestServer.until(() -> picker.provideSelectedItemCollection().count() > 0);
        assertEquals(Arrays.asList("/sdcard/DCIM/v2.mp4"), picker.provideSelectedItemCollection().asListOfString());
        // Position 2 is v1 (camera 0, v2 1). The selection afterwards holds v1 only, so picking a
        // video swaps out the previous one.
        tapCell(videos, 2);
        assertEquals(Arrays.asList("/sdcard/DCIM/v1.mp4"), picker.provideSelectedItemCollection().asListOfString());

        // the player gets the video ready, then the user takes it
        VideoView player = picker.findViewById(R.id.mVideoView);
        // Robolectric's VideoView never prepares on its own, so the registered listener is called
        // by hand.
        shadowOf(player).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Registers a frame at time 0 for v1's path, so a frame can be read from it; the final
        // assertion checks that the resulting imagePath is a real file.
        ShadowMediaMetadataRetriever.addFrame("/sdcard/DCIM/v1.mp4", 0,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        picker.findViewById(R.id.mTvOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("/sdcard/DCIM/v1.mp4", result.getStringExtra("videoPath"));

        // Hands the picker's result back to the post screen, and idling runs the UI work it
        // queues.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_video).getVisibility());
        send(activity, "my clip");

        assertEquals(1, sent.size());
        DynamicSendEvent event = sent.get(0);
        // An empty photo list shows that the photo picked at the start was dropped in favour of
        // the video.
        assertEquals("", event.getPhotoUrlList());
        assertEquals("/sdcard/DCIM/v1.mp4", event.getVideoUrl());
        assertEquals(result.getStringExtra("imagePath"), event.getVideoPhotoUrl());
        assertTrue(new File(event.getVideoPhotoUrl()).isFile());
    }

    /** Opens the post screen the way DynamicFrament, ChatActivity and the others do. */
    private ImageActivity openFromCaller() {
        // A bare Activity is enough for the builder to start from; the intent it fires is captured
        // and used to build ImageActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Charles.from(caller)
                .choose()
                .maxSelectable(3)
                .progressRate(true)
                .imageEngine(new GlideEngine())
                .theme(R.style.Charles)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forImageResult(101);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(ImageActivity.class, intent).setup();
        // Taken after setup() returns, so it is no earlier than the screen's own opening time, and
        // waiting from it covers the guard.
        openedAt = System.currentTimeMillis();
        return controller.get();
    }

    /** Taps the photo button and waits until the grid is filled and laid out. */
    private RecyclerView openPhotoGrid(ImageActivity activity) {
        activity.findViewById(R.id.iv_photo).performClick();
        View fragmentView = activity.getSupportFragmentManager()
                .findFragmentByTag(ImageFragment.class.getSimpleName()).requireView();
        RecyclerView grid = (RecyclerView) fragmentView;
        TestServer.until(() -> grid.getAdapter().getItemCount() > 1);
        layOut(grid);
        return grid;
    }

    /**
     * Exact specs of 1080 × 1920 give the list a fixed size, so its visible cells get view
     * holders.
     */
    private static void layOut(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /**
     * Types the text and taps send; the screen ignores a send within a second of opening (its
     * double-tap guard), which no user is quick enough to hit.
     */
    private void send(ImageActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edit_text)).setText(text);
        // Example: opened at 1000 ms and sending at 1400 ms sleeps 700 ms, leaving a 100 ms margin
        // past one second; after 1100 ms or more, it does not sleep.
        long wait = openedAt + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        activity.findViewById(R.id.tv_send).performClick();
        // Runs what the click queued on the main looper before the caller reads sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapCell(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the selection change and any toast settle before the next tap or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * MediaStore's provider: four photos and two videos, newest first, each with its file path
     * and size (and length for videos).
     */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Each row is {_ID, file path}, listed newest first, which sets the order of the grid
         * cells after the camera cell.
         */
        private static final Object[][] IMAGES = {
                {4L, "/sdcard/DCIM/p4.jpg"}, {3L, "/sdcard/DCIM/p3.jpg"},
                {2L, "/sdcard/DCIM/p2.jpg"}, {1L, "/sdcard/DCIM/p1.jpg"}};
        private static final Object[][] VIDEOS = {
                {12L, "/sdcard/DCIM/v2.mp4"}, {11L, "/sdcard/DCIM/v1.mp4"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Chooses the table by URI prefix; any URI that is neither images nor videos gets a
            // null cursor.
            boolean isVideo = uri.toString().startsWith(videos.toString());
            if (!isVideo && !uri.toString().startsWith(images.toString())) {
                return null;
            }
            long id = uri.getPathSegments().size() > 3 ? ContentUris.parseId(uri) : -1;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : isVideo ? VIDEOS : IMAGES) {
                if (id != -1 && id != (Long) row[0]) {
                    continue;
                }
                // Columns the fake doesn't know are left null in the row.
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (BaseColumns._ID.equals(projection[i])) {
                        values[i] = row[0];
                    } else if (MediaStore.MediaColumns.DATA.equals(projection[i])) {
                        values[i] = row[1];
                    } else if (MediaStore.MediaColumns.SIZE.equals(projection[i])) {
                        // Every file reports 1024 bytes, and every video reports 5000 ms, so no
                        // value is zero.
                        values[i] = 1024L;
                    } else if ("duration".equals(projection[i]) && isVideo) {
                        values[i] = 5000L;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
