/*
 * Robolectric tests check the photo album screen against the in-process backend: uploaded photos
 * come back when the album reopens, the eighth photo is the last allowed, and a deleted one is
 * gone. upload goes through the screen's own steps: the upload button, the notice dialog's "known"
 * button, then ProfileScreens.pickPicture. It then waits for the new tile. The album's adapter
 * data always has the add tile at index 0, so a list of n photos has n + 1 entries.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static tf.miyue.xh.activity.ProfileScreens.dialog;
import static tf.miyue.xh.activity.ProfileScreens.pickPicture;
import static tf.miyue.xh.activity.ProfileScreens.tap;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.LoginInfoBean;
import com.bean.PhotoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.adapter.PhotoAdapter;

/** My photo album: at most eight photos, kept by the server for my profile and others'. */
@RunWith(RobolectricTestRunner.class)
public class PhotoListActivityTest {

    /**
     * Each sign-up takes a new mobile number: "1319200" + 1000 = "13192001000" for the first.
     */
    private static int nextMobile = 1000;

    @Before
    public void setUp() {
        // Only the call is wanted here; the backend it returns is not kept.
        TestServer.get();
    }

    @Test
    public void aPickedPhotoIsKeptAndListedWhenTheAlbumOpensAgain() {
        TestServer.signUp("1319200" + (nextMobile++), "阿彩", "1996-02-02", "2");
        PhotoListActivity album = open();
        upload(album, "first");

        PhotoListActivity again = open();
        // 2 entries are the add tile and the one uploaded photo.
        TestServer.until(() -> photos(again).size() == 2);
        assertEquals(photos(album).get(1).getPhotoPath(), photos(again).get(1).getPhotoPath());
        // The picked picture comes back from the server 600 pixels wide.
        assertEquals(600, photos(again).get(1).getWidth());
    }

    @Test
    public void aNinthPhotoIsRefusedOnTheScreenAndByTheServer() {
        TestServer.signUp("1319200" + (nextMobile++), "阿满", "1995-03-03", "2");
        PhotoListActivity album = open();
        for (int i = 1; i <= 7; i++) {
            upload(album, "photo" + i);
        }
        // Opened after seven uploads, so it holds 8 entries: the add tile and seven photos. It
        // keeps that count after the album's eighth upload.
        PhotoListActivity stale = open();
        TestServer.until(() -> photos(stale).size() == 8);
        upload(album, "photo8");

        // With eight photos the screen refuses before the notice dialog opens.
        tap(album.findViewById(R.id.upload_tv));
        assertEquals("最多上传8张图片", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());

        // Clears the earlier toast so that the wait below can only match the server's refusal.
        ShadowToast.reset();
        tap(stale.findViewById(R.id.upload_tv));
        tap(dialog().findViewById(R.id.known_tv));
        // The stale screen still lets the ninth photo through, so the refusal must come from the
        // server, and its list stays at 8 entries.
        pickPicture(stale, "photo9");
        TestServer.until(() -> "最多上传8张图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, photos(stale).size());
    }

    @Test
    public void aDeletedPhotoLeavesTheAlbum() {
        TestServer.signUp("1319200" + (nextMobile++), "阿朵", "1994-04-04", "2");
        PhotoListActivity album = open();
        upload(album, "keep");
        upload(album, "drop");
        // Index 1 is the first photo, "keep"; index 2 is "drop".
        String kept = photos(album).get(1).getPhotoPath();

        RecyclerView grid = album.findViewById(R.id.recycler_view);
        // A long press turns the album's edit mode on, which shows the delete button on each tile.
        grid.getChildAt(2).performLongClick();
        TestServer.until(() -> ((PhotoAdapter) grid.getAdapter()).getEditMode());
        tap(grid.getChildAt(2).findViewById(R.id.delete_iv));
        // Back to the add tile and "keep".
        TestServer.until(() -> photos(album).size() == 2);

        PhotoListActivity again = open();
        TestServer.until(() -> photos(again).size() == 2);
        assertEquals(kept, photos(again).get(1).getPhotoPath());
    }

    /** Picks a picture through the album's upload button and waits until the album shows it. */
    private static void upload(PhotoListActivity album, String name) {
        // Counted before the tap so the wait below looks for exactly one more tile.
        int before = photos(album).size();
        tap(album.findViewById(R.id.upload_tv));
        tap(dialog().findViewById(R.id.known_tv));
        pickPicture(album, name);
        TestServer.until(() -> photos(album).size() == before + 1);
    }

    private static PhotoListActivity open() {
        PhotoListActivity album = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        // Waits until the album's server answers have come in, so the photo list is the server's.
        TestServer.until(ProfileScreens::answered);
        return album;
    }

    /** The album's tiles: the add tile first, then the photos. */
    private static List<PhotoBean> photos(PhotoListActivity album) {
        return ((PhotoAdapter) ((RecyclerView) album.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }
}
