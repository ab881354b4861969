/*
 * Loads a page's HTML once and, on tap, finds the bridge call written in an element's event
 * attribute and invokes the matching method on the object the WebView registered under that name.
 * Calling it directly through the Robolectric shadow stands in for the WebView's JavaScript
 * engine, which the tests do not run.
 */
package norrarel.xiaoyu.router.ui.common.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A page of stubs/server as a WebView runs its JS bridge calls: a tap on an element runs the call in
 * its onclick (or onload), such as xnkk.comment(12) or xnkk.packetsShare(JSON.stringify({a: 'b'})).
 * As in the WebView, only @JavascriptInterface methods are reachable, and an exception the method
 * throws goes back to the page as its error instead of stopping the app.
 */
final class WebPage {
    private final String html;

    WebPage(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; with this 8192-byte buffer it
            // never returns 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            html = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the bridge call of the element with this id; returns the error the page gets, or null. */
    Throwable tap(WebView webView, String id) {
        // Finds the element's id attribute, then the first event attribute in the same tag; [^>]*?
        // keeps the search inside the tag. Groups are the interface name, the method name and the
        // raw argument text. For xnkk.comment(12), these are xnkk, comment and 12.
        Matcher call = Pattern.compile("id=\"" + id + "\"[^>]*? on\\w+=\"(\\w+)\\.(\\w+)\\((.*?)\\)\"").matcher(html);
        assertTrue("the page has no element " + id, call.find());
        Object bridge = shadowOf(webView).getJavascriptInterface(call.group(1));
        // The arguments are wrapped in brackets and any JSON.stringify(x) is replaced by x, so the
        // text parses as one JSON array. The lenient reader takes single quotes and bare keys:
        // JSON.stringify({a: 'b'}) becomes [{a: 'b'}], an array holding one object.
        JsonReader reader = new JsonReader(new StringReader("[" + call.group(3).replaceAll("JSON\\.stringify\\((.*)\\)", "$1") + "]"));
        reader.setLenient(true);
        JsonArray args = new JsonParser().parse(reader).getAsJsonArray();
        // A missing interface gives an empty method list, so the loop is skipped and the error
        // below names the call.
        for (Method method : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
            if (method.getName().equals(call.group(2)) && method.getParameterCount() == args.size()
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    JsonElement arg = args.get(i);
                    // An int parameter gets the number, as 12 for comment(12). A primitive goes in
                    // as its string. An object or array goes in as its JSON text, so {a: 'b'}
                    // arrives as {"a":"b"}, the string JSON.stringify would have produced.
                    values[i] = method.getParameterTypes()[i] == int.class ? arg.getAsInt()
                            : arg.isJsonPrimitive() ? arg.getAsString() : arg.toString();
                }
                try {
                    method.invoke(bridge, values);
                    return null;
                } catch (InvocationTargetException e) {
                    // An exception thrown by the bridge method is unwrapped and returned as the
                    // page's error, not rethrown to fail the test.
                    return e.getCause();
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("the page calls " + call.group(1) + "." + call.group(2) + ", which the WebView does not offer");
    }
}
