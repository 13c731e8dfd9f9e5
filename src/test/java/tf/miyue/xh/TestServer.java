package tf.miyue.xh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import com.bean.LoginInfoBean;
import com.bean.SmsVerfiyCodeBean;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import okhttp3.Dispatcher;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.contract.LoginContract;
import tf.miyue.xh.contract.PersonalInfoPerfectContract;
import tf.miyue.xh.http.OkhttpManager;
import tf.miyue.xh.presenter.LoginPresenter;
import tf.miyue.xh.presenter.PersonalInfoPerfectPresenter;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.util.IMParseUtils;
import tf.miyue.xh.util.UserInfoUtils;

/**
 * One backend stand-in for the whole test run (RetrofitClient keeps the first base URL that it
 * sees), with the app pointed at it as SplashActivity's environment setting does.
 */
public final class TestServer {

    private static Backend backend;
    /** The screens that tests have opened and not closed, with their lifecycle state. */
    private static final Map<Activity, String> screens = new LinkedHashMap<>();
    private static Application followed;
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /** The services that runStartedServices has created. */
    private static final List<ServiceController<? extends Service>> services = new ArrayList<>();

    private TestServer() {
    }

    public static synchronized Backend get() {
        // each test starts with no screen and no IM session left running from an earlier test's app
        closeScreens();
        TIMManager.getInstance().logout(null);
        if (backend == null) {
            OutputStream both = new OutputStream() {
                @Override public void write(int b) { console.write(b); System.out.write(b); }
            };
            try {
                backend = Backend.start(new PrintStream(both, true, "UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Constants.BASE_URL = backend.url();
        SPUtils.getInstance().put(Constants.KEY_ENVIRONMENT, Constants.ENVIRONMENT_LOCAL_TEST);
        SPUtils.getInstance().put(Constants.KEY_ENVIRONMENT_LOCAL, backend.url());
        SPUtils.getInstance().put(Constants.KEY_OSS_ENDPOINT, backend.url().replaceAll("/$", ""));
        SPUtils.getInstance().put(Constants.KEY_OSS_HOST, backend.url());
        return backend;
    }

    /**
     * Closes, as the system would (paused, stopped, destroyed), every screen that an earlier test
     * opened and left open, so that their timers, requests and subscriptions end; then follows the
     * screens of this test's app.
     */
    private static void closeScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : new ArrayList<>(screens.keySet())) {
            String state = screens.remove(screen);
            try {
                if ("resumed".equals(state)) {
                    instrumentation.callActivityOnPause(screen);
                }
                if (!"stopped".equals(state) && !"created".equals(state)) {
                    instrumentation.callActivityOnStop(screen);
                }
                instrumentation.callActivityOnDestroy(screen);
            } catch (RuntimeException e) {
                System.out.println("! closing " + screen + ": " + e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        if (app != followed) {
            followed = app;
            // A new app stands for a new process: what the app sets up once a process is set up again,
            // and the earlier apps' IM listeners and IMParseUtils' context go with their process;
            // blankj's Utils starts with each process (its provider), following this app's screens.
            Utils.init(app);
            MyApplication.isInit = false;
            ReflectionHelpers.setStaticField(MyApplication.class, "isBackgtound", false);
            ReflectionHelpers.setStaticField(IMParseUtils.class, "instance", null);
            List<?> listeners = ReflectionHelpers.getStaticField(TUIKit.class, "IM_EVENT_LISTENERS");
            listeners.removeIf(listener -> ReflectionHelpers.getField(listener, "this$0") != app);
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle state) { screens.put(a, "created"); }
                @Override public void onActivityStarted(Activity a) { screens.put(a, "started"); }
                @Override public void onActivityResumed(Activity a) { screens.put(a, "resumed"); }
                @Override public void onActivityPaused(Activity a) { screens.put(a, "started"); }
                @Override public void onActivityStopped(Activity a) { screens.put(a, "stopped"); }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
                @Override public void onActivityDestroyed(Activity a) { screens.remove(a); }
            });
        }
    }

    /** The dialog of this type that the screen shows, or null. */
    public static <T extends Dialog> T dialogOf(Activity screen, Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing() && screenOf(dialog) == screen) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The screen that the dialog was made for (under its context's wrappers), or null for none. */
    static Activity screenOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The last SMS code that the backend's console shows for the mobile. */
    public static synchronized String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS to " + mobile + ": your code is (\\d{4})")
                .matcher(new String(console.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertTrue("no SMS code on the backend console for " + mobile, code != null);
        return code;
    }

    /** Logs the mobile in as the phone login screen's presenter does: SMS code, then member/login. */
    public static LoginInfoBean logIn(String mobile) {
        List<Object> answers = new ArrayList<>();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(new LoginContract.LoginView() {
            @Override public void getSmsVerifyCodeSuccess(SmsVerfiyCodeBean bean) { answers.add("sent"); }
            @Override public void getSmsVerifyCodeFail(String error) { answers.add("fail: " + error); }
            @Override public void loginSuccess(LoginInfoBean info) { answers.add(info); }
            @Override public void loginFail(String msg) { answers.add("fail: " + msg); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void relogin() { answers.add("fail: relogin"); }
            @Override public void showCoinLackDialog() { }
        });
        presenter.getSmsVerifyCode(mobile);
        until(() -> !answers.isEmpty());
        assertEquals("sent", answers.get(0));
        presenter.login(mobile, smsCode(mobile), "", "");
        until(() -> answers.size() == 2);
        assertTrue(String.valueOf(answers.get(1)), answers.get(1) instanceof LoginInfoBean);
        return (LoginInfoBean) answers.get(1);
    }

    /** A new user's login and profile completion, as the login and profile screens do; the login is stored. */
    public static LoginInfoBean signUp(String mobile, String nickname, String birthday, String sex) {
        UserInfoUtils.saveUserInfo(logIn(mobile));
        List<Object> answers = new ArrayList<>();
        PersonalInfoPerfectPresenter perfect = new PersonalInfoPerfectPresenter();
        perfect.attachView(new PersonalInfoPerfectContract.View() {
            @Override public void commitSuccess(LoginInfoBean info) { answers.add(info); }
            @Override public void commitFail(String message) { answers.add("fail: " + message); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void relogin() { answers.add("fail: relogin"); }
            @Override public void showCoinLackDialog() { }
        });
        perfect.commitPersonalInfo(nickname, birthday, sex, "");
        until(() -> !answers.isEmpty());
        assertTrue(String.valueOf(answers.get(0)), answers.get(0) instanceof LoginInfoBean);
        UserInfoUtils.saveUserInfo((LoginInfoBean) answers.get(0));
        return (LoginInfoBean) answers.get(0);
    }

    /**
     * Runs the services that the app has started since (Robolectric only records a start) as the
     * system would: each created and handed its intent. False when there was none.
     */
    @SuppressWarnings("unchecked")
    public static boolean runStartedServices() {
        boolean ran = false;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
                ran = true;
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("! no service for " + intent);
            }
        }
        return ran;
    }

    /** Destroys the services that runStartedServices runs, as the system does when it ends the process. */
    public static void stopServices() {
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        services.clear();
    }

    /** Runs the main looper until the condition holds (answers come from io threads), at most 30 s. */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the app has no call to the backend in flight, for five looks in a
     * row, so that the screen shows every answer it asked for (as a user waits for it to load).
     */
    public static void settle() {
        Dispatcher calls = OkhttpManager.getInstance().getOkHttpClient().dispatcher();
        int[] quiet = {0};
        until(() -> (quiet[0] = calls.runningCallsCount() == 0 ? quiet[0] + 1 : 0) >= 5);
    }

    /** Taps the view and runs what the tap posted to the main looper. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the activity's fragment of this type. */
    public static View fragmentView(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view under root that shows the text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the views with this id under the view, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        if (root != null && root.getId() == id && root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
