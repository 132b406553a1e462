package server;

/*
 * Stand-in for the app's backend server (not the real backend): the convenience-services tab
 * (bmb) and e-business endpoints: service grid news, browse counters and click records, prices,
 * expert Q&A, agricultural weather, farming calendar, technical articles, the 114 directory, the
 * government one-stop service list, endorsed products, e-business home and the static JSON feeds.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class BmbEndpoints {

    /** The static feeds under uploadfile/json/nongwei/FEED/FEED_pN.json. */
    static final String[] FEEDS = {"sppx", "dszs", "jstg", "zjlb"};
    /** Page files served per feed (the app asks for _p0 upwards). */
    static final int FEED_FILES = 10;
    /** Records per feed page file. */
    static final int FEED_PAGE_SIZE = 20;
    static final int QUESTION_MAX = 100;

    private BmbEndpoints() {
    }

    static void register(BackendServer s) {
        // service grid (channel 2339), e-business shortcuts' channels and other channel lists
        s.route("portal/newsManagent/list.do",
                Crud.list("news").filter("channel_id").filter("channelId", "channel_id").order("release_date", true));
        s.route("portal/bmb/Drm_getRcList.do", BmbEndpoints::clickCounts);
        s.route("platform/bmb/add.do", BmbEndpoints::addClick);

        s.route("service/priceManager/list.do",
                Crud.list("prices").search("name", "name").order("published_time", true));
        s.route("service/provincialNews/newsInfo.do", page("prices", "search_key", "name", "content"));
        s.route("portal/expertOnline/list.do",
                Crud.list("expert_questions").search("question", "question").order("q_time", true));
        s.route("portal/expertOnline/add.do", BmbEndpoints::addQuestion);
        s.route("service/weatherManager/list.do", Crud.list("weather").order("published_time", true));
        s.route("service/weatherManager/info.do", page("weather", "id", "city", "tips"));
        s.route("portal/formRemindManager/list.do",
                Crud.list("farming_reminders").order("published_time", true));
        s.route("portal/formRemindFreemarker/formRemindInfo.do",
                page("farming_reminders", "search_key", "name", "content"));
        s.route("portal/techInfoManager/list.do",
                Crud.list("tech_articles").search("name", "name").order("published_time", true));
        s.route("portal/techInfoFreemarker/techInfo.do", page("tech_articles", "search_key", "name", "content"));

        s.route("service/userfulNumber/listType.do", Crud.list("number_types").order("type_num", false));
        s.route("service/userfulNumber/listNumber.do", Crud.list("useful_numbers").filter("type_num"));
        s.route("service/userfulNumber/queryNumber.do", Crud.list("useful_numbers").search("name", "name"));
        s.route("oneOneFour/list.do", BmbEndpoints::directory114);

        s.route("portal/yzwItem/list.do", Crud.list("yzw_items").filter("service_id").order("order_num", false));
        s.route("portal/yzwDept/list.do", BmbEndpoints::departments);
        s.route("portal/zhinanFreemarker/zhinanInfo.do", BmbEndpoints::guide);

        s.route("dysjNotice/Drm_EndorsementProductsList.do", BmbEndpoints::endorsedProducts);
        s.route("portal/EbusinessManagent/listEbusiness.do", BmbEndpoints::eBusinessHome);

        for (String feed : FEEDS) {
            for (int n = 0; n < FEED_FILES; n++) {
                s.route("uploadfile/json/nongwei/" + feed + "/" + feed + "_p" + n + ".json", BmbEndpoints::feedPage);
            }
        }
    }

    /** BmbClickCount: totalProperty = all recorded clicks, todayProperty = today's. */
    static Object clickCounts(Req req) {
        List<JsonObject> clicks = req.store.all("bmb_clicks");
        int today = 0;
        for (JsonObject c : clicks) {
            if (Store.str(c, "click_time").startsWith(Store.today())) {
                today++;
            }
        }
        JsonObject reply = Reply.result(1, null);
        reply.addProperty("totalProperty", clicks.size());
        reply.addProperty("todayProperty", today);
        return reply;
    }

    /** POST user_id, item_name: one click on a service of the tab. */
    static Object addClick(Req req) {
        String userId = req.userId();
        if (userId == null) {
            return Reply.fail("请先登录");
        }
        if (!req.has("item_name")) {
            return Reply.fail("item_name为空");
        }
        JsonObject click = new JsonObject();
        click.addProperty("user_id", userId);
        click.addProperty("item_name", req.param("item_name"));
        click.addProperty("click_time", Store.now());
        req.store.insert("bmb_clicks", "id", click);
        return Reply.ok();
    }

    /** POST question (1..100 chars): a new unanswered question, asked by the session user if any. */
    static Object addQuestion(Req req) {
        String question = req.param("question", "").trim();
        if (question.isEmpty()) {
            return Reply.fail("问题不能为空");
        }
        if (question.length() > QUESTION_MAX) {
            return Reply.fail("问题不能超过" + QUESTION_MAX + "字");
        }
        JsonObject user = req.user();
        JsonObject q = new JsonObject();
        q.addProperty("question", question);
        q.addProperty("q_user_id", user == null ? "" : Store.str(user, "user_id"));
        q.addProperty("q_user_name", user == null ? "游客" : Store.str(user, "name"));
        q.addProperty("q_time", Store.now());
        q.addProperty("answer", "");
        q.addProperty("a_time", "");
        req.store.insert("expert_questions", "id", q);
        JsonObject reply = Reply.ok();
        reply.add(Reply.DATA, Store.out(q));
        return reply;
    }

    /** cityCode, key → CallCenterBeanHttp: the city's entries whose name or address holds key. */
    static Object directory114(Req req) {
        String key = req.param("key", "").toLowerCase();
        if (key.isEmpty()) {
            return Reply.fail("请输入要查询的内容");
        }
        JsonArray data = new JsonArray();
        for (JsonObject e : req.store.where("directory_114", "city_code", req.param("cityCode", "0431"))) {
            if (Store.str(e, "name").toLowerCase().contains(key) || Store.str(e, "addr").toLowerCase().contains(key)) {
                data.add(Store.out(e));
            }
        }
        return Reply.ok(data);
    }

    /** item_id → AnetNextListBeanHttp: the item's departments, each with its business list. */
    static Object departments(Req req) {
        JsonArray data = new JsonArray();
        for (JsonObject dept : req.store.where("yzw_depts", "item_id", req.param("item_id", ""))) {
            JsonObject out = Store.out(dept);
            out.add("business", Store.out(req.store.where("yzw_business", "deptid", Store.str(dept, "deptid"))));
            data.add(out);
        }
        return Reply.page(data, data.size());
    }

    /** deptid or infoid → the guide page (HTML) of a department or a business. */
    static Object guide(Req req) {
        JsonObject found = req.has("infoid")
                ? req.store.find("yzw_business", "infoid", req.param("infoid"))
                : req.store.find("yzw_depts", "deptid", req.param("deptid", ""));
        if (found == null) {
            return html("办事指南", "没有找到办事指南");
        }
        String title = req.has("infoid") ? Store.str(found, "info_name") : Store.str(found, "dept_name");
        return html(title, Store.str(found, "guide"));
    }

    /**
     * Endorsed products, ordered by order_number, searched by search_txt (title, description,
     * endorser) and paged: DysjHttpBean with today's picks (today_recommend 1), left_number =
     * all products, right_number = distinct endorsers.
     */
    static Object endorsedProducts(Req req) {
        String term = req.param("search_txt", "").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> today = new ArrayList<>();
        Set<String> endorsers = new HashSet<>();
        List<JsonObject> all = new ArrayList<>(req.store.all("endorsed_products"));
        all.sort((a, b) -> Integer.compare(Store.num(a, "order_number"), Store.num(b, "order_number")));
        for (JsonObject p : all) {
            endorsers.add(Store.str(p, "name"));
            if (Store.num(p, "today_recommend") == 1) {
                today.add(p);
            }
            if (term.isEmpty() || Store.str(p, "title").toLowerCase().contains(term)
                    || Store.str(p, "description").toLowerCase().contains(term)
                    || Store.str(p, "name").toLowerCase().contains(term)) {
                found.add(p);
            }
        }
        JsonObject reply = Reply.page(Store.out(pageOf(req, found)), found.size());
        reply.add("today_data", Store.out(today));
        reply.addProperty("left_number", all.size());
        reply.addProperty("right_number", endorsers.size());
        return reply;
    }

    /**
     * EBusinessHomeBeanHttp: data.news = one page of the e-business news (newest first),
     * data.banners = the banners; totalProperty counts the news.
     */
    static Object eBusinessHome(Req req) {
        List<JsonObject> news = new ArrayList<>(req.store.where("ebusiness", "kind", "news"));
        news.sort((a, b) -> Store.str(b, "release_date").compareTo(Store.str(a, "release_date")));
        JsonObject data = new JsonObject();
        data.add("news", Store.out(pageOf(req, news)));
        data.add("banners", Store.out(req.store.where("ebusiness", "kind", "bar")));
        JsonObject reply = Reply.ok(data);
        reply.addProperty(Reply.TOTAL, news.size());
        return reply;
    }

    /**
     * FEED/FEED_pN.json → HttpResultBean {data:{total, psize, data:[page N]}} over the records of
     * collection "feed_FEED"; a page past the end is an empty file.
     */
    static Object feedPage(Req req) {
        String file = req.path.substring(req.path.lastIndexOf('/') + 1);
        String feed = file.substring(0, file.indexOf("_p"));
        int n = Integer.parseInt(file.substring(file.indexOf("_p") + 2, file.indexOf(".json")));
        List<JsonObject> records = req.store.all("feed_" + feed);
        int from = n * FEED_PAGE_SIZE;
        if (from > 0 && from >= records.size()) {
            return new Reply.Raw("text/plain", new byte[0]);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", String.valueOf(records.size()));
        page.addProperty("psize", String.valueOf(FEED_PAGE_SIZE));
        page.add("data", Store.out(records.subList(from, Math.min(records.size(), from + FEED_PAGE_SIZE))));
        JsonObject reply = new JsonObject();
        reply.add("data", page);
        return reply;
    }

    /** A detail web page of one record, found by the key parameter against field "id". */
    static BackendServer.Handler page(final String collection, final String param,
                                      final String titleField, final String bodyField) {
        return req -> {
            JsonObject record = req.store.find(collection, "id", req.param(param, ""));
            if (record == null) {
                return html("", "内容不存在");
            }
            return html(Store.str(record, titleField), Store.str(record, bodyField));
        };
    }

    private static List<JsonObject> pageOf(Req req, List<JsonObject> found) {
        int limit = req.intParam("limit", 0);
        int page = Math.max(0, req.intParam("page", 0));
        int from = limit > 0 ? Math.min(found.size(), page * limit) : 0;
        int to = limit > 0 ? Math.min(found.size(), from + limit) : found.size();
        return found.subList(from, to);
    }

    private static Reply.Raw html(String title, String body) {
        String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
        return new Reply.Raw("text/html;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
