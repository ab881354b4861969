// Part of the local server stand-in (see LocalServer): the older app versions' host (ApiConfig.baseUrl,
// setting old.api.url): the router pages and calls (bird/device/*), the redeem page data, invited
// friends and the news list (bird/user/*, bird/news/list), the router era's accounts (SMS codes,
// register, passwords, nickname), VIP by N code (bird/vip/*), money dynamics, shared orders and the
// order tabs (bird/shop/orders), replying {code, msg, data} (0 = success), and plain pages for every
// other path it is asked to show.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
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
    /** the password of each registered mobile */
    public static final Map<String, String> passwords = new LinkedHashMap<>();
    /** the last SMS code sent to each mobile */
    public static final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** the routers with VIP opened by their N code */
    public static final Set<Integer> vip = new LinkedHashSet<>();
    /** each user's money dynamics, newest first (uid → {title, time, type_name, jump_type, url}) */
    public static final Map<String, List<JsonObject>> dynamics = new LinkedHashMap<>();
    /** the shop's orders: {tid, title, order_state, money, buyer (uid)} */
    public static final List<JsonObject> orders = new ArrayList<>();
    private static JsonArray news;
    private static JsonObject redeem;
    private static String pages;
    private static String files;

    @Override
    public void register(LocalServer server) {
        routers.clear();
        bound.clear();
        commands.clear();
        passwords.clear();
        smsCodes.clear();
        vip.clear();
        dynamics.clear();
        orders.clear();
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
        server.route("old", "bird/vip/info", api(call -> vipInfo(user(call))));
        server.route("old", "bird/vip/activate", api(OldApi::activateVip));
        server.route("old", "bird/vip/bind", api(OldApi::bindVip));
        server.route("old", "bird/user/verifyncode", api(OldApi::verifyNCode));
        server.route("old", "bird/user/sendcode", api(OldApi::sendCode));
        server.route("old", "bird/user/verifyphone", api(call -> {
            if (byMobile(call.str("mobile")) != null) {
                throw new ApiError(3002, "该手机号已注册");
            }
            return Json.obj();
        }));
        server.route("old", "bird/user/register", api(OldApi::registerUser));
        server.route("old", "bird/user/resetpwd", api(OldApi::resetPwd));
        server.route("old", "bird/user/modifypwd", api(OldApi::modifyPwd));
        server.route("old", "bird/user/nickname", api(OldApi::nickname));
        server.route("old", "bird/user/dynamic", api(call -> page(dynamics.getOrDefault(user(call).uid, new ArrayList<>()), call)));
        server.route("old", "bird/user/shares", api(OldApi::shares));
        server.route("old", "bird/shop/orders", api(call -> {
            user(call);
            List<Object> tabs = new ArrayList<>();
            String[][] kinds = {{"全部订单", "all"}, {"待付款", "unpaid"}, {"待收货", "shipped"}, {"已完成", "done"}};
            for (String[] kind : kinds) {
                tabs.add(Json.obj("title", kind[0], "url", base + "bird/shop/order?status=" + kind[1]));
            }
            return tabs;
        }));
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
        // flag letter 0 marks the asking phone's own terminal: the request (uid, deviceid) names none, so no
        // terminal is marked here; the screen marks the phone's own by its MAC
        JsonArray terminals = Json.copy(router.get("terminals")).getAsJsonArray();
        for (JsonElement terminal : terminals) {
            terminal.getAsJsonObject().addProperty("flag", "F" + Json.str(terminal.getAsJsonObject(), "flag", "TTT").substring(1));
        }
        return Json.obj("error", 0, "res", Json.obj("connected", true,
                "up_speed", router.get("up_speed"), "cur_speed", router.get("cur_speed"), "terminals", terminals));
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

    /** The users this user invited, 10 a page: the day each registered and what its orders earned the inviter. */
    private static Object friends(Call call) throws ApiError {
        Users.User user = user(call);
        List<Object> friends = new ArrayList<>();
        for (Users.User other : Users.all()) {
            if (user.uid.equals(other.inviterUid)) {
                String mobile = other.mobile.length() == 11
                        ? other.mobile.substring(0, 3) + "****" + other.mobile.substring(7) : other.mobile;
                double money = 0;
                for (JsonObject order : orders) {
                    money += other.uid.equals(Json.str(order, "buyer", "")) ? Double.parseDouble(Json.str(order, "money", "0")) : 0;
                }
                friends.add(Json.obj("mobile", mobile, "reg_time", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(other.registered),
                        "money", String.format(Locale.US, "%.2f", money)));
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

    /** The user's info: the router the phone is on (current_mac, null when none) and the user's routers with their VIP (bind_mac). */
    private static Object vipInfo(Users.User user) {
        JsonObject router = routers.get(detected);
        Object current = router == null ? null : Json.obj("id", detected, "mac", Json.str(router, "mac", ""), "router_model", "N1");
        List<Object> devices = new ArrayList<>();
        boolean isVip = false;
        for (int id : boundBy(user)) {
            JsonObject bound = routers.get(id);
            isVip |= vip.contains(id);
            devices.add(Json.obj("id", id, "name", Json.str(bound, "name", ""), "mac", Json.str(bound, "mac", ""),
                    "status", vip.contains(id) ? 1 : 0));
        }
        return Json.obj("uid", user.uid, "nickname", user.nickname, "avatar", user.avatar, "mobile", user.mobile,
                "vip", isVip ? 1 : 0, "current_mac", current, "bind_mac", devices);
    }

    /** VIP for a router by its N code: the router is bound to the user and its VIP opened. */
    private static void openVip(Users.User user, int id, String ncode) throws ApiError {
        JsonObject router = routers.get(id);
        if (!Json.str(router, "ncode", "").equalsIgnoreCase(ncode)) {
            throw new ApiError(2002, "N码错误，请重新输入");
        }
        if (vip.contains(id)) {
            throw new ApiError(2004, "该设备已开通VIP");
        }
        vip.add(id);
        boundBy(user).add(id);
        dynamic(user, "VIP开通成功：" + Json.str(router, "name", ""), "VIP", 1, pages + "bird/vip/rules");
    }

    private static Object activateVip(Call call) throws ApiError {
        Users.User user = user(call);
        int id = Json.num(call.json(), "deviceid", 0);
        JsonObject router = routers.get(id);
        if (router == null || !Json.str(router, "mac", "").equalsIgnoreCase(call.str("mac"))) {
            throw new ApiError(2001, "设备不存在");
        }
        openVip(user, id, call.str("ncode"));
        return Json.obj("tishi", "激活成功");
    }

    private static Object bindVip(Call call) throws ApiError {
        Users.User user = user(call);
        for (Map.Entry<Integer, JsonObject> router : routers.entrySet()) {
            if (Json.str(router.getValue(), "mac", "").equalsIgnoreCase(call.str("mac"))) {
                openVip(user, router.getKey(), call.str("ncode"));
                return vipInfo(user);
            }
        }
        throw new ApiError(2001, "设备不存在");
    }

    /** Before registering: a router's N code or a user's invite code. */
    private static Object verifyNCode(Call call) throws ApiError {
        String code = call.str("ncode");
        for (JsonObject router : routers.values()) {
            if (Json.str(router, "ncode", "").equalsIgnoreCase(code)) {
                return Json.obj();
            }
        }
        for (Users.User user : Users.all()) {
            if (user.inviteCode.equalsIgnoreCase(code)) {
                return Json.obj();
            }
        }
        throw new ApiError(2002, "N码或邀请码错误");
    }

    private static Users.User byMobile(String mobile) {
        for (Users.User user : Users.all()) {
            if (!mobile.isEmpty() && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    private static Object sendCode(Call call) throws ApiError {
        String mobile = call.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(3000, "手机号格式不正确");
        }
        smsCodes.put(mobile, String.format(Locale.US, "%04d", new Random().nextInt(10000)));
        return Json.obj();
    }

    /** The code last sent to the mobile (used once) and a password of 6 to 16 characters. */
    private static void checkCodeAndPassword(String mobile, Call call) throws ApiError {
        if (!call.str("code").equals(smsCodes.get(mobile))) {
            throw new ApiError(3001, "验证码错误");
        }
        if (call.str("password").length() < 6 || call.str("password").length() > 16) {
            throw new ApiError(3004, "密码长度为6-16位");
        }
        smsCodes.remove(mobile);
    }

    /** A new user for the mobile; an invite code names the inviter, who gets a dynamic. */
    private static Object registerUser(Call call) throws ApiError {
        String mobile = call.str("mobile");
        if (byMobile(mobile) != null) {
            throw new ApiError(3002, "该手机号已注册");
        }
        checkCodeAndPassword(mobile, call);
        Users.User user = Users.create("mobile:" + mobile, mobile);
        user.mobile = mobile;
        passwords.put(mobile, call.str("password"));
        for (Users.User inviter : Users.all()) {
            if (inviter != user && inviter.inviteCode.equalsIgnoreCase(call.str("ncode"))) {
                user.inviterUid = inviter.uid;
                dynamic(inviter, "好友" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "注册成功", "邀请", 3, "");
            }
        }
        return Json.obj("access_token", user.token, "uid", user.uid, "mobile", mobile, "status", 1);
    }

    private static Object resetPwd(Call call) throws ApiError {
        String mobile = call.str("mobile");
        if (byMobile(mobile) == null) {
            throw new ApiError(3005, "该手机号未注册");
        }
        checkCodeAndPassword(mobile, call);
        passwords.put(mobile, call.str("password"));
        return Json.obj();
    }

    private static Object modifyPwd(Call call) throws ApiError {
        Users.User user = user(call);
        String old = passwords.get(user.mobile);
        if (old == null || !old.equals(call.str("oldpwd"))) {
            throw new ApiError(3006, "原密码错误");
        }
        String password = call.str("newpwd");
        if (password.length() < 6 || password.length() > 16) {
            throw new ApiError(3004, "密码长度为6-16位");
        }
        passwords.put(user.mobile, password);
        return Json.obj();
    }

    private static Object nickname(Call call) throws ApiError {
        Users.User user = user(call);
        String nickname = call.str("nickname").trim();
        if (nickname.isEmpty()) {
            throw new ApiError(3007, "昵称不能为空");
        }
        user.nickname = nickname;
        return Json.obj("nickname", user.nickname, "avatar", user.avatar);
    }

    private static void dynamic(Users.User user, String title, String type, int jumpType, String url) {
        JsonObject item = Json.GSON.toJsonTree(Json.obj("title", title, "time", System.currentTimeMillis(), "type_name", type,
                "icon", files + "img/dynamic.png", "jump_type", jumpType, "url", url)).getAsJsonObject();
        dynamics.computeIfAbsent(user.uid, uid -> new ArrayList<>()).add(0, item);
    }

    /** The orders bought by the users this user invited, the buyer's mobile masked. */
    private static Object shares(Call call) throws ApiError {
        Users.User user = user(call);
        List<Object> records = new ArrayList<>();
        for (JsonObject order : orders) {
            Users.User buyer = Users.byUid(Json.str(order, "buyer", ""));
            if (buyer != null && user.uid.equals(buyer.inviterUid)) {
                String mobile = buyer.mobile.length() == 11 ? buyer.mobile.substring(0, 3) + "****" + buyer.mobile.substring(7) : buyer.mobile;
                records.add(Json.obj("title", Json.str(order, "title", ""), "order_state", Json.str(order, "order_state", ""),
                        "tid", Json.str(order, "tid", ""), "money", Json.str(order, "money", ""), "mobile", mobile));
            }
        }
        return page(records, call);
    }

    /** 10 a page, page counted from 1. */
    private static List<?> page(List<?> list, Call call) {
        int page = Math.max(1, Json.num(call.json(), "page", 1));
        return list.subList(Math.min(list.size(), (page - 1) * 10), Math.min(list.size(), page * 10));
    }
}
