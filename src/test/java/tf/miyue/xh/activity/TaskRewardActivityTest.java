/*
 * Exercises the daily sign-in and task rewards against the backend from TestServer.get. Each test
 * signs up a user, stores it as the current login, opens TaskRewardActivity, MainActivity or the
 * wallet, taps, and checks both the labels and the coins or income the store holds. Several tests
 * open a second screen before acting on the first, so this stale copy repeats the same sign-in or
 * claim and the server's refusal can be checked. setUp clears state that outlives a test, namely a
 * sticky account-info event and the IMParseUtils instance. Wallet pages are reached by setting
 * ViewPager items and then waiting for the fragment helper to find the page.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.tap;
import static tf.miyue.xh.TestServer.texts;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bean.LoginInfoBean;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.TestWallet;
import backend.Videos;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.dialog.RewardForSignDialog;
import tf.miyue.xh.dialog.TaskCompleteRewardDialog;
import tf.miyue.xh.fragment.EncourageFragment;
import tf.miyue.xh.fragment.SignRewardRecordFragment;
import tf.miyue.xh.fragment.TaskEncourageFragment;
import tf.miyue.xh.util.IMParseUtils;
import tf.miyue.xh.util.LoginUtils;
import tf.miyue.xh.util.UserInfoUtils;

/** The daily sign-in, and tasks with their rewards. */
@RunWith(RobolectricTestRunner.class)
public class TaskRewardActivityTest {

