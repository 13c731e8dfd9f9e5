/*
 * Retrofit response converter that reads the whole body as text, removes every double quote and
 * decodes the result through DataEncryptUtils.dataDecrypt. It then hands the resulting JSON text
 * to the Gson TypeAdapter.
 */
package tf.miyue.xh.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 先解密响应数据，再交给 Gson 解析。
 * @param <T>
 */
public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;
    private TypeAdapter<T> adapter;

    public ResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public ResponseBodyConverter(TypeAdapter<T> adapter,Gson gson) {
        this.adapter = adapter;
        this.gson = gson;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String orderInfo = value.string();
        // Removing all quotes lets a body sent as a JSON string literal be decoded as bare text;
        // an empty body makes dataDecrypt return null.
        String result = DataEncryptUtils.dataDecrypt(orderInfo.replace("\"", ""));
        Log.d("msg", result);
        return adapter.fromJson(result);
    }
}
