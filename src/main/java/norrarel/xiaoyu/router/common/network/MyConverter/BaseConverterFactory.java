/*
 * Plugs Gson-based converters into Retrofit. For each request and response type, it looks up a
 * Gson TypeAdapter and wraps it in this package's own request or response body converter, so one
 * Gson instance both writes bodies and parses replies.
 */
package norrarel.xiaoyu.router.common.network.MyConverter;

import com.chemanman.lib_mgson.MGson;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class BaseConverterFactory extends Converter.Factory{

    /**
     * Uses the shared Gson from MGson.getGson(); RetrofitClient registers the factory through this
     * overload.
     */
    public static BaseConverterFactory create() {
        return create(MGson.getGson());
    }

    public static BaseConverterFactory create(Gson gson) {
        return new BaseConverterFactory(gson);
    }

    private final Gson gson;

    private BaseConverterFactory(Gson gson) {
        // Rejects null up front so no converter built here ever holds a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MyGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MyGsonRequestBodyConverter<>(gson, adapter);
    }
}
