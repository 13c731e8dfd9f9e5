/*
 * Holds one lazily created OkHttpClient shared by the app. The client keeps cookies in shared
 * preferences, resolves hosts through ApiDns and connects directly without a proxy. It runs two
 * interceptors in order: the common-header interceptor first, then LogInterceptor, which therefore
 * sees requests with the headers already added. LogInterceptor times each call, logs request and
 * response, and starts PostErrorService when a call takes 1.5 seconds or more or when the body
 * fails to decode.
 */
package tf.miyue.xh.http;

import android.content.Intent;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.service.PostErrorService;
import tf.miyue.xh.util.LogUtil;
import tf.miyue.xh.util.TimeUtils;

/**
 * OKHttp管理类
 */
public class OkhttpManager {

    /**
     * 单例模式
     */
    private static OkhttpManager instance = null;

    /**
     * Built once in the constructor and never replaced, so every caller shares one cookie jar and
     * connection pool.
     */
    private OkHttpClient okHttpClient;

    private OkhttpManager() {
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(MyApplication.getApplication()));
        // Connect and read timeouts are 30 seconds each; write and call timeouts keep OkHttp's
        // defaults.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .cookieJar(cookieJar)
                .dns(new ApiDns())
                .addInterceptor(InterceptorUtil.commonParamsInterceptor())
                .addInterceptor(new LogInterceptor())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .proxy(Proxy.NO_PROXY)
                .build();
    }

    public class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            //这个chain里面包含了request和response，所以你要什么都可以从这里拿
            Request request = chain.request();
            long t1 = System.nanoTime();//请求发起的时间
            LogUtil.warn("", String.format("", request.url(), chain.connection(), request.headers()));

            Response response = chain.proceed(request);
            long t2 = System.nanoTime();//收到响应的时间

            // The nanoTime difference divided by 1e6 gives milliseconds. For example,
            // 2,300,000,000 ns becomes 2300.0 ms, which passes the 1500 threshold and files a type
            // "3" report.
            double durationMS = (t2 - t1) / 1e6;
            String reqTime = (String.format("", Double.valueOf(durationMS)));
            if(durationMS >= 1500){
                Intent postErrorIntent = new Intent(MyApplication.getApplication(), PostErrorService.class);
                postErrorIntent.putExtra("id", System.currentTimeMillis());
                postErrorIntent.putExtra("error", reqTime);
                postErrorIntent.putExtra("type", "3");
                postErrorIntent.putExtra("apiName", request.url().url() + "");
                postErrorIntent.putExtra("errTime", TimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                MyApplication.getApplication().startService(postErrorIntent);
            }
            // peekBody copies up to 1 MiB without consuming the response, so the caller can still
            // read the full body. Bodies longer than that are logged and checked only in truncated
            // form.
            ResponseBody bodyCopy = response.peekBody(1024 * 1024);
            String responseData = bodyCopy.string();
            LogUtil.warn("", String.format("", response.request().url(), responseData, durationMS, response.headers()));

            try {
                // Quotes are stripped here the same way ResponseBodyConverter does. The decrypted
                // bytes are discarded: the call only tests that the body decodes, and any
                // exception files a type "2" report carrying the raw body text.
                byte[] decode = Base64.decode2(responseData.replace("\"", ""));
                DES.decrypt(decode, "");
            } catch (Exception e) {
                e.printStackTrace();
                Intent postErrorIntent = new Intent(MyApplication.getApplication(), PostErrorService.class);
                postErrorIntent.putExtra("id", System.currentTimeMillis());
                postErrorIntent.putExtra("error", responseData);
                postErrorIntent.putExtra("type", "2");
                postErrorIntent.putExtra("apiName", request.url().url() + "");
                postErrorIntent.putExtra("errTime", TimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                MyApplication.getApplication().startService(postErrorIntent);
            }

            // The original response is returned untouched, so logging and reporting never change
            // what callers receive.
            return response;
        }
    }

    /**
     * 获取操作类的实例-线程安全
     */
    public static OkhttpManager getInstance() {
        // The first call builds the client; later calls return the same manager.
        if (instance == null) {
            synchronized (OkhttpManager.class) {
                if (instance == null) {
                    instance = new OkhttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取okhttp对象
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

}
