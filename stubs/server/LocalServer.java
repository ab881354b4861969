// Stand-in for the app's servers: one small HTTP server on this machine (the JDK's HttpServer) that
// answers the paths the app's jobs call, keeps its state in memory and reads its seed content from
// the data files beside it (stubs/server/data). Each host the app names (the app API, the XY ad
// exchange, the BXM attribution host and the SDKs' hosts) is a path prefix here, and the system
// property that the app reads where that base URL is defined points the app at it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class LocalServer {

    /** One endpoint: returns the reply's data (or a {@link Raw} body), or throws {@link ApiError}. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** An area's endpoints: registers its routes and seeds its state; run again by {@link #reset()}. */
    public interface Module {
        void register(LocalServer server);
    }

    /** How a host wraps its replies. */
    public enum Envelope {
        /** {e_no, e_msg, data}, e_no 0 = success: the app's API */
        E_NO,
        /** {code, msg, data}, code 0 = success: the ad servers */
        CODE,
        /** the handler's value as it is: pages, pictures, files, plain JSON */
        RAW
    }

    private static final Module[] MODULES = {
            new Users(), new NewsApi(), new VideoApi(), new ChatApi(), new MyzoneApi(),
            new WelfareApi(), new TaskApi(), new AdApi(), new FilesApi(), new OldApi(), new WebApi(), new SideApi(),
            new MainApi(),
    };

    private static LocalServer instance;

    private final HttpServer http;
    private final Map<String, Host> hosts = new LinkedHashMap<>();

    private static class Host {
        final Envelope envelope;
        final boolean signed;
        final Map<String, Handler> routes = new HashMap<>();
        Handler fallback;

        Host(Envelope envelope, boolean signed) {
            this.envelope = envelope;
            this.signed = signed;
        }
    }

    private LocalServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts the server once per class loader and points the app's settings at it. */
    public static synchronized LocalServer start() {
        if (instance == null) {
            try {
                instance = new LocalServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            instance.load();
        }
        return instance;
    }

    /** Forgets all state: every module registers and seeds itself again. */
    public static synchronized void reset() {
        start().load();
    }

    private void load() {
        hosts.clear();
        host("api", "api.url", Envelope.E_NO, true);
        host("xy", "xy.api.url", Envelope.CODE, false);
        host("bxm", "bxm.api.url", Envelope.E_NO, false);
        host("files", null, Envelope.RAW, false);
        for (Module module : MODULES) {
            module.register(this);
        }
    }

    /**
     * Declares a host under the path prefix {@code /name/}; the system property (if any) is set to
     * its base URL. Signed hosts check the request's sign and resolve its token (see {@link Call}).
     */
    public void host(String name, String property, Envelope envelope, boolean signed) {
        hosts.put(name, new Host(envelope, signed));
        if (property != null) {
            System.setProperty(property, url(name));
        }
    }

    public void route(String host, String path, Handler handler) {
        hosts.get(host).routes.put(path, handler);
    }

    /** The handler for every path of a host that has no route of its own. */
    public void fallback(String host, Handler handler) {
        hosts.get(host).fallback = handler;
    }

    /** Base URL of a host, ending in "/". */
    public String url(String host) {
        return "http://localhost:" + http.getAddress().getPort() + "/" + host + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int slash = path.indexOf('/');
        Host host = slash < 0 ? null : hosts.get(path.substring(0, slash));
        Handler handler = host == null ? null : host.routes.getOrDefault(path.substring(slash + 1), host.fallback);
        if (handler == null) {
            send(exchange, 404, "text/plain", ("no route: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Call call = new Call(exchange.getRequestMethod(), path.substring(slash + 1),
                    query(exchange.getRequestURI().getRawQuery()), read(exchange.getRequestBody()),
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            if (host.signed) {
                call.authenticate();
            }
            reply(exchange, host.envelope, 0, "", handler.handle(call));
        } catch (ApiError e) {
            reply(exchange, host.envelope, e.code, e.getMessage(), e.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void reply(HttpExchange exchange, Envelope envelope, int code, String msg, Object data) throws IOException {
        if (envelope == Envelope.RAW) {
            if (code != 0) {
                send(exchange, 404, "text/plain", msg.getBytes(StandardCharsets.UTF_8));
            } else if (data instanceof Raw) {
                send(exchange, 200, ((Raw) data).contentType, ((Raw) data).body);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", Json.GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty(envelope == Envelope.E_NO ? "e_no" : "code", code);
        body.addProperty(envelope == Envelope.E_NO ? "e_msg" : "msg", msg);
        if (data != null) {
            body.add("data", Json.GSON.toJsonTree(data));
        }
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** A reply body given as it is, for the RAW hosts. */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Seed content: a JSON data file beside this class (stubs/server/data/NAME). */
    public static JsonElement seed(String name) {
        InputStream in = LocalServer.class.getResourceAsStream("/server/data/" + name);
        if (in == null) {
            throw new IllegalStateException("no data file " + name);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
}
