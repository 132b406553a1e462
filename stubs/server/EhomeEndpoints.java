package server;

/*
 * Stand-in for the app's backend server (not the real backend): the endpoints of the e-home tab
 * (area G): excellent branch news, branch completion approval, visits and visitor messages,
 * browsing history, divisions, the nearby-branch map and the lecture halls (传习所).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class EhomeEndpoints {

    /** Branches farther than this from the phone are left off the map. */
    static final double MAP_RADIUS_KM = 50;
    /** Sections of a home page show this many rows; "more" opens the full list. */
    static final int SECTION_ROWS = 3;

    private EhomeEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("portal/channelNewsFP/Drm_excNewsList.do",
                Crud.list("news").where("excellent", "1").order("release_date", true));
        s.route("portal/orgCompletion/list.do", EhomeEndpoints::completionQueue);
        s.route("portal/orgCompletion/update.do", EhomeEndpoints::updateCompletion);
        s.route("portal/newsVtrace/add.do", EhomeEndpoints::addVisit);
        s.route("portal/newsVmes/add.do", EhomeEndpoints::addVisitorMessage);
        s.route("portal/newsVmes/delete.do", EhomeEndpoints::deleteVisitorMessage);
        s.route("portal/orgArticle/del.do", EhomeEndpoints::deleteArticle);
        s.route("service/newHistory/list.do",
                Crud.list("history").owner("user_id").order("create_time", true));
        s.route("app/divisionCode/list.do",
                Crud.list("divisions").filter("code", "parent_code").search("name", "name").order("code", false));
        s.route("app/orglocation/Drm_getDistinceList.do", EhomeEndpoints::nearbyBranches);
        s.route("portal/organization/getNewageinsIndexByPageFP.do", EhomeEndpoints::hallsHome);
        s.route("portal/organization/listCxsYx.do", Crud.list("cxs").where("yx", "1").order("read_number", true));
        s.route("app/partBarchListManager/list.do", EhomeEndpoints::hallsOfOrg);
        s.route("app/organization/getNewageinsIndexInfo.do", EhomeEndpoints::hallHome);
        s.route("app/organization/listCxsActivity.do",
                Crud.list("cxs_activities").filter("cxsid").order("release_date", true));
        s.route("app/organization/listXjal.do", Crud.list("cxs_cases").filter("cxsid").order("release_date", true));
        s.route("portal/organization/listCxsXjy.do", Crud.list("cxs_xjy").filter("cxsid"));
        s.route("portal/organization/listWonderfulXjy.do", Crud.list("cxs_xjy").where("wonderful", "1"));
        s.route("portal/organization/listBbsLy.do", Crud.list("bbs_comments").order("ly_data", true));
        s.route("portal/organization/gotoBbsIndex.do", req -> new Reply.Raw("text/html;charset=UTF-8",
                "<html><body><h3>宣讲员论坛</h3></body></html>".getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Logged in: the branches below the user's org (or the org itself) whose completion waits for
     * approval (isCompletion 2), as EbranchListBean rows, paged.
     */
    static Object completionQueue(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String managerOrg = Store.str(user, "orgid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : req.store.where("org_completions", "isCompletion", "2")) {
            JsonObject org = req.store.find("orgs", "orgid", Store.str(c, "orgid"));
            if (org != null && StartEndpoints.orgAndParents(req.store, Store.str(org, "orgid")).contains(managerOrg)) {
                JsonObject row = Store.out(org);
                row.addProperty("isCompletion", Store.num(c, "isCompletion"));
                row.addProperty("des", Store.str(c, "des"));
                rows.add(row);
            }
        }
        return page(req, rows);
    }

    /** POST orgid (comma-separated), isCompletion (1 agree, 0 reject), des: the decision. */
    static Object updateCompletion(Req req) {
        if (req.user() == null) {
            return Reply.fail("请先登录");
        }
        String status = req.param("isCompletion", "");
        if (!status.equals("0") && !status.equals("1")) {
            return Reply.fail("审核状态不正确");
        }
        int changed = 0;
        for (String orgid : req.param("orgid", "").split(",")) {
            JsonObject c = req.store.find("org_completions", "orgid", orgid.trim());
            if (c != null) {
                c.addProperty("isCompletion", status);
                c.addProperty("des", req.param("des", ""));
                c.addProperty("check_time", Store.now());
                changed++;
            }
        }
        return changed == 0 ? Reply.fail("支部不存在") : Reply.ok();
    }

    /** POST vOrgid, logged in: one visit of the user to the branch home, today at most once. */
    static Object addVisit(Req req) {
        JsonObject user = req.user();
        String orgid = req.param("vOrgid", "");
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (req.store.find("orgs", "orgid", orgid) == null) {
            return Reply.fail("支部不存在");
        }
        for (JsonObject v : req.store.where("visit_traces", "vOrgid", orgid)) {
            if (Store.str(v, "userId").equals(Store.str(user, "user_id")) && Store.str(v, "date_v").startsWith(Store.today())) {
                v.addProperty("date_v", Store.now());
                return Reply.ok();
            }
        }
        JsonObject visit = author(user);
        visit.addProperty("vOrgid", orgid);
        req.store.insert("visit_traces", "id", visit);
        return Reply.ok();
    }

    /** POST vOrgId, content, logged in: a message left on the branch home. */
    static Object addVisitorMessage(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (req.param("content", "").trim().isEmpty()) {
            return Reply.fail("留言内容不能为空");
        }
        if (req.store.find("orgs", "orgid", req.param("vOrgId", "")) == null) {
            return Reply.fail("支部不存在");
        }
        JsonObject msg = author(user);
        msg.addProperty("vOrgId", req.param("vOrgId"));
        msg.addProperty("content", req.param("content"));
        req.store.insert("visitor_msgs", "id", msg);
        return Reply.ok(Store.out(msg));
    }

    /** POST id: the author, or the manager of the branch it was left on, deletes a message. */
    static Object deleteVisitorMessage(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        JsonObject msg = req.store.find("visitor_msgs", "id", req.param("id", ""));
        if (msg == null) {
            return Reply.fail("留言不存在");
        }
        boolean author = Store.str(msg, "userId").equals(Store.str(user, "user_id"));
        boolean manager = "1".equals(Store.str(user, "is_org_manager"))
                && StartEndpoints.orgAndParents(req.store, Store.str(msg, "vOrgId")).contains(Store.str(user, "orgid"));
        if (!author && !manager) {
            return Reply.fail("无权删除");
        }
        req.store.remove("visitor_msgs", "id", Store.str(msg, "id"));
        return Reply.ok();
    }

    /** GET data=content_id: deletes an article of the user's own branch. */
    static Object deleteArticle(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        JsonObject article = req.store.find("org_articles", "content_id", req.param("data", ""));
        if (article == null) {
            return Reply.fail("文章不存在");
        }
        if (!Store.str(article, "orgid").equals(Store.str(user, "orgid"))) {
            return Reply.fail("无权删除");
        }
        req.store.remove("org_articles", "content_id", Store.str(article, "content_id"));
        return Reply.ok();
    }

    /** lng, lat: the branches within MAP_RADIUS_KM, nearest first ({result, data}). */
    static Object nearbyBranches(Req req) {
        double lng, lat;
        try {
            lng = Double.parseDouble(req.param("lng", ""));
            lat = Double.parseDouble(req.param("lat", ""));
        } catch (NumberFormatException e) {
            return Reply.fail("缺少位置");
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject org : req.store.where("orgs", "type", "branch")) {
            if (org.has("lat") && org.has("lng")) {
                double km = distanceKm(lat, lng, org.get("lat").getAsDouble(), org.get("lng").getAsDouble());
                if (km <= MAP_RADIUS_KM) {
                    JsonObject row = Store.out(org);
                    row.addProperty("short_orgname", Store.str(org, "orgname"));
                    row.addProperty("distance", Math.round(km * 1000));
                    near.add(row);
                }
            }
        }
        near.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        return Reply.ok(Store.out(near));
    }

    /**
     * The lecture-hall home: top (daily recommendation), data.yxcxs_list (excellent halls, paged,
     * with totalProperty), jpkc_list and cxsdt_list (the newest news of channels 1919 and 1404),
     * xjy_user (1 when the session user is a lecturer).
     */
    static Object hallsHome(Req req) {
        List<JsonObject> excellent = new ArrayList<>(req.store.where("cxs", "yx", "1"));
        JsonObject data = new JsonObject();
        String userId = req.userId();
        data.addProperty("xjy_user", userId != null && req.store.find("cxs_xjy", "user_id", userId) != null ? 1 : 0);
        data.addProperty("totalProperty", excellent.size());
        data.add("yxcxs_list", Store.out(slice(excellent, req.intParam("page", 0), req.intParam("limit", 0))));
        data.add("jpkc_list", Store.out(newest(req.store.where("news", "channel_id", "1919"))));
        data.add("cxsdt_list", Store.out(newest(req.store.where("news", "channel_id", "1404"))));
        JsonObject reply = Reply.ok(data);
        reply.add("top", Store.out(req.store.where("cxs", "top", "1")));
        return reply;
    }

    /** pid, orgname, type=1: the lecture halls of the org pid and below, by name. */
    static Object hallsOfOrg(Req req) {
        String pid = req.param("pid", "");
        String name = req.param("orgname", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject hall : req.store.all("cxs")) {
            boolean under = pid.isEmpty() || StartEndpoints.orgAndParents(req.store, Store.str(hall, "orgid")).contains(pid);
            if (under && Store.str(hall, "cxsname").contains(name)) {
                found.add(hall);
            }
        }
        return page(req, found);
    }

    /** cxsid: one hall's home: top (its cases marked top), data.cxshd_list and data.cxsxjal_list. */
    static Object hallHome(Req req) {
        String cxsid = req.param("cxsid", "");
        if (req.store.find("cxs", "cxsid", cxsid) == null) {
            return Reply.fail("传习所不存在");
        }
        List<JsonObject> cases = req.store.where("cxs_cases", "cxsid", cxsid);
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : cases) {
            if ("1".equals(Store.str(c, "top"))) {
                top.add(c);
            }
        }
        JsonObject data = new JsonObject();
        data.add("cxshd_list", Store.out(newest(req.store.where("cxs_activities", "cxsid", cxsid))));
        data.add("cxsxjal_list", Store.out(newest(cases)));
        JsonObject reply = Reply.ok(data);
        reply.add("top", Store.out(top));
        return reply;
    }

    private static JsonObject author(JsonObject user) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", Store.str(user, "user_id"));
        record.addProperty("userName", Store.str(user, "nickname"));
        record.addProperty("date_v", Store.now());
        return record;
    }

    /** The SECTION_ROWS newest by release_date. */
    private static List<JsonObject> newest(List<JsonObject> records) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort((a, b) -> Store.str(b, "release_date").compareTo(Store.str(a, "release_date")));
        return sorted.subList(0, Math.min(SECTION_ROWS, sorted.size()));
    }

    private static List<JsonObject> slice(List<JsonObject> records, int page, int limit) {
        if (limit <= 0) {
            return records;
        }
        int from = Math.min(records.size(), Math.max(0, page) * limit);
        return records.subList(from, Math.min(records.size(), from + limit));
    }

    private static Object page(Req req, List<JsonObject> records) {
        JsonArray data = Store.out(slice(records, req.intParam("page", 0), req.intParam("limit", 0)));
        return Reply.page(data, records.size());
    }

    /** Great-circle distance (haversine). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
