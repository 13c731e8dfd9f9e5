package tf.miyue.xh.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.bean.WeChatPayResultBean;

/**
 * Hands a generated order to the Alipay or WeChat app for payment. Neither the Alipay SDK nor the
 * WeChat SDK is part of this build, so no payment can be made here: every attempt ends as "not
 * paid" and tells the user so. Nothing here marks an order paid; a paid order is only ever learned
 * from the server's order query.
 */
public class PayUtils {

    private static final String TAG = "PayUtils";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;

    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * orderInfo is the signed order string from pay-order/alipay-generate.
     */
    public void aliPay(String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            LogUtil.error(TAG, "aliPay: empty order info");
        } else {
            LogUtil.error(TAG, "aliPay: no Alipay SDK, the order stays unpaid");
        }
        showResult("支付失败");
    }

    public void weChatPay(WeChatPayResultBean payInfo) {
        if (payInfo == null) {
            LogUtil.error(TAG, "weChatPay: no pay info");
            showResult("支付失败");
        } else if (!isInstalled(WECHAT_PACKAGE)) {
            showResult("微信未安装");
        } else {
            LogUtil.error(TAG, "weChatPay: no WeChat SDK, the order stays unpaid");
            showResult("支付失败");
        }
    }

    private boolean isInstalled(String packageName) {
        if (activity == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showResult(final String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
