/*
 * Tests the moments feed on the second page of MainActivity's view pager, and posting a moment
 * from ImageActivity, against the backend's Moments store. Each test seeds members and moments,
 * logs in a new member and opens a fresh MainActivity through openFeed. It then waits with
 * TestServer.until for the rows or the server state it expects. Posting goes through
 * openPostScreen, pickPhotos and send in that order. The Photos provider answers MediaStore image
 * queries from the static PHOTOS list, which openPostScreen fills. Every opened activity
 * controller is torn down after the test. onlySubscriber unregisters older MainActivity instances
 * from EventBus, so only the newest one handles a post.
 */
package tf.miyue.xh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.tap;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bean.LoginInfoBean;
import com.fenlavel.dynamic.ui.ImageActivity;
import com.fenlavel.dynamic.ui.ImageFragment;
import com.fenlavel.dynamic.view.LoadingDialog;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Home;
import backend.Moments;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.DynamicVideoActivity;
import tf.miyue.xh.activity.MainActivity;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.dialog.RealCertificationDialog;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.util.UserInfoUtils;

/** The moments feed on the main screen's second tab, and posting a moment from it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFramentTest {

    /**
     * The first member gets "13200" + 100000, that is "13200100000"; each later call takes the
     * next number, so mobiles never repeat.
     */
    private static int nextMobile = 100000;
    /**
     * Static because Robolectric creates the Photos provider itself, and the provider reads the
     * gallery from here.
     */
    private static final List<File> PHOTOS = new ArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Backend backend;
    private Moments moments;

    /**
     * Registers Photos under the "media" authority, so MediaStore image URIs in this test reach
     * it; PHOTOS is emptied so an earlier test's files do not show in the gallery.
     */
    @Before
    public void setUp() {
        backend = TestServer.get();
        moments = Moments.of(backend.store());
        PHOTOS.clear();
        Robolectric.buildContentProvider(Photos.class).create("media");
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys each activity this test opened, so none of them lives on into
        // the next test.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anotherMembersMomentTopsTheFeedAndGreetingItReachesItsAuthor() {
        Store.User her = member("晴天", "2");
        // photoUrlList is a ";"-separated list, so this moment carries two photo URLs.
        moments.post(her.id, "周末去爬山了", backend.url() + "dynamic/a.jpg;" + backend.url() + "dynamic/b.jpg", "", "");
        LoginInfoBean me = logIn("阿南", 0);

        RecyclerView rows = openFeed().getView().findViewById(R.id.recycler_view);
        TestServer.until(() -> rows.getChildCount() > 0 && "晴天".equals(text(rows.getChildAt(0), R.id.tv_nickname)));
        View top = rows.getChildAt(0);
        // This two-photo moment is shown with the row's ll_type3 layout.
        assertEquals(View.VISIBLE, top.findViewById(R.id.ll_type3).getVisibility());

        tap(top.findViewById(R.id.greet_tv));
        // Waits for both the server-side greeting and the row hiding its greet button as
        // INVISIBLE, not GONE.
        TestServer.until(() -> moments.greeted(me.getId(), her.id)
                && top.findViewById(R.id.greet_tv).getVisibility() == View.INVISIBLE);
        // The greeting is recorded only for the author, never for the greeter's own id.
        assertFalse(moments.greeted(me.getId(), me.getId()));

        // the author finds it among her chats, from the greeter
        UserInfoUtils.saveUserInfo(TestServer.logIn(her.mobile));
        // Switches the app to her stored login and re-runs initSDK before her main screen opens.
        MyApplication.getApplication().initSDK();
        ActivityController<MainActivity> hers = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(hers);
        ((TabLayout) hers.get().findViewById(R.id.tab_layout)).getTabAt(2).select();
        View chats = TestServer.fragmentView(hers.get(), MessageItemFragment.class);
        TestServer.until(() -> TestServer.texts(chats, R.id.conversation_name_tv).contains("阿南"));
        assertEquals(List.of("你好，我是阿南，很高兴认识你"), TestServer.texts(chats, R.id.conversation_content_tv));
    }

    @Test
    public void aReactionCountsOnceAndAlsoLikesTheMoment() {
        Store.User her = member("小满", "2");
        Moments.Moment moment = moments.post(her.id, "新买的裙子", "", backend.url() + "dynamic/c.jpg", backend.url() + "dynamic/c.mp4");
        LoginInfoBean me = logIn("阿北", 0);

        DynamicFrament feed = openFeed();
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        TestServer.until(() -> rows.getChildCount() > 0 && "小满".equals(text(rows.getChildAt(0), R.id.tv_nickname)));
        View top = rows.getChildAt(0);
        tap(top.findViewById(R.id.cl_haoye));
        // One haoye reaction also raises the moment's like total to 1.
        TestServer.until(() -> moment.likeTotal() == 1 && moment.reactions().size() == 1);
        tap(top.findViewById(R.id.cl_like));
        // Tapping like after a reaction is refused with a toast and sends no second like.
        TestServer.until(() -> "您已经表态".equals(ShadowToast.getTextOfLatestToast()));

        // the row still says "not liked", so its video screen likes it again: it counts once
        tap(top.findViewById(R.id.iv_play_type1));
        // Opens the video screen from the intent that the play button started.
        DynamicVideoActivity video = Robolectric.buildActivity(DynamicVideoActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        tap(video.findViewById(R.id.iv_like));
        TestServer.until(() -> true);

        // the server keeps the one reaction, whichever screen asks again
        RecyclerView again = openFeed().getView().findViewById(R.id.recycler_view);
        // A freshly opened feed reads the totals from the server, so "1" there proves the video
        // screen's like was not counted again.
        TestServer.until(() -> again.getChildCount() > 0 && "1".equals(text(again.getChildAt(0), R.id.tv_pronounceHaoyeTotal)));
        assertEquals(Map.of(me.getId(), "haoye"), moment.reactions());
        assertEquals(1, moment.likeTotal());
    }

    @Test
    public void postingTwoPhotosUploadsThemAndTheMomentTopsAnotherMembersFeed() throws Exception {
        LoginInfoBean me = logIn("阿东", 1);
        ImageActivity post = openPostScreen(openFeed(), photo("p1.jpg", "first"), photo("p2.jpg", "second"));
        pickPhotos(post);
        send(post, "两张照片");

        // The post screen finishes only after a successful publish.
        TestServer.until(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Moments.Moment mine = moments.of(me.getId()).get(0);
        String[] urls = mine.photoUrlList.split(";");
        assertEquals(2, urls.length);
        List<String> served = new ArrayList<>();
        for (String url : urls) {
            // Each uploaded photo is stored under dynamic/<poster id>/ on the backend.
            assertTrue(url, url.startsWith(backend.url() + "dynamic/" + me.getId() + "/"));
            // Strips the backend URL to get the stored object's key and reads back the bytes that
            // photo() wrote.
            served.add(new String(backend.store().object(url.substring(backend.url().length())), "UTF-8"));
        }
        // Sorting makes the check independent of the order of the URLs in photoUrlList.
        served.sort(null);
        assertEquals(List.of("first", "second"), served);

        // A different member logs in to check that the new moment heads their feed too.
        logIn("小楠", 0);
        RecyclerView rows = openFeed().getView().findViewById(R.id.recycler_view);
        TestServer.until(() -> rows.getChildCount() > 0 && "两张照片".equals(text(rows.getChildAt(0), R.id.etv_content)));
        assertEquals("阿东", text(rows.getChildAt(0), R.id.tv_nickname));
    }

    @Test
    public void postingRules() throws Exception {
        // without the real-person check the post button asks for it
        logIn("未认证", 0);
        DynamicFrament feed = openFeed();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(feed.getView().findViewById(R.id.ivSend));
        assertTrue(TestServer.dialogOf(feed.getActivity(), RealCertificationDialog.class) != null);
        // An unverified member gets the RealCertificationDialog and no post screen is started.
        assertEquals(null, shadowOf(feed.getActivity()).getNextStartedActivityForResult());

        // photos picked after a video go alone, uploaded, and the video is dropped
        LoginInfoBean me = logIn("先视频", 1);
        ImageActivity post = openPostScreen(openFeed(), photo("p3.jpg", "third"));
        File video = photo("v.mp4", "video");
        tap(post.findViewById(com.fenlavel.dynamic.R.id.iv_video));
        // Plays the video recorder's reply: a result carrying the video path and its cover image
        // path.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("videoPath", video.getPath()).putExtra("imagePath", photo("v.jpg", "cover").getPath()));
        pickPhotos(post);
        send(post, "后选照片");
        TestServer.until(post::isFinishing);
        Moments.Moment mine = moments.of(me.getId()).get(0);
        assertTrue(mine.photoUrlList, mine.photoUrlList.startsWith(backend.url() + "dynamic/"));
        // Both video fields are empty once photos are picked after the video.
        assertEquals("", mine.videoUrl + mine.videoPhotoUrl);

        // an upload that fails takes the "正在发布..." dialog down and keeps the screen and its text
        int dead;
        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so an upload to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = socket.getLocalPort();
        }
        // Points the upload endpoint at that dead port before the next post screen opens.
        com.blankj.utilcode.util.SPUtils.getInstance().put(Constants.KEY_OSS_ENDPOINT, "http://127.0.0.1:" + dead);
        LoginInfoBean other = logIn("传不上", 1);
        ImageActivity failing = openPostScreen(openFeed(), photo("p4.jpg", "fourth"));
        pickPhotos(failing);
        send(failing, "传不上去");
        // The publishing dialog must be up right after send, or the wait below would pass at once.
        Dialog publishing = TestServer.dialogOf(failing, LoadingDialog.class);
        assertTrue(publishing != null);
        TestServer.until(() -> !publishing.isShowing());
        assertFalse(failing.isFinishing());
        // A failed upload stores no moment for this member.
        assertTrue(moments.of(other.getId()).isEmpty());
    }

    /** The main screen's moments tab, as the user opens it once the main screen has loaded. */
    private DynamicFrament openFeed() {
        // Each call builds a new MainActivity and records its controller for tearDown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        MainActivity main = controller.get();
        // Runs before settle, so only this activity takes events from the work that follows.
        onlySubscriber(main);
        TestServer.settle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        TestServer.settle();
        // instantiateItem returns the fragment already attached at position 1 rather than a new
        // one.
        return (DynamicFrament) pager.getAdapter().instantiateItem(pager, 1);
    }

    /**
     * The main screens that this test opened before stay registered on the event bus; only this one
     * may take the post (they would upload it again).
     */
    @SuppressWarnings("unchecked")
    private static void onlySubscriber(MainActivity main) {
        try {
            // Reads EventBus's private subscriber map through reflection; this breaks if the
            // library renames the field.
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            // Copies the keys first, because unregister removes entries from the map being
            // iterated.
            for (Object subscriber : new ArrayList<>(((Map<Object, ?>) field.get(EventBus.getDefault())).keySet())) {
                if (subscriber instanceof MainActivity && subscriber != main) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the post button (storage and camera allowed) and opens the post screen it starts; the gallery holds the photos. */
    private ImageActivity openPostScreen(DynamicFrament feed, File... photos) {
        PHOTOS.clear();
        // Provider queries made from here on return exactly these files.
        PHOTOS.addAll(List.of(photos));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        tap(feed.getView().findViewById(R.id.ivSend));
        // The post button starts ImageActivity for a result; the test builds that activity from
        // the captured intent.
        Intent intent = shadowOf(feed.getActivity()).getNextStartedActivityForResult().intent;
        ActivityController<ImageActivity> controller = Robolectric.buildActivity(ImageActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the photo grid and taps every photo of the gallery. */
    private static void pickPhotos(ImageActivity post) {
        // The grid has one extra item at position 0 besides the photos, hence photos + 1 below and
        // the loop starting at 1.
        int photos = PHOTOS.size();
        post.findViewById(com.fenlavel.dynamic.R.id.iv_photo).performClick();
        RecyclerView grid = (RecyclerView) post.getSupportFragmentManager()
                .findFragmentByTag(ImageFragment.class.getSimpleName()).requireView();
        TestServer.until(() -> grid.getAdapter().getItemCount() == photos + 1);
        // Measures and lays the grid out at a fixed 1080 x 1920, so view holders exist; without it
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int position = 1; position <= photos; position++) {
            tap(grid.findViewHolderForAdapterPosition(position).itemView);
        }
    }

    /** Types the text and taps send, after the screen's one-second guard against double taps. */
    private static void send(ImageActivity post, String text) throws InterruptedException {
        ((EditText) post.findViewById(com.fenlavel.dynamic.R.id.edit_text)).setText(text);
        // 1100 ms clears the one-second guard with 100 ms to spare.
        Thread.sleep(1100);
        tap(post.findViewById(com.fenlavel.dynamic.R.id.tv_send));
    }

    private static File photo(String name, String content) throws Exception {
        // The content written here is what the stored object must hold after upload.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    private Store.User member(String nickname, String sex) {
        return Home.addMember(backend.store(), "13200" + (nextMobile++), nickname, sex, LocalDate.now().minusYears(24).toString());
    }

    /** A new member logged in as the app stores it; authenticate 1 has passed the real-person check. */
    private LoginInfoBean logIn(String nickname, int authenticate) {
        // Every logged-in member in this test is created with sex "1".
        Store.User user = member(nickname, "1");
        LoginInfoBean login = TestServer.logIn(user.mobile);
        // Overrides the server's authenticate value before the login is saved, which decides
        // whether posting needs the real-person check.
        login.setAuthenticate(authenticate);
        UserInfoUtils.saveUserInfo(login);
        return login;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** MediaStore's images: the files that the test put in the gallery, with their paths. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds two values, an id from 1 upwards and the file path, so the caller's
            // projection must list exactly two columns in that order or MatrixCursor.addRow
            // throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only image URIs get rows; any other URI gets an empty cursor with the same columns.
            if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                for (int i = 0; i < PHOTOS.size(); i++) {
                    cursor.addRow(new Object[]{i + 1L, PHOTOS.get(i).getPath()});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: it reports no type, inserts return null, and updates and
            // deletes change no rows.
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
