/*
 * Turns a response body into the declared type with Gson, with two extra paths keyed on the
 * MyResult error number. The body is read into a byte array once, so it can be parsed up to twice.
 * If the normal parse yields a MyResult whose e_no is 100007, the bytes are parsed again as
 * UserBanMyResult. If the normal parse throws JsonSyntaxException, only the e_no field is pulled
 * into a bare MyResult. Readers are closed in the finally block.
 */
package norrarel.xiaoyu.router.common.network.MyConverter;

import com.chemanman.lib_mgson.MGson;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.UserBanMyResult;

public class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {


    private final Gson gson;
    private final TypeAdapter<T> adapter;

    MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Buffers the whole body so that each parse attempt gets a fresh stream over the same
        // bytes.
        byte[] b = value.bytes();
        JsonReader jsonReader = null;
        JsonReader fallbackReader = null;
        try {
            ByteArrayInputStream byteArray = null;
            InputStreamReader reader = null;

            byteArray = new ByteArrayInputStream(b);
            reader = new InputStreamReader(byteArray, "UTF-8");
            jsonReader = gson.newJsonReader(reader);
            T result = adapter.read(jsonReader);
            if(result instanceof MyResult){
                MyResult r = (MyResult)result;
                if(r.getE_no() == 100007){
                    byteArray = new ByteArrayInputStream(b);
                    reader = new InputStreamReader(byteArray, "UTF-8");
                    jsonReader = gson.newJsonReader(reader);
                    // Parsed with MGson's Gson into UserBanMyResult, so the data object becomes a
                    // UserBanBean; the cast to T is unchecked.
                    return (T)MGson.getGson().fromJson(jsonReader, UserBanMyResult.class);
                }
            }
            return result;
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            ByteArrayInputStream byteArray = null;
            InputStreamReader reader = null;

            byteArray = new ByteArrayInputStream(b);
            reader = new InputStreamReader(byteArray, "UTF-8");
            fallbackReader = gson.newJsonReader(reader);
            MyResult result = new MyResult();
            // Expects a top-level JSON object and skips every field but e_no, so
            // {"e_no":5,"data":"x"} yields a MyResult with e_no 5 and no data.
            fallbackReader.beginObject();
            while (fallbackReader.hasNext()){
                String name = fallbackReader.nextName();
                if ("e_no".equals(name)) {
                    result.setE_no(fallbackReader.nextInt());
                }else{
                    fallbackReader.skipValue();
                }
            }
            fallbackReader.endObject();
            return (T) result;
        } finally {
            if(jsonReader!=null){
                jsonReader.close();
            }
            if(fallbackReader!=null){
                fallbackReader.close();
            }
        }
    }
}
