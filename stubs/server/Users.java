// Part of the local server stand-in (see LocalServer): users, sign-in and tokens, the app switch and
// the user config (open/*, user/userConfig), and the BXM attribution host.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Users implements LocalServer.Module {

    public static class User {
        public String uid;
        public String openid;
        public String nickname;
        public String avatar;
        public String mobile = "";
        public String token;
        public String inviteCode;
        public String inviterUid;
        public String newsTag = "";
        public List<Integer> channels = new ArrayList<>();
        public int coins;
        /** when the user was created (signed in or registered the first time) */
        public long registered = System.currentTimeMillis();
        /** set by a test: the reason this user is banned (e_no 100007 at sign-in) */
        public String banReason;
    }

    private static final Map<String, User> byUid = new LinkedHashMap<>();
    private static final Map<String, User> byToken = new LinkedHashMap<>();
    /** never reset, so each user of a run has a uid (and an ObjectBox store) of its own */
    private static int nextUid = 10001;
    /** open/appManage status: 0 hides the money features */
    public static int appStatus;
    /** attribution reports received on the BXM host: "imei,bxmId" */
    public static final List<String> activations = new ArrayList<>();

    @Override
    public void register(LocalServer server) {
        byUid.clear();
        byToken.clear();
        activations.clear();
        appStatus = 1;
        server.route("api", "open/appWechatCbLogin", Users::login);
        server.route("api", "open/appManage", call -> Json.obj("status", appStatus));
        server.route("api", "user/userConfig", call -> config(server, call.requireUser()));
        server.route("bxm", "dting/monitor/appActivate", call -> {
            activations.add(call.query.get("imei") + "," + call.query.get("bxmId"));
            return "ok";
        });
    }

    public static User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public static User byUid(String uid) {
        return byUid.get(uid);
    }

    public static List<User> all() {
        return new ArrayList<>(byUid.values());
    }

    /** Creates a signed-in user, as a WeChat sign-in with this openid would. */
    public static User create(String openid, String nickname) {
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.openid = openid;
        user.nickname = nickname;
        user.avatar = "";
        user.inviteCode = user.uid;
        user.token = UUID.randomUUID().toString().replace("-", "");
        byUid.put(user.uid, user);
        byToken.put(user.token, user);
        return user;
    }

    /**
     * open/appWechatCbLogin: the WeChat identity signs a user in (created the first time), with the
     * guide's tag and channels and the inviter's code for a new user; a banned user gets 100007.
     */
    private static Object login(Call call) throws ApiError {
        JsonObject wechat = call.json().has("wechat") && call.json().get("wechat").isJsonObject()
                ? call.json().getAsJsonObject("wechat") : null;
        String openid = wechat == null ? "" : Json.str(wechat, "openid", "");
        if (openid.isEmpty()) {
            throw new ApiError(100002, "微信授权信息不完整");
        }
        User user = null;
        for (User u : byUid.values()) {
            if (u.openid.equals(openid)) {
                user = u;
            }
        }
        boolean isNew = user == null;
        Map<String, Object> friendHelp = Json.obj("is_help_succ", 0, "help_succ_url", "");
        if (isNew) {
            user = create(openid, Json.str(wechat, "name", "微信用户"));
            user.avatar = Json.str(wechat, "iconurl", "");
            user.newsTag = call.str("news_tag");
            JsonElement channels = call.json().get("news_channel");
            if (channels != null && channels.isJsonArray()) {
                for (JsonElement id : (JsonArray) channels) {
                    try {
                        user.channels.add(Integer.parseInt(id.getAsString().trim()));
                    } catch (NumberFormatException ignored) {
                        // an empty choice
                    }
                }
            }
            for (User inviter : byUid.values()) {
                if (inviter != user && inviter.inviteCode.equals(call.str("up_code"))) {
                    user.inviterUid = inviter.uid;
                    friendHelp = Json.obj("is_help_succ", 1, "help_succ_url", LocalServer.start().url("files") + "page/help.html");
                }
            }
        }
        if (user.banReason != null) {
            throw new ApiError(100007, "账号已被封禁", Json.obj("is_forbid", 1, "reason", user.banReason,
                    "qiyu_url", LocalServer.start().url("files") + "page/service.html"));
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        byToken.values().remove(user);
        byToken.put(user.token, user);
        return Json.obj("user", Json.obj("uid", user.uid, "token", user.token, "nickname", user.nickname,
                "avatar", user.avatar, "mobile", user.mobile, "isNewUser", isNew ? 1 : 0), "friend_help", friendHelp);
    }

    private static Object config(LocalServer server, User user) {
        String pages = server.url("files") + "page/";
        return Json.obj("cloud_token", user.uid, "channel_id", "", "mobile", user.mobile,
                "sougou_search_url", pages + "search.html?",
                "invite_friend_url", pages + "invite.html", "invite_friend_code_url", pages + "invite_code.html",
                "feedback_add", pages + "feedback.html", "feedback_list", pages + "feedback_list.html",
                "pddmall_url", pages + "shop.html", "taskcenter_url", pages + "taskcenter.html",
                "welfare_url", pages + "welfare.html", "exchange_url", pages + "exchange.html",
                "cpl_url", pages + "cpl.html", "borrowed_url", pages + "borrow.html",
                "dynamic_log_url", pages + "dynamic.html", "qy_url", pages + "service.html",
                "allfree_url", pages + "allfree.html", "haotu_video_cate", 0,
                "extData", Json.obj("todaynews", 0, "todayvideo", 0, "todayinvite", 0, "todaytask", 0));
    }
}