    /**
     * Each signUp takes the next number, so the first mobile here is "13180002000".
     */
    private static int nextMobile = 2000;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestServer.get();
        // an earlier test's wallet may have left its account info posted
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(com.bean.AccountInfoBean.class);
        // IMParseUtils keeps the Context of the first application it saw; Robolectric makes one per test.
        Field instance = IMParseUtils.class.getDeclaredField("instance");
        // The field is private, so access has to be opened before it can be written.
        instance.setAccessible(true);
        // A null target writes the static field. The next use then builds a new instance with this
        // test's application.
        instance.set(null, null);
    }

    @Test
    public void signingInAddsTheDaysRewardOnceAndASecondSignInIsRefused() {
        LoginInfoBean me = signUp("阿强", "1");
        TaskRewardActivity screen = Robolectric.buildActivity(TaskRewardActivity.class).setup().get();
        // The second screen is opened before signing in, so it still offers the sign-in button
        // after the first screen has used it.
        TaskRewardActivity other = Robolectric.buildActivity(TaskRewardActivity.class).setup().get();
        // The task layout turning visible is taken as the sign that the screen's data has loaded.
        TestServer.until(() -> screen.findViewById(R.id.task_layout).getVisibility() == View.VISIBLE);
        assertEquals("未签到，签到可领取金币奖励哦~", text(screen, R.id.daily_sign_tv));

        tap(screen.findViewById(R.id.sign_tv));
        TestServer.until(() -> "已签到，成功领取10金币".equals(text(screen, R.id.daily_sign_tv)));
        // After signing in, the button is disabled and the store holds the day's 10 coins.
        assertFalse(screen.findViewById(R.id.sign_tv).isEnabled());
        assertEquals(10, backend.store().userById(me.getId()).coins);

        TestServer.until(() -> other.findViewById(R.id.task_layout).getVisibility() == View.VISIBLE);
        tap(other.findViewById(R.id.sign_tv));
        // The stale screen's tap reaches the server, which refuses a second sign-in on the same
        // day and leaves the coins at 10.
        TestServer.until(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, backend.store().userById(me.getId()).coins);
        TaskRewardActivity later = Robolectric.buildActivity(TaskRewardActivity.class).setup().get();
        // A screen opened afterwards shows the signed-in state from the start.
        TestServer.until(() -> "已签到，成功领取10金币".equals(text(later, R.id.daily_sign_tv)));
    }

    @Test
    public void mainScreenOffersTheSignInUntilDone() {
        LoginInfoBean me = signUp("阿东", "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen shows the sign-in dialog by itself for a user who has not signed in
        // today.
        TestServer.until(() -> signDialog() != null);
        RewardForSignDialog dialog = signDialog();
        tap(dialog.findViewById(R.id.sign_tv));
        // After signing, the same dialog shows the reward as X10.
        TestServer.until(() -> "X10".equals(((TextView) dialog.findViewById(R.id.reward_coin_amount_tv)).getText().toString()));
        assertEquals(10, backend.store().userById(me.getId()).coins);
        tap(dialog.findViewById(R.id.sign_tv));
        // A second tap on the same button now closes the dialog.
        assertFalse(dialog.isShowing());

        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        // Absence cannot be waited for, so 1500 ms of wall-clock time is given for a dialog to
        // appear before asserting that none did.
        long end = System.currentTimeMillis() + 1500;
        TestServer.until(() -> System.currentTimeMillis() > end);
        assertEquals(null, signDialog());
        main.pause().stop().destroy();
        again.pause().stop().destroy();
    }

    @Test
    public void signInRewardGrowsWithTheDaysInARowAndTheWalletListsIt() throws Exception {
        LoginInfoBean me = signUp("阿明", "1");
        // Three earlier sign-ins are seeded straight into the store, giving a run of days before
        // today's.
        TestWallet.signedIn(backend, me.getId(), 3);
        TestWallet.signedIn(backend, me.getId(), 2);
        TestWallet.signedIn(backend, me.getId(), 1);
        TaskRewardActivity screen = Robolectric.buildActivity(TaskRewardActivity.class).setup().get();
        TestServer.until(() -> screen.findViewById(R.id.task_layout).getVisibility() == View.VISIBLE);
        tap(screen.findViewById(R.id.sign_tv));
        // With that run, today's reward is 20 instead of the 10 that the first test's sign-in
        // gives.
        TestServer.until(() -> "已签到，成功领取20金币".equals(text(screen, R.id.daily_sign_tv)));

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ((ViewPager) wallet.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The wallet's fragments show up in the manager only after the pager has made them, so the
        // test waits for EncourageFragment before using it.
        TestServer.until(() -> fragment(wallet.getSupportFragmentManager(), EncourageFragment.class) != null);
        EncourageFragment encourage = fragment(wallet.getSupportFragmentManager(), EncourageFragment.class);
        // The coin balance includes the seeded sign-ins plus today's 20, and is expected to read
        // 50.
        TestServer.until(() -> "50".equals(((TextView) encourage.getView().findViewById(R.id.coin_amount_tv)).getText().toString()));
        ((ViewPager) encourage.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        TestServer.until(() -> fragment(encourage.getChildFragmentManager(), SignRewardRecordFragment.class) != null);
        View records = fragment(encourage.getChildFragmentManager(), SignRewardRecordFragment.class).getView();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Four records are the three seeded sign-ins plus today's. Row 0 is today's +20 and row 1
        // a seeded +10.
        TestServer.until(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("+20", texts(list.getChildAt(0), R.id.award_amout_tv).get(0));
        assertEquals("+10", texts(list.getChildAt(1), R.id.award_amout_tv).get(0));
    }

    @Test
    public void aDoneTasksRewardIsClaimedOnceAndListedInTheWallet() {
        LoginInfoBean me = signUp("阿华", "1");
        TaskRewardActivity screen = Robolectric.buildActivity(TaskRewardActivity.class).setup().get();
        // Opened before the claim, this copy still shows the reward as claimable later on.
        TaskRewardActivity stale = Robolectric.buildActivity(TaskRewardActivity.class).setup().get();
        RecyclerView newbie = screen.findViewById(R.id.new_user_task_rv);
        // More than four rows means the four newbie tasks checked below are all laid out.
        TestServer.until(() -> newbie.getChildCount() > 4);
        assertEquals(List.of("绑定手机", "填写兴趣爱好", "首次充值", "首次提现"), texts(newbie, R.id.task_name_tv).subList(0, 4));
        // The first task, binding the phone, shows its claim button, while the second shows the
        // button that leads to doing it.
        assertEquals(View.VISIBLE, newbie.getChildAt(0).findViewById(R.id.receive_tv).getVisibility());
        assertEquals(View.VISIBLE, newbie.getChildAt(1).findViewById(R.id.brought_tv).getVisibility());

        tap(newbie.getChildAt(0).findViewById(R.id.receive_tv));
        TestServer.until(() -> "金币领取成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.until(() -> newbie.getChildAt(0).findViewById(R.id.completed_tv).getVisibility() == View.VISIBLE);
        // The claim adds 20 coins in the store.
        assertEquals(20, backend.store().userById(me.getId()).coins);

        RecyclerView staleList = stale.findViewById(R.id.new_user_task_rv);
        TestServer.until(() -> staleList.getChildCount() > 4);
        // The stale screen's claim is refused as already claimed, and the coins stay at 20.
        tap(staleList.getChildAt(0).findViewById(R.id.receive_tv));
        TestServer.until(() -> "奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, backend.store().userById(me.getId()).coins);

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ((ViewPager) wallet.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestServer.until(() -> fragment(wallet.getSupportFragmentManager(), EncourageFragment.class) != null);
        EncourageFragment encourage = fragment(wallet.getSupportFragmentManager(), EncourageFragment.class);
        ((ViewPager) encourage.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // The encourage page holds at least two child fragments, and the newbie one is picked by
        // its type argument.
        TestServer.until(() -> encourage.getChildFragmentManager().getFragments().size() >= 2);
        View newbieRewards = encourage.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaskEncourageFragment && "newbie".equals(f.getArguments().getString("type")))
                .findFirst().get().getView();
        TestServer.until(() -> !texts(newbieRewards, R.id.task_name_tv).isEmpty());
        // The wallet lists just the one claimed reward: binding the phone, +20.
        assertEquals(List.of("绑定手机 奖励"), texts(newbieRewards, R.id.task_name_tv));
        assertEquals(List.of("+20"), texts(newbieRewards, R.id.award_amout_tv));
    }

    @Test
    public void theUploadVideoTaskOpensMyVideosAndIsDoneOnceTheServerHoldsAVideo() {
        LoginInfoBean me = signUp("阿影", "1");
        TaskRewardActivity screen = Robolectric.buildActivity(TaskRewardActivity.class).setup().get();
        RecyclerView newbie = screen.findViewById(R.id.new_user_task_rv);
        TestServer.until(() -> texts(newbie, R.id.task_name_tv).contains("上传视频"));
        // The upload-video row is looked up by its name rather than a fixed index, and its go
        // button must start VideoListActivity.
        tap(newbie.getChildAt(texts(newbie, R.id.task_name_tv).indexOf("上传视频")).findViewById(R.id.brought_tv));
        assertEquals(VideoListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A video is added straight to the store for this user.
        Videos.of(backend.store()).add(me.getId(), backend.url() + "app/" + me.getId() + "/1.mp4", "", "我的视频");
        TaskRewardActivity again = Robolectric.buildActivity(TaskRewardActivity.class).setup().get();
        RecyclerView rows = again.findViewById(R.id.new_user_task_rv);
        TestServer.until(() -> texts(rows, R.id.task_name_tv).contains("上传视频"));
        View row = rows.getChildAt(texts(rows, R.id.task_name_tv).indexOf("上传视频"));
        // A screen opened once the server holds the video offers the reward to claim.
        assertEquals(View.VISIBLE, row.findViewById(R.id.receive_tv).getVisibility());
    }

    @Test
    public void aTaskThatAWithdrawalCompletesIsAnnouncedOverIm() {
        LoginInfoBean her = signUp("小红", "2");
        // Puts 100 into her income, so the 30 withdrawn below leaves 100 − 30 = 70.
        backend.store().credit(backend.store().userById(her.getId()), 0, 100, "gift");
        // Starts the IM SDK and logs her in, because the task announcements arrive over IM.
        MyApplication.getApplication().initSDK();
        new LoginUtils(null).loginTuikit();
        // Waits until the IM login user is her id before the withdrawal that triggers the
        // announcements.
        TestServer.until(() -> her.getId().equals(TIMManager.getInstance().getLoginUser()));

        WithdrawApplyActivity apply = Robolectric.buildActivity(WithdrawApplyActivity.class).setup().get();
        // The mobile label must have loaded and must not be the not-bound prompt before a code is
        // requested.
        TestServer.until(() -> !"未绑定手机号，去绑定".equals(text(apply, R.id.withdraw_mobile_tv))
                && !text(apply, R.id.withdraw_mobile_tv).isEmpty());
        tap(apply.findViewById(R.id.withdraw_send_code_tv));
        TestServer.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) apply.findViewById(R.id.withdraw_amount_et)).setText("30");
        ((TextView) apply.findViewById(R.id.withdraw_alipay_et)).setText("xiaohong@example.com");
        ((TextView) apply.findViewById(R.id.withdraw_name_et)).setText("王小红");
        ((TextView) apply.findViewById(R.id.withdraw_code_et)).setText(TestServer.smsCode(her.getMobile()));
        tap(apply.findViewById(R.id.withdraw_submit_tv));
        // Income at 70 shows that the 30 withdrawal was booked.
        TestServer.until(() -> backend.store().userById(her.getId()).income == 70);

        List<String> announced = new ArrayList<>();
        // The shown dialogs are collected again on every check and the list is cleared first, so
        // no dialog is counted twice.
        TestServer.until(() -> {
            announced.clear();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof TaskCompleteRewardDialog) {
                    announced.add(((TextView) dialog.findViewById(R.id.task_name_tv)).getText().toString());
                }
            }
            return announced.size() == 2;
        });
        // One withdrawal completes both the first-withdrawal and the daily-withdrawal task, each
        // announced in its own dialog.
        assertTrue(announced.contains("恭喜完成“首次提现”任务"));
        assertTrue(announced.contains("恭喜完成“每日提现”任务"));
    }

    private static RewardForSignDialog signDialog() {
        // getShownDialogs also keeps dialogs already dismissed, so only a sign-in dialog still
        // showing counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RewardForSignDialog && dialog.isShowing()) {
                return (RewardForSignDialog) dialog;
            }
        }
        return null;
    }

    private static LoginInfoBean signUp(String nickname, String sex) {
        LoginInfoBean user = TestServer.signUp("1318000" + (nextMobile++), nickname, "1995-05-05", sex);
        // Also stores the new user as the current login, so every screen opened afterwards acts as
        // that user.
        UserInfoUtils.saveUserInfo(user);
        return user;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Returns the first fragment of the type, or null while the pager has not made it yet;
        // callers wait on that null.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
