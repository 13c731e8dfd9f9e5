package tf.miyue.xh.util;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Look of the Shanyan one-key login authorization page: its title, its login button, and the same
 * user agreement and privacy policy that the login screen links to.
 */
public class ShanYanConfigUtils {

    private static final String AGREEMENT_URL = "https://terms.example/agreement?appId=tf.miyue.xh&type=register";
    private static final String PRIVACY_URL = "https://terms.example/agreement?appId=tf.miyue.xh&type=privacy";

    /**
     * The portrait configuration.
     */
    public static ShanYanUIConfig getCJSConfig(Context context) {
        return new ShanYanUIConfig.Builder()
                .setNavText("一键登录")
                .setLogBtnText("本机号码一键登录")
                .setAppPrivacyOne("用户协议", AGREEMENT_URL)
                .setAppPrivacyTwo("隐私政策", PRIVACY_URL)
                .build();
    }
}
