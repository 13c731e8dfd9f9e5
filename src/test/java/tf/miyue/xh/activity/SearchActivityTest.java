package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.LoginInfoBean;
import com.bean.SmsVerfiyCodeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Users;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.contract.LoginContract;
import tf.miyue.xh.contract.PersonalInfoPerfectContract;
import tf.miyue.xh.presenter.LoginPresenter;
import tf.miyue.xh.presenter.PersonalInfoPerfectPresenter;
import tf.miyue.xh.util.UserInfoUtils;

/** Job 20: searching users by nickname or ID, and following one from the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static int nextMobile = 1000;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void searchFindsTheUserByNicknameAndFollowsHerFromTheResults() {
        LoginInfoBean her = signUp("甜甜圈儿", "1998-08-08", "2");
        LoginInfoBean me = signUp("大卫", "1990-01-01", "1");

        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestServer.until(() -> "与你有缘".equals(text(screen, R.id.tips_tv)));
        search(screen, "甜甜圈");
        TestServer.until(() -> "搜索结果".equals(text(screen, R.id.tips_tv)));
        assertEquals(List.of("甜甜圈儿"), texts(screen.findViewById(R.id.recycler_view), R.id.name_tv));

        tap(((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.watch_tv));
        TestServer.until(() -> Users.of(backend.store()).follows(me.getId(), her.getId()));
    }

    @Test
    public void searchWithoutAKeywordAsksForOneAndWithoutAMatchSaysSo() {
        signUp("路人甲", "1991-01-01", "1");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();

        tap(screen.findViewById(R.id.search_tv));
        assertEquals("请输入昵称或ID", ShadowToast.getTextOfLatestToast());

        search(screen, "没有这个人的昵称");
        TestServer.until(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(texts(screen.findViewById(R.id.empty_view), 0).contains("未搜索到任何数据"));
        assertEquals(View.GONE, screen.findViewById(R.id.tips_tv).getVisibility());
    }

    private static void search(SearchActivity screen, String words) {
        ((EditText) screen.findViewById(R.id.search_edt)).setText(words);
        tap(screen.findViewById(R.id.search_tv));
    }

    /** Taps a view and lets the main looper run, as after a real touch. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The texts of the text views with this id (0: any) under the view, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        if (root instanceof TextView && (id == 0 || root.getId() == id)) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs a new user up as the app does (SMS code, login, profile completion) and keeps their login. */
    private LoginInfoBean signUp(String nickname, String birthday, String sex) {
        String mobile = "1391501" + (nextMobile++);
        List<LoginInfoBean> login = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(new LoginContract.LoginView() {
            @Override public void getSmsVerifyCodeSuccess(SmsVerfiyCodeBean bean) { login.add(null); }
            @Override public void getSmsVerifyCodeFail(String error) { failures.add(error); }
            @Override public void loginSuccess(LoginInfoBean info) { login.add(info); }
            @Override public void loginFail(String msg) { failures.add(msg); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void relogin() { failures.add("relogin"); }
            @Override public void showCoinLackDialog() { }
        });
        presenter.getSmsVerifyCode(mobile);
        TestServer.until(() -> login.size() == 1 || !failures.isEmpty());
        presenter.login(mobile, TestServer.smsCode(mobile), "", "");
        TestServer.until(() -> login.size() == 2 || !failures.isEmpty());
        assertEquals(List.of(), failures);
        UserInfoUtils.saveUserInfo(login.get(1));

        PersonalInfoPerfectPresenter perfect = new PersonalInfoPerfectPresenter();
        perfect.attachView(new PersonalInfoPerfectContract.View() {
            @Override public void commitSuccess(LoginInfoBean info) { login.add(info); }
            @Override public void commitFail(String message) { failures.add(message); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void relogin() { failures.add("relogin"); }
            @Override public void showCoinLackDialog() { }
        });
        perfect.commitPersonalInfo(nickname, birthday, sex, "");
        TestServer.until(() -> login.size() == 3 || !failures.isEmpty());
        assertEquals(List.of(), failures);
        UserInfoUtils.saveUserInfo(login.get(2));
        return login.get(2);
    }
}
