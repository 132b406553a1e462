package server;

/*
 * Stand-in for the app's backend server (not the real backend): the party-building tab (dbuild)
 * and the publish-hall tab (fbt): channel news with nested sub-channels, role-model examples, party
 * rules, topic categories, publish-hall notices, investigation sections, the small-fish live list
 * and the current live meeting. (The red film & TV list, newsManagent/list.do?channelId, is
 * BmbEndpoints' news list.)
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class DbuildEndpoints {

    /** sort / orderBy value that lists the oldest first (default: newest first). */
    static final String SORT_OLDEST_FIRST = "4";
    /** param_type that returns the sub-channels apart (channel_data) and only news in data. */
    static final String TYPE_SPLIT_CHANNELS = "100";
    /** param_type that adds the news of every sub-channel below the channel. */
    static final String TYPE_WITH_SUB_CHANNELS = "200";

    private DbuildEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("provincialNews/listChannelNews.do", DbuildEndpoints::listChannelNews);
        s.route("provincialNews/topicList.do", DbuildEndpoints::topicList);
        s.route("pnewsManagent/listExample.do", DbuildEndpoints::listExample);
        s.route("pnewsManagent/partyRulesRegulationsList.do", DbuildEndpoints::partyRules);
        s.route("notice/listType.do", Crud.list("fbt_notices").filter("type").order("start_time", true));
        s.route("notice/scdcList.do", DbuildEndpoints::scdcList);
        s.route("smallFish/list.do", Crud.list("small_fish").order("start_time", true));
        s.route("living/livingInfo.do", DbuildEndpoints::livingInfo);
    }

    /**
     * channel_id, page, limit → the channel's sub-channels as items with channel_news_flag 2
     * (content_id = the sub-channel id, origin "channel_ID"), then its news, newest first;
     * channel_data holds the sub-channels too. param_type 100 leaves them out of data and pages
     * only the news; param_type 200 adds the news of
     * all sub-channels; sort=4 lists the oldest first; getContent=false leaves the content out.
     */
    static Object listChannelNews(Req req) {
        String channelId = req.param("channel_id", "");
        String paramType = req.param("param_type", "");
        List<JsonObject> subChannels = channelItems(req.store, channelId);
        List<String> channelIds = new ArrayList<>();
        channelIds.add(channelId);
        if (TYPE_WITH_SUB_CHANNELS.equals(paramType)) {
            channelIds.addAll(descendants(req.store, channelId));
        }
        List<JsonObject> news = news(req, channelIds, req.param("sort", ""));
        List<JsonObject> all = new ArrayList<>(news);
        if (!TYPE_SPLIT_CHANNELS.equals(paramType)) {
            all.addAll(0, subChannels);
        }
        JsonObject reply = page(req, all);
        reply.add("channel_data", Store.out(subChannels));
        return reply;
    }

    /**
     * channel_id → a channel with sub-channels lists them as categories (flag 1 when the
     * sub-channel has sub-channels of its own); a channel without lists its news (orderBy=4:
     * oldest first).
     */
    static Object topicList(Req req) {
        String channelId = req.param("channel_id", "");
        List<JsonObject> children = req.store.where("channels", "parent_id", channelId);
        if (children.isEmpty()) {
            return page(req, news(req, Collections.singletonList(channelId), req.param("orderBy", "")));
        }
        List<JsonObject> categories = new ArrayList<>();
        for (JsonObject channel : children) {
            JsonObject category = new JsonObject();
            category.addProperty("channel_id", Store.str(channel, "channel_id"));
            category.addProperty("channel_name", Store.str(channel, "channel_name"));
            category.addProperty("description", Store.str(channel, "description"));
            category.addProperty("channel_title_icon", Store.str(channel, "channel_icon"));
            boolean nested = !req.store.where("channels", "parent_id", Store.str(channel, "channel_id")).isEmpty();
            category.addProperty("flag", nested ? 1 : 0);
            categories.add(category);
        }
        return page(req, categories);
    }

    /**
     * type (none or 1), page, limit → role models: jls = the province examples (channel 520, or
     * 2119 for type 1), first page only; qg = the country examples (521, or 2120) of the page.
     * totalProperty counts the country examples, which are the ones that page.
     */
    static Object listExample(Req req) {
        boolean second = "1".equals(req.param("type", ""));
        List<JsonObject> province = news(req, Collections.singletonList(second ? "2119" : "520"), "");
        List<JsonObject> country = news(req, Collections.singletonList(second ? "2120" : "521"), "");
        JsonObject data = new JsonObject();
        data.add("jls", Store.out(slice(province, 0, req.intParam("limit", 0))));
        data.add("qg", Store.out(slice(country, req.intParam("page", 0), req.intParam("limit", 0))));
        data.addProperty("jls_totalProperty", province.size());
        data.addProperty("qg_totalProperty", country.size());
        JsonObject reply = Reply.ok(data);
        reply.addProperty(Reply.TOTAL, country.size());
        return reply;
    }

    /** Party constitution (dzfd, channel 1494) and party rules (dgfd, 1495) guidance, newest first. */
    static Object partyRules(Req req) {
        JsonObject data = new JsonObject();
        data.add("dzfd", Store.out(news(req, Collections.singletonList("1494"), "")));
        data.add("dgfd", Store.out(news(req, Collections.singletonList("1495"), "")));
        JsonObject reply = Reply.ok(data);
        reply.addProperty(Reply.TOTAL, 0);
        return reply;
    }

    /** Investigations (scdc, notices of type 104) and discipline (djzwcf, 105), newest first. */
    static Object scdcList(Req req) {
        List<JsonObject> scdc = notices(req.store, "104");
        List<JsonObject> djzwcf = notices(req.store, "105");
        JsonObject data = new JsonObject();
        data.add("scdc", Store.out(scdc));
        data.addProperty("scdc_totalProperty", scdc.size());
        data.add("djzwcf", Store.out(djzwcf));
        data.addProperty("djzwcf_totalProperty", djzwcf.size());
        JsonObject reply = Reply.ok(data);
        reply.addProperty(Reply.TOTAL, 0);
        return reply;
    }

    /** The live meeting going on now (start_time..end_time holds now; the latest start wins). */
    static Object livingInfo(Req req) {
        String now = Store.now();
        JsonObject current = null;
        for (JsonObject live : req.store.all("livings")) {
            boolean on = Store.str(live, "start_time").compareTo(now) <= 0
                    && Store.str(live, "end_time").compareTo(now) >= 0;
            if (on && (current == null
                    || Store.str(live, "start_time").compareTo(Store.str(current, "start_time")) > 0)) {
                current = live;
            }
        }
        return current == null ? Reply.fail("暂无直播") : Reply.ok(Store.out(current));
    }

    /** The sub-channels of a channel as list items that open a nested channel list. */
    private static List<JsonObject> channelItems(Store store, String channelId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject channel : store.where("channels", "parent_id", channelId)) {
            JsonObject item = new JsonObject();
            item.addProperty("content_id", Store.str(channel, "channel_id"));
            item.addProperty("title", Store.str(channel, "channel_name"));
            item.addProperty("title_img", Store.str(channel, "channel_icon"));
            item.addProperty("channel_path", Store.str(channel, "channel_path"));
            item.addProperty("channel_news_flag", 2);
            item.addProperty("origin", "channel_" + Store.str(channel, "channel_id"));
            item.addProperty("release_date", "");
            items.add(item);
        }
        return items;
    }

    /** Every channel below a channel, at any depth. */
    private static List<String> descendants(Store store, String channelId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject child : store.where("channels", "parent_id", channelId)) {
            String id = Store.str(child, "channel_id");
            if (!ids.contains(id) && !id.equals(channelId)) {
                ids.add(id);
                ids.addAll(descendants(store, id));
            }
        }
        return ids;
    }

    /** The news of the channels, newest first (sort 4: oldest first); content left out on getContent=false. */
    private static List<JsonObject> news(Req req, List<String> channelIds, String sort) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (req.store) {
            for (JsonObject n : req.store.all("news")) {
                if (channelIds.contains(Store.str(n, "channel_id"))) {
                    JsonObject copy = n.deepCopy();
                    if ("false".equals(req.param("getContent", ""))) {
                        copy.remove("content");
                    }
                    found.add(copy);
                }
            }
        }
        found.sort((a, b) -> Store.str(b, "release_date").compareTo(Store.str(a, "release_date")));
        if (SORT_OLDEST_FIRST.equals(sort)) {
            Collections.reverse(found);
        }
        return found;
    }

    private static List<JsonObject> notices(Store store, String type) {
        List<JsonObject> found = new ArrayList<>(store.where("fbt_notices", "type", type));
        found.sort((a, b) -> Store.str(b, "start_time").compareTo(Store.str(a, "start_time")));
        return found;
    }

    /** Page `page` (0-based) of `limit` records; limit 0 = all. */
    private static List<JsonObject> slice(List<JsonObject> records, int page, int limit) {
        if (limit <= 0) {
            return records;
        }
        int from = Math.min(records.size(), Math.max(0, page) * limit);
        return records.subList(from, Math.min(records.size(), from + limit));
    }

    private static JsonObject page(Req req, List<JsonObject> records) {
        JsonArray data = Store.out(slice(records, req.intParam("page", 0), req.intParam("limit", 0)));
        return Reply.page(data, records.size());
    }
}
