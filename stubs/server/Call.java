// Part of the local server stand-in (see LocalServer): one request, with its JSON body, its query and,
// on the signed app API, the signature check and the user its token names.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class Call {
    /** The app's StringToolKit signs with the same secret. */
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final byte[] body;
    public final String contentType;
    private JsonObject json;
    private Users.User user;

    Call(String method, String path, Map<String, String> query, byte[] body, String contentType) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
        this.contentType = contentType;
    }

    /** The body as a JSON object; {} when it is empty or not an object. */
    public JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json = new JsonParser().parse(text).getAsJsonObject();
            }
        }
        return json;
    }

    public String str(String key) {
        return Json.str(json(), key, "");
    }

    public int num(String key, int def) {
        return Json.num(json(), key, def);
    }

    /** The user the request's token names, or null when it names none. */
    public Users.User user() {
        return user;
    }

    /** The signed-in user; e_no 100003 (login expired) when the token names none. */
    public Users.User requireUser() throws ApiError {
        if (user == null) {
            throw new ApiError(100003, "登录已过期，请重新登录");
        }
        return user;
    }

    /** Checks the sign (e_no 100001 when it does not match) and looks the token up. */
    void authenticate() throws ApiError {
        JsonObject params = json();
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            if (!entry.getKey().equals("sign") && entry.getValue().isJsonPrimitive()) {
                JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
                sorted.put(entry.getKey(), value.isNumber() ? value.getAsNumber().toString() : value.getAsString());
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        if (!md5(text.append(SIGN_SECRET).toString()).equals(str("sign"))) {
            throw new ApiError(100001, "签名错误");
        }
        user = Users.byToken(str("token"));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
