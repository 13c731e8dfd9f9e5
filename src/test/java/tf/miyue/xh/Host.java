package tf.miyue.xh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import tf.miyue.xh.activity.SplashActivity;

/**
 * What Android's system does for the app in the start: it keeps the app's screens (its task) and
 * opens, finishes, stops and brings them to the front in Android's order, hands a finished screen's
 * result and the permission prompt's answer to the screen that asked, answers the home key and the
 * launcher's icon (a screen that the app starts from the background does not open, as from Android 10
 * on), runs the services that the app starts, gives the screen in front its surfaces and
 * video players (Device), and ends the app's process.
 */
final class Host {

    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private static final int STOPPED = 1;
    private static final int PAUSED = 2;
    private static final int RESUMED = 3;

    /** A screen of the app's task: how far it is in its lifecycle and who started it for a result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final Intent intent;
        final int requestCode;
        int state = RESUMED;
        /** Results (intent, result code, data) waiting for the screen to come to the front. */
        final List<Object[]> results = new ArrayList<>();
        /** The system's permission prompt over the screen, or null. */
        Intent prompt;

        Screen(ActivityController<? extends Activity> controller, Screen caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Application app;
    private final Deque<Screen> screens = new ArrayDeque<>();
    /** The home screen is in front, the app's screens stopped behind it. */
    private boolean background;
    /** What is being started comes from the user or the system, not from the app. */
    private boolean systemStart;

    Host(Application app) {
        this.app = app;
    }

    /** The app's screen in front of the user, or null when the app has none or is in the background. */
    Activity front() {
        return background || screens.isEmpty() ? null : screens.peek().activity();
    }

    boolean inBackground() {
        return background && !screens.isEmpty();
    }

    /** The permissions that the system's prompt over the screen in front asks for, or null. */
    String[] prompt() {
        return front() == null || screens.peek().prompt == null ? null
                : screens.peek().prompt.getStringArrayExtra(PERMISSION_NAMES);
    }

    /**
     * Does what the system does after the app has run a while: opens what it started, runs the
     * services it started, closes the screens that finished, gives the screen in front its surfaces
     * and players. False when there was nothing to do.
     */
    boolean step() throws Exception {
        boolean busy = false;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            shadowOf(app).getNextStartedActivity();  // the same start, in Robolectric's other list
            busy = true;
            started(started.intent, started.requestCode);
        }
        if (TestServer.runStartedServices()) {
            busy = true;
        }
        if (closeFinished()) {
            busy = true;
        }
        if (front() != null && screens.peek().state == RESUMED) {
            Device.surfaces(front(), true);
            Device.videos(front());
        }
        return busy;
    }

