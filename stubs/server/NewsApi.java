// Part of the local server stand-in (see LocalServer): news tags and channels (newnews/*), the feed,
// the article, comments, reading/share rewards, red packets and hot words. Seed content comes from
// data/tags.json, data/channels.json and data/news_*.json; comments, likes, rewards and red packets
// are kept here per user, and coins go to Users.User.coins.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsApi implements LocalServer.Module {
    /** Feed and comment pages hold this many entries. */
    static final int PAGE_SIZE = 10;

    static JsonArray tags;
    /** the channel catalogue: {chaid, chaname, tags, selected}; a test may change it */
    public static JsonArray channels;
    /** the articles; a test may change them */
    public static JsonArray news;
    static JsonObject rewards;
    static List<String> hotWords;

    /** every comment and reply, newest last */
    public static final List<Comment> comments = new ArrayList<>();
    /** liked comments: "uid:commentId" */
    static final Set<String> lauds = new HashSet<>();
    /** rewards received today per user: "uid:read" / "uid:share" -> count; a test may set them */
    public static final Map<String, Integer> rewardCounts = new HashMap<>();
    /** interest feedback received (news/upLaud): "uid,nid,type,srv_record" */
    public static final List<String> interests = new ArrayList<>();
    /** red packets opened today per user */
    static final Map<String, Integer> redPackets = new HashMap<>();
    private static int nextCommentId;

    public static class Comment {
        public int id;
        public int nid;
        public int uid;
        public String nickname;
        public String avatar;
        public String content;
        public int createdAt;
        public int laudNum;
        /** the comment answered (0: a comment on the article) and the top comment of its thread */
        public int pid;
        public int topId;
    }

    @Override
    public void register(LocalServer server) {
        tags = LocalServer.seed("tags.json").getAsJsonArray();
        channels = LocalServer.seed("channels.json").getAsJsonArray();
        news = LocalServer.seed("news_items.json").getAsJsonArray();
        rewards = LocalServer.seed("news_rewards.json").getAsJsonObject();
        hotWords = new ArrayList<>();
        for (JsonElement word : LocalServer.seed("news_hotwords.json").getAsJsonArray()) {
            hotWords.add(word.getAsString());
        }
        comments.clear();
        lauds.clear();
        rewardCounts.clear();
        interests.clear();
        redPackets.clear();
        nextCommentId = 1;
        for (JsonElement element : LocalServer.seed("news_comments.json").getAsJsonArray()) {
            Comment c = Json.GSON.fromJson(element, Comment.class);
            JsonObject o = element.getAsJsonObject();
            c.createdAt = Json.num(o, "created_at", 0);
            c.laudNum = Json.num(o, "laud_num", 0);
            c.topId = Json.num(o, "top_id", 0);
            c.avatar = server.url("files") + "img/u" + c.uid + ".png";
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, c.id + 1);
        }
        server.route("api", "newnews/newsTag", call -> Json.obj("tag_list", Json.copy(tags)));
        server.route("api", "newnews/newsChannelListByTag", NewsApi::channelsByTag);
        server.route("api", "newnews/userNewsChannel", call -> Json.obj("channel_list", userChannels(call.requireUser())));
        server.route("api", "newnews/userAllChannel", call -> Json.obj(
                "user_channel_list", userChannels(call.requireUser()), "all_channel_list", allChannels()));
        server.route("api", "newnews/userSaveChannel", NewsApi::saveChannels);
        server.route("api", "newnews/newsList", call -> newsList(server, call));
        server.route("api", "newnews/newsDetail", call -> newsDetail(server, call));
        server.route("api", "news/newsReward", NewsApi::newsReward);
        server.route("api", "news/upLaud", NewsApi::interest);
        server.route("api", "informredpck/userInformRedpckOne", call -> redPacket(call.requireUser()));
        server.route("api", "informredpck/informRedpckAwardCoins", NewsApi::openRedPacket);
        server.route("api", "sougou/hotWordList", call -> hotWordList(server));
        server.route("api", "news/commentLists", NewsApi::commentLists);
        server.route("api", "news/commentLaud", NewsApi::commentLaud);
        server.route("api", "news/commentDel", NewsApi::commentDel);
        server.route("api", "news/commentDetail", call -> commentDetail(server, call));
        server.route("api", "news/comment", NewsApi::comment);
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

    private static JsonObject channel(int chaid) {
        for (JsonElement element : channels) {
            if (element.getAsJsonObject().get("chaid").getAsInt() == chaid) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject brief(JsonObject channel) {
        JsonObject item = new JsonObject();
        item.add("chaid", channel.get("chaid"));
        item.add("chaname", channel.get("chaname"));
        return item;
    }

    /** The user's channels in their order (those still offered); the default ones while none are chosen. */
    private static JsonArray userChannels(Users.User user) {
        JsonArray list = new JsonArray();
        if (user.channels.isEmpty()) {
            for (JsonElement element : channels) {
                if (Json.num(element.getAsJsonObject(), "selected", 0) == 1) {
                    list.add(brief(element.getAsJsonObject()));
                }
            }
            return list;
        }
        for (int chaid : user.channels) {
            JsonObject channel = channel(chaid);
            if (channel != null) {
                list.add(brief(channel));
            }
        }
        return list;
    }

    private static JsonArray allChannels() {
        JsonArray list = new JsonArray();
        for (JsonElement element : channels) {
            list.add(brief(element.getAsJsonObject()));
        }
        return list;
    }

    /** newnews/userSaveChannel: "chaids" in the user's order; every one must be offered. */
    private static Object saveChannels(Call call) throws ApiError {
        Users.User user = call.requireUser();
        List<Integer> chosen = new ArrayList<>();
        for (String id : call.str("chaids").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            int chaid;
            try {
                chaid = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(10002, "频道不存在");
            }
            if (channel(chaid) == null) {
                throw new ApiError(10002, "频道不存在");
            }
            chosen.add(chaid);
        }
        if (chosen.isEmpty()) {
            throw new ApiError(10003, "请至少保留一个频道");
        }
        user.channels = chosen;
        return null;
    }

    private static String img(LocalServer server, String name) {
        return server.url("files") + "img/" + name + ".png";
    }

    static JsonObject newsById(String nid) {
        for (JsonElement element : news) {
            if (element.getAsJsonObject().get("nid").getAsString().equals(nid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A feed row; the top list sends pubtime as a string, the common list as a number. */
    private static JsonObject row(LocalServer server, JsonObject item, boolean stringTime) {
        JsonObject row = new JsonObject();
        row.addProperty("nid", item.get("nid").getAsString());
        row.add("title", item.get("title"));
        row.add("author", item.get("author"));
        if (stringTime) {
            row.addProperty("pubtime", item.get("pubtime").getAsString());
        } else {
            row.addProperty("pubtime", item.get("pubtime").getAsInt());
        }
        JsonArray images = new JsonArray();
        for (JsonElement name : item.getAsJsonArray("show_img")) {
            images.add(img(server, name.getAsString()));
        }
        row.add("show_img", images);
        row.add("show_type", item.get("show_type"));
        return row;
    }

    /** newnews/newsList: chaid "0" (推荐) holds every article; top news on page 1 only. */
    private static Object newsList(LocalServer server, Call call) throws ApiError {
        call.requireUser();
        String chaid = call.str("chaid");
        int page = Math.max(1, call.num("pageNo", 1));
        JsonArray top = new JsonArray();
        List<JsonObject> common = new ArrayList<>();
        for (JsonElement element : news) {
            JsonObject item = element.getAsJsonObject();
            if (!"0".equals(chaid) && !item.get("chaid").getAsString().equals(chaid)) {
                continue;
            }
            if (Json.num(item, "top", 0) == 1) {
                if (page == 1) {
                    top.add(row(server, item, true));
                }
            } else {
                common.add(item);
            }
        }
        JsonArray com = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(common.size(), page * PAGE_SIZE); i++) {
            com.add(row(server, common.get(i), false));
        }
        return Json.obj("top_list", top, "com_list", com);
    }

    private static int rewardsToday(Users.User user, String action) {
        return rewardCounts.getOrDefault(user.uid + ":" + action, 0);
    }

    /** newnews/newsDetail: the H5 page, its share, up to three related articles and one ad. */
    private static Object newsDetail(LocalServer server, Call call) throws ApiError {
        Users.User user = call.requireUser();
        JsonObject item = newsById(call.str("nid"));
        if (item == null) {
            throw new ApiError(10004, "新闻不存在");
        }
        String nid = item.get("nid").getAsString();
        String page = server.url("files") + "page/news.html?nid=" + nid;
        JsonObject read = rewards.getAsJsonObject("read");
        Map<String, Object> detail = Json.obj("from", item.get("author").getAsString(), "from_url", page,
                "h5url", page, "can_reward_num", Math.max(0, read.get("target").getAsInt() - rewardsToday(user, "read")),
                "share", Json.obj("title", item.get("title").getAsString(), "summary", item.get("author").getAsString(),
                        "sharepic", img(server, item.getAsJsonArray("show_img").get(0).getAsString()), "shareurl", page));
        JsonArray related = new JsonArray();
        for (JsonElement element : news) {
            JsonObject other = element.getAsJsonObject();
            if (related.size() < 3 && other != item && other.get("chaid").equals(item.get("chaid"))) {
                related.add(row(server, other, false));
            }
        }
        JsonObject adv = Json.copy(rewards.get("related_adv")).getAsJsonObject();
        adv.addProperty("pic", img(server, adv.get("pic").getAsString()));
        adv.addProperty("link", server.url("files") + adv.get("link").getAsString());
        return Json.obj("detail", detail, "related_news", related, "related_adv", adv);
    }

    /** news/newsReward: "read" or "share" of an article, up to the day's target of each. */
    private static Object newsReward(Call call) throws ApiError {
        Users.User user = call.requireUser();
        String action = call.str("action_type");
        if (!"read".equals(action) && !"share".equals(action)) {
            throw new ApiError(10005, "未知的奖励类型");
        }
        if (newsById(call.str("nid")) == null) {
            throw new ApiError(10004, "新闻不存在");
        }
        JsonObject rule = rewards.getAsJsonObject(action);
        int done = rewardsToday(user, action);
        int target = rule.get("target").getAsInt();
        if (done >= target) {
            throw new ApiError(10006, "read".equals(action) ? "今日阅读奖励已领完" : "今日分享奖励已领完");
        }
        int coins = rule.get("coins").getAsInt();
        rewardCounts.put(user.uid + ":" + action, done + 1);
        user.coins += coins;
        return Json.obj("add_coins", coins, "task_finish_num", done + 1, "task_target_num", target);
    }

    /** news/upLaud: like (type 1) or dislike (type 0, srv_record 0 not interested / 1 poor content) an article. */
    private static Object interest(Call call) throws ApiError {
        Users.User user = call.requireUser();
        if (newsById(call.str("nid")) == null) {
            throw new ApiError(10004, "新闻不存在");
        }
        interests.add(user.uid + "," + call.str("nid") + "," + call.num("type", 0) + "," + call.num("srv_record", 0));
        return null;
    }

    /** The user's next red packet of the day (id = its number), or id 0 once all are opened. */
    private static Object redPacket(Users.User user) {
        JsonObject rule = rewards.getAsJsonObject("redpacket");
        int opened = redPackets.getOrDefault(user.uid, 0);
        int id = opened < rule.get("total").getAsInt() ? opened + 1 : 0;
        return Json.obj("id", id, "coins", id > 0 ? rule.get("coins").getAsInt() : 0, "read_news_time", 0, "read_news_num", 0);
    }

    /** informredpck/informRedpckAwardCoins: opens the user's current red packet "redpck_id". */
    private static Object openRedPacket(Call call) throws ApiError {
        Users.User user = call.requireUser();
        JsonObject rule = rewards.getAsJsonObject("redpacket");
        int opened = redPackets.getOrDefault(user.uid, 0);
        int total = rule.get("total").getAsInt();
        if (opened >= total || call.num("redpck_id", 0) != opened + 1) {
            throw new ApiError(10007, "红包已领取");
        }
        int coins = rule.get("coins").getAsInt();
        redPackets.put(user.uid, opened + 1);
        user.coins += coins;
        return Json.obj("id", opened + 1, "reward_coins", coins, "count", opened + 1, "total_count", total,
                "next_redpck", Json.obj("read_news_num", 0, "read_news_time", 0));
    }

    /** sougou/hotWordList: each hot word with the search page for it. */
    private static Object hotWordList(LocalServer server) {
        JsonArray list = new JsonArray();
        for (String word : hotWords) {
            JsonObject item = new JsonObject();
            item.addProperty("word", word);
            try {
                item.addProperty("url", server.url("files") + "page/search.html?keyword=" + URLEncoder.encode(word, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            list.add(item);
        }
        return Json.obj("list", list);
    }

    private static Comment comment(int id) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private static List<Comment> newestFirst(List<Comment> list) {
        List<Comment> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> b.id - a.id);
        return sorted;
    }

    private static List<Comment> replies(Comment top) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.topId == top.id) {
                list.add(c);
            }
        }
        return newestFirst(list);
    }

    private static <T> List<T> page(List<T> list, Call call) {
        int page = Math.max(1, call.num("page", 1));
        int size = Math.max(1, call.num("pagesize", PAGE_SIZE));
        return list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
    }

    private static boolean liked(Users.User user, Comment c) {
        return lauds.contains(user.uid + ":" + c.id);
    }

    /** news/commentLists: the article's comments, newest first, each with its three newest replies. */
    private static Object commentLists(Call call) throws ApiError {
        Users.User user = call.requireUser();
        List<Comment> top = new ArrayList<>();
        for (Comment c : comments) {
            if (c.topId == 0 && String.valueOf(c.nid).equals(call.str("nid"))) {
                top.add(c);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Comment c : page(newestFirst(top), call)) {
            List<Comment> replies = replies(c);
            List<Object> children = new ArrayList<>();
            for (Comment r : replies.subList(0, Math.min(3, replies.size()))) {
                children.add(Json.obj("id", r.id, "uid", r.uid, "nid", r.nid, "content", r.content, "created_at", r.createdAt,
                        "user_info", Json.obj("nickname", r.nickname, "avatar", r.avatar, "uid", r.uid)));
            }
            data.add(Json.obj("id", c.id, "uid", c.uid, "nid", c.nid, "content", c.content, "created_at", c.createdAt,
                    "is_laud", liked(user, c), "laud_num", c.laudNum, "replys", replies.size(),
                    "user_info", Json.obj("nickname", c.nickname, "avatar", c.avatar), "childrens", children));
        }
        return Json.obj("count", top.size(), "lists", Json.obj("data", data));
    }

    /** news/commentLaud: likes the comment "id", or takes the like back. */
    private static Object commentLaud(Call call) throws ApiError {
        Users.User user = call.requireUser();
        Comment c = comment(call.num("id", 0));
        if (c == null) {
            throw new ApiError(10008, "评论不存在");
        }
        if (lauds.remove(user.uid + ":" + c.id)) {
            c.laudNum--;
        } else {
            lauds.add(user.uid + ":" + c.id);
            c.laudNum++;
        }
        return null;
    }

    /** news/commentDel: the user's own comment "id" goes, with the replies of its thread. */
    private static Object commentDel(Call call) throws ApiError {
        Users.User user = call.requireUser();
        Comment c = comment(call.num("id", 0));
        if (c == null) {
            throw new ApiError(10008, "评论不存在");
        }
        if (!String.valueOf(c.uid).equals(user.uid)) {
            throw new ApiError(10009, "只能删除自己的评论");
        }
        comments.removeIf(other -> other == c || other.topId == c.id);
        return null;
    }

    /** news/commentDetail: one comment, its article and a page of its thread's replies. */
    private static Object commentDetail(LocalServer server, Call call) throws ApiError {
        Users.User user = call.requireUser();
        Comment c = comment(call.num("id", 0));
        if (c == null) {
            throw new ApiError(10008, "评论不存在");
        }
        JsonObject item = newsById(String.valueOf(c.nid));
        List<Object> data = new ArrayList<>();
        for (Comment r : page(replies(c), call)) {
            Comment at = comment(r.pid);
            data.add(Json.obj("id", r.id, "uid", r.uid, "nid", r.nid, "content", r.content, "created_at", r.createdAt,
                    "is_laud", liked(user, r), "laud_num", r.laudNum,
                    "user_info", Json.obj("nickname", r.nickname, "avatar", r.avatar, "uid", r.uid),
                    "at_user_info", at == null ? null : Json.obj("nickname", at.nickname, "content", at.content)));
        }
        return Json.obj("comment", Json.obj("nid", c.nid, "content", c.content, "created_at", c.createdAt,
                        "is_laud", liked(user, c), "laud_num", c.laudNum,
                        "user_info", Json.obj("nickname", c.nickname, "uid", c.uid, "avatar", c.avatar)),
                "news_info", item == null ? null : Json.obj("title", item.get("title").getAsString(),
                        "share", Json.obj("sharepic", img(server, item.getAsJsonArray("show_img").get(0).getAsString()))),
                "replys", Json.obj("data", data));
    }

    /** news/comment: a comment on article "nid", or (pid, top_id) a reply in a thread. */
    private static Object comment(Call call) throws ApiError {
        Users.User user = call.requireUser();
        String content = call.str("content").trim();
        if (content.isEmpty()) {
            throw new ApiError(10010, "评论内容不能为空");
        }
        if (content.length() > 500) {
            throw new ApiError(10011, "评论内容不能超过500字");
        }
        int pid = call.num("pid", 0);
        int topId = call.num("top_id", 0);
        Comment answered = pid == 0 ? null : comment(pid);
        if (pid != 0 && (answered == null || comment(topId) == null)) {
            throw new ApiError(10008, "评论不存在");
        }
        int nid = answered != null ? answered.nid : call.num("nid", 0);
        if (newsById(String.valueOf(nid)) == null) {
            throw new ApiError(10004, "新闻不存在");
        }
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.nid = nid;
        c.uid = Integer.parseInt(user.uid);
        c.nickname = user.nickname;
        c.avatar = user.avatar;
        c.content = content;
        c.createdAt = (int) (System.currentTimeMillis() / 1000);
        c.pid = pid;
        c.topId = pid == 0 ? 0 : topId;
        comments.add(c);
        return Json.obj("id", c.id);
    }
}
