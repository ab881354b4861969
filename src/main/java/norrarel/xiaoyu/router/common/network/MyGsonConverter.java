/*
 * Converts a response body to T with the given TypeAdapter. When that read throws
 * JsonSyntaxException, as Gson does when a value's type does not match, it reparses the same bytes
 * into a bare MyResult. That result keeps only e_no and e_msg and never sets data.
 */
package norrarel.xiaoyu.router.common.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MyGsonConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    MyGsonConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // bytes() consumes the body stream, so the whole body is held in memory to allow the
        // second parse.
        byte[] bytes=value.bytes();
        JsonReader jsonReader = null;
        JsonReader elementreader = null;
        try {
            jsonReader = gson.newJsonReader(new InputStreamReader(new ByteArrayInputStream(bytes),"UTF-8"));
            return adapter.read(jsonReader);

        } catch (JsonSyntaxException e) {
            // A fresh reader is needed because the first one stopped at the failing value.
            // Example: {"e_no":1,"e_msg":"x","data":"none"} read where data is a bean fails, and
            // this pass yields e_no 1 and e_msg "x".
            elementreader = gson.newJsonReader(new InputStreamReader(new ByteArrayInputStream(bytes),"UTF-8"));

            MyResult temp = new MyResult();
            // Throws if the top level is not an object, so that error leaves the method uncaught.
            elementreader.beginObject();
            while (elementreader.hasNext()) {
                String name = elementreader.nextName();
                if ("e_no".equals(name)) {
                    temp.setE_no(elementreader.nextInt());
                } else if ("e_msg".equals(name)) {
                    temp.setE_msg(elementreader.nextString());
                } else if ("data".equals(name)) {
                    elementreader.skipValue();
                } else {
                    elementreader.skipValue();
                }
            }
            elementreader.endObject();

            // Unchecked cast: the caller gets a MyResult whatever T is, which fits when T is a
            // MyResult type, as in every ApiStores declaration.
            return (T) temp;
        } finally {
            if (null != jsonReader) {
                jsonReader.close();
            }

            if (null != elementreader) {
                elementreader.close();
            }
        }


    }
}
