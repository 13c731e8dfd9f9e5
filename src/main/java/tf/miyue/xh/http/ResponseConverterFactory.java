/*
 * Plugs into Retrofit as a converter factory: for each declared response type it gets a Gson type
 * adapter and pairs it with a ResponseBodyConverter, which does the body conversion.
 */
package tf.miyue.xh.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands every answer to ResponseBodyConverter, which decrypts it before Gson reads it.
 */
public class ResponseConverterFactory extends Converter.Factory {

    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory create(Gson gson) {
        return new ResponseConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so this factory claims every response type Retrofit asks it about.
        return new ResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)), gson);
    }
}
