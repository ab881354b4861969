// Part of the local server stand-in (see LocalServer): welfare (welfare/*) read from
// data/welfare_items.json, and the reward tasks (user/getTaskInfo, passtask/finishTask,
// dailytask/finishDailyTask) read from data/welfare_tasks.json: the "browse N minutes" tasks of the
// shop page and the "watch N minutes" tasks of the video screens, done once per user (pass tasks)
// or once per user and day (daily tasks).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WelfareApi implements LocalServer.Module {
    /** the welfare items, each with its "detail" (null for a plain link); a test may change them */
    public static JsonArray items;
    static JsonArray tasks;
    /** welfare/welfareStat reports received: "id,type" (type 1 shown, 2 clicked) */
    public static final List<String> stats = new ArrayList<>();
    /** uid -> the tasks done: "pass:NAME" for ever, "daily:ID:DATE" for the day */
    private static final Map<String, Set<String>> done = new HashMap<>();
    /** welfare id -> the users who tapped its download */
    private static final Map<Integer, Set<String>> installs = new HashMap<>();

    @Override
    public void register(LocalServer server) {
        String files = server.url("files");
        items = new JsonParser().parse(LocalServer.seed("welfare_items.json").toString().replace("{files}", files)).getAsJsonArray();
        tasks = LocalServer.seed("welfare_tasks.json").getAsJsonArray();
        stats.clear();
        done.clear();
        installs.clear();
        server.route("api", "welfare/getList", WelfareApi::list);
        server.route("api", "welfare/browse", call -> {
            JsonObject item = item(call.num("id", 0));
            item.addProperty("hits", item.get("hits").getAsLong() + 1);
            return null;
        });
        server.route("api", "welfare/welfareStat", call -> {
            stats.add(call.num("id", 0) + "," + call.num("type", 0));
            return null;
        });
        server.route("api", "welfare/welfareApkDetail", WelfareApi::detail);
        server.route("api", "welfare/welfareApkInstall", call -> {
            item(call.num("welfare_id", 0));
            installs.computeIfAbsent(call.num("welfare_id", 0), id -> new HashSet<>()).add(call.requireUser().uid);
            return null;
        });
        server.route("api", "user/getTaskInfo", WelfareApi::taskInfo);
        server.route("api", "passtask/finishTask", call -> finish(call, task("name", call.str("task_key")), "pass:" + call.str("task_key")));
        server.route("api", "dailytask/finishDailyTask", call -> finish(call, task("id", call.str("task_id")),
                "daily:" + call.str("task_id") + ":" + LocalDate.now()));
    }

    /** One page of the items, without their details: {data: [...]} */
    private static Object list(Call call) {
        int page = Math.max(1, call.num("page", 1));
        int size = Math.max(1, call.num("pagesize", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            JsonObject item = items.get(i).getAsJsonObject().deepCopy();
            item.remove("detail");
            list.add(item);
        }
        return Json.obj("data", list);
    }

    private static JsonObject item(int id) throws ApiError {
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError(10001, "福利不存在");
    }

    /** The offer's detail, its title that of the item and install_num counting the users who downloaded it. */
    private static Object detail(Call call) throws ApiError {
        JsonObject item = item(call.num("welfare_id", 0));
        if (!item.has("detail") || !item.get("detail").isJsonObject()) {
            throw new ApiError(10001, "福利不存在");
        }
        JsonObject detail = item.getAsJsonObject("detail").deepCopy();
        detail.add("title", item.get("title"));
        detail.addProperty("install_num", detail.get("install_num").getAsInt()
                + installs.getOrDefault(item.get("id").getAsInt(), new HashSet<>()).size());
        return detail;
    }

    /** The reward tasks the user has not done yet (daily ones: not today). */
    private static Object taskInfo(Call call) throws ApiError {
        Set<String> userDone = done.getOrDefault(call.requireUser().uid, new HashSet<>());
        JsonArray open = new JsonArray();
        for (JsonElement element : tasks) {
            JsonObject task = element.getAsJsonObject();
            if (!userDone.contains(key(task))) {
                open.add(task.deepCopy());
            }
        }
        return Json.obj("server_time", (int) (System.currentTimeMillis() / 1000), "task_infos", open);
    }

    private static String key(JsonObject task) {
        return task.get("task_type").getAsInt() == 1 ? "pass:" + task.get("name").getAsString()
                : "daily:" + task.get("id").getAsString() + ":" + LocalDate.now();
    }

    private static JsonObject task(String field, String value) throws ApiError {
        for (JsonElement element : tasks) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError(10001, "任务不存在");
    }

    /** Completes a task once for the user, adding its reward to the user's coins. */
    private static Object finish(Call call, JsonObject task, String key) throws ApiError {
        Users.User user = call.requireUser();
        if (!done.computeIfAbsent(user.uid, uid -> new HashSet<>()).add(key)) {
            throw new ApiError(10002, "任务已完成");
        }
        user.coins += task.get("reward_coins").getAsInt();
        return null;
    }
}
