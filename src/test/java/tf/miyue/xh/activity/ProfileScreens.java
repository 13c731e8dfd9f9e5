package tf.miyue.xh.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.DoubleUtils;

import org.robolectric.Robolectric;
import tf.miyue.xh.dialog.LoadingDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** What the profile and verification tests do as the user: taps, texts on screen, a picked picture. */
final class ProfileScreens {

    private ProfileScreens() {
    }

    /** Taps a view and lets the main looper run, as after a real touch. */
    static void tap(View view) {
        // the picture selector ignores a second opening within a moment of the last (DoubleUtils), as a fast double tap
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first view under root whose text is the given one. */
    static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        tap(view);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog shown last that is still up, other than the loading one. */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof LoadingDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** True when no request that shows the loading dialog is waiting for its answer. */
    static boolean answered() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof LoadingDialog && shown.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** The last shown dialog of that type that is still up, or null. */
    static <T extends Dialog> T dialog(Class<T> type) {
        Dialog shown = dialog();
        return type.isInstance(shown) ? type.cast(shown) : null;
    }

    static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    /** The user picks a picture in the picture selector that the screen opened: a new JPEG file. */
    static String pickPicture(Activity screen, String name) {
        return pick(screen, name + ".jpg");
    }

    /** The user picks a file of that name in the picture selector that the screen opened. */
    static String pick(Activity screen, String fileName) {
        try {
            File file = new File(screen.getCacheDir(), fileName);
            Files.write(file.toPath(), ("content of " + fileName).getBytes());
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setCompressPath(file.getPath());
            media.setWidth(600);
            media.setHeight(600);
            List<LocalMedia> result = new ArrayList<>();
            result.add(media);
            OnResultCallbackListener<LocalMedia> picker = PictureSelectionConfig.listener;
            PictureSelectionConfig.listener = null;
            if (picker == null) {
                throw new AssertionError("no picture selector open");
            }
            picker.onResult(result);
            shadowOf(Looper.getMainLooper()).idle();
            return file.getPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds the screen that the current one started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
