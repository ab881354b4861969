// Part of the local server stand-in (see LocalServer): news tags and channels (newnews/*), read from
// data/tags.json and data/channels.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class NewsApi implements LocalServer.Module {
    static JsonArray tags;
    static JsonArray channels;

    @Override
    public void register(LocalServer server) {
        tags = LocalServer.seed("tags.json").getAsJsonArray();
        channels = LocalServer.seed("channels.json").getAsJsonArray();
        server.route("api", "newnews/newsTag", call -> Json.obj("tag_list", Json.copy(tags)));
        server.route("api", "newnews/newsChannelListByTag", NewsApi::channelsByTag);
    }

    /** The channels recommended for the tag "tid", the default ones selected. */
    private static Object channelsByTag(Call call) throws ApiError {
        int tid = Integer.parseInt(call.str("tid").isEmpty() ? "0" : call.str("tid"));
        JsonArray list = new JsonArray();
        for (JsonElement element : channels) {
            JsonObject channel = element.getAsJsonObject();
            for (JsonElement tag : channel.getAsJsonArray("tags")) {
                if (tag.getAsInt() == tid) {
                    JsonObject item = new JsonObject();
                    item.add("chaid", channel.get("chaid"));
                    item.add("chaname", channel.get("chaname"));
                    item.add("selected", channel.get("selected"));
                    list.add(item);
                }
            }
        }
        if (list.size() == 0) {
            throw new ApiError(10001, "没有该标签");
        }
        return Json.obj("channel_list", list);
    }
}
