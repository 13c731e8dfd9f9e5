package tf.miyue.xh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import backend.Backend;
import tf.miyue.xh.activity.SplashActivity;
import tf.miyue.xh.util.Constants;

/**
 * The README's start command (not a test: Surefire doesn't pick it up; `mvn -B -o -q test-compile
 * exec:java@start` runs it with JUnitCore). Starts the backend stand-in (its console, with the SMS
 * codes, goes to the same output), points the app's environment setting at it, lets Robolectric boot
 * MyApplication and open the launcher, SplashActivity, then reads lines from standard input:
 * "tap <id name or text>", "type <id name> <text>", "back", "show", "quit"; after each it prints the
 * current screen, its texts (and those of a dialog and the last toast).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private Toast lastToast;
    private long clock = System.currentTimeMillis();

    @Test
    public void run() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Backend backend = Backend.start();
        SPUtils.getInstance().put(Constants.KEY_ENVIRONMENT, Constants.ENVIRONMENT_LOCAL_TEST);
        SPUtils.getInstance().put(Constants.KEY_ENVIRONMENT_LOCAL, backend.url());
        screens.push(Robolectric.buildActivity(SplashActivity.class).setup());
        settle();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !screens.isEmpty() && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
                settle();
            } catch (RuntimeException e) {
                System.out.println("! the app threw " + e);
                e.printStackTrace();
            }
            show();
        }
        backend.stop();
    }

    private void command(String line) {
        String[] words = line.split("\\s+", 3);
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "tap":
                tap(rest);
                break;
            case "type":
                View field = words.length == 3 ? find(words[1]) : null;
                if (field instanceof EditText) {
                    ((EditText) field).setText(words[2]);
                } else {
                    System.out.println("! no text field: " + (words.length > 1 ? words[1] : ""));
                }
                break;
            case "back":
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "show":
                break;
            default:
                System.out.println("! commands: tap <id or text>, type <id> <text>, back, show, quit");
        }
    }

    private void tap(String what) {
        View target = find(what);
        if (target != null) {
            // A text inside a clickable row taps the row, as a finger would.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            return;
        }
        for (View root : roots()) {
            TextView holder = linkHolder(root, what);
            if (holder != null) {
                link((Spanned) holder.getText(), what).onClick(holder);
                return;
            }
        }
        System.out.println("! nothing to tap: " + what);
    }

    /** Runs the main looper until the app is quiet, opening the screens that it starts. */
    private void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 10_000;
        while (System.currentTimeMillis() < deadline) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            // The app's clock follows the real one (timers such as the SMS countdown run), at most
            // a minute at a time, so that a long pause doesn't fire a burst of repeating timers.
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(now - clock, 60_000)));
            clock = now;
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                busy = true;
                open(started);
            }
            if (TestServer.runStartedServices()) {
                busy = true;
            }
            while (!screens.isEmpty() && top().isFinishing()) {
                busy = true;
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) {
                    screens.peek().restart().resume();
                }
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 700) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println("! no screen for " + intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!screens.isEmpty()) {
                screens.pop().pause().stop().destroy();
            }
        } else if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return screens.peek().get();
    }

    /** The dialog showing over the current screen (one over a screen below stays behind it). */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || screens.isEmpty()) {
            return null;
        }
        Context owner = dialog.getContext();
        while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == null || owner == top() ? dialog : null;
    }

    /** The dialog's views first, then the screen's. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private View find(String what) {
        int id = top().getResources().getIdentifier(what, "id", top().getPackageName());
        for (View root : roots()) {
            View byId = id == 0 ? null : root.findViewById(id);
            if (byId != null) {
                return byId;
            }
            View byText = byText(root, what);
            if (byText != null) {
                return byText;
            }
        }
        return null;
    }

    private static View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view that holds a link (a clickable part of its text) reading exactly the text. */
    private static TextView linkHolder(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && link((Spanned) ((TextView) view).getText(), text) != null) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = linkHolder(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        if (screens.isEmpty()) {
            System.out.println("== (no screen: the app has closed)");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName());
        texts(top().getWindow().getDecorView(), "   ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("-- dialog " + dialog.getClass().getSimpleName());
            texts(dialog.getWindow().getDecorView(), "   ");
        }
        System.out.flush();
    }

    private static String name(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
        } catch (RuntimeException e) {
            return "";  // an id made at run time has no name
        }
    }

    private void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
                    ? "[" + ((EditText) view).getHint() + "]" : ((TextView) view).getText();
            String name = name(view);
            String check = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            if (text != null && text.length() > 0) {
                System.out.println(indent + name + check + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
