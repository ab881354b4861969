// Part of the local server stand-in (see LocalServer): the user's own zone — the "me" page (user/my,
// user/plaqueAdv), the wallet, SMS codes, phone binding and the real-name check, profiles, follows,
// reports and settings (personal/*), contacts and invites, my comments, and the customise-news save.
// Page items, banners and wallet titles come from data/myzone_my.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class MyzoneApi implements LocalServer.Module {

    /** What the zone keeps per user besides {@link Users.User}. */
    public static class Zone {
        public String profileInfo = "";
        public int gender;
        public int isPush = 1;
        /** "lng,lat" where the user last signed in; empty when unknown */
        public String address = "";
        /** passed user/authId */
        public boolean certified;
        /** uids this user follows (ChatApi reads them too: friends, and the greetings' is_follow) */
        public final Set<String> following = new LinkedHashSet<>();
        /** wallet rows, oldest first */
        public final List<Entry> wallet = new ArrayList<>();
        /** mobiles uploaded by contacts/save, and those invited by SMS */
        public final Map<String, String> contacts = new HashMap<>();
        public final Set<String> invited = new LinkedHashSet<>();
        int avatars;
    }

    /** One wallet row: type 1 coins earned, type 2 an exchange. */
    public static class Entry {
        public final int type;
        public final String title;
        public final int coins;
        public final long time;

        public Entry(int type, String title, int coins, long time) {
            this.type = type;
            this.title = title;
            this.coins = coins;
            this.time = time;
        }
    }

    private static final Map<String, Zone> zones = new HashMap<>();
    /** the last code sent to each mobile */
    public static final Map<String, String> smsCodes = new HashMap<>();
    /** each code request, in order: "mobile,type" */
    public static final List<String> smsSent = new ArrayList<>();
    /** reports received: "reporter>target" */
    public static final List<String> reports = new ArrayList<>();
    private static final Random random = new Random();
    /** the page's items, banners and wallet titles (data/myzone_my.json); a test may change them */
    public static JsonObject seed;

    @Override
    public void register(LocalServer server) {
        zones.clear();
        smsCodes.clear();
        smsSent.clear();
        reports.clear();
        seed = Json.GSON.fromJson(Json.GSON.toJson(LocalServer.seed("myzone_my.json"))
                .replace("$files/", server.url("files")), JsonObject.class);
        server.route("api", "user/my", call -> my(server, call.requireUser()));
        server.route("api", "user/plaqueAdv", MyzoneApi::plaqueAdv);
        server.route("api", "user/myWallet", MyzoneApi::myWallet);
        server.route("api", "user/getSmsCode", MyzoneApi::getSmsCode);
        server.route("api", "user/bindMobile", MyzoneApi::bindMobile);
        server.route("api", "user/authId", MyzoneApi::authId);
        server.route("api", "personal/userFollow", call -> Json.obj("list", list(profile(call.requireUser(), target(call)))));
        server.route("api", "personal/userSetList", call -> Json.obj("list", list(profile(call.requireUser(), call.requireUser()))));
        server.route("api", "personal/userIsFollow", MyzoneApi::follow);
        server.route("api", "personal/userFollowList", MyzoneApi::followList);
        server.route("api", "personal/userReport", MyzoneApi::report);
        server.route("api", "personal/userSetUpdate", MyzoneApi::setUpdate);
        server.route("api", "personal/userSetImg", call -> setImg(server, call));
        server.route("api", "contacts/save", MyzoneApi::saveContacts);
        server.route("api", "contacts/invite", MyzoneApi::invite);
        server.route("api", "news/commentMyList", MyzoneApi::commentMyList);
        server.route("api", "newnews/userSaveNewsTagChannel", MyzoneApi::saveNewsTag);
    }

    public static Zone zone(Users.User user) {
        return zones.computeIfAbsent(user.uid, uid -> new Zone());
    }

    /** Credits coins (type 1) or records an exchange (type 2, coins spent) in the user's wallet. */
    public static void wallet(Users.User user, int type, String title, int coins, long time) {
        zone(user).wallet.add(new Entry(type, title, coins, time));
        user.coins += type == 1 ? coins : -coins;
    }

    private static int totalCoins(Users.User user) {
        int total = 0;
        for (Entry entry : zone(user).wallet) {
            total += entry.type == 1 ? entry.coins : 0;
        }
        return total;
    }

    private static int todayCoins(Users.User user) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        int today = 0;
        for (Entry entry : zone(user).wallet) {
            today += entry.type == 1 && entry.time >= midnight.getTimeInMillis() ? entry.coins : 0;
        }
        return today;
    }

    /** user/my: the "me" page, with the notice mark while there is income today. */
    private static Object my(LocalServer server, Users.User user) {
        int today = todayCoins(user);
        return Json.obj("avatar", user.avatar, "nickname", user.nickname, "coins", String.valueOf(user.coins),
                "total_coins", String.valueOf(totalCoins(user)), "income_today", String.valueOf(today),
                "invite_code", user.inviteCode, "if_bind_mobile", !user.mobile.isEmpty(), "flag", today > 0 ? 1 : 0,
                "dynamic_list_url", server.url("files") + "page/myzone_notice.html",
                "kaka_borrow", seed.get("kaka_borrow"), "adv_banner", seed.get("adv_banner"),
                "invite_list", seed.get("invite_list"), "list", seed.get("list"));
    }

    private static Object plaqueAdv(Call call) throws ApiError {
        call.requireUser();
        JsonArray ads = new JsonArray();
        for (JsonElement ad : seed.getAsJsonArray("plaque")) {
            if (Json.str(ad.getAsJsonObject(), "position", "").equals(call.str("position"))) {
                ads.add(ad);
            }
        }
        return Json.obj("advOne", ads);
    }

    /** user/myWallet: balances and page pageNo (10 rows, newest first) of the rows of the type. */
    private static Object myWallet(Call call) throws ApiError {
        Users.User user = call.requireUser();
        int type = call.num("type", 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Entry> wallet = zone(user).wallet;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = wallet.size() - 1; i >= 0; i--) {
            Entry entry = wallet.get(i);
            if (entry.type == type) {
                rows.add(Json.obj("title", entry.title, "coins", (type == 1 ? "+" : "-") + entry.coins,
                        "created_at", format.format(entry.time)));
            }
        }
        int from = Math.min(rows.size(), (Math.max(call.num("pageNo", 1), 1) - 1) * 10);
        return Json.obj("mustsee", seed.get("mustsee"), "coins", String.valueOf(user.coins),
                "total_coins", String.valueOf(totalCoins(user)), "type_list", seed.get("type_list"),
                "info_list", rows.subList(from, Math.min(rows.size(), from + 10)));
    }

    private static Users.User owner(String mobile) {
        for (Users.User user : Users.all()) {
            if (mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A number that belongs to another account merges that account into this one, which needs the
     * real-name check first (e_no 20030009, read by the app as "go and certify").
     */
    private static Users.User mergeable(Users.User user, String mobile) throws ApiError {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(20030001, "手机号格式不正确");
        }
        if (mobile.equals(user.mobile)) {
            throw new ApiError(20030003, "已绑定该手机号");
        }
        Users.User owner = owner(mobile);
        if (owner != null && !zone(user).certified) {
            throw new ApiError(20030009, "该手机号已注册，请先完成实名认证");
        }
        return owner;
    }

    /** user/getSmsCode: a new code for the mobile, kept in {@link #smsCodes}. */
    private static Object getSmsCode(Call call) throws ApiError {
        Users.User user = call.requireUser();
        String mobile = call.str("mobile");
        Users.User owner = mergeable(user, mobile);
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        smsSent.add(mobile + "," + call.str("type"));
        return Json.obj("isnew_user", owner == null ? 1 : 0, "nickname", owner == null ? "" : owner.nickname);
    }

    /** user/bindMobile: binds the mobile the code was sent to; an old account's coins move over. */
    private static Object bindMobile(Call call) throws ApiError {
        Users.User user = call.requireUser();
        String mobile = call.str("mobile");
        Users.User owner = mergeable(user, mobile);
        if (call.str("sms_code").isEmpty() || !call.str("sms_code").equals(smsCodes.get(mobile))) {
            throw new ApiError(20030002, "验证码错误");
        }
        smsCodes.remove(mobile);
        if (owner != null) {
            user.coins += owner.coins;
            owner.coins = 0;
            owner.mobile = "";
        }
        user.mobile = mobile;
        return Json.obj("isnew_user", owner == null ? 1 : 0, "nickname", owner == null ? "" : owner.nickname);
    }

    private static Object authId(Call call) throws ApiError {
        Users.User user = call.requireUser();
        if (call.str("name").trim().isEmpty() || !call.str("id_card").matches("\\d{17}[\\dXx]")) {
            throw new ApiError(20030010, "姓名或身份证号有误");
        }
        zone(user).certified = true;
        return "认证成功";
    }

    private static Users.User target(Call call) throws ApiError {
        Users.User target = Users.byUid(call.str("target_id"));
        if (target == null) {
            throw new ApiError(20040001, "用户不存在");
        }
        return target;
    }

    /** 0 none, 1 the user follows the other, 2 both follow each other */
    private static int relation(Users.User user, Users.User other) {
        if (!zone(user).following.contains(other.uid)) {
            return 0;
        }
        return zone(other).following.contains(user.uid) ? 2 : 1;
    }

    private static int fans(Users.User user) {
        int fans = 0;
        for (Zone zone : zones.values()) {
            fans += zone.following.contains(user.uid) ? 1 : 0;
        }
        return fans;
    }

    private static List<Object> list(Object item) {
        List<Object> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    /** A profile as user seen by viewer (personal/userFollow, personal/userSetList). */
    private static Object profile(Users.User viewer, Users.User user) {
        Zone zone = zone(user);
        return Json.obj("uid", Integer.parseInt(user.uid), "nickname", user.nickname, "avatar", user.avatar,
                "profile_info", zone.profileInfo, "end_login_address", zone.address,
                "is_me", viewer == user ? 1 : 0, "is_follow", relation(viewer, user),
                "attention_count", fans(user), "follow_count", zone.following.size(),
                "gender", zone.gender, "is_push", zone.isPush);
    }

    /** personal/userIsFollow: status 1 follows, 0 unfollows; answers the new relation. */
    private static Object follow(Call call) throws ApiError {
        Users.User user = call.requireUser();
        Users.User target = target(call);
        if (target == user) {
            throw new ApiError(20040002, "不能关注自己");
        }
        if (call.num("status", 0) == 1) {
            if (target.banReason != null) {
                throw new ApiError(20040003, "该用户已被封禁，无法关注");
            }
            zone(user).following.add(target.uid);
        } else {
            zone(user).following.remove(target.uid);
        }
        return Json.obj("status", relation(user, target));
    }

    /** personal/userFollowList: status 1 whom other_uid follows, 2 its fans; 10 a page. */
    private static Object followList(Call call) throws ApiError {
        Users.User user = call.requireUser();
        Users.User owner = Users.byUid(call.str("other_uid"));
        if (owner == null) {
            throw new ApiError(20040001, "用户不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Users.User other : Users.all()) {
            boolean listed = "2".equals(call.str("status")) ? zone(other).following.contains(owner.uid)
                    : zone(owner).following.contains(other.uid);
            if (listed) {
                rows.add(Json.obj("uid", Integer.parseInt(other.uid), "status", relation(user, other),
                        "nickname", other.nickname, "avatar", other.avatar, "attention_count", fans(other),
                        "gender", zone(other).gender, "mentorship", other.uid.equals(user.inviterUid) ? 1 : 0));
            }
        }
        int pages = Math.max(1, (rows.size() + 9) / 10);
        int page = Math.min(Math.max(call.num("page", 1), 1), pages);
        return Json.obj("data", Json.obj("totalPage", pages, "currentPage", page,
                "data", rows.subList((page - 1) * 10, Math.min(rows.size(), page * 10))));
    }

    private static Object report(Call call) throws ApiError {
        Users.User user = call.requireUser();
        Users.User target = target(call);
        if (target == user) {
            throw new ApiError(20040004, "不能举报自己");
        }
        reports.add(user.uid + ">" + target.uid);
        return "举报成功";
    }

    /** personal/userSetUpdate: one of nickname, profile_info, is_push. */
    private static Object setUpdate(Call call) throws ApiError {
        Users.User user = call.requireUser();
        JsonObject json = call.json();
        if (json.has("nickname")) {
            if (call.str("nickname").trim().isEmpty()) {
                throw new ApiError(20050001, "昵称不能为空");
            }
            user.nickname = call.str("nickname").trim();
        }
        if (json.has("profile_info")) {
            zone(user).profileInfo = call.str("profile_info");
        }
        if (json.has("is_push")) {
            zone(user).isPush = call.num("is_push", 1) == 0 ? 0 : 1;
        }
        return "修改成功";
    }

    /** personal/userSetImg: takes the picture as a data URI and answers its new address. */
    private static Object setImg(LocalServer server, Call call) throws ApiError {
        Users.User user = call.requireUser();
        if (!call.str("avatar").startsWith("data:image/")) {
            throw new ApiError(20050002, "图片格式不正确");
        }
        user.avatar = server.url("files") + "img/avatar_" + user.uid + "_" + (++zone(user).avatars) + ".png";
        return user.avatar;
    }

    /** contacts/save: keeps the uploaded contacts and answers those who have no account yet. */
    private static Object saveContacts(Call call) throws ApiError {
        Zone zone = zone(call.requireUser());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement element : Json.array(call.json().get("contacts"))) {
            String mobile = Json.str(element.getAsJsonObject(), "mobile", "");
            zone.contacts.put(mobile, Json.str(element.getAsJsonObject(), "name", ""));
            if (owner(mobile) == null) {
                rows.add(Json.obj("name", zone.contacts.get(mobile), "mobile", mobile,
                        "status", zone.invited.contains(mobile) ? 1 : 0));
            }
        }
        return rows;
    }

    private static Object invite(Call call) throws ApiError {
        Zone zone = zone(call.requireUser());
        if (!zone.contacts.containsKey(call.str("mobile"))) {
            throw new ApiError(20060001, "不在通讯录中");
        }
        zone.invited.add(call.str("mobile"));
        return "邀请短信已发送";
    }

    /** news/commentMyList: page "page" ("pagesize" a page) of the user's comments (NewsApi's), newest first. */
    private static Object commentMyList(Call call) throws ApiError {
        Users.User user = call.requireUser();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = NewsApi.comments.size() - 1; i >= 0; i--) {
            NewsApi.Comment comment = NewsApi.comments.get(i);
            if (String.valueOf(comment.uid).equals(user.uid)) {
                JsonObject item = NewsApi.newsById(String.valueOf(comment.nid));
                rows.add(Json.obj("id", comment.id, "content", comment.content, "created_at", comment.createdAt,
                        "news_info", Json.obj("nid", comment.nid, "title", item == null ? "" : Json.str(item, "title", ""))));
            }
        }
        int size = Math.max(call.num("pagesize", 10), 1);
        int from = Math.min(rows.size(), (Math.max(call.num("page", 1), 1) - 1) * size);
        return Json.obj("lists", Json.obj("data", rows.subList(from, Math.min(rows.size(), from + size))));
    }

    /** newnews/userSaveNewsTagChannel: the customise-news choice, stored on the user. */
    private static Object saveNewsTag(Call call) throws ApiError {
        Users.User user = call.requireUser();
        user.newsTag = call.str("news_tag");
        user.channels.clear();
        for (JsonElement id : Json.array(call.json().get("news_channel"))) {
            if (id.getAsString().trim().matches("\\d+")) {
                user.channels.add(Integer.parseInt(id.getAsString().trim()));
            }
        }
        return "保存成功";
    }
}
