// Part of the local server stand-in (see LocalServer): the older app versions' host (ApiConfig.baseUrl,
// setting old.api.url): the router pages and calls (bird/device/*), the redeem page data, invited
// friends and the news list (bird/user/*, bird/news/list), replying {code, msg, data} (0 = success),
// and plain pages for every other path it is asked to show.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class OldApi implements LocalServer.Module {
    /** the routers there are, by id (data/old_routers.json): mac, name, ncode, online, speeds, terminals */
    public static final Map<Integer, JsonObject> routers = new LinkedHashMap<>();
    /** the routers each user has bound (uid → ids) */
    public static final Map<String, Set<Integer>> bound = new LinkedHashMap<>();
    /** the router the phone is connected to, 0 when none */
    public static int detected;
    /** commands sent to routers: "restart:id", "reset:id" */
    public static final List<String> commands = new ArrayList<>();
    private static JsonArray news;
    private static JsonObject redeem;
    private static String pages;
    private static String files;

    @Override
    public void register(LocalServer server) {
        routers.clear();
        bound.clear();
        commands.clear();
        detected = 0;
        for (JsonElement router : LocalServer.seed("old_routers.json").getAsJsonArray()) {
            routers.put(router.getAsJsonObject().get("id").getAsInt(), router.getAsJsonObject());
        }
        news = LocalServer.seed("old_news.json").getAsJsonArray();
        redeem = LocalServer.seed("old_redeem.json").getAsJsonObject();
        server.host("old", "old.api.url", LocalServer.Envelope.RAW, false);
        String base = server.url("old");
        pages = base;
        files = server.url("files");
        server.route("old", "bird/device/list", api(call -> Json.obj("list", devices(user(call)))));
        server.route("old", "bird/device/detect", api(call -> {
            JsonObject router = routers.get(detected);
            return Json.obj("deviceid", router == null ? "" : String.valueOf(detected),
                    "mac", router == null ? "" : Json.str(router, "mac", ""));
        }));
        server.route("old", "bird/device/bind", api(OldApi::bind));
        server.route("old", "bird/device/terminal", api(OldApi::switchTerminal));
        server.route("old", "bird/device/realtime", api(OldApi::realTime));
        server.route("old", "bird/device/restart", api(call -> command(call, "restart")));
        server.route("old", "bird/device/reset", api(call -> command(call, "reset")));
        server.route("old", "bird/user/redeem", api(call -> redeem(user(call), base)));
        server.route("old", "bird/user/friends", api(OldApi::friends));
        server.route("old", "bird/news/list", api(OldApi::newsList));
        server.fallback("old", call -> {
            if (!"GET".equals(call.method)) {
                throw new ApiError(404, "no route");
            }
            String page = "<html><head><title>" + call.path + "</title></head><body>" + call.path + "</body></html>";
            return new LocalServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The old host's envelope: {code, msg, data}, an ApiError giving its code and message. */
    private static LocalServer.Handler api(LocalServer.Handler handler) {
        return call -> {
            try {
                return Json.obj("code", 0, "msg", "", "data", handler.handle(call));
            } catch (ApiError e) {
                return Json.obj("code", e.code, "msg", e.getMessage());
            }
        };
    }

    /** The user of the request's access_token; code 401 when it names none. */
    private static Users.User user(Call call) throws ApiError {
        Users.User user = Users.byToken(call.str("access_token"));
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }

    private static Set<Integer> boundBy(Users.User user) {
        return bound.computeIfAbsent(user.uid, uid -> new LinkedHashSet<>());
    }

    private static List<Object> devices(Users.User user) {
        List<Object> list = new ArrayList<>();
        for (int id : boundBy(user)) {
            JsonObject router = routers.get(id);
            list.add(Json.obj("id", id, "name", Json.str(router, "name", ""), "mac", Json.str(router, "mac", ""),
                    "status", router.get("online").getAsBoolean() ? 1 : 0));
        }
        return list;
    }

    /** The router of "deviceid" if the user has bound it; code 1001 otherwise. */
    private static JsonObject boundRouter(Users.User user, Call call) throws ApiError {
        int id = Json.num(call.json(), "deviceid", 0);
        if (!boundBy(user).contains(id)) {
            throw new ApiError(1001, "设备未绑定");
        }
        return routers.get(id);
    }

    private static Object bind(Call call) throws ApiError {
        Users.User user = user(call);
        int id = Json.num(call.json(), "deviceid", 0);
        JsonObject router = routers.get(id);
        if (router == null || !Json.str(router, "mac", "").equalsIgnoreCase(call.str("mac"))) {
            throw new ApiError(2001, "设备不存在");
        }
        if (!Json.str(router, "ncode", "").equalsIgnoreCase(call.str("ncode"))) {
            throw new ApiError(2002, "N码错误，请重新输入");
        }
        boundBy(user).add(id);
        return Json.obj("tishi", "绑定成功");
    }

    /** The terminal's flag: its third letter is F while it may not go online, T when it may. */
    private static Object switchTerminal(Call call) throws ApiError {
        JsonObject router = boundRouter(user(call), call);
        for (JsonElement element : router.getAsJsonArray("terminals")) {
            JsonObject terminal = element.getAsJsonObject();
            if (Json.str(terminal, "mac", "").equalsIgnoreCase(call.str("mac"))) {
                String flag = Json.str(terminal, "flag", "TTT");
                terminal.addProperty("flag", flag.substring(0, 2) + ("off".equals(call.str("status")) ? "F" : "T"));
                return Json.obj("flag", terminal.get("flag").getAsString());
            }
        }
        throw new ApiError(2003, "终端不存在");
    }

    /** {error, res}: error 1001 for a router the user has not bound, 1002 while it is offline. */
    private static Object realTime(Call call) throws ApiError {
        Users.User user = user(call);
        int id = Json.num(call.json(), "deviceid", 0);
        JsonObject router = routers.get(id);
        if (router == null || !boundBy(user).contains(id)) {
            return Json.obj("error", 1001);
        }
        if (!router.get("online").getAsBoolean()) {
            return Json.obj("error", 1002);
        }
        return Json.obj("error", 0, "res", Json.obj("connected", true,
                "up_speed", router.get("up_speed"), "cur_speed", router.get("cur_speed"),
                "terminals", Json.copy(router.get("terminals"))));
    }

    private static Object command(Call call, String command) throws ApiError {
        boundRouter(user(call), call);
        commands.add(command + ":" + call.str("deviceid"));
        return Json.obj();
    }

    /** The seed's rate and links, the user's coins as points and their worth at that rate. */
    private static Object redeem(Users.User user, String base) {
        JsonObject reply = Json.copy(redeem).getAsJsonObject();
        for (String key : new String[]{"price_url", "dec_url", "shop_url", "alipay_url", "weixin_url"}) {
            reply.addProperty(key, base + Json.str(reply, key, ""));
        }
        reply.addProperty("point", String.valueOf(user.coins));
        reply.addProperty("total_money", String.format(Locale.US, "%.2f",
                user.coins * Double.parseDouble(Json.str(reply, "bdc_price", "0"))));
        return reply;
    }

    /** The users this user invited, 10 a page; each earned the inviter 1.00. */
    private static Object friends(Call call) throws ApiError {
        Users.User user = user(call);
        List<Object> friends = new ArrayList<>();
        for (Users.User other : Users.all()) {
            if (user.uid.equals(other.inviterUid)) {
                String mobile = other.mobile.length() == 11
                        ? other.mobile.substring(0, 3) + "****" + other.mobile.substring(7) : other.mobile;
                friends.add(Json.obj("mobile", mobile, "reg_time", "2019-06-01", "money", "1.00"));
            }
        }
        int page = Math.max(1, Json.num(call.json(), "page", 1));
        return friends.subList(Math.min(friends.size(), (page - 1) * 10), Math.min(friends.size(), page * 10));
    }

    /** A channel's news, 10 a page (data/old_news.json), its page and pictures on this server. */
    private static Object newsList(Call call) {
        int chaid = Json.num(call.json(), "chaid", 0);
        int page = Math.max(1, Json.num(call.json(), "page", 1));
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement element : news) {
            if (Json.num(element.getAsJsonObject(), "chaid", 0) == chaid) {
                if (index >= (page - 1) * 10 && index < page * 10) {
                    JsonObject item = Json.copy(element).getAsJsonObject();
                    item.addProperty("h5url", pages + Json.str(item, "h5url", ""));
                    JsonArray pics = new JsonArray();
                    for (JsonElement pic : item.getAsJsonArray("pic_arr")) {
                        pics.add(files + pic.getAsString());
                    }
                    item.add("pic_arr", pics);
                    list.add(item);
                }
                index++;
            }
        }
        return Json.obj("list", list, "empty_hint", "这个频道暂时没有新闻");
    }
}