    /** What the host does with an intent that the app started, from the screen in front. */
    private void started(Intent intent, int requestCode) throws Exception {
        Screen caller = screens.peek();
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra(PERMISSION_NAMES);
            if (caller == null) {
                return;
            }
            if (granted(names)) {
                // the system answers at once, with no prompt, what is granted already
                result(caller, intent, Activity.RESULT_OK, permissionResults(names));
            } else {
                pause(caller);
                caller.prompt = intent;
            }
        } else if (intent.hasCategory(Intent.CATEGORY_HOME)) {
            home();
        } else if (background && !systemStart && !Settings.canDrawOverlays(app)) {
            // Android 10 and later: an app in the background opens no screen (unless it may draw over
            // other apps); what the user or the system opens (a notification, am start) does open
            return;
        } else if (Device.captures(intent)) {
            Intent data = Device.capture(app, intent);
            if (caller != null && requestCode >= 0) {
                stop(caller);
                result(caller, intent, Activity.RESULT_OK, data);
            }
        } else {
            open(intent, requestCode, caller);
        }
    }

    /** Runs what the user or the system starts (not the app), and opens it even over the home screen. */
    void startBySystem(Runnable start) throws Exception {
        systemStart = true;
        try {
            start.run();
            step();
        } finally {
            systemStart = false;
        }
    }

    /** Opens the screen that the intent names, over the one in front, in Android's order. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode, Screen caller) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println("! no screen for " + intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!screens.isEmpty()) {
                destroy(screens.pop());
            }
        }
        Screen below = screens.peek();
        if (below != null) {
            pause(below);
        }
        Screen opened;
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // as a phone's launch: create, start and resume in one go, the first layout at the next frame,
            // then what the app queued meanwhile (setup's visible step runs the queue once the window is added)
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> layOut(controller.get()));
            opened = new Screen(controller.setup(), caller, intent, requestCode);
        } catch (RuntimeException e) {
            if (below != null && !background) {
                front(below);
            }
            throw e;
        }
        screens.push(opened);
        background = false;
        if (below != null) {
            stop(below);
        }
    }

    /** The first layout of a screen that was just added to its window. */
    private static void layOut(Activity activity) {
        View decor = activity.getWindow().peekDecorView();
        Object root = decor == null ? null : decor.getParent();  // its ViewRootImpl, once added to the window
        if (root != null) {
            ReflectionHelpers.callInstanceMethod(root, "doTraversal");
        }
    }

    /**
     * Closes the screens that have finished: one in front is paused, the screen below comes to the
     * front (with the result of the finished one when it started it for one), then the finished one
     * stops and is destroyed. False when none has finished.
     */
    private boolean closeFinished() {
        boolean closed = false;
        for (Screen screen : new ArrayList<>(screens)) {
            if (!screen.activity().isFinishing()) {
                continue;
            }
            closed = true;
            boolean inFront = screen == screens.peek();
            screens.remove(screen);
            if (screen.requestCode >= 0 && screens.contains(screen.caller)) {
                screen.caller.results.add(new Object[] {screen.intent, shadowOf(screen.activity()).getResultCode(),
                        shadowOf(screen.activity()).getResultIntent()});
            }
            pause(screen);
            if (inFront && !background && !screens.isEmpty()) {
                front(screens.peek());
            }
            destroy(screen);
        }
        return closed;
    }

    /** Hands the screen a result for the intent that it started, at once when it is in front. */
    private void result(Screen screen, Intent intent, int code, Intent data) {
        screen.results.add(new Object[] {intent, code, data});
        if (screen == screens.peek() && !background) {
            front(screen);
        }
    }

    /** Brings the screen to the front: restarted if stopped, handed its results, resumed unless a prompt is over it. */
    private void front(Screen screen) {
        if (screen.state == STOPPED) {
            screen.controller.restart();
            screen.state = PAUSED;
        }
        List<Object[]> results = new ArrayList<>(screen.results);
        screen.results.clear();
        for (Object[] result : results) {
            shadowOf(screen.activity()).receiveResult((Intent) result[0], (int) result[1], (Intent) result[2]);
        }
        if (screen.state == PAUSED && screen.prompt == null) {
            screen.controller.resume();
            screen.state = RESUMED;
        }
    }

    private static void pause(Screen screen) {
        if (screen.state == RESUMED) {
            screen.controller.pause();
            screen.state = PAUSED;
        }
    }

    private static void stop(Screen screen) {
        pause(screen);
        if (screen.state == PAUSED) {
            Device.surfaces(screen.activity(), false);
            screen.controller.stop();
            screen.state = STOPPED;
        }
    }

    private static void destroy(Screen screen) {
        stop(screen);
        screen.controller.destroy();
    }

    private boolean granted(String[] names) {
        for (String name : names) {
            if (app.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The answer of the system's permission prompt: each name granted or not, as it stands now. */
    private Intent permissionResults(String[] names) {
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = app.checkSelfPermission(names[i]);
        }
        return new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results);
    }

    /** The user answers the permission prompt over the screen in front, as its buttons do. */
    void answer(boolean allow) {
        Screen screen = screens.peek();
        Intent prompt = screen.prompt;
        String[] names = prompt.getStringArrayExtra(PERMISSION_NAMES);
        if (allow) {
            shadowOf(app).grantPermissions(names);
        }
        screen.prompt = null;
        result(screen, prompt, Activity.RESULT_OK, permissionResults(names));
    }

    /** The home key: the screen in front leaves and stops; the app is in the background. */
    void home() {
        if (background || screens.isEmpty()) {
            return;
        }
        screens.peek().controller.userLeaving();
        stop(screens.peek());
        background = true;
    }

    /**
     * The app's icon on the launcher: the app's screens come back to the front, the top one
     * restarted, as the system brings back a task; with no screens, SplashActivity opens.
     */
    void launch() {
        if (!screens.isEmpty()) {
            background = false;
            front(screens.peek());
            return;
        }
        open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
    }

    /** Starts the screen that the manifest declares under this simple name, as `am start` does. */
    void open(String simpleName) throws Exception {
        for (ActivityInfo screen : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (screen.name.endsWith("." + simpleName)) {
                startBySystem(() -> app.startActivity(new Intent().setClassName(app, screen.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
                return;
            }
        }
        System.out.println("! no screen of that name in the manifest: " + simpleName);
    }

    /** The system ends the app's process: every screen destroyed, every service stopped. */
    void quit() {
        while (!screens.isEmpty()) {
            destroy(screens.pop());
        }
        TestServer.stopServices();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
