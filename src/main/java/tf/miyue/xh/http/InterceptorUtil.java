/*
 * Builds an OkHttp interceptor that copies each outgoing request and adds a fixed set of headers
 * before passing it on. The header values come from stored preferences, the application context
 * and device queries: a distribution channel cached under "market", an Authorization value made
 * from the current time, the saved token and user id, and a device identifier chosen by phone
 * brand. All of them are computed afresh for each request, so each call carries a new timestamp.
 */
package tf.miyue.xh.http;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.imsdk.utils.IMFunc;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.SystemUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

/**
 * 常用拦截器
 */
public class InterceptorUtil {

    /**
     * 设置手机公共参数
     * @return 拦截器
     */
    public static Interceptor commonParamsInterceptor() {

        Interceptor commonIntercept = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                // addHeader appends, so a header the caller already set, such as User-Agent, is
                // sent twice rather than replaced.
                addCommonParams(requestBuilder);
                return chain.proceed(requestBuilder.build());
            }
        };

        return commonIntercept;
    }

    /**
     * 添加公共参数
     *
     * @param paramsBuilder 请求构建器
     */
    private static void addCommonParams(Request.Builder paramsBuilder) {
        // The channel is read from Walle only when nothing is stored, and the result is then
        // saved. A missing channel is saved as the empty string, which counts as empty on the next
        // read, so the lookup repeats on later requests until a channel is found.
        String market = ConfigPreferenceUtil.getInstance().getString("market", "");
        if (TextUtils.isEmpty(market)) {
            market = WalleChannelReader.getChannel(MyApplication.getApplication());
            if (TextUtils.isEmpty(market)) {
                market = "";
            }
            ConfigPreferenceUtil.getInstance().putString("market", market);
        }
        Context context = MyApplication.getApplication();
        // The millisecond timestamp text goes through DES.encrypt and Base64.encode, so the
        // Authorization header differs on each request.
        String s = System.currentTimeMillis() + "";
        byte[] encode = Base64.encode(DES.encrypt(s.getBytes(), ""));
        String Authorization = new String(encode);
        String macId = "";
        String deviceId = "";
        // The OAID fills both macId and deviceId only when it is non-empty and the brand is one of
        // the four checked. Otherwise both values come from SystemUtils.
        if (!TextUtils.isEmpty(MyApplication.OAID) && (IMFunc.isBrandHuawei() || IMFunc.isBrandXiaoMi() || IMFunc.isBrandOppo() || IMFunc.isBrandVivo())) {
            macId = MyApplication.OAID;
            deviceId = MyApplication.OAID;
        } else {
            deviceId = SystemUtils.getDeviceId(context);
            macId = SystemUtils.getMacAddress();
        }
        paramsBuilder.addHeader("Authorization", Authorization)
                .addHeader("token", UserPreferenceUtil.getString("token", ""))
                .addHeader("MID", UserPreferenceUtil.getString("userId", ""))
                .addHeader("User-Agent", SystemUtils.getSystemModel())
                .addHeader("osType", "1")
                .addHeader("appId", context.getPackageName())
                .addHeader("version", String.valueOf(AppUtils.getAppVersionCode()))
                .addHeader("macId", macId)
                .addHeader("deviceId", deviceId)
                .addHeader("isEncrypt", "yes")
                .addHeader("market", market);
    }

}
