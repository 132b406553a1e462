package server;

/*
 * Stand-in for the app's backend server (not the real backend): points and scores (jfgl2) — the
 * members' exam and category scores by year and quarter, the open scoring periods, score entry,
 * the activity log, the branch members' year totals and the branch star history; and the people
 * list of the person picker.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class JfEndpoints {

    private JfEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("jfportal/jfgl2/queryTypeUserScoreList.do", JfEndpoints::typeScores);
        s.route("app/jfgl2/queryTypeUserScoreList.do", JfEndpoints::typeScores);
        s.route("portal/jfgl2/queryYearQuarterlyList.do",
                Crud.list("jf_periods").filter("type").filter("opne", "open").order("year", true));
        s.route("app/jfgl2/addUserScore.do", JfEndpoints::addScores);
        s.route("app/jfgl2/getJoinLogList.do", JfEndpoints::joinLogs);
        s.route("app/jfgl2/addJoinLog.do", JfEndpoints::addJoinLog);
        s.route("portal/jfgl2/delJoinLog.do", JfEndpoints::delJoinLog);
        s.route("jfportal/jfgl2/userJfglList.do", JfEndpoints::memberTotals);
        s.route("service/jfgl2/userSelfJfglScore.do", JfEndpoints::selfTotal);
        s.route("jfportal/jfgl2/yearBreachScoreOrgList.do",
                Crud.list("jf_branch_years").filter("orgid").order("create_year", true));
        s.route("app/meeting/getJoinMeetingUserList.do", JfEndpoints::orgPeople);
        s.route("portal/meeting/saveMeetingInfo.do", JfEndpoints::saveMeeting);
        s.route("portal/meeting/getMeetingInfo.do", JfEndpoints::meeting);
        s.route("portal/meeting/deleteMeetingInfo.do", Crud.del("jf_meetings", "id"));
        s.route("service/taskPerformance/queryCurTaskScoreList.do", req -> current(req, "task"));
        s.route("service/taskPerformance/addTaskPerformanceInfo.do", req -> addAwards(req, "task"));
        s.route("service/taskPerformance/queryTaskPerformanceUserScore.do", req -> history(req, "task"));
        s.route("portal/taskPerformance/deleteTaskPerformance.do", Crud.del("jf_awards", "id").where("kind", "task"));
        s.route("portal/commendation/queryCurrentCommendationList.do", req -> current(req, "commendation"));
        s.route("portal/commendation/addCommendationInfo.do", req -> addAwards(req, "commendation"));
        s.route("portal/commendation/queryCommendationScoreList.do", req -> history(req, "commendation"));
        s.route("portal/commendation/deleteCommendation.do", Crud.del("jf_awards", "id").where("kind", "commendation"));
        // the older category menu and its monthly screens
        s.route("app/integral/getInstruction.do", Crud.list("jf_categories").order("sort", false));
        String[][] monthly = {{"xxsc/queryCurXxscScoreList.do", "xxsc"},
                {"postionPlay/queryCurPositionPlayScoreList.do", "postionPlay"}, {"exam/queryLastExamResultList.do", "exam"},
                {"payDues/queryCurPayDuesScoreList.do", "payDues"}, {"obeylaws/queryCurObeylawsScoreList.do", "obeylaws"},
                {"hxjzg/queryCurHxjzgScoreList.do", "hxjzg"}, {"gxh/queryCurGxhTwoScoreList.do", "gxhTwo"},
                {"zhnlszqk/queryCurSeasonScoreList.do", "zhnl"}, {"wishInfo/queryCurWishScoreList.do", "wish"}};
        for (String[] m : monthly) {
            s.route("service/" + m[0], req -> current(req, m[1]));
        }
        String[][] monthlySaves = {{"xxsc/saveXxscScoreList.do", "xxsc"},
                {"postionPlay/savePositionPlayScoreList.do", "postionPlay"}, {"payDues/savePayDuesScoreList.do", "payDues"},
                {"obeylaws/saveObeylawsScoreList.do", "obeylaws"}, {"hxjzg/saveHxjzgScoreList.do", "hxjzg"},
                {"gxh/saveGxhTwoScoreList.do", "gxhTwo"}};
        for (String[] m : monthlySaves) {
            s.route("service/" + m[0], req -> saveMonth(req, m[1]));
        }
        s.route("service/meeting/queryCurMeetingScoreList.do", JfEndpoints::meetingScores);
        s.route("service/gxh/queryCurGxhOneScoreList.do", JfEndpoints::meetingScores);
        s.route("service/meeting/queryMeetingInfoList.do",
                Crud.list("jf_meetings").filter("type").filter("orgid").order("createTime", true));
        s.route("service/meeting/queryMeetingInfoUserList.do", JfEndpoints::userMeetings);
        // custom category 1 (type 18) keeps its records with the meetings, as its score list reads them
        s.route("service/gxh/getAllGxhOneInfoList.do", Crud.list("jf_meetings").filter("type").order("createTime", true));
        s.route("portal/gxh/deleteGxhOneInfo.do", Crud.del("jf_meetings", "id").where("type", "18"));
    }

    /** The org asked for, else the session user's org. */
    private static String org(Req req) {
        String orgid = req.param("orgid", "");
        if (orgid.isEmpty() && req.user() != null) {
            orgid = Store.str(req.user(), "orgid");
        }
        return orgid;
    }

    /** The members of the org as the user records, in seed order. */
    private static List<JsonObject> members(Req req) {
        return req.store.where("users", "orgid", org(req));
    }

    /** The score records of one user, type and year. */
    private static List<JsonObject> scores(Req req, String userId, String type, String year) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : req.store.where("jf_scores", "user_id", userId)) {
            if (Store.str(r, "type").equals(type) && Store.str(r, "year").equals(year)) {
                found.add(r);
            }
        }
        return found;
    }

    /** A year's score of one category: the yearly record (types 4, 7) or the mean of the quarters. */
    private static int yearScore(List<JsonObject> records) {
        int sum = 0;
        int count = 0;
        for (JsonObject r : records) {
            if (Store.str(r, "quarterly").isEmpty()) {
                return Store.num(r, "score");
            }
            sum += Store.num(r, "score");
            count++;
        }
        return count == 0 ? 0 : Math.round((float) sum / count);
    }

    /**
     * rating_date, type, orgid (else the session's org), quarterly → one row per member: type 0 the
     * exams of the year (score = their sum), other types the year score (or the quarter's score when
     * quarterly is sent) with the quarter scores.
     */
    static Object typeScores(Req req) {
        String year = req.param("rating_date", "");
        String type = req.param("type", "");
        String quarterly = req.param("quarterly", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : members(req)) {
            String userId = Store.str(u, "user_id");
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("userName", Store.str(u, "nickname"));
            row.addProperty("head_photo", Store.str(u, "head_photo"));
            JsonArray list = new JsonArray();
            int score = 0;
            if ("0".equals(type)) {
                for (JsonObject e : req.store.where("jf_exam_scores", "user_id", userId)) {
                    if (Store.str(e, "year").equals(year)) {
                        score += Store.num(e, "score");
                        list.add(Store.out(e));
                    }
                }
            } else {
                List<JsonObject> records = scores(req, userId, type, year);
                score = yearScore(records);
                for (JsonObject r : records) {
                    if (Store.str(r, "quarterly").isEmpty()) {
                        continue;
                    }
                    if (Store.str(r, "quarterly").equals(quarterly)) {
                        score = Store.num(r, "score");
                    }
                    list.add(Store.out(r));
                }
                if (!quarterly.isEmpty() && !contains(records, quarterly)) {
                    score = 0;
                }
            }
            row.addProperty("score", score);
            row.add("scoreList", list);
            rows.add(row);
        }
        return page(req, rows);
    }

    private static boolean contains(List<JsonObject> records, String quarterly) {
        for (JsonObject r : records) {
            if (Store.str(r, "quarterly").equals(quarterly)) {
                return true;
            }
        }
        return false;
    }

    /** type, year, quarterly (not for types 4/7), add_users=[{user_id, score}] → writes the scores; login needed. */
    static Object addScores(Req req) {
        if (req.user() == null) {
            return Reply.fail("请先登录");
        }
        String type = req.param("type", "");
        String year = req.param("year", "");
        String quarterly = req.param("quarterly", "");
        JsonElement users;
        try {
            users = JsonParser.parseString(req.param("add_users", ""));
        } catch (RuntimeException e) {
            return Reply.fail("参数错误");
        }
        if (type.isEmpty() || year.isEmpty() || !users.isJsonArray()) {
            return Reply.fail("参数错误");
        }
        for (JsonElement e : users.getAsJsonArray()) {
            JsonObject given = e.getAsJsonObject();
            String userId = Store.str(given, "user_id");
            int score = Math.max(0, Math.min(100, Store.num(given, "score")));
            JsonObject record = null;
            for (JsonObject r : scores(req, userId, type, year)) {
                if (Store.str(r, "quarterly").equals(quarterly)) {
                    record = r;
                }
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("user_id", userId);
                record.addProperty("type", type);
                record.addProperty("year", year);
                record.addProperty("quarterly", quarterly);
                record.addProperty("quarterlyName", quarterly.isEmpty() ? "" : "第" + quarterly + "季度");
                req.store.insert("jf_scores", "id", record);
            }
            record.addProperty("score", score);
        }
        return Reply.ok();
    }

    /** type, orgid → the org's activity records of the type, newest first, each with its people. */
    static Object joinLogs(Req req) {
        String type = req.param("type", "");
        String orgid = org(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject log : req.store.where("jf_join_logs", "type", type)) {
            if (!Store.str(log, "orgid").equals(orgid)) {
                continue;
            }
            JsonObject row = Store.out(log);
            JsonArray people = new JsonArray();
            for (String id : Store.str(log, "user_ids").split(",")) {
                JsonObject u = req.store.find("users", "user_id", id);
                if (u != null) {
                    people.add(Store.out(u));
                }
            }
            row.add("userList", people);
            rows.add(row);
        }
        rows.sort((a, b) -> Store.str(b, "join_date").compareTo(Store.str(a, "join_date")));
        return page(req, rows);
    }

    /** title, join_date, type, add_users=[UserVo] → a record in the session user's org. */
    static Object addJoinLog(Req req) {
        if (req.user() == null) {
            return Reply.fail("请先登录");
        }
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(req.param("add_users", "[]")).getAsJsonArray()) {
                ids.add(Store.str(e.getAsJsonObject(), "user_id"));
            }
        } catch (RuntimeException e) {
            return Reply.fail("参数错误");
        }
        if (ids.isEmpty() || req.param("join_date", "").isEmpty()) {
            return Reply.fail("参数错误");
        }
        JsonObject log = new JsonObject();
        log.addProperty("type", req.param("type", ""));
        log.addProperty("orgid", Store.str(req.user(), "orgid"));
        log.addProperty("title", req.param("title", ""));
        log.addProperty("join_date", req.param("join_date", ""));
        log.addProperty("user_ids", String.join(",", ids));
        req.store.insert("jf_join_logs", "id", log);
        return Reply.ok();
    }

    /** id, type → removes the record of the session user's org. */
    static Object delJoinLog(Req req) {
        JsonObject log = req.store.find("jf_join_logs", "id", req.param("id", ""));
        if (req.user() == null || log == null
                || !Store.str(log, "orgid").equals(Store.str(req.user(), "orgid"))) {
            return Reply.fail("删除失败");
        }
        req.store.remove("jf_join_logs", "id", Store.str(log, "id"));
        return Reply.ok();
    }

    /** A copy of the user with the year's total (sum of the category year scores) and mean. */
    private static JsonObject withTotals(Req req, JsonObject u, String year) {
        JsonObject row = Store.out(u);
        row.remove("password");
        int sum = 0;
        int count = 0;
        for (int type = 1; type <= 7; type++) {
            List<JsonObject> records = scores(req, Store.str(u, "user_id"), "" + type, year);
            if (!records.isEmpty()) {
                sum += yearScore(records);
                count++;
            }
        }
        row.addProperty("jfz_year_score", "" + sum);
        row.addProperty("jfz_ave_score", count == 0 ? "0" : String.format("%.2f", (double) sum / count));
        return row;
    }

    /** orgid, year → the org's members with their year totals. */
    static Object memberTotals(Req req) {
        String year = req.param("year", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : members(req)) {
            rows.add(withTotals(req, u, year));
        }
        return page(req, rows);
    }

    /** year, user_id → UserVoHttp with that user's year totals. */
    static Object selfTotal(Req req) {
        JsonObject u = req.store.find("users", "user_id", req.param("user_id", ""));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(withTotals(req, u, req.param("year", "")));
    }

    /** The session user's org members (the people a meeting or activity can have). */
    static Object orgPeople(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : members(req)) {
            JsonObject row = Store.out(u);
            row.remove("password");
            rows.add(row);
        }
        return page(req, rows);
    }

    /** The meeting forms: meeting_date, should/real/absent_users (ids), type, title, times|month; id = update. */
    static Object saveMeeting(Req req) {
        if (req.user() == null) {
            return Reply.fail("请先登录");
        }
        if (req.param("meeting_date", "").isEmpty() || req.param("should_users", "").isEmpty()
                || req.param("type", "").isEmpty()) {
            return Reply.fail("参数错误");
        }
        JsonObject m = req.has("id") ? req.store.find("jf_meetings", "id", req.param("id")) : null;
        if (req.has("id") && m == null) {
            return Reply.fail("记录不存在");
        }
        if (m == null) {
            m = new JsonObject();
            m.addProperty("orgid", Store.str(req.user(), "orgid"));
            m.addProperty("createTime", Store.now());
            req.store.insert("jf_meetings", "id", m);
        }
        for (String f : new String[]{"meeting_date", "should_users", "real_users", "absent_users", "type", "title",
                "times", "month"}) {
            m.addProperty(f, req.param(f, ""));
        }
        return Reply.ok();
    }

    /** id → the meeting with its people as user lists. */
    static Object meeting(Req req) {
        JsonObject m = req.store.find("jf_meetings", "id", req.param("id", ""));
        if (m == null) {
            return Reply.fail("记录不存在");
        }
        JsonObject data = Store.out(m);
        String[][] lists = {{"should_users", "shouldList"}, {"real_users", "realList"}, {"absent_users", "absentList"}};
        for (String[] l : lists) {
            JsonArray people = new JsonArray();
            for (String id : Store.str(m, l[0]).split(",")) {
                JsonObject u = req.store.find("users", "user_id", id);
                if (u != null) {
                    people.add(Store.out(u));
                }
            }
            data.add(l[1], people);
        }
        return Reply.ok(data);
    }

    /** kind: "task" (急难险重) or "commendation" (受表彰) records of the session user's org. */
    private static List<JsonObject> awards(Req req, String kind) {
        List<JsonObject> found = new ArrayList<>();
        String orgid = org(req);
        for (JsonObject a : req.store.where("jf_awards", "kind", kind)) {
            if (Store.str(a, "orgid").equals(orgid)) {
                found.add(a);
            }
        }
        return found;
    }

    /** The counts by commendation level, type 1-5: central, province, city, county, township. */
    private static final String[] LEVEL_FIELDS = {"central_num", "pro_num", "city_num", "county_num", "village_num"};

    /**
     * year (yyyy or yyyy-MM), orgid → each member's best score of the period (-1 none), count and
     * counts by level (type 1-5).
     */
    static Object current(Req req, String kind) {
        String year = req.param("year", "");
        List<JsonObject> awards = awards(req, kind);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : members(req)) {
            int best = -1;
            int count = 0;
            int[] levels = new int[LEVEL_FIELDS.length];
            for (JsonObject a : awards) {
                if (Store.str(a, "userId").equals(Store.str(u, "user_id"))
                        && Store.str(a, "assessment_month").startsWith(year)) {
                    best = Math.max(best, Store.num(a, "score"));
                    count++;
                    int level = Store.num(a, "type");
                    if (level >= 1 && level <= LEVEL_FIELDS.length) {
                        levels[level - 1]++;
                    }
                }
            }
            JsonObject row = new JsonObject();
            for (int i = 0; i < levels.length; i++) {
                row.addProperty(LEVEL_FIELDS[i], "" + levels[i]);
            }
            row.addProperty("userId", Store.str(u, "user_id"));
            row.addProperty("userName", Store.str(u, "nickname"));
            row.addProperty("headPic", Store.str(u, "head_photo"));
            row.addProperty("score", "" + best);
            row.addProperty("cjnum", "" + count);
            rows.add(row);
        }
        return page(req, rows);
    }

    /** title, year_month, scoreArray=[XxscBean] → one record per member; login needed. */
    static Object addAwards(Req req, String kind) {
        if (req.user() == null) {
            return Reply.fail("请先登录");
        }
        JsonElement scores;
        try {
            scores = JsonParser.parseString(req.param("scoreArray", "[]"));
        } catch (RuntimeException e) {
            return Reply.fail("参数错误");
        }
        if (req.param("title", "").isEmpty() || req.param("year_month", "").isEmpty()
                || !scores.isJsonArray() || scores.getAsJsonArray().size() == 0) {
            return Reply.fail("参数错误");
        }
        for (JsonElement e : scores.getAsJsonArray()) {
            JsonObject given = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("kind", kind);
            a.addProperty("orgid", Store.str(req.user(), "orgid"));
            a.addProperty("userId", Store.str(given, "userId"));
            a.addProperty("userName", Store.str(given, "userName"));
            a.addProperty("headPic", Store.str(given, "headPic"));
            a.addProperty("score", Store.str(given, "score"));
            a.addProperty("type", Store.str(given, "type"));
            a.addProperty("title", req.param("title", ""));
            a.addProperty("assessment_month", req.param("year_month", ""));
            a.addProperty("createTime", Store.now());
            req.store.insert("jf_awards", "id", a);
        }
        return Reply.ok();
    }

    /** year_month, scoreArray=[XxscBean] → each scored member's (0-100) score of the month, replacing an earlier one. */
    static Object saveMonth(Req req, String kind) {
        if (req.user() == null) {
            return Reply.fail("请先登录");
        }
        String month = req.param("year_month", "");
        JsonElement scores;
        try {
            scores = JsonParser.parseString(req.param("scoreArray", "[]"));
        } catch (RuntimeException e) {
            return Reply.fail("参数错误");
        }
        if (month.isEmpty() || !scores.isJsonArray()) {
            return Reply.fail("参数错误");
        }
        for (JsonElement e : scores.getAsJsonArray()) {
            JsonObject given = e.getAsJsonObject();
            String score = Store.str(given, "score");
            if (score.isEmpty() || Double.parseDouble(score) < 0 || Double.parseDouble(score) > 100) {
                continue;
            }
            for (JsonObject a : awards(req, kind)) {
                if (Store.str(a, "userId").equals(Store.str(given, "userId"))
                        && Store.str(a, "assessment_month").equals(month)) {
                    req.store.remove("jf_awards", "id", Store.str(a, "id"));
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("kind", kind);
            a.addProperty("orgid", Store.str(req.user(), "orgid"));
            a.addProperty("userId", Store.str(given, "userId"));
            a.addProperty("userName", Store.str(given, "userName"));
            a.addProperty("score", score);
            a.addProperty("assessment_month", month);
            a.addProperty("createTime", Store.now());
            req.store.insert("jf_awards", "id", a);
        }
        return Reply.ok();
    }

    /** The org's records of the kind, newest first. */
    static Object history(Req req, String kind) {
        List<JsonObject> rows = awards(req, kind);
        rows.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
        return page(req, rows);
    }

    /** type, orgid → each member's share of the org's meetings of the type attended (0-100, -1 none held). */
    static Object meetingScores(Req req) {
        String type = req.param("type", "");
        List<JsonObject> held = new ArrayList<>();
        for (JsonObject m : req.store.where("jf_meetings", "orgid", org(req))) {
            if (type.isEmpty() || Store.str(m, "type").equals(type)) {
                held.add(m);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : members(req)) {
            int attended = 0;
            for (JsonObject m : held) {
                if (("," + Store.str(m, "real_users") + ",").contains("," + Store.str(u, "user_id") + ",")) {
                    attended++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("userid", Store.str(u, "user_id"));
            row.addProperty("userName", Store.str(u, "nickname"));
            row.addProperty("headPic", Store.str(u, "head_photo"));
            row.addProperty("score", "" + (held.isEmpty() ? -1 : attended * 100 / held.size()));
            rows.add(row);
        }
        return page(req, rows);
    }

    /** user_id (type optional) → the meetings the user should attend, newest first. */
    static Object userMeetings(Req req) {
        String userId = req.param("user_id", "");
        String type = req.param("type", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : req.store.all("jf_meetings")) {
            if (("," + Store.str(m, "should_users") + ",").contains("," + userId + ",")
                    && (type.isEmpty() || Store.str(m, "type").equals(type))) {
                rows.add(m);
            }
        }
        rows.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
        return page(req, rows);
    }

    private static Object page(Req req, List<JsonObject> found) {
        int limit = req.intParam("limit", 0);
        int page = Math.max(0, req.intParam("page", 0));
        int from = limit > 0 ? Math.min(found.size(), page * limit) : 0;
        int to = limit > 0 ? Math.min(found.size(), from + limit) : found.size();
        JsonArray data = new JsonArray();
        for (JsonObject r : found.subList(from, to)) {
            data.add(r);
        }
        return Reply.page(data, found.size());
    }
}
