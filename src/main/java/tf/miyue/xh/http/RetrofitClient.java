/*
 * Lazily builds one Retrofit instance on the shared OkHttpClient from OkhttpManager, with RxJava2
 * call adapters and a converter factory built on Gson. Both client and retrofit are static fields
 * set by the private constructor, so getRetrofit returns the same object to every caller once
 * newInstance has run.
 */
package tf.miyue.xh.http;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import tf.miyue.xh.util.Constants;

/**
 * Retrofit 封装（单例），在构造方法内设置一些属性
 */
public class RetrofitClient {

    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    /**
     * 单例模式
     */
    private static RetrofitClient instance = null;

    private RetrofitClient() {

        // Reusing the manager's client means every Retrofit call goes through the header and
        // logging interceptors set up there.
        okHttpClient = OkhttpManager.getInstance().getOkHttpClient();

        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()))
                .client(okHttpClient)
                .build();
    }

    /**
     * 获取操作类的实例-线程安全
     */
    public static RetrofitClient newInstance() {
        // Until the first newInstance call, getRetrofit has no instance to call it on and the
        // static retrofit is still null.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * 获取Retrofit
     *
     * @return Retrofit
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

}
