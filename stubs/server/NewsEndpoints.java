package server;

/*
 * Stand-in for the app's backend server (not the real backend): the news tab's endpoints (home
 * headlines, news search, subscribed channels, favourites list, service-guide search, news sizes).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class NewsEndpoints {

    private NewsEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("newsOneManagent/listOne.do", NewsEndpoints::home);
        s.route("searchNewsManagent/list.do", NewsEndpoints::search);
        s.route("newsChannnelHas/list.do", NewsEndpoints::myChannels);
        s.route("newsChannnelHas/add.do", NewsEndpoints::saveMyChannels);
        s.route("service/mycollection/list.do", NewsEndpoints::favorites);
        s.route("yzwInfo/query.do", NewsEndpoints::queryGuide);
        s.route("newsSize/submit.do", NewsEndpoints::submitSizes);
        s.route("app/newsManagent/list.do",
                Crud.list("news").filter("channelId", "channel_id").order("release_date", true));
    }

    /**
     * page, limit → NewsHomeBeanHttp: data.news = the headline news (headline "1"), newest first,
     * paged (totalProperty counts them); data.banners (banner "1") and data.flashNews (flash "1").
     */
    static Object home(Req req) {
        List<JsonObject> headlines = newest(req.store.where("news", "headline", "1"));
        JsonObject data = new JsonObject();
        data.add("news", Store.out(slice(headlines, req.intParam("page", 0), req.intParam("limit", 0))));
        data.add("banners", Store.out(newest(req.store.where("news", "banner", "1"))));
        data.add("flashNews", Store.out(newest(req.store.where("news", "flash", "1"))));
        JsonObject reply = Reply.ok(data);
        reply.addProperty(Reply.TOTAL, headlines.size());
        return reply;
    }

    /** title, page (from 1), limit → the news whose title holds the text, newest first. */
    static Object search(Req req) {
        String term = req.param("title", "").trim().toLowerCase();
        if (term.isEmpty()) {
            return Reply.fail("请输入搜索内容");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : req.store.all("news")) {
            if (Store.str(n, "title").toLowerCase().contains(term)) {
                found.add(n);
            }
        }
        found = newest(found);
        int page = Math.max(1, req.intParam("page", 1));
        return Reply.page(Store.out(slice(found, page - 1, req.intParam("limit", 0))), found.size());
    }

    /** Logged in → the channels the user subscribed to (content_id, title), in the saved order. */
    static Object myChannels(Req req) {
        String userId = req.userId();
        if (userId == null) {
            return Reply.fail("请先登录");
        }
        JsonArray data = new JsonArray();
        JsonObject saved = req.store.find("my_channels", "user_id", userId);
        for (String id : Store.str(saved, "channel_ids").split(",")) {
            JsonObject channel = req.store.find("channels", "channel_id", id.trim());
            if (channel != null) {
                JsonObject item = new JsonObject();
                item.addProperty("content_id", Store.str(channel, "channel_id"));
                item.addProperty("title", Store.str(channel, "channel_name"));
                item.addProperty("channel_news_flag", 2);
                data.add(item);
            }
        }
        return Reply.ok(data);
    }

    /** POST channelId (comma-separated channel ids), logged in → replaces the user's channels. */
    static Object saveMyChannels(Req req) {
        String userId = req.userId();
        if (userId == null) {
            return Reply.fail("请先登录");
        }
        for (String id : req.param("channelId", "").split(",")) {
            if (!id.trim().isEmpty() && req.store.find("channels", "channel_id", id.trim()) == null) {
                return Reply.fail("频道不存在: " + id.trim());
            }
        }
        req.store.remove("my_channels", "user_id", userId);
        JsonObject record = new JsonObject();
        record.addProperty("user_id", userId);
        record.addProperty("channel_ids", req.param("channelId", ""));
        record.addProperty("update_time", Store.now());
        req.store.insert("my_channels", null, record);
        return Reply.ok();
    }

    /**
     * page, limit, logged in → the user's favourites as news (the news record's fields, else the
     * title and picture kept with the favourite), most recently added first.
     */
    static Object favorites(Req req) {
        String userId = req.userId();
        if (userId == null) {
            return Reply.fail("请先登录");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : req.store.where("favorites", "user_id", userId)) {
            JsonObject news = req.store.find("news", "content_id", Store.str(f, "content_id"));
            JsonObject item = news != null ? news.deepCopy() : f.deepCopy();
            item.addProperty("create_time", Store.str(f, "create_time"));
            found.add(item);
        }
        found.sort((a, b) -> Store.str(b, "create_time").compareTo(Store.str(a, "create_time")));
        return Reply.page(Store.out(slice(found, req.intParam("page", 0), req.intParam("limit", 0))), found.size());
    }

    /**
     * info_name → the departments (yzw_depts) whose matter (sort_name) or one of whose businesses
     * (yzw_business.info_name) holds the text; business lists the matching businesses, or all of
     * the department's when the matter itself matches.
     */
    static Object queryGuide(Req req) {
        String term = req.param("info_name", "").trim().toLowerCase();
        if (term.isEmpty()) {
            return Reply.fail("请输入查询内容");
        }
        JsonArray data = new JsonArray();
        for (JsonObject dept : req.store.all("yzw_depts")) {
            boolean deptMatches = Store.str(dept, "sort_name").toLowerCase().contains(term)
                    || Store.str(dept, "dept_name").toLowerCase().contains(term);
            JsonArray business = new JsonArray();
            for (JsonObject b : req.store.where("yzw_business", "deptid", Store.str(dept, "deptid"))) {
                if (deptMatches || Store.str(b, "info_name").toLowerCase().contains(term)) {
                    JsonObject item = Store.out(b);
                    item.addProperty("dept_name", Store.str(dept, "dept_name"));
                    business.add(item);
                }
            }
            if (deptMatches || business.size() > 0) {
                JsonObject out = Store.out(dept);
                out.add("business", business);
                data.add(out);
            }
        }
        return Reply.page(data, data.size());
    }

    /** JSON {userName, items:[{contentId, size}]} → keeps each item's size for the user. */
    static Object submitSizes(Req req) {
        String userName = req.param("userName", "");
        if (userName.isEmpty()) {
            return Reply.fail("请先登录");
        }
        JsonElement items = JsonParser.parseString(req.param("items", "[]"));
        int saved = 0;
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String contentId = Store.str(item, "contentId");
            synchronized (req.store) {
                for (JsonObject old : req.store.where("news_sizes", "user_name", userName)) {
                    if (Store.str(old, "content_id").equals(contentId)) {
                        req.store.all("news_sizes").remove(old);
                    }
                }
                JsonObject record = new JsonObject();
                record.addProperty("user_name", userName);
                record.addProperty("content_id", contentId);
                record.addProperty("size", Store.num(item, "size"));
                req.store.insert("news_sizes", null, record);
            }
            saved++;
        }
        return Reply.result(1, "已保存" + saved + "条");
    }

    private static List<JsonObject> newest(List<JsonObject> records) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort((a, b) -> Store.str(b, "release_date").compareTo(Store.str(a, "release_date")));
        return sorted;
    }

    /** page (0-based) of limit records; limit 0 = all. */
    private static List<JsonObject> slice(List<JsonObject> records, int page, int limit) {
        if (limit <= 0) {
            return records;
        }
        int from = Math.min(records.size(), Math.max(0, page) * limit);
        return records.subList(from, Math.min(records.size(), from + limit));
    }
}
