/*
 * Drives the price settings screen through Robolectric against the test backend and checks both
 * what the screen shows and what the backend stores. Each test signs a fresh user up, opens the
 * screen, and uses `pick` to open a row's picker dialog, turn to a price and confirm. It then
 * waits for the success toast or reads the refusal toast, and compares the shown text with the
 * stored user record. `tap` runs the main looper before and after each click, so posted work and
 * dialogs are in place before the next step reads them.
 */
package tf.miyue.xh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tf.miyue.xh.TestServer.withText;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;
import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;

/** The message and video prices that a user sets for others. */
@RunWith(RobolectricTestRunner.class)
public class PriceSettingActivityTest {

    /**
     * Static so that every sign-up in the class gets its own mobile number, even though JUnit
     * builds a new instance for each test. The first sign-up uses 13211000100 and the next uses
     * 13211000101.
     */
    private static int nextMobile = 100;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestServer.get();
    }

    @Test
    public void messagePriceSetFromTheSettingsIsKeptAndShownAgain() {
        LoginInfoBean me = signUp("定价");
        // Built without an intent. Tapping the charging row must start the price screen, and the
        // test then builds that screen from the very intent the settings screen produced.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.charging_tv));
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(PriceSettingActivity.class.getName(), started.getComponent().getClassName());
        PriceSettingActivity prices = Robolectric.buildActivity(PriceSettingActivity.class, started).setup().get();
        // Waits for the backend's first answer, which shows the default prices of 10 per message
        // and 60 per minute.
        TestServer.until(() -> "10金币/条".equals(text(prices, R.id.message_price_tv)) && "60金币/分钟".equals(text(prices, R.id.video_price_tv)));

        pick(prices, R.id.message_price_layout, "20金币/条");
        TestServer.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20金币/条", text(prices, R.id.message_price_tv));
        // The backend record for the signed-up user must hold the new message price, not only the
        // screen.
        assertEquals(20, backend.store().userById(me.getId()).msgPrice);

        // A fresh screen with no extras has to load the saved price from the backend rather than
        // keep it in memory.
        PriceSettingActivity again = Robolectric.buildActivity(PriceSettingActivity.class).setup().get();
        TestServer.until(() -> "20金币/条".equals(text(again, R.id.message_price_tv)));
    }

    @Test
    public void aPriceThatNeedsMoreIncomeOnlyTellsWhatItNeeds() {
        LoginInfoBean me = signUp("涨价");
        // Later checks read fields of this record after the app's requests. That works only
        // because the store changes this same object in place.
        Store.User user = backend.store().userById(me.getId());
        PriceSettingActivity prices = open();

        pick(prices, R.id.video_price_setting_layout, "90金币/分钟");
        // The refusal comes as a toast at once, with no wait. It names the income the price needs
        // (3000), and the shown price stays at 60.
        assertEquals("90金币/分钟(收益满3000金币可设置)", ShadowToast.getTextOfLatestToast());
        assertEquals("60金币/分钟", text(prices, R.id.video_price_tv));
        // Waits on a condition that already holds before reading the store, so the check comes
        // after whatever work the wait lets run.
        TestServer.until(() -> true);
        assertEquals(60, user.videoPrice);

        // Credits exactly the 3000 that the refusal toast asked for.
        backend.store().credit(user, 0, 3000, "gift");
        // A new screen is opened after the credit rather than reusing the first one.
        PriceSettingActivity richer = open();
        pick(richer, R.id.video_price_setting_layout, "90金币/分钟");
        TestServer.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(90, user.videoPrice);
        assertEquals("90金币/分钟", text(richer, R.id.video_price_tv));
    }

    private static PriceSettingActivity open() {
        PriceSettingActivity prices = Robolectric.buildActivity(PriceSettingActivity.class).setup().get();
        // Both texts start empty and only fill once the backend has answered, so a non-empty pair
        // means the screen has loaded.
        TestServer.until(() -> !text(prices, R.id.message_price_tv).isEmpty() && !text(prices, R.id.video_price_tv).isEmpty());
        return prices;
    }

    /** Opens the row's price picker, turns the wheel to the price and confirms. */
    private static void pick(PriceSettingActivity prices, int rowId, String price) {
        // Tapping the row opens the picker as a dialog, which is then taken as the latest shown
        // dialog.
        tap(prices.findViewById(rowId));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picks the wheel entry by its exact text, so the price string must match the picker's own
        // label, such as "20金币/条".
        tap(withText(picker, price));
        tap(withText(picker, "确定"));
    }

    private static void tap(View view) {
        // Idling first lets posted layout and dialog work finish before the click. Idling after
        // lets the click's handlers and any dialog they open run.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(PriceSettingActivity prices, int id) {
        return ((TextView) prices.findViewById(id)).getText().toString();
    }

    private LoginInfoBean signUp(String nickname) {
        // The prefix plus the counter gives an 11-digit mobile number.
        return TestServer.signUp("13211000" + (nextMobile++), nickname, "1997-07-07", "2");
    }
}
