// Part of the local server stand-in (see LocalServer): the main screen's own panels — the daily
// sign-in and its reward (user/userSignTime*) with the sign dialog's reward-video bonus
// (reward/incentivevideoReward), the search bar's hot word (sougou/hotWordOne), the notice bar
// (msg/showlist), returned coins (user/getNoReadReturnCoinsList), the task centre's reward mark
// (user/userCanReceive), the exit dialog's article (personal/userExits) and the launcher's own ad
// (open/openScreenAdv). Coins, notices and the ad come from data/main_panels.json; rewards go to the
// wallet (MyzoneApi.wallet).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainApi implements LocalServer.Module {
    static JsonObject seed;
    /** the notices of the notice bar, each shown once to a user; a test may change them */
    public static JsonArray notices;
    /** uid -> the day the user last took the sign-in reward; a test may set it */
    public static final Map<String, LocalDate> signedOn = new HashMap<>();
    /** uid -> days signed in a row */
    static final Map<String, Integer> streaks = new HashMap<>();
    /** uid -> coins given back to the user (a refused withdrawal) that the app has not shown yet; a test may set them */
    public static final Map<String, Integer> returnedCoins = new HashMap<>();
    /** "uid:notice id" of the notices shown */
    static final Set<String> shown = new HashSet<>();
    /** "uid:date" -> reward videos rewarded that day */
    static final Map<String, Integer> videoRewards = new HashMap<>();

    @Override
    public void register(LocalServer server) {
        seed = new JsonParser().parse(LocalServer.seed("main_panels.json").toString()
                .replace("{files}", server.url("files"))).getAsJsonObject();
        notices = seed.getAsJsonArray("notices");
        signedOn.clear();
        streaks.clear();
        returnedCoins.clear();
        shown.clear();
        videoRewards.clear();
        server.route("api", "user/userSignTimeStatus", MainApi::signStatus);
        server.route("api", "user/userSignTimeReward", MainApi::signReward);
        server.route("api", "reward/incentivevideoReward", MainApi::videoReward);
        server.route("api", "sougou/hotWordOne", call -> {
            call.requireUser();
            return NewsApi.hotWords.isEmpty() ? null : Json.obj("word", NewsApi.hotWords.get(0));
        });
        server.route("api", "msg/showlist", MainApi::showList);
        server.route("api", "user/getNoReadReturnCoinsList", call -> {
            Integer coins = returnedCoins.remove(call.requireUser().uid);
            return coins == null ? null : Json.obj("coins", String.valueOf(coins), "msg", "提现未成功，" + coins + "金币已退回");
        });
        server.route("api", "user/userCanReceive", call -> Json.obj("has_reward", canReceive(call.requireUser()) ? 1 : 0));
        server.route("api", "personal/userExits", MainApi::exits);
        server.route("api", "open/openScreenAdv", call -> Json.obj("list", Json.copy(seed.get("open_screen"))));
    }

    /** status 1: the reward can be taken; otherwise time is the seconds until tomorrow's. money: the coin balance. */
    private static Object signStatus(Call call) throws ApiError {
        Users.User user = call.requireUser();
        boolean signed = LocalDate.now().equals(signedOn.get(user.uid));
        long time = signed ? Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds() : 0;
        return Json.obj("status", signed ? 0 : 1, "time", time, "money", String.valueOf(user.coins));
    }

    /** The day's sign-in coins, by days in a row (the seventh day's after a week); once a day. */
    private static Object signReward(Call call) throws ApiError {
        Users.User user = call.requireUser();
        LocalDate last = signedOn.get(user.uid);
        if (LocalDate.now().equals(last)) {
            throw new ApiError(10001, "今天已经签到过了，明天再来吧");
        }
        int day = LocalDate.now().minusDays(1).equals(last) ? streaks.getOrDefault(user.uid, 0) + 1 : 1;
        JsonArray coins = seed.getAsJsonArray("sign_coins");
        int reward = coins.get(Math.min(day, coins.size()) - 1).getAsInt();
        signedOn.put(user.uid, LocalDate.now());
        streaks.put(user.uid, day);
        MyzoneApi.wallet(user, 1, "签到奖励", reward, System.currentTimeMillis());
        Map<String, Object> list = new HashMap<>();
        for (int i = 0; i < coins.size(); i++) {
            list.put(String.valueOf(i + 1), coins.get(i).getAsInt());
        }
        return Json.obj("coins", reward, "signDay", day, "signList", list, "advPopOne", null);
    }

    /** A watched reward video's coins, up to video_limit a day; total_count: the day's count. */
    private static Object videoReward(Call call) throws ApiError {
        Users.User user = call.requireUser();
        String key = user.uid + ":" + LocalDate.now();
        int count = videoRewards.getOrDefault(key, 0);
        if (count >= seed.get("video_limit").getAsInt()) {
            throw new ApiError(10002, "今日视频奖励已领完");
        }
        videoRewards.put(key, count + 1);
        MyzoneApi.wallet(user, 1, "看视频奖励", seed.get("video_coins").getAsInt(), System.currentTimeMillis());
        return Json.obj("total_count", count + 1, "advPopOne", null);
    }

    /** The notices this user has not been shown yet. */
    private static Object showList(Call call) throws ApiError {
        Users.User user = call.requireUser();
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement notice : notices) {
            if (shown.add(user.uid + ":" + notice.getAsJsonObject().get("id").getAsString())) {
                list.add(Json.copy(notice));
            }
        }
        return list;
    }

    /** A quick-play task whose play time is over waits for its reward to be claimed. */
    private static boolean canReceive(Users.User user) {
        for (TaskApi.Run run : TaskApi.runs) {
            if (run.uid.equals(user.uid) && run.quick && run.status == 1
                    && TaskApi.now() - run.appliedAt >= TaskApi.quick.get(run.taskId).get("play_time").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    /** The exit dialog recommends the feed's first article that is not pinned; nothing when there is none. */
    private static Object exits(Call call) throws ApiError {
        call.requireUser();
        Map<String, Object> news = null;
        for (JsonElement element : NewsApi.news) {
            JsonObject item = element.getAsJsonObject();
            if (Json.num(item, "top", 0) != 1) {
                List<String> images = new ArrayList<>();
                for (JsonElement name : item.getAsJsonArray("show_img")) {
                    images.add(LocalServer.start().url("files") + "img/" + name.getAsString() + ".png");
                }
                news = Json.obj("nid", item.get("nid").getAsString(), "title", item.get("title").getAsString(), "show_img", images);
                break;
            }
        }
        return Json.obj("advcontent", null, "newscontent", news);
    }
}
