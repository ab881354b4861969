// Part of the local server stand-in (see LocalServer): chat (cloudchat/*). Every user is in the groups
// of data/chat_groups.json; greetings, the energy bar and red packets are kept here, the follows in
// MyzoneApi (personal/userIsFollow; a friend is a user followed both ways; a greeting counts as the
// greeter's follow). The messages themselves go through the IM stand-in (io.rong.imlib.RongIMClient),
// in-process.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatApi implements LocalServer.Module {
    /** a full energy bar */
    static final int ENERGY_MAX = 10;

    /** the groups every user is in; a test may change them */
    public static JsonArray groups;
    /** greetings in the order they came: {id, from_uid, to_uid, hello_content} */
    static final List<Map<String, Object>> hellos = new ArrayList<>();
    /** red packet id -> group id */
    static final Map<String, String> redPackets = new LinkedHashMap<>();
    /** "uid:redId" */
    static final Set<String> claims = new HashSet<>();
    /** "uid:groupId" -> energy */
    static final Map<String, Integer> energy = new HashMap<>();
    /** "uid:groupId:date" of the daily chat reports */
    static final Set<String> dayChats = new HashSet<>();
    private static int nextId;

    @Override
    public void register(LocalServer server) {
        groups = LocalServer.seed("chat_groups.json").getAsJsonArray();
        hellos.clear();
        redPackets.clear();
        claims.clear();
        energy.clear();
        dayChats.clear();
        server.route("api", "cloudchat/groupList", call -> groupList(server, call.requireUser()));
        server.route("api", "cloudchat/friendChatList", call -> friendChatList(server, call.requireUser()));
        server.route("api", "cloudchat/getUserHelloList", call -> helloList(server, call.requireUser()));
        server.route("api", "cloudchat/userTaskEnergy", call -> taskEnergy(server, call));
        server.route("api", "cloudchat/userReceiveRed", call -> receiveRed(server, call));
        server.route("api", "cloudchat/userDayChat", ChatApi::dayChat);
    }

    /** A user greets another (how a test brings a greeting in): it counts as a follow. */
    public static synchronized void greet(Users.User from, Users.User to, String content) {
        hellos.add(Json.obj("id", ++nextId, "from_uid", from.uid, "to_uid", to.uid, "hello_content", content));
        MyzoneApi.zone(from).following.add(to.uid);
    }

    /** A red packet put into a group (sent there as a RedMessage by the test): its id. */
    public static synchronized String redPacket(String groupId) {
        String id = "r" + (++nextId);
        redPackets.put(id, groupId);
        return id;
    }

    /** The user's energy in a group. */
    public static synchronized int energy(String uid, String groupId) {
        return energy.getOrDefault(uid + ":" + groupId, 0);
    }

    static synchronized boolean follows(String fromUid, String toUid) {
        return MyzoneApi.zone(Users.byUid(fromUid)).following.contains(toUid);
    }

    private static String avatar(LocalServer server, String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? name : server.url("files") + "img/" + name + ".png";
    }

    private static Object groupList(LocalServer server, Users.User user) {
        JsonArray list = new JsonArray();
        for (JsonElement element : groups) {
            JsonObject group = Json.copy(element).getAsJsonObject();
            group.addProperty("group_avatar", avatar(server, Json.str(group, "group_avatar", "")));
            list.add(group);
        }
        return Json.obj("group_list", list);
    }

    /** The user's friends: users followed both ways. */
    private static synchronized Object friendChatList(LocalServer server, Users.User user) {
        List<Object> list = new ArrayList<>();
        for (Users.User other : Users.all()) {
            if (other != user && follows(user.uid, other.uid) && follows(other.uid, user.uid)) {
                list.add(Json.obj("target_id", other.uid, "target_nickname", other.nickname,
                        "target_avatar", avatar(server, other.avatar), "status", 2));
            }
        }
        return Json.obj("friend_chat_list", list);
    }

    /** Greetings to the user, newest first; is_follow says whether the user follows the greeter. */
    private static synchronized Object helloList(LocalServer server, Users.User user) {
        List<Object> list = new ArrayList<>();
        for (int i = hellos.size() - 1; i >= 0; i--) {
            Map<String, Object> hello = hellos.get(i);
            Users.User from = Users.byUid((String) hello.get("from_uid"));
            if (from != null && user.uid.equals(hello.get("to_uid"))) {
                list.add(Json.obj("id", hello.get("id"), "from_uid", Integer.parseInt(from.uid),
                        "from_nickname", from.nickname, "from_avatar", avatar(server, from.avatar),
                        "hello_content", hello.get("hello_content"), "is_follow", follows(user.uid, from.uid) ? 1 : 0));
            }
        }
        return Json.obj("hello_list", list);
    }

    private static String group(Call call) throws ApiError {
        String groupId = call.str("group_id");
        for (JsonElement element : groups) {
            if (Json.str(element.getAsJsonObject(), "group_id", "").equals(groupId)) {
                return groupId;
            }
        }
        throw new ApiError(10001, "群不存在");
    }

    /** The energy bar of the user in a group, its link, and whether a red packet waits there. */
    private static synchronized Object taskEnergy(LocalServer server, Call call) throws ApiError {
        Users.User user = call.requireUser();
        String groupId = group(call);
        int exists = 0;
        for (Map.Entry<String, String> red : redPackets.entrySet()) {
            if (red.getValue().equals(groupId) && !claims.contains(user.uid + ":" + red.getKey())) {
                exists = 1;
            }
        }
        return Json.obj("url", server.url("files") + "page/chat_energy.html?group_id=" + groupId,
                "energy", energy(user.uid, groupId), "is_exist", exists);
    }

    /** Claims a red packet, once per user: its details page. */
    private static synchronized Object receiveRed(LocalServer server, Call call) throws ApiError {
        Users.User user = call.requireUser();
        String redId = call.str("red_id");
        if (!redPackets.containsKey(redId) || !redPackets.get(redId).equals(call.str("group_id"))) {
            throw new ApiError(10001, "红包不存在");
        }
        if (!claims.add(user.uid + ":" + redId)) {
            throw new ApiError(10002, "红包已领取");
        }
        return Json.obj("url", server.url("files") + "page/chat_red.html?red_id=" + redId);
    }

    /** The daily group chat: the first report of a day in a group adds one energy point. */
    private static synchronized Object dayChat(Call call) throws ApiError {
        Users.User user = call.requireUser();
        String groupId = group(call);
        if (!dayChats.add(user.uid + ":" + groupId + ":" + LocalDate.now())) {
            return false;
        }
        energy.merge(user.uid + ":" + groupId, 1, (a, b) -> Math.min(ENERGY_MAX, a + b));
        return true;
    }
}
