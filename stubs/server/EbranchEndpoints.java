package server;

/*
 * Stand-in for the app's backend server (not the real backend): the e-branch endpoints (a branch's
 * home and menus, role check, visit and message lists, follows, the area branch directory, study
 * notes, members and study statistics, cloud meetings, video surveillance login data). Visits,
 * messages, completion approval and article deletion are EhomeEndpoints' (ehome/NewsApi).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class EbranchEndpoints {

    /** The channels of the area directory's news sections: 党建资讯 and 文件精华. */
    static final String DJZX_CHANNEL = "220";
    static final String WJJH_CHANNEL = "224";
    /** Branches with this star rating are the recommended (gold) branches. */
    static final int GOLD_STAR = 5;

    private EbranchEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("channelNewsFP/listFPMax.do", EbranchEndpoints::branchHome);
        s.route("mobileResourceFP/getResourceFPByPageFP.do",
                Crud.list("branch_resources").filter("resource_type").order("sort", false));
        s.route("service/organization/checkPower.do", EbranchEndpoints::checkPower);
        s.route("newsVtrace/list.do", Crud.list("visit_traces").filter("vOrgid").order("date_v", true));
        s.route("newsVmes/list.do", Crud.list("visitor_msgs").filter("vOrgId").order("date_v", true));
        s.route("service/myAttentionBranch/add.do", EbranchEndpoints::follow);
        s.route("service/myAttentionBranch/del.do", Crud.del("attention_branches", "orgid").owner("user_id"));
        s.route("organizationFP/getVillageListByPageFP.do", EbranchEndpoints::villageList);
        s.route("organizationFP/getRecommendedOrVillageListByPageFP.do", EbranchEndpoints::recommendedList);
        s.route("orgArticle/getArticleNewsList.do", Crud.list("org_articles").filter("orgid").order("release_date", true));
        s.route("orgArticle/getArticleNewsById.do", Crud.detail("org_articles", "content_id"));
        s.route("orgArticle/add.do", EbranchEndpoints::saveArticle);
        s.route("portal/upload/uploadImage.do", EbranchEndpoints::uploadImage);
        s.route("memberManager/list.do", Crud.list("users").filter("orgid").order("user_id", false));
        s.route("studyStatisManager/list.do", EbranchEndpoints::studyStatistics);
        s.route("smallFish/add.do", EbranchEndpoints::addMeeting);
        s.route("service/dpsdk/getDpInfo.do", EbranchEndpoints::dpInfo);
    }

    /**
     * orgid, my_orgid, page, limit → the branch's news (channel_news, newest first) as a page,
     * with isStart ("1" when the session user follows the branch), start_count (the branch's
     * latest star rating), power ("1" when my_orgid is the branch or above it), cxs_data (the
     * branch's lecture hall) and the two latest visitor messages.
     */
    static Object branchHome(Req req) {
        String orgid = req.param("orgid", "");
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject n : req.store.where("channel_news", "orgid", orgid)) {
            JsonObject row = Store.out(n);
            if (Store.str(row, "link").isEmpty()) {
                row.addProperty("link", "http://app.example:8080/news/" + Store.str(n, "channelid") + "/"
                        + Store.str(n, "content_id") + ".jhtml");
            }
            news.add(row);
        }
        news.sort((a, b) -> Store.str(b, "release_date").compareTo(Store.str(a, "release_date")));
        JsonObject reply = page(req, news);
        String userId = req.userId();
        boolean following = false;
        for (JsonObject a : req.store.where("attention_branches", "user_id", userId)) {
            following |= Store.str(a, "orgid").equals(orgid);
        }
        reply.addProperty("isStart", following ? "1" : "0");
        reply.addProperty("start_count", starOf(req.store, orgid));
        reply.addProperty("power", hasPower(req.store, req.param("my_orgid", ""), orgid) ? "1" : "0");
        JsonObject hall = req.store.find("cxs", "orgid", orgid);
        reply.add("cxs_data", hall == null ? null : Store.out(hall));
        List<JsonObject> messages = new ArrayList<>(req.store.where("visitor_msgs", "vOrgId", orgid));
        messages.sort((a, b) -> Store.str(b, "date_v").compareTo(Store.str(a, "date_v")));
        reply.add("visitor_msg_list", Store.out(messages.subList(0, Math.min(2, messages.size()))));
        return reply;
    }

    /** orgid (the user's org), pid (the org looked at) → CheckRoleBean: power 1 at or above pid. */
    static Object checkPower(Req req) {
        JsonObject reply = Reply.result(1, null);
        reply.addProperty("power", hasPower(req.store, req.param("orgid", ""), req.param("pid", "")) ? 1 : 0);
        return reply;
    }

    /** POST orgid, logged in: follows the branch (once), keeping its name, logo and code. */
    static Object follow(Req req) {
        String userId = req.userId();
        if (userId == null) {
            return Reply.fail("请先登录");
        }
        JsonObject org = req.store.find("orgs", "orgid", req.param("orgid", ""));
        if (org == null) {
            return Reply.fail("支部不存在");
        }
        for (JsonObject a : req.store.where("attention_branches", "user_id", userId)) {
            if (Store.str(a, "orgid").equals(Store.str(org, "orgid"))) {
                return Reply.fail("已关注");
            }
        }
        JsonObject attention = new JsonObject();
        attention.addProperty("user_id", userId);
        for (String field : new String[]{"orgid", "orgname", "logo_attach", "businessTypeCode"}) {
            attention.addProperty(field, Store.str(org, field));
        }
        req.store.insert("attention_branches", "id", attention);
        return Reply.ok();
    }

    /**
     * businessTypeCode, page, limit: the branches of that kind, hottest (most visited) first.
     * version=1 → the directory page (NewsMoreBeanHttp): data {rdphb_list (this page),
     * jpdzbtj_list (gold branches), djzx_list, wjjh_list (news)}, top (the best-rated branch),
     * orgCount; otherwise a page of branches with top and orgCount.
     */
    static Object villageList(Req req) {
        List<JsonObject> branches = hottest(req.store, req.param("businessTypeCode", ""));
        JsonObject reply = page(req, branches);
        JsonObject top = null;
        for (JsonObject b : branches) {
            if (top == null || starOf(req.store, Store.str(b, "orgid")) > starOf(req.store, Store.str(top, "orgid"))) {
                top = b;
            }
        }
        JsonArray topList = new JsonArray();
        if (top != null) {
            topList.add(Store.out(top));
        }
        reply.add("top", topList);
        JsonObject count = new JsonObject();
        int people = 0;
        for (JsonObject b : branches) {
            people += req.store.where("users", "orgid", Store.str(b, "orgid")).size();
        }
        count.addProperty("orgSum", branches.size());
        count.addProperty("perSum", people);
        reply.add("orgCount", count);
        if (!"1".equals(req.param("version"))) {
            return reply;
        }
        List<JsonObject> gold = gold(req.store, branches);
        JsonObject data = new JsonObject();
        data.add("rdphb_list", reply.get(Reply.DATA));
        data.add("jpdzbtj_list", Store.out(gold));
        data.add("djzx_list", Store.out(channelNews(req.store, DJZX_CHANNEL)));
        data.add("wjjh_list", Store.out(channelNews(req.store, WJJH_CHANNEL)));
        reply.add(Reply.DATA, data);
        reply.addProperty("djzxChannelId", DJZX_CHANNEL);
        reply.addProperty("wjjhChannelId", WJJH_CHANNEL);
        reply.addProperty("jpdzbtj_totalProperty", String.valueOf(gold.size()));
        return reply;
    }

    /** recommended ("1" gold branches only, else all), businessTypeCode, page, limit. */
    static Object recommendedList(Req req) {
        List<JsonObject> branches = hottest(req.store, req.param("businessTypeCode", ""));
        return page(req, "1".equals(req.param("recommended")) ? gold(req.store, branches) : branches);
    }

    /**
     * Multipart title, txt, file (cover), content_id (when editing), logged in: a study note of
     * the user's branch. Editing is for the author only.
     */
    static Object saveArticle(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (!req.has("title") || !req.has("txt")) {
            return Reply.fail("标题和内容不能为空");
        }
        JsonObject article;
        if (req.has("content_id")) {
            article = req.store.find("org_articles", "content_id", req.param("content_id"));
            if (article == null || !Store.str(article, "user_id").equals(Store.str(user, "user_id"))) {
                return Reply.fail("只能修改自己的文章");
            }
        } else {
            article = new JsonObject();
            article.addProperty("user_id", Store.str(user, "user_id"));
            article.addProperty("author", Store.str(user, "name"));
            article.addProperty("orgid", Store.str(user, "orgid"));
            req.store.insert("org_articles", "content_id", article);
            article.addProperty("link", "http://app.demoapp.example:8080/demoapp/orgArticle/view.html?content_id="
                    + Store.str(article, "content_id"));
        }
        article.addProperty("title", req.param("title"));
        article.addProperty("txt", req.param("txt"));
        article.addProperty("release_date", Store.now());
        if (req.files.containsKey("file")) {
            article.addProperty("title_img", req.saveUpload(req.files.get("file")));
        }
        return Reply.ok(Store.out(article));
    }

    /** Multipart file → {"result":1,"data":"the file's URL"}. */
    static Object uploadImage(Req req) {
        if (!req.files.containsKey("file")) {
            return Reply.fail("没有文件");
        }
        JsonObject reply = Reply.result(1, null);
        reply.addProperty(Reply.DATA, req.saveUpload(req.files.get("file")));
        return reply;
    }

    /**
     * orgid, page, limit → the members' study statistics: name, phone, login count, study time
     * and exam score (study_scores; -1 when the member took no exam).
     */
    static Object studyStatistics(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : req.store.where("users", "orgid", req.param("orgid", ""))) {
            JsonObject row = new JsonObject();
            row.addProperty("head_photo", Store.str(user, "head_photo"));
            row.addProperty("user_name", Store.str(user, "name"));
            row.addProperty("phone", Store.str(user, "user_name"));
            row.addProperty("login_count", Store.str(user, "login_count"));
            row.addProperty("study_time", Store.str(user, "study_time"));
            JsonObject score = req.store.find("study_scores", "user_id", Store.str(user, "user_id"));
            row.addProperty("user_score", score == null ? -1 : Store.num(score, "user_score"));
            rows.add(row);
        }
        return page(req, rows);
    }

    /** POST live_name, live_url, meeting_number, password, start_time, end_time: a cloud meeting. */
    static Object addMeeting(Req req) {
        for (String field : new String[]{"live_name", "live_url", "meeting_number", "start_time", "end_time"}) {
            if (!req.has(field)) {
                return Reply.fail("请填写完整的会议信息");
            }
        }
        if (req.param("end_time").compareTo(req.param("start_time")) <= 0) {
            return Reply.fail("结束时间须晚于开始时间");
        }
        JsonObject meeting = new JsonObject();
        for (String field : new String[]{"live_name", "live_url", "meeting_number", "password", "start_time", "end_time"}) {
            meeting.addProperty(field, req.param(field, ""));
        }
        req.store.insert("small_fish", "live_id", meeting);
        return Reply.ok();
    }

    /** orgid → the org's camera-platform login data (dp_infos), password included: the app logs in with it. */
    static Object dpInfo(Req req) {
        JsonObject info = req.store.find("dp_infos", "orgid", req.param("orgid", ""));
        return info == null ? Reply.fail("记录不存在") : Reply.ok(info.deepCopy());
    }

    /** True when org is target or one of the orgs above it. */
    static boolean hasPower(Store store, String org, String target) {
        return !org.isEmpty() && StartEndpoints.orgAndParents(store, target).contains(org);
    }

    /** The star rating of the branch's latest year (branch_stars), 0 without one. */
    static int starOf(Store store, String orgid) {
        JsonObject latest = null;
        for (JsonObject s : store.where("branch_stars", "orgid", orgid)) {
            if (latest == null || Store.str(s, "create_year").compareTo(Store.str(latest, "create_year")) > 0) {
                latest = s;
            }
        }
        return latest == null ? 0 : Store.num(latest, "star");
    }

    /** The branches of a business type, most visited first. */
    private static List<JsonObject> hottest(Store store, String businessTypeCode) {
        Map<String, Integer> visits = new HashMap<>();
        for (JsonObject v : store.all("visit_traces")) {
            visits.merge(Store.str(v, "vOrgid"), 1, Integer::sum);
        }
        List<JsonObject> branches = new ArrayList<>(store.where("orgs", "businessTypeCode", businessTypeCode));
        branches.sort((a, b) -> visits.getOrDefault(Store.str(b, "orgid"), 0)
                - visits.getOrDefault(Store.str(a, "orgid"), 0));
        return branches;
    }

    private static List<JsonObject> gold(Store store, List<JsonObject> branches) {
        List<JsonObject> gold = new ArrayList<>();
        for (JsonObject b : branches) {
            if (starOf(store, Store.str(b, "orgid")) >= GOLD_STAR) {
                gold.add(b);
            }
        }
        return gold;
    }

    /** The news of a channel, newest first. */
    private static List<JsonObject> channelNews(Store store, String channelId) {
        List<JsonObject> news = new ArrayList<>(store.where("news", "channel_id", channelId));
        news.sort((a, b) -> Store.str(b, "release_date").compareTo(Store.str(a, "release_date")));
        return news;
    }

    /** One page (page 0-based, limit; none = all) of the rows as a page bean. */
    private static JsonObject page(Req req, List<JsonObject> rows) {
        int limit = req.intParam("limit", 0);
        int page = Math.max(0, req.intParam("page", 0));
        int from = limit > 0 ? Math.min(rows.size(), page * limit) : 0;
        int to = limit > 0 ? Math.min(rows.size(), from + limit) : rows.size();
        return Reply.page(Store.out(rows.subList(from, to)), rows.size());
    }
}
