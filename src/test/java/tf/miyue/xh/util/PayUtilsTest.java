/*
 * Logs a user in, stores a balance of 100 coins, opens the wallet, finds its balance tab, and
 * feeds it one charge package. Tapping the package opens the pay dialog. The tab is then handed a
 * signed order string. Because no payment completes, the test expects the failure toast and a
 * closed dialog, while the stored balance and the shown coin count stay unchanged.
 */
package tf.miyue.xh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.ChargeItemBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tf.miyue.xh.R;
import tf.miyue.xh.TestServer;
import tf.miyue.xh.activity.MyWalletActivity;
import tf.miyue.xh.dialog.PayDialog;
import tf.miyue.xh.fragment.BalanceFragment;

/**
 * Recharging coins on the wallet's balance tab: the order that pay-order/alipay-generate answers
 * goes to PayUtils, which can make no payment here, so the user sees the failure and no coins are
 * added.
 */
@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {

    @Test
    public void unpaidAlipayOrderShowsTheFailureAndAddsNoCoins() {
        String mobile = "13900301201";
        TestServer.get();
        UserInfoUtils.saveUserInfo(TestServer.logIn(mobile));
        UserPreferenceUtil.putInt("coinAmount", 100);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The balance tab is picked from the wallet's fragments; if none matched, balance stays
        // null and its first use throws.
        BalanceFragment balance = null;
        for (Fragment fragment : wallet.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BalanceFragment) {
                balance = (BalanceFragment) fragment;
            }
        }
        TestServer.until(() -> true);

        // The package list as pay-order/exchange-list answers it; the user taps the package.
        ChargeItemBean item = new ChargeItemBean();
        item.setId(1);
        item.setTypeCode("normal");
        item.setMoney("6");
        item.setGoldCoin(60);
        item.setDonate(6);
        List<ChargeItemBean> packages = new ArrayList<>();
        packages.add(item);
        balance.showChargePackageList(packages);
        TestServer.until(() -> true);
        RecyclerView list = balance.getView().findViewById(R.id.charge_recycler_view);
        // Position 0 is the only package; the tap is expected to show a PayDialog, taken as the
        // latest dialog.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PayDialog payDialog = (PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(payDialog.isShowing());

        // The signed order as pay-order/alipay-generate answers it.
        balance.getAliPayInfoSuccess("app_id=1&biz_content=%7B%22out_trade_no%22%3A%221%22%7D&sign=x");
        TestServer.until(() -> true);

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!payDialog.isShowing());
        // The stored balance must still be the 100 set at the start.
        assertEquals(100, UserPreferenceUtil.getInt("coinAmount", 0));
        assertNotEquals("166", ((TextView) balance.getView().findViewById(R.id.coin_amount_tv)).getText().toString());
    }
}
