/*
 * Drives BaseObserver through RxJava Observables and records every fake IView call and every
 * onSuccess or onFail call, in order, in one shared list. Each test feeds one response envelope or
 * one stream error and checks which single callback the envelope's status leads to. Status "1"
 * hands the data to onSuccess, "-1" asks the view to log in again, "-2" shows the coin dialog, any
 * other status passes the server message to onFail, and a stream error reaches onFail with a fixed
 * text. The loading calls around that outcome change when the observer has no view or has loading
 * turned off.
 */
package tf.miyue.xh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.api.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** Every job's answer goes through BaseObserver's dispatch on the envelope's status. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    /**
     * JUnit builds a new test instance for each test, so this ordered log starts empty every time
     * and fills with both the view's and the observer's calls.
     */
    private final List<String> calls = new ArrayList<>();

    private final IView view = new IView() {
        @Override public void showLoading() { calls.add("showLoading"); }
        @Override public void hideLoading() { calls.add("hideLoading"); }
        @Override public void relogin() { calls.add("relogin"); }
        @Override public void showCoinLackDialog() { calls.add("coinLack"); }
    };

    /**
     * Built with the view alone, so loading is on; outcome relies on the showLoading and
     * hideLoading entries this produces.
     */
    private final BaseObserver<String> observer = new BaseObserver<String>(view) {
        @Override protected void onSuccess(String response) { calls.add("success:" + response); }
        @Override protected void onFail(String message) { calls.add("fail:" + message); }
    };

    private static BaseBean<String> answer(String status, String message, String datas) {
        BaseBean<String> bean = new BaseBean<>();
        bean.setStatus(status);
        bean.setMessage(message);
        bean.setDatas(datas);
        return bean;
    }

    /**
     * Observable.just emits on the subscribing thread, so every callback has run by the time
     * subscribe returns. The outcome is at index 2, after a first hideLoading, and a second
     * hideLoading from completion ends the list.
     */
    private String outcome(BaseBean<String> response) {
        Observable.just(response).subscribe(observer);
        // loading shown first, then the outcome, then loading hidden again by onComplete
        assertEquals("showLoading", calls.get(0));
        assertEquals("hideLoading", calls.get(1));
        assertEquals("hideLoading", calls.get(calls.size() - 1));
        return calls.get(2);
    }

    @Test
    public void successHandsTheDataToOnSuccess() {
        assertEquals("success:payload", outcome(answer("1", "ok", "payload")));
    }

    @Test
    public void unknownLoginAsksToLogInAgain() {
        assertEquals("relogin", outcome(answer("-1", "token expired", null)));
    }

    @Test
    public void tooFewCoinsShowsTheCoinDialog() {
        assertEquals("coinLack", outcome(answer("-2", "no coins", null)));
    }

    @Test
    public void otherStatusHandsTheServerMessageToOnFail() {
        assertEquals("fail:验证码错误", outcome(answer("0", "验证码错误", null)));
    }

    @Test
    public void failedRequestReachesOnFail() {
        Observable.<BaseBean<String>>error(new IOException("no route")).subscribe(observer);
        // After onError RxJava never calls onComplete, so only one hideLoading precedes the
        // failure and the list stops there.
        assertEquals(List.of("showLoading", "hideLoading", "fail:服务器异常"), calls);
    }

    @Test
    public void withoutAViewAnUnknownLoginOrCoinLackEndsQuietly() {
        for (String status : new String[]{"-1", "-2"}) {
            Observable.just(answer(status, "no", null)).subscribe(new BaseObserver<String>(null) {
                @Override protected void onSuccess(String response) { calls.add("success"); }
                @Override protected void onFail(String message) { calls.add("fail"); }
            });
        }
        // With a null view, statuses "-1" and "-2" record nothing: no loading calls, no onSuccess
        // and no onFail.
        assertEquals(List.of(), calls);
    }

    @Test
    public void noLoadingWhenTurnedOff() {
        List<String> got = new ArrayList<>();
        // The second argument false turns loading off, so the shared view log stays empty; a null
        // datas reaches onSuccess as null.
        Observable.just(answer("1", "ok", null)).subscribe(new BaseObserver<String>(view, false) {
            @Override protected void onSuccess(String response) { assertNull(response); got.add("success"); }
            @Override protected void onFail(String message) { got.add("fail"); }
        });
        assertEquals(List.of("success"), got);
        assertEquals(List.of(), calls);
    }
}
