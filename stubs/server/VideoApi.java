// Part of the local server stand-in (see LocalServer): the video tab's list and likes (video/*), the
// little videos' watch coins (reward/shotVideo*), the content SDK's host (its feeds, likes, comments,
// ad config and show reports; data/video_content.json) and the player statistics' host.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoApi implements LocalServer.Module {
    /** video/lists pages */
    static final int PAGE_SIZE = 4;
    /** the most watch coins a user gets from little videos in a day */
    static final int DAILY_COINS = 1000;

    /** the video tab's videos (data/video_lists.json) */
    public static JsonArray videos;
    /** the content SDK's videos and what goes with them: feed, ugc, comments, ads (data/video_content.json) */
    public static JsonObject content;
    /** video/laud: the video ids each uid likes */
    public static final Map<String, Set<Integer>> lauds = new HashMap<>();
    /** the content host's likes: the video_ids each user_hash likes */
    public static final Map<String, Set<String>> ugcLikes = new HashMap<>();
    /** reward/shotVideoReward: the watch coins each uid got today */
    public static final Map<String, Integer> videoCoins = new HashMap<>();
    /** report/videoshow: "video_id,user_hash" of each show reported */
    public static final List<String> shows = Collections.synchronizedList(new ArrayList<String>());
    /** what the player statistics posted to the stat host: {type, params, extra} */
    public static final List<JsonObject> statEvents = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** where the next page of each feed starts, by "feed|ugc" + channel_id + "|" + user_hash */
    private static final Map<String, Integer> cursors = new HashMap<>();

    @Override
    public void register(LocalServer server) {
        videos = LocalServer.seed("video_lists.json").getAsJsonArray();
        content = LocalServer.seed("video_content.json").getAsJsonObject();
        lauds.clear();
        ugcLikes.clear();
        videoCoins.clear();
        shows.clear();
        statEvents.clear();
        cursors.clear();
        String files = server.url("files");
        for (JsonElement video : videos) {
            JsonObject v = video.getAsJsonObject();
            String id = v.get("id").getAsString();
            v.addProperty("SDKplayLink", files + "video/" + id + ".mp4");
            v.addProperty("share_url", files + "page/video.html?id=" + id);
            v.addProperty("avatar", files + "img/author" + id + ".png");
            v.addProperty("horizontalPoster", files + "img/poster" + id + ".png");
        }
        for (String list : new String[]{"feed", "ugc"}) {
            for (JsonElement video : content.getAsJsonArray(list)) {
                JsonObject v = video.getAsJsonObject();
                v.addProperty("url", files + "video/" + v.get("video_id").getAsString() + ".mp4");
                v.addProperty("image", files + "img/" + v.get("video_id").getAsString() + ".png");
                if (v.has("provider")) {
                    JsonObject provider = v.getAsJsonObject("provider");
                    provider.addProperty("avatar", files + "img/" + provider.get("avatar").getAsString() + ".png");
                }
            }
        }
        for (JsonElement ad : content.getAsJsonArray("ads")) {
            ad.getAsJsonObject().addProperty("image", files + "img/" + ad.getAsJsonObject().get("image").getAsString() + ".png");
            ad.getAsJsonObject().addProperty("url", files + "page/ad.html");
        }

        server.route("api", "video/lists", VideoApi::lists);
        server.route("api", "video/laud", VideoApi::laud);
        server.route("api", "reward/shotVideoCoins", call -> Json.obj("total_reward", coinsOf(call.requireUser())));
        server.route("api", "reward/shotVideoReward", VideoApi::shotVideoReward);

        // The content SDK (Urls) joins its paths to these bases with a "/", so they end without one.
        server.host("content", null, LocalServer.Envelope.CODE, false);
        String base = server.url("content").substring(0, server.url("content").length() - 1);
        for (String property : new String[]{"content.api.url", "content.recommend.url", "content.video.url", "content.adconfig.url"}) {
            System.setProperty(property, base);
        }
        server.route("content", "video/feed", call -> page("feed", params(call)));
        server.route("content", "video/ugcfeed", call -> page("ugc", params(call)));
        server.route("content", "video/ugclike", VideoApi::ugcLike);
        server.route("content", "video/ugcislike", VideoApi::ugcIsLike);
        server.route("content", "video/comment", call -> Json.copy(Json.array(content.getAsJsonObject("comments").get(params(call).get("video_id")))));
        server.route("content", "video/initad", call -> Json.copy(content.getAsJsonArray("ads")));
        server.route("content", "report/videoshow", call -> {
            Map<String, String> params = params(call);
            shows.add(params.get("video_id") + "," + params.get("user_hash"));
            return null;
        });

        // The statistics agent (StatAgent) posts each event here.
        server.host("stat", "stat.agent.url", LocalServer.Envelope.RAW, false);
        server.fallback("stat", call -> {
            statEvents.add(call.json());
            return "ok";
        });
        // The player's P2P engine (P2PEngineUtilNew) is addressed on this machine; no engine runs.
        System.setProperty("p2p.engine.host", "localhost");
    }

    /** video/lists: page "page" of the videos, is_laud for the signed-in user. */
    private static Object lists(Call call) {
        Set<Integer> liked = call.user() == null ? Collections.<Integer>emptySet() : likedBy(call.user());
        int page = Math.max(call.num("page", 1), 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, videos.size()); i++) {
            JsonObject video = Json.copy(videos.get(i)).getAsJsonObject();
            video.addProperty("is_laud", liked.contains(video.get("id").getAsInt()) ? 1 : 0);
            data.add(video);
        }
        return Json.obj("data", data);
    }

    /** video/laud: type 1 likes the video "vid", 0 takes the like back. */
    private static Object laud(Call call) throws ApiError {
        Set<Integer> liked = likedBy(call.requireUser());
        int vid = call.num("vid", 0);
        for (JsonElement element : videos) {
            JsonObject video = element.getAsJsonObject();
            if (video.get("id").getAsInt() == vid) {
                boolean changed = call.num("type", 0) == 1 ? liked.add(vid) : liked.remove(vid);
                if (changed) {
                    video.addProperty("laud_num", video.get("laud_num").getAsInt() + (liked.contains(vid) ? 1 : -1));
                }
                return null;
            }
        }
        throw new ApiError(10001, "视频不存在");
    }

    private static Set<Integer> likedBy(Users.User user) {
        Set<Integer> liked = lauds.get(user.uid);
        if (liked == null) {
            lauds.put(user.uid, liked = new HashSet<>());
        }
        return liked;
    }

    private static int coinsOf(Users.User user) {
        Integer coins = videoCoins.get(user.uid);
        return coins == null ? 0 : coins;
    }

    /** reward/shotVideoReward: credits the "coins" watched, up to the day's limit. */
    private static Object shotVideoReward(Call call) throws ApiError {
        Users.User user = call.requireUser();
        int coins = call.num("coins", 0);
        if (coins <= 0) {
            throw new ApiError(10001, "金币数不对");
        }
        if (coinsOf(user) + coins > DAILY_COINS) {
            throw new ApiError(10002, "今日已达到视频奖励上限，请明日再来");
        }
        videoCoins.put(user.uid, coinsOf(user) + coins);
        user.coins += coins;
        return null;
    }

    /**
     * A feed's next "count" videos for the user_hash, of the channel_id's channel (every channel's
     * when it is empty); a refresh (type 1 or 2) starts it again and an empty list means the feed
     * has no more.
     */
    private static Object page(String list, Map<String, String> params) {
        String hash = params.containsKey("user_hash") ? params.get("user_hash") : "";
        String channel = params.containsKey("channel_id") ? params.get("channel_id") : "";
        String key = list + channel + "|" + hash;
        int start = "0".equals(params.get("type")) && cursors.containsKey(key) ? cursors.get(key) : 0;
        int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 10;
        JsonArray all = new JsonArray();
        for (JsonElement video : content.getAsJsonArray(list)) {
            if (channel.isEmpty() || channel.equals(Json.str(video.getAsJsonObject(), "channel_id", ""))) {
                all.add(video);
            }
        }
        JsonArray data = new JsonArray();
        Set<String> liked = ugcLikes.containsKey(hash) ? ugcLikes.get(hash) : Collections.<String>emptySet();
        for (int i = start; i < Math.min(start + count, all.size()); i++) {
            JsonObject video = Json.copy(all.get(i)).getAsJsonObject();
            video.addProperty("isLike", liked.contains(video.get("video_id").getAsString()) ? 1 : 0);
            data.add(video);
        }
        cursors.put(key, start + data.size());
        return data;
    }

    /** video/ugclike: is_del 0 likes the little video "id", 1 takes the like back. */
    private static Object ugcLike(Call call) throws ApiError {
        Map<String, String> params = params(call);
        String hash = params.get("user_hash");
        if (hash == null || hash.isEmpty()) {
            throw new ApiError(1, "请先登录");
        }
        JsonObject video = ugc(params.get("id"));
        if (video == null) {
            throw new ApiError(2, "视频不存在");
        }
        Set<String> liked = ugcLikes.get(hash);
        if (liked == null) {
            ugcLikes.put(hash, liked = new HashSet<>());
        }
        boolean like = "0".equals(params.get("is_del"));
        if (like ? !liked.add(params.get("id")) : !liked.remove(params.get("id"))) {
            throw new ApiError(3, like ? "已经赞过了" : "还没有赞过");
        }
        video.addProperty("like_num", video.get("like_num").getAsInt() + (like ? 1 : -1));
        return null;
    }

    /** video/ugcislike: islike of each of the comma-separated "ids" for the user_hash. */
    private static Object ugcIsLike(Call call) {
        Map<String, String> params = params(call);
        Set<String> liked = ugcLikes.containsKey(params.get("user_hash")) ? ugcLikes.get(params.get("user_hash"))
                : Collections.<String>emptySet();
        JsonArray video = new JsonArray();
        for (String id : params.containsKey("ids") ? params.get("ids").split(",") : new String[0]) {
            JsonObject item = new JsonObject();
            item.addProperty("islike", liked.contains(id) ? 1 : 0);
            video.add(item);
        }
        return Json.obj("video", video);
    }

    private static JsonObject ugc(String id) {
        for (JsonElement video : content.getAsJsonArray("ugc")) {
            if (video.getAsJsonObject().get("video_id").getAsString().equals(id)) {
                return video.getAsJsonObject();
            }
        }
        return null;
    }

    /** The content SDK's parameters: the query of a GET, the form of a POST. */
    private static Map<String, String> params(Call call) {
        Map<String, String> params = new HashMap<>(call.query);
        String form = new String(call.body, StandardCharsets.UTF_8);
        if (!form.isEmpty() && !form.trim().startsWith("{")) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }
}
