package tf.miyue.xh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.view.SwitchButton;

/**
 * The README's start command (not a test: Surefire doesn't pick it up; `mvn -B -o -q test-compile
 * exec:java@start` runs it with JUnitCore). Starts the backend stand-in (its console, with the SMS
 * codes, goes to the same output), or with -Dserver=URL uses the one that another start runs; points
 * the app's environment and object-storage settings at it, lets Robolectric boot MyApplication on
 * the Device and open the launcher, SplashActivity, then reads commands from standard input (README,
 * "Start the program"), the phone running on between them; after each it prints what the user sees.
 * What Android's system does for the app is Host's part, what the device has Device's.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {Device.Lens.class, Device.Microphone.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host(app);
    private Toast lastToast;
    private ClipData lastClip;
    private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
    private long clock = System.currentTimeMillis();
    /** The backend that this start runs, or null when it uses another start's. */
    private Backend backend;

    @Test
    public void run() throws Exception {
        Utils.init(app);
        // the display's frames come every 16 ms of the clock, as at 60 Hz (unpaused, each frame that an
        // animation asks for would move the clock on by itself)
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // as Android's ActivityThread does for an app's process: no reports of closeables left open
        ReflectionHelpers.callStaticMethod(Class.forName("dalvik.system.CloseGuard"), "setEnabled",
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        String server = System.getProperty("server");
        backend = server == null ? Backend.start() : null;
        String url = backend != null ? backend.url() : server.replaceAll("/+$", "") + "/";
        SPUtils.getInstance().put(Constants.KEY_ENVIRONMENT, Constants.ENVIRONMENT_LOCAL_TEST);
        SPUtils.getInstance().put(Constants.KEY_ENVIRONMENT_LOCAL, url);
        // uploads go to the backend's object storage, as TestServer sets it
        SPUtils.getInstance().put(Constants.KEY_OSS_ENDPOINT, url.replaceAll("/$", ""));
        SPUtils.getInstance().put(Constants.KEY_OSS_HOST, url);
        Device.setUp(app);
        host.launch();
        settle(0);
        show();
        // the commands come in on their own thread; the phone runs on while it waits for them
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("quit");
        }, "commands");
        reader.setDaemon(true);
        reader.start();
        for (String line; !"quit".equals(line = lines.poll(20, TimeUnit.MILLISECONDS)); ) {
            if (line != null && line.isEmpty()) {
                continue;
            }
            try {
                if (line == null) {
                    frame();
                } else {
                    command(line);
                    settle(0);
                }
            } catch (RuntimeException e) {
                System.out.println("! the app threw " + e);
                e.printStackTrace();
            }
            if (line != null) {
                show();
            }
        }
        host.quit();
        if (backend != null) {
            backend.stop();
        }
    }

    private void command(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String rest = line.substring(words[0].length()).trim();
        if (words[0].matches("tap|type|send|hold|back") && host.front() == null
                && !rest.equals("notification")) {
            System.out.println("! no screen of the app in front");
            return;
        }
        switch (words[0]) {
            case "tap":
                if (rest.equals("notification")) {
                    tapNotification();
                } else {
                    tap(rest);
                }
                break;
            case "type":
                View field = words.length == 3 ? find(words[1]) : null;
                if (field instanceof EditText) {
                    ((EditText) field).setText(words[2]);
                } else {
                    System.out.println("! no text field: " + rest);
                }
                break;
            case "send":
                // the keyboard's action key: the field's IME action (Done when it names none)
                View editor = find(rest);
                if (editor instanceof TextView) {
                    int action = ((TextView) editor).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                    ((TextView) editor).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                } else {
                    System.out.println("! no text field: " + rest);
                }
                break;
            case "hold":
                View key = words.length == 3 ? find(words[1]) : null;
                if (key == null || !words[2].matches("\\d+(\\.\\d+)?")) {
                    System.out.println("! hold <id or text> <seconds>: nothing to hold: " + rest);
                    break;
                }
                touch(key, MotionEvent.ACTION_DOWN);
                settle((long) (Double.parseDouble(words[2]) * 1000));
                touch(key, MotionEvent.ACTION_UP);
                break;
            case "back":
                List<Dialog> dialogs = dialogs();
                if (host.prompt() != null) {
                    host.answer(false);
                } else if (!dialogs.isEmpty()) {
                    dialogs.get(dialogs.size() - 1).onBackPressed();
                } else {
                    host.front().onBackPressed();
                }
                break;
            case "home":
                host.home();
                break;
            case "launch":
                host.launch();
                break;
            case "open":
                host.open(rest);
                break;
            case "allow":
            case "deny":
                if (host.prompt() == null) {
                    System.out.println("! no permission prompt");
                } else {
                    host.answer(words[0].equals("allow"));
                }
                break;
            case "clip":
                // the user copies a text (e.g. an invite link that a friend sent) to the clipboard
                lastClip = ClipData.newPlainText("text", rest);
                app.getSystemService(ClipboardManager.class).setPrimaryClip(lastClip);
                break;
            case "server":
                // the operator's console of the backend that this start runs
                if (backend == null) {
                    System.out.println("! the server's commands go to the start that runs the backend");
                } else {
                    backend.operate(rest);
                }
                break;
            case "show":
                break;
            default:
                System.out.println("! commands: tap <id or text>[#n], tap notification, type <id> <text>, send <id>,"
                        + " hold <id> <seconds>, back, home, launch, open <Screen>, allow, deny, clip <text>,"
                        + " server <command>, show, quit");
        }
    }

    /** Runs the main looper for at least the time given and until the app is quiet, with the host doing its part. */
    private void settle(long atLeast) throws Exception {
        long start = System.currentTimeMillis();
        long quietSince = start;
        long deadline = start + atLeast + 10_000;
        while (System.currentTimeMillis() < deadline) {
            boolean busy = frame();
            long now = System.currentTimeMillis();
            if (busy) {
                quietSince = now;
            } else if (now - quietSince > 700 && now - start >= atLeast) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /**
     * One step of the phone: the app's clock moves on to the real one (timers such as the SMS
     * countdown run), the host does its part and the display draws. True when there was work.
     */
    private boolean frame() throws Exception {
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
        // at most a minute at a time, so that a long pause doesn't fire a burst of repeating timers
        long now = System.currentTimeMillis();
        advance(Math.min(now - clock, 60_000));
        clock = now;
        if (host.step()) {
            busy = true;
        }
        if (host.front() != null) {
            for (View root : roots()) {
                Device.draw(root);
            }
        }
        return busy;
    }

    /**
     * Moves the app's clock on by the time given, frame by frame, running the main looper's tasks
     * as they fall due, for that time in real time at most (from 20 to 100 ms); as a phone that is
     * behind drops frames, the clock then jumps to the end, and what is due runs on the next step.
     */
    private static void advance(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        long budget = System.currentTimeMillis() + Math.min(Math.max(millis, 20), 100);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, end - SystemClock.uptimeMillis())));
        } while (SystemClock.uptimeMillis() < end && System.currentTimeMillis() < budget);
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /** Opens what the newest notification that the app posted opens, and takes it away if it asks so. */
    private void tapNotification() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        StatusBarNotification newest = null;
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (newest == null || shown.getNotification().when >= newest.getNotification().when) {
                newest = shown;
            }
        }
        if (newest == null) {
            System.out.println("! no notification");
            return;
        }
        Notification notification = newest.getNotification();
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(newest.getTag(), newest.getId());
        }
        if (notification.contentIntent != null) {
            host.startBySystem(() -> {
                try {
                    notification.contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    System.out.println("! the notification's intent was cancelled");
                }
            });
        }
    }

    // ---- what the user sees and touches ----

    /** The dialogs showing over the screen in front, oldest first (one over a screen below stays behind it). */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Activity owner = TestServer.screenOf(dialog);
            if (dialog.isShowing() && (owner == host.front() || owner == null) && !shown.contains(dialog)) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The dialogs' views first, newest first, then the screen's. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(0, dialog.getWindow().getDecorView());
        }
        roots.add(host.front().getWindow().getDecorView());
        return roots;
    }

    /**
     * The views on screen under the root, in layout order: those that are visible and within their
     * parent's bounds across (the pages of a pager out of sight are not).
     */
    private static List<View> onScreen(View view, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        found.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                float left = child.getLeft() + child.getTranslationX() - group.getScrollX();
                boolean outOfSight = group.getWidth() > 0 && child.getWidth() > 0
                        && (left + child.getWidth() <= 0 || left >= group.getWidth());
                if (!outOfSight) {
                    onScreen(child, found);
                }
            }
        }
        return found;
    }

    /**
     * The view on screen with that id name or text; with "#n", the n-th with it. Of several, the
     * first that a tap reaches (itself or a row around it clickable).
     */
    private View find(String what) {
        int nth = 0;
        Matcher numbered = Pattern.compile("(.+)#(\\d+)").matcher(what);
        if (numbered.matches()) {
            what = numbered.group(1);
            nth = Integer.parseInt(numbered.group(2));
        }
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            for (View view : onScreen(root, new ArrayList<>())) {
                if (what.equals(name(view)) || view instanceof TextView && what.contentEquals(((TextView) view).getText())) {
                    found.add(view);
                }
            }
        }
        if (nth > 0) {
            return nth <= found.size() ? found.get(nth - 1) : null;
        }
        for (View view : found) {
            if (clickable(view) != null) {
                return view;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** The view, or the row around it, that takes a tap on it; null if none. */
    private static View clickable(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.isClickable() ? view : null;
    }

    private void tap(String what) {
        View found = find(what);
        if (found != null) {
            View target = clickable(found);
            if (target == null) {
                // a view that only listens to touches (e.g. a gesture detector) gets the finger
                touch(found, MotionEvent.ACTION_DOWN);
                touch(found, MotionEvent.ACTION_UP);
            } else if (!target.isEnabled()) {
                System.out.println("! not enabled: " + what);
            } else {
                target.performClick();
            }
            return;
        }
        for (View root : roots()) {
            for (View view : onScreen(root, new ArrayList<>())) {
                ClickableSpan link = view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                        ? link((Spanned) ((TextView) view).getText(), what) : null;
                if (link != null) {
                    link.onClick(view);
                    return;
                }
            }
        }
        System.out.println("! nothing to tap: " + what);
    }

    /** A finger on the view's middle, going down or up. */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static ClickableSpan link(Spanned text, String title) {
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (title.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) {
                return span;
            }
        }
        return null;
    }

    private void show() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        lastToast = toast;
        // what the app copies, as the user would see it where they paste it
        ClipData clip = app.getSystemService(ClipboardManager.class).getPrimaryClip();
        if (clip != null && clip != lastClip && clip.getItemCount() > 0) {
            System.out.println("-- copied: " + clip.getItemAt(0).getText());
        }
        lastClip = clip;
        for (StatusBarNotification shown : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (notified.add(shown.getNotification())) {
                System.out.println("-- notification: " + shown.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        if (host.inBackground()) {
            System.out.println("== (the home screen: the app is in the background)");
        } else if (host.front() == null) {
            System.out.println("== (no screen: the app has closed)");
        } else {
            System.out.println("== " + host.front().getClass().getSimpleName());
            texts(host.front().getWindow().getDecorView());
            for (Dialog dialog : dialogs()) {
                System.out.println("-- dialog " + dialog.getClass().getSimpleName());
                texts(dialog.getWindow().getDecorView());
            }
            if (host.prompt() != null) {
                System.out.println("-- permission: " + String.join(", ", host.prompt()));
            }
        }
        System.out.flush();
    }

    private static String name(View view) {
        try {
            return view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";  // an id that names no resource
        }
    }

    private static void texts(View root) {
        for (View view : onScreen(root, new ArrayList<>())) {
            String name = name(view).isEmpty() ? "" : name(view) + ": ";
            // check boxes, and the app's own switch (SwitchButton), show their state
            Boolean checked = view instanceof Checkable ? (Boolean) ((Checkable) view).isChecked()
                    : view instanceof SwitchButton ? (Boolean) ((SwitchButton) view).isChecked() : null;
            String check = checked == null ? "" : checked ? "[x]" : "[ ]";
            CharSequence text = !(view instanceof TextView) ? ""
                    : view instanceof EditText && ((EditText) view).getText().length() == 0
                    ? "[" + ((EditText) view).getHint() + "]" : ((TextView) view).getText();
            boolean hasText = text != null && text.length() > 0;
            if (hasText || !check.isEmpty()) {
                System.out.println("   " + name + check + (hasText ? (check.isEmpty() ? "" : " ") + text : ""));
            } else if (!name.isEmpty() && (view instanceof ImageView || view.isClickable())) {
                // a picture or a button without text, by its id
                System.out.println("   " + name + (view instanceof ImageView ? "[image]" : "[button]"));
            }
        }
    }
}
