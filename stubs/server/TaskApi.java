// Part of the local server stand-in (see LocalServer): earn-money tasks. The app-store tasks
// (markettask/*: apply, detail, open, commit, cancel and the user's record) and the quick-play tasks
// (quicktask/*: apply, detail, reward) are read from data/tasks_market.json and data/tasks_quick.json;
// each user's run of a task is kept here: applied, opened (its play timer), screenshots committed,
// rewarded or given up. The task-centre and try-play pages (data/pages) call the app's JS bridges.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskApi implements LocalServer.Module {
    /** seconds a run may take from its apply to its claim */
    static final int WINDOW = 1800;
    static final int PAGE_SIZE = 10;
    /** the record's status names by status, as TaskHisAdapter reads them */
    static final String[] STATUS_NAMES = {"", "进行中", "审核中", "已发奖", "审核失败"};

    /** One user's run of one task. */
    public static class Run {
        public final String uid;
        public final int taskId;
        public final boolean quick;
        /** 1 running, 2 screenshots in review, 3 rewarded, 4 failed or given up */
        public int status = 1;
        public long appliedAt = now();
        /** when the task's app was first opened (the play timer of an app-store task); -1 before */
        public long openedAt = -1;
        public int pics;
        public String reason = "";

        public Run(String uid, int taskId, boolean quick) {
            this.uid = uid;
            this.taskId = taskId;
            this.quick = quick;
        }
    }

    static final Map<Integer, JsonObject> market = new LinkedHashMap<>();
    static final Map<Integer, JsonObject> quick = new LinkedHashMap<>();
    /** every run, oldest first */
    public static final List<Run> runs = new ArrayList<>();
    /** seconds a test has moved the clock on */
    private static long offset;

    @Override
    public void register(LocalServer server) {
        market.clear();
        quick.clear();
        runs.clear();
        offset = 0;
        for (JsonElement e : LocalServer.seed("tasks_market.json").getAsJsonArray()) {
            market.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : LocalServer.seed("tasks_quick.json").getAsJsonArray()) {
            quick.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        String files = server.url("files");
        server.route("api", "markettask/marketTaskApply", call -> apply(call, false, "taskId"));
        server.route("api", "markettask/marketTaskDetail", call -> marketDetail(call, files));
        server.route("api", "markettask/marketTaskOpen", TaskApi::marketOpen);
        server.route("api", "markettask/marketTaskCommit", TaskApi::marketCommit);
        server.route("api", "markettask/marketTaskCancel", TaskApi::marketCancel);
        server.route("api", "markettask/marketTaskUserRecord", call -> record(call, files));
        server.route("api", "quicktask/quicktaskApply", call -> apply(call, true, "id"));
        server.route("api", "quicktask/quicktaskDetail", call -> quickDetail(call, files));
        server.route("api", "quicktask/quicktaskRewrad", TaskApi::quickReward);
    }

    /** The server's clock in seconds. */
    public static long now() {
        return System.currentTimeMillis() / 1000 + offset;
    }

    /** Moves the server's clock on, as if that many seconds had passed. */
    public static void elapse(int seconds) {
        offset += seconds;
    }

    /** The user's latest run of a task, or null. */
    public static Run run(String uid, int taskId, boolean quick) {
        for (int i = runs.size() - 1; i >= 0; i--) {
            Run run = runs.get(i);
            if (run.uid.equals(uid) && run.taskId == taskId && run.quick == quick) {
                return run;
            }
        }
        return null;
    }

    private static JsonObject task(Call call, boolean isQuick, String key) throws ApiError {
        JsonObject task = (isQuick ? quick : market).get(call.num(key, 0));
        if (task == null) {
            throw new ApiError(10001, "任务不存在");
        }
        return task;
    }

    /** The running run of the task; an error when the user has none. */
    private static Run running(Call call, boolean isQuick, String key) throws ApiError {
        Users.User user = call.requireUser();
        Run run = run(user.uid, task(call, isQuick, key).get("id").getAsInt(), isQuick);
        if (run == null) {
            throw new ApiError(10002, "请先领取任务");
        }
        if (run.status != 1) {
            throw new ApiError(10003, run.status == 4 ? "任务已失效" : "任务已完成");
        }
        return run;
    }

    /** Seconds of play still needed: an app-store task's timer runs from its open, a quick one's from its apply. */
    private static int remaining(Run run, JsonObject task) {
        int play = task.get("play_time").getAsInt();
        long start = run == null ? -1 : run.quick ? run.appliedAt : run.openedAt;
        return start < 0 ? play : (int) Math.max(0, play - (now() - start));
    }

    /** markettask/marketTaskApply, quicktask/quicktaskApply: a new run, or the running one again. */
    private static Object apply(Call call, boolean isQuick, String key) throws ApiError {
        Users.User user = call.requireUser();
        int id = task(call, isQuick, key).get("id").getAsInt();
        Run run = run(user.uid, id, isQuick);
        if (run != null && (run.status == 2 || run.status == 3)) {
            throw new ApiError(10004, "您已完成过该任务");
        }
        if (run == null || run.status == 4) {
            runs.add(new Run(user.uid, id, isQuick));
        }
        return isQuick ? Boolean.TRUE : Json.obj("taskId", id);
    }

    private static Object marketDetail(Call call, String files) throws ApiError {
        Users.User user = call.requireUser();
        JsonObject task = task(call, false, "taskId");
        Run run = run(user.uid, task.get("id").getAsInt(), false);
        boolean finished = false;
        for (Run r : runs) {
            finished |= r.uid.equals(user.uid) && (r.status == 2 || r.status == 3);
        }
        List<String> samples = new ArrayList<>();
        for (JsonElement name : task.getAsJsonArray("sample_pic")) {
            samples.add(files + "img/" + name.getAsString() + ".png");
        }
        JsonObject m = task.getAsJsonObject("market");
        String marketPackage = m.get("package_name").getAsString();
        long less = run == null ? WINDOW : run.status != 1 ? 0 : Math.max(0, WINDOW - (now() - run.appliedAt));
        return Json.obj("id", task.get("id"), "type", task.get("type"), "is_new", finished ? 0 : 1,
                "keyword", task.get("keyword"), "rank", task.get("rank"), "price", task.get("price"),
                "logo", files + "img/task_" + task.get("id").getAsInt() + ".png", "tip", task.get("tip"),
                "try_time", task.get("try_time"), "less_time", less, "award_time", remaining(run, task),
                "package_name", task.get("package_name"), "sample_pic", samples,
                "market", Json.obj("market_name", m.get("market_name"), "package_name", marketPackage,
                        "market_logo", files + "img/market.png", "download_url", files + "apk/" + marketPackage + ".apk"));
    }

    /** markettask/marketTaskOpen: the task's app was opened; its play timer starts the first time. */
    private static Object marketOpen(Call call) throws ApiError {
        Run run = running(call, false, "taskId");
        if (run.openedAt < 0) {
            run.openedAt = now();
        }
        return Json.obj("play_time", remaining(run, market.get(run.taskId)));
    }

    /** markettask/marketTaskCommit: screenshots go to review; a plain try-play task is rewarded. */
    private static Object marketCommit(Call call) throws ApiError {
        Run run = running(call, false, "taskId");
        JsonObject task = market.get(run.taskId);
        if (run.openedAt < 0) {
            throw new ApiError(10005, "请先打开应用试玩");
        }
        if (remaining(run, task) > 0) {
            throw new ApiError(10006, "试玩时间未到，请继续试玩");
        }
        int pics = Json.array(call.json().get("pic")).size();
        if (task.get("type").getAsInt() == 1) {
            if (pics == 0) {
                throw new ApiError(10007, "请上传截图");
            }
            run.pics = pics;
            run.status = 2;
        } else {
            run.status = 3;
            call.requireUser().coins += task.get("coins").getAsInt();
        }
        return Json.obj("pro_detail", Json.obj("price", task.get("price"), "product_name", task.get("product_name")),
                "adv_info", null);
    }

    /** markettask/marketTaskCancel: the user gives the task up. */
    private static Object marketCancel(Call call) throws ApiError {
        Run run = running(call, false, "taskId");
        run.status = 4;
        run.reason = "已放弃任务";
        return Boolean.TRUE;
    }

    /** markettask/marketTaskUserRecord: the user's app-store runs, newest first, by status ("all" or 1–4), a page at a time. */
    private static Object record(Call call, String files) throws ApiError {
        call.requireUser();
        String status = call.str("status");
        int page = Math.max(1, call.num("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = runs.size() - 1; i >= 0; i--) {
            Run run = runs.get(i);
            if (!run.quick && run.uid.equals(call.str("uid"))
                    && (status.equals("all") || status.equals(String.valueOf(run.status)))) {
                JsonObject task = market.get(run.taskId);
                list.add(Json.obj("keyword", task.get("keyword"), "logo", files + "img/task_" + run.taskId + ".png",
                        "statusName", STATUS_NAMES[run.status], "reason", run.reason));
            }
        }
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static Object quickDetail(Call call, String files) throws ApiError {
        Users.User user = call.requireUser();
        JsonObject task = task(call, true, "id");
        Run run = run(user.uid, task.get("id").getAsInt(), true);
        String pkg = task.get("package_name").getAsString();
        return Json.obj("detail", Json.obj("package_name", pkg, "logo", files + "img/quick_" + task.get("id").getAsInt() + ".png",
                "coins", task.get("coins"), "download_link", files + "apk/" + pkg + ".apk", "keyword", task.get("keyword")),
                "remainTime", remaining(run, task));
    }

    /** quicktask/quicktaskRewrad: the coins, once the play time is over. */
    private static Object quickReward(Call call) throws ApiError {
        Run run = running(call, true, "id");
        JsonObject task = quick.get(run.taskId);
        if (remaining(run, task) > 0) {
            throw new ApiError(10006, "试玩时间未到，请继续试玩");
        }
        run.status = 3;
        call.requireUser().coins += task.get("coins").getAsInt();
        return Json.obj("detail", Json.obj("keyword", task.get("keyword"), "coins", task.get("coins")), "advPopOne", null);
    }
}
