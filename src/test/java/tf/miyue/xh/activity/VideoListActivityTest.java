/*
 * Tests the member's own video list against the backend. upload() taps the grid's last tile, gives
 * the media retriever a first frame for the file it names, picks that file through ProfileScreens
 * and waits for the adapter data to grow by one. mine() reads the store's videos of the member,
 * filtered by memberId. In these assertions the adapter data holds one entry more than the
 * member's videos, the add tile after them.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tf.miyue.xh.activity.ProfileScreens.tap;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.LoginInfoBean;
import com.bean.VideoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import backend.Videos;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.adapter.VideoAdapter;

/** My videos: uploaded with a cover, kept by the server for the short-video feed, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Mobiles such as "1319300" + 1000 = 13193001000.
     */
    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void aPickedVideoIsUploadedWithItsCoverAndListedAgain() {
        LoginInfoBean me = TestServer.signUp("1319300" + (nextMobile++), "阿影", "1993-03-03", "1");
        VideoListActivity list = open();
        upload(list);

        List<Videos.Video> held = mine(me);
        assertEquals(1, held.size());
        // The server keeps the upload under app/<member id>/<digits>.mp4.
        assertTrue(held.get(0).videoPath, held.get(0).videoPath.matches(".*app/" + me.getId() + "/\\d+\\.mp4"));
        assertTrue(held.get(0).cover, held.get(0).cover.endsWith(".png"));

        VideoListActivity again = open();
        // One video plus the add tile.
        assertEquals(2, videos(again).size());
        assertEquals(held.get(0).videoPath, videos(again).get(0).getVideoPath());
    }

    @Test
    public void aDeletedVideoLeavesTheListAndTheServer() {
        LoginInfoBean me = TestServer.signUp("1319300" + (nextMobile++), "阿删", "1992-02-02", "1");
        VideoListActivity list = open();
        upload(list);
        upload(list);
        // The tile deleted below is the grid's second, and the store's first video is the one
        // expected to survive it.
        int kept = mine(me).get(0).id;

        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // A long click shows the tile's delete icon; the wait lasts until it is on screen before
        // the tap.
        grid.getChildAt(1).performLongClick();
        TestServer.until(() -> grid.getChildAt(1).findViewById(R.id.delete_iv).isShown());
        tap(grid.getChildAt(1).findViewById(R.id.delete_iv));
        // Two entries left: the kept video and the add tile.
        TestServer.until(() -> videos(list).size() == 2);
        assertEquals(List.of(kept), mine(me).stream().map(v -> v.id).collect(Collectors.toList()));
    }

    /** Taps the add tile, picks a video and waits for "上传成功". */
    private static void upload(VideoListActivity list) {
        int before = videos(list).size();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // The last child of the grid is the add tile.
        tap(grid.getChildAt(grid.getChildCount() - 1));
        // the video's first frame, as the media retriever reads it from the file
        ShadowMediaMetadataRetriever.addFrame(new File(list.getCacheDir(), "clip" + before + ".mp4").getPath(), 1,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The file name carries the count before the upload, clip0.mp4 then clip1.mp4, so each
        // upload has its own file and frame.
        ProfileScreens.pick(list, "clip" + before + ".mp4");
        TestServer.until(() -> videos(list).size() == before + 1);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    private List<Videos.Video> mine(LoginInfoBean me) {
        return Videos.of(backend.store()).all().stream().filter(v -> v.memberId.equals(me.getId())).collect(Collectors.toList());
    }

    private static VideoListActivity open() {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        TestServer.until(ProfileScreens::answered);
        return list;
    }

    /** The list's tiles: the videos, newest first, then the add tile. */
    private static List<VideoBean> videos(VideoListActivity list) {
        return ((VideoAdapter) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }
}
