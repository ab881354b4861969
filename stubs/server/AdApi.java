// Part of the local server stand-in (see LocalServer): the app's own ad statistics (adv/stat), the XY
// ad exchange and the ad SDK's host (adsdk: app/adnative/getadvert/, commitshow/, commitclick/ and
// the show/click trackers each ad carries). The ad SDK's ads and the app keys it signs with come from
// data/adsdk_ads.json; every request's signature "s" is checked with the key of its bundle.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class AdApi implements LocalServer.Module {
    /** adv/stat reports received: "id,position,type" (nid instead of id for news slots) */
    public static final List<String> stats = Collections.synchronizedList(new ArrayList<String>());
    /** the ad SDK's ads: {adid (the slot), posid, targetid, dstlink, mate}; a test may change them */
    public static JsonArray ads;
    /** bundle -> app key */
    static JsonObject appKeys;
    /** ad requests received: "adid/posid" */
    public static final List<String> loads = Collections.synchronizedList(new ArrayList<String>());
    /** shows reported (commitshow): "adid,targetid" */
    public static final List<String> shows = Collections.synchronizedList(new ArrayList<String>());
    /** clicks reported (commitclick): "adid,targetid" */
    public static final List<String> clicks = Collections.synchronizedList(new ArrayList<String>());
    /** trackers fetched: "pg,targetid" (exposure) and "cg,targetid" (click) */
    public static final List<String> trackers = Collections.synchronizedList(new ArrayList<String>());
    /** viewid given with an ad -> its targetid; clickid given for a reported show -> its targetid */
    private static final Map<String, String> views = new ConcurrentHashMap<>();
    private static final Map<String, String> clickIds = new ConcurrentHashMap<>();

    @Override
    public void register(LocalServer server) {
        stats.clear();
        server.route("api", "adv/stat", call -> {
            String id = call.json().has("nid") ? call.str("nid") : call.str("id");
            stats.add(id + "," + call.str("position") + "," + call.num("type", 0));
            return "ok";
        });

        server.host("adsdk", "adsdk.url", LocalServer.Envelope.CODE, false);
        JsonObject seed = new JsonParser().parse(LocalServer.seed("adsdk_ads.json").toString()
                .replace("{files}", server.url("files"))).getAsJsonObject();
        ads = seed.getAsJsonArray("ads");
        appKeys = seed.getAsJsonObject("apps");
        loads.clear();
        shows.clear();
        clicks.clear();
        trackers.clear();
        views.clear();
        clickIds.clear();
        server.route("adsdk", "app/adnative/getadvert/", call -> advert(server, call));
        server.route("adsdk", "app/adnative/commitshow/", AdApi::commitShow);
        server.route("adsdk", "app/adnative/commitclick/", AdApi::commitClick);
        server.route("adsdk", "track/pg", call -> track("pg", call));
        server.route("adsdk", "track/cg", call -> track("cg", call));
    }

    /** Up to count ads of the requested slots (adid) and positions (posid, both comma separated). */
    private static Object advert(LocalServer server, Call call) throws ApiError {
        verify(call);
        loads.add(call.str("adid") + "/" + call.str("posid"));
        List<String> slots = Arrays.asList(call.str("adid").split(","));
        List<String> positions = Arrays.asList(call.str("posid").split(","));
        JsonArray list = new JsonArray();
        for (JsonElement element : ads) {
            JsonObject ad = element.getAsJsonObject();
            if (list.size() < call.num("count", 1) && slots.contains(Json.str(ad, "adid", ""))
                    && positions.contains(Json.str(ad, "posid", ""))) {
                JsonObject item = ad.deepCopy();
                String viewId = "v" + (views.size() + 1);
                views.put(viewId, Json.str(ad, "targetid", ""));
                item.addProperty("viewid", viewId);
                item.add("pg", tracker(server, "pg", viewId));
                item.add("cg", tracker(server, "cg", viewId));
                list.add(item);
            }
        }
        if (list.size() == 0) {
            throw new ApiError(1, "暂无广告");
        }
        return Json.obj("list", list);
    }

    private static JsonArray tracker(LocalServer server, String kind, String viewId) {
        JsonArray urls = new JsonArray();
        urls.add(server.url("adsdk") + "track/" + kind + "?view=" + viewId);
        return urls;
    }

    /** viewids: a JSON array of {viewid, targetid} given with ads; each gets a clickid for its click report. */
    private static Object commitShow(Call call) throws ApiError {
        verify(call);
        List<Object> list = new ArrayList<>();
        for (JsonElement element : new JsonParser().parse(call.str("viewids")).getAsJsonArray()) {
            String viewId = Json.str(element.getAsJsonObject(), "viewid", "");
            String targetId = Json.str(element.getAsJsonObject(), "targetid", "");
            if (!targetId.equals(views.get(viewId))) {
                throw new ApiError(2, "无效的展示");
            }
            String clickId = "c" + (clickIds.size() + 1);
            clickIds.put(clickId, targetId);
            shows.add(call.str("adid") + "," + targetId);
            list.add(Json.obj("clickid", clickId, "targetid", targetId));
        }
        return Json.obj("list", list);
    }

    private static Object commitClick(Call call) throws ApiError {
        verify(call);
        String targetId = call.str("targetid");
        if (targetId.isEmpty() || !targetId.equals(clickIds.get(call.str("clickid")))) {
            throw new ApiError(2, "无效的点击");
        }
        clicks.add(call.str("adid") + "," + targetId);
        return "ok";
    }

    private static Object track(String kind, Call call) throws ApiError {
        String targetId = views.get(call.query.get("view"));
        if (targetId == null) {
            throw new ApiError(2, "无效的监测");
        }
        trackers.add(kind + "," + targetId);
        return "ok";
    }

    /**
     * The SDK's signature: every parameter but "s", sorted by name, joined as name=value without
     * separators and without backslashes, put into the app key at t % 15; "s" is its MD5.
     */
    private static void verify(Call call) throws ApiError {
        String appKey = Json.str(appKeys, call.str("bundle"), "");
        if (appKey.isEmpty()) {
            throw new ApiError(40001, "应用不存在");
        }
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : call.json().entrySet()) {
            if (!entry.getKey().equals("s")) {
                sorted.put(entry.getKey(), entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString());
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        int index;
        try {
            index = Integer.parseInt(call.str("t")) % 15;
        } catch (NumberFormatException e) {
            throw new ApiError(40002, "签名错误");
        }
        String signed = appKey.substring(0, index) + text.toString().replace("\\", "") + appKey.substring(index);
        if (!Call.md5(signed).equals(call.str("s"))) {
            throw new ApiError(40002, "签名错误");
        }
    }
}
