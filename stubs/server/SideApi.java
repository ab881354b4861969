// Part of the local server stand-in (see LocalServer): the side packages' task host (melvedor
// ApiClient, setting side.api.url; form posts carrying the signed-in user's token, replies
// {e_no, e_msg, data}): growth tasks and their awards (adauth2/*), enterprise tasks' detail, apply
// and abandon (Tasks/*), and the tasks' APKs on a files host of its own ("sidefiles").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SideApi implements LocalServer.Module {
    /** each user's growth task states (uid → level → state: 0 not done, 1 claimable, 2 claimed) */
    public static final Map<String, Map<Integer, Integer>> growth = new HashMap<>();
    /** the enterprise tasks each user has applied for (uid → task ids) */
    public static final Map<String, Set<Integer>> applied = new HashMap<>();
    /** APKs sent so far */
    public static final AtomicInteger downloads = new AtomicInteger();
    /** while set, APKs are held back until it is counted down (a download in progress) */
    public static volatile CountDownLatch hold;
    /** while true, Tasks/detail fails as an unreachable server would (HTTP 500) */
    public static volatile boolean down;

    private static JsonArray growthSeed;
    private static final Map<Integer, JsonObject> office = new LinkedHashMap<>();

    @Override
    public void register(LocalServer server) {
        growth.clear();
        applied.clear();
        downloads.set(0);
        hold = null;
        down = false;
        office.clear();
        JsonObject seed = LocalServer.seed("side_tasks.json").getAsJsonObject();
        growthSeed = seed.getAsJsonArray("growth");
        String files = server.url("files");
        for (JsonElement element : seed.getAsJsonArray("office")) {
            JsonObject task = Json.copy(element).getAsJsonObject();
            for (String key : new String[]{"logo", "pic1", "pic2", "pic3", "pic4", "pic5"}) {
                String name = Json.str(task, key, "");
                task.addProperty(key, name.isEmpty() ? "" : files + "img/" + name + ".png");
            }
            office.put(task.get("id").getAsInt(), task);
        }
        server.host("side", "side.api.url", LocalServer.Envelope.E_NO, false);
        server.host("sidefiles", null, LocalServer.Envelope.RAW, false);
        server.route("side", "adauth2/growtaskdetail", call -> growthList(user(call)));
        server.route("side", "adauth2/growaward", SideApi::award);
        server.route("side", "Tasks/detail", call -> {
            if (down) {
                throw new IllegalStateException("side host down");
            }
            return task(form(call));
        });
        server.route("side", "Tasks/apply", call -> apply(server, call));
        server.route("side", "Tasks/abandon", call -> {
            appliedBy(user(call)).remove(Integer.valueOf(form(call).getOrDefault("task_id", "0")));
            return Json.obj();
        });
        server.route("sidefiles", "apk", call -> {
            CountDownLatch held = hold;
            if (held != null) {
                try {
                    held.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            downloads.incrementAndGet();
            return new LocalServer.Raw("application/vnd.android.package-archive", FilesApi.apk("apk/" + call.query.get("name")));
        });
    }

    /** The form body's fields. */
    private static Map<String, String> form(Call call) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(call.body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }

    /** The user the form's token names; e_no 100003 when it names none. */
    private static Users.User user(Call call) throws ApiError {
        Users.User user = Users.byToken(form(call).get("token"));
        if (user == null) {
            throw new ApiError(100003, "请先登录");
        }
        return user;
    }

    private static Map<Integer, Integer> statesOf(Users.User user) {
        return growth.computeIfAbsent(user.uid, uid -> {
            Map<Integer, Integer> states = new LinkedHashMap<>();
            for (JsonElement element : growthSeed) {
                states.put(element.getAsJsonObject().get("level").getAsInt(), element.getAsJsonObject().get("state").getAsInt());
            }
            return states;
        });
    }

    private static Set<Integer> appliedBy(Users.User user) {
        return applied.computeIfAbsent(user.uid, uid -> new LinkedHashSet<>());
    }

    /** The growth tasks with this user's states, pictures on the files host. */
    private static Object growthList(Users.User user) {
        Map<Integer, Integer> states = statesOf(user);
        JsonArray list = new JsonArray();
        for (JsonElement element : growthSeed) {
            JsonObject task = Json.copy(element).getAsJsonObject();
            task.addProperty("state", states.get(task.get("level").getAsInt()));
            task.addProperty("pic", LocalServer.start().url("files") + "img/" + Json.str(task, "pic", "") + ".png");
            list.add(task);
        }
        return list;
    }

    /** Claims a claimable level (state 1 → 2); all_complete once every level is claimed. */
    private static Object award(Call call) throws ApiError {
        Map<Integer, Integer> states = statesOf(user(call));
        Integer level = Integer.valueOf(form(call).getOrDefault("level", "0"));
        if (!Integer.valueOf(1).equals(states.get(level))) {
            throw new ApiError(1, "该任务还不能领取");
        }
        states.put(level, 2);
        boolean all = true;
        for (int state : states.values()) {
            all &= state == 2;
        }
        return Json.obj("all_complete", all);
    }

    private static JsonObject task(Map<String, String> form) throws ApiError {
        JsonObject task = office.get(Integer.valueOf(form.getOrDefault("task_id", "0")));
        if (task == null) {
            throw new ApiError(404, "任务不存在");
        }
        return Json.copy(task).getAsJsonObject();
    }

    /** Applies for a task once: the APK's link and package; e_no 31 when the user holds it already. */
    private static Object apply(LocalServer server, Call call) throws ApiError {
        Users.User user = user(call);
        JsonObject task = task(form(call));
        if (!appliedBy(user).add(task.get("id").getAsInt())) {
            throw new ApiError(31, "你已领取过该任务，放弃后可重新领取，是否放弃？");
        }
        String pkg = Json.str(task, "package_name", "");
        return Json.obj("download_url", server.url("sidefiles") + "apk?name=" + pkg + ".apk", "package_name", pkg);
    }
}
