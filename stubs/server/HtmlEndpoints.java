package server;

/*
 * Stand-in for the app's backend server (not the real backend), area C: news favourites and the
 * share record of the news detail, the quizzes (list, answer page, answer submit, review page)
 * and the e-shop catalogue (categories, products, product detail).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class HtmlEndpoints {

    /** Attempts a user has at one quiz. */
    static final int MAX_ATTEMPTS = 3;

    private HtmlEndpoints() {
    }

    static void register(BackendServer s) {
        for (String app : new String[]{"newsapp", "demoapp"}) {
            s.route(app + "/mycollection/is_stared.do", HtmlEndpoints::isStared);
            s.route(app + "/mycollection/add.do", HtmlEndpoints::addFavorite);
            s.route(app + "/mycollection/del.do", HtmlEndpoints::delFavorite);
        }
        s.route("portal/videoRecoder/addlg.do", HtmlEndpoints::recordShare);
        s.route("portal/exam/list.do", HtmlEndpoints::examList);
        s.route("portal/exam/anserWebPreview.do", HtmlEndpoints::answerPage);
        s.route("portal/exam/answer.do", HtmlEndpoints::submitAnswers);
        s.route("portal/exam/anserWebPreviewRight.do", HtmlEndpoints::reviewPage);
        s.route("api/productcatagory/*", HtmlEndpoints::categories);
        s.route("api/product/list/*", HtmlEndpoints::products);
        s.route("api/product/*", HtmlEndpoints::productDetail);
    }

    // ------------------------------------------------------------------ favourites and share

    /** content_id → data.is_stared: whether the session user has the news among the favourites. */
    static Object isStared(Req req) {
        String userId = req.userId();
        if (userId == null) {
            return Reply.fail("请先登录");
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_stared", favorite(req, userId, req.param("content_id", "")) != null);
        return Reply.ok(data);
    }

    /** POST content_id, orgid: adds the news (its title and picture copied) to the user's favourites. */
    static Object addFavorite(Req req) {
        String userId = req.userId();
        String contentId = req.param("content_id", "");
        if (userId == null) {
            return Reply.fail("请先登录");
        }
        if (contentId.isEmpty()) {
            return Reply.fail("缺少content_id");
        }
        synchronized (req.store) {
            if (favorite(req, userId, contentId) != null) {
                return Reply.fail("已收藏");
            }
            JsonObject record = new JsonObject();
            record.addProperty("user_id", userId);
            record.addProperty("content_id", contentId);
            record.addProperty("orgid", req.param("orgid", ""));
            JsonObject news = req.store.find("news", "content_id", contentId);
            record.addProperty("title", Store.str(news, "title"));
            record.addProperty("title_img", Store.str(news, "title_img"));
            record.addProperty("create_time", Store.now());
            req.store.insert("favorites", "id", record);
        }
        return Reply.ok();
    }

    /** POST data: comma-separated content ids removed from the user's favourites. */
    static Object delFavorite(Req req) {
        String userId = req.userId();
        if (userId == null) {
            return Reply.fail("请先登录");
        }
        int removed = 0;
        synchronized (req.store) {
            for (String contentId : req.param("data", "").split(",")) {
                JsonObject record = favorite(req, userId, contentId.trim());
                if (record != null && req.store.all("favorites").remove(record)) {
                    removed++;
                }
            }
        }
        return removed > 0 ? Reply.ok() : Reply.fail("没有收藏");
    }

    private static JsonObject favorite(Req req, String userId, String contentId) {
        for (JsonObject record : req.store.where("favorites", "user_id", userId)) {
            if (Store.str(record, "content_id").equals(contentId)) {
                return record;
            }
        }
        return null;
    }

    /** user_id, content_id, category, is_wx_shared: records that the user shared (or played) the item. */
    static Object recordShare(Req req) {
        if (!req.has("user_id") || !req.has("content_id")) {
            return Reply.fail("缺少参数");
        }
        JsonObject record = new JsonObject();
        for (String name : new String[]{"user_id", "content_id", "category", "is_wx_shared"}) {
            record.addProperty(name, req.param(name, ""));
        }
        record.addProperty("create_time", Store.now());
        req.store.insert("share_records", "id", record);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ quizzes

    /**
     * page, limit → ExamHttpBean: data_anser lists the quizzes (newest first) with the session
     * user's state: answer_times, user_score (-1 = not answered) and replayTime (the last attempt
     * once the attempts are used up or the quiz has closed, else ""); data_history lists the
     * user's attempts, newest first.
     */
    static Object examList(Req req) {
        String userId = req.userId();
        if (userId == null) {
            return Reply.fail("请先登录");
        }
        List<JsonObject> exams = new ArrayList<>(req.store.all("exams"));
        Collections.sort(exams, (a, b) -> Store.str(b, "exam_start_date").compareTo(Store.str(a, "exam_start_date")));
        JsonArray open = new JsonArray();
        for (JsonObject exam : exams) {
            List<JsonObject> attempts = attempts(req, userId, Store.str(exam, "id"));
            JsonObject item = examItem(exam);
            item.addProperty("answer_times", attempts.size());
            JsonObject last = attempts.isEmpty() ? null : attempts.get(attempts.size() - 1);
            item.addProperty("user_score", last == null ? -1 : Store.num(last, "score"));
            boolean closed = !Store.str(exam, "exam_end_date").isEmpty()
                    && Store.today().compareTo(Store.str(exam, "exam_end_date")) > 0;
            item.addProperty("replayTime",
                    attempts.size() >= MAX_ATTEMPTS || closed ? Store.str(last, "answer_time") : "");
            open.add(item);
        }
        List<JsonObject> mine = new ArrayList<>(req.store.where("exam_answers", "user_id", userId));
        Collections.sort(mine, (a, b) -> Store.str(b, "answer_time").compareTo(Store.str(a, "answer_time")));
        JsonArray history = new JsonArray();
        for (JsonObject answer : mine) {
            JsonObject item = examItem(req.store.find("exams", "id", Store.str(answer, "exam_id")));
            item.addProperty("user_score", Store.num(answer, "score"));
            item.addProperty("answer_times", Store.num(answer, "times"));
            item.addProperty("replayTime", Store.str(answer, "answer_time"));
            history.add(item);
        }
        int limit = req.intParam("limit", 0);
        int page = Math.max(0, req.intParam("page", 0));
        JsonArray paged = new JsonArray();
        for (int i = limit > 0 ? page * limit : 0; i < open.size() && (limit <= 0 || i < (page + 1) * limit); i++) {
            paged.add(open.get(i));
        }
        JsonObject reply = Reply.result(1, null);
        reply.addProperty(Reply.TOTAL, open.size());
        reply.add("data_anser", paged);
        reply.add("data_history", limit > 0 && page > 0 ? new JsonArray() : history);
        return reply;
    }

    private static JsonObject examItem(JsonObject exam) {
        JsonObject item = new JsonObject();
        for (String name : new String[]{"id", "exam_name", "exam_start_date", "exam_end_date"}) {
            item.addProperty(name, Store.str(exam, name));
        }
        return item;
    }

    private static List<JsonObject> attempts(Req req, String userId, String examId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject answer : req.store.where("exam_answers", "user_id", userId)) {
            if (Store.str(answer, "exam_id").equals(examId)) {
                found.add(answer);
            }
        }
        Collections.sort(found, (a, b) -> Store.num(a, "times") - Store.num(b, "times"));
        return found;
    }

    /** oid → the quiz as an HTML form that posts the answers to exam/answer.do. */
    static Object answerPage(Req req) {
        JsonObject exam = req.store.find("exams", "id", req.param("oid", ""));
        if (exam == null) {
            return html("<p>答题不存在</p>");
        }
        StringBuilder body = new StringBuilder("<h3>" + Store.str(exam, "exam_name") + "</h3>")
                .append("<form method='post' action='answer.do'><input type='hidden' name='oid' value='")
                .append(Store.str(exam, "id")).append("'>");
        int i = 0;
        for (JsonElement q : exam.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            body.append("<p>").append(i + 1).append(". ").append(Store.str(question, "q")).append("</p>");
            for (JsonElement option : question.getAsJsonArray("options")) {
                body.append("<label><input type='radio' name='q").append(i).append("' value='")
                        .append(option.getAsString()).append("'>").append(option.getAsString()).append("</label><br>");
            }
            i++;
        }
        return html(body.append("<button type='submit'>提交</button></form>").toString());
    }

    /**
     * POST oid, q0..qN (user_id or the session): scores the answers (100 spread over the
     * questions) and records an attempt, inside the date window and up to three attempts.
     */
    static Object submitAnswers(Req req) {
        String userId = req.userId();
        JsonObject exam = req.store.find("exams", "id", req.param("oid", ""));
        if (userId == null) {
            return Reply.fail("请先登录");
        }
        if (exam == null) {
            return Reply.fail("答题不存在");
        }
        String today = Store.today();
        if (today.compareTo(Store.str(exam, "exam_start_date")) < 0) {
            return Reply.fail("答题尚未开始");
        }
        if (!Store.str(exam, "exam_end_date").isEmpty() && today.compareTo(Store.str(exam, "exam_end_date")) > 0) {
            return Reply.fail("答题已结束");
        }
        synchronized (req.store) {
            int times = attempts(req, userId, Store.str(exam, "id")).size();
            if (times >= MAX_ATTEMPTS) {
                return Reply.fail("答题测试已满3次，不可再答题");
            }
            JsonArray questions = exam.getAsJsonArray("questions");
            int right = 0;
            for (int i = 0; i < questions.size(); i++) {
                if (Store.str(questions.get(i).getAsJsonObject(), "answer").equals(req.param("q" + i, ""))) {
                    right++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("exam_id", Store.str(exam, "id"));
            answer.addProperty("user_id", userId);
            answer.addProperty("times", times + 1);
            answer.addProperty("score", questions.size() == 0 ? 0 : right * 100 / questions.size());
            answer.addProperty("answer_time", Store.now());
            req.store.insert("exam_answers", "id", answer);
            return Reply.ok(Store.out(answer));
        }
    }

    /** oid, user_id, answer_times → the attempt's score and the right answers as HTML. */
    static Object reviewPage(Req req) {
        JsonObject exam = req.store.find("exams", "id", req.param("oid", ""));
        JsonObject attempt = null;
        if (exam != null) {
            for (JsonObject a : attempts(req, req.param("user_id", ""), Store.str(exam, "id"))) {
                if (!req.has("answer_times") || Store.str(a, "times").equals(req.param("answer_times"))) {
                    attempt = a;
                }
            }
        }
        if (attempt == null) {
            return html("<p>没有答题记录</p>");
        }
        StringBuilder body = new StringBuilder("<h3>" + Store.str(exam, "exam_name") + "</h3><p>得分："
                + Store.str(attempt, "score") + "</p>");
        for (JsonElement q : exam.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            body.append("<p>").append(Store.str(question, "q")).append(" 答案：")
                    .append(Store.str(question, "answer")).append("</p>");
        }
        return html(body.toString());
    }

    private static Reply.Raw html(String body) {
        String page = "<html><head><meta charset='utf-8'></head><body>" + body + "</body></html>";
        return new Reply.Raw("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ e-shop catalogue

    /** api/productcatagory/ID, page, limit → productcatagory: the children of the category, in OrderID order. */
    static Object categories(Req req) {
        String id = lastSegment(req);
        List<JsonObject> children = new ArrayList<>(req.store.where("kl_categories", "FatherID", id));
        Collections.sort(children, (a, b) -> Store.num(a, "OrderID") - Store.num(b, "OrderID"));
        int limit = req.intParam("limit", 0);
        int page = Math.max(0, req.intParam("page", 0));
        int from = limit > 0 ? Math.min(children.size(), page * limit) : 0;
        int to = limit > 0 ? Math.min(children.size(), from + limit) : children.size();
        JsonObject reply = Reply.result(1, null);
        reply.addProperty(Reply.TOTAL, children.size());
        reply.add("productcatagory", Store.out(children.subList(from, to)));
        return reply;
    }

    /**
     * api/product/list/CODE, sorts (field), isASC, pageIndex (from 1), pageCount → Data: the
     * products of the category and its sub-categories (codes starting with CODE).
     */
    static Object products(Req req) {
        String code = lastSegment(req);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : req.store.all("kl_products")) {
            if (!code.isEmpty() && Store.str(product, "ProductCategoryCode").startsWith(code)) {
                found.add(product);
            }
        }
        final String sort = req.param("sorts", "SaleNumber");
        Collections.sort(found, (a, b) -> Store.num(a, sort) - Store.num(b, sort));
        if ("false".equalsIgnoreCase(req.param("isASC", "true"))) {
            Collections.reverse(found);
        }
        int count = Math.max(1, req.intParam("pageCount", 20));
        int index = Math.max(1, req.intParam("pageIndex", 1));
        int from = Math.min(found.size(), (index - 1) * count);
        int to = Math.min(found.size(), from + count);
        JsonObject reply = Reply.result(1, null);
        reply.addProperty(Reply.TOTAL, found.size());
        reply.add("Data", Store.out(found.subList(from, to)));
        return reply;
    }

    /** api/product/GUID → ProductInfo with the ShopInfoModel of the product's shop. */
    static Object productDetail(Req req) {
        JsonObject product = req.store.find("kl_products", "Guid", lastSegment(req));
        if (product == null) {
            return Reply.fail("商品不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("Guid", Store.str(product, "Guid"));
        info.addProperty("Id", Store.str(product, "id"));
        JsonObject shop = req.store.find("kl_shops", "ShopID", Store.str(product, "ShopID"));
        if (shop != null) {
            info.add("ShopInfoModel", Store.out(shop));
        }
        JsonObject reply = Reply.result(1, null);
        reply.add("ProductInfo", info);
        return reply;
    }

    private static String lastSegment(Req req) {
        return req.path.substring(req.path.lastIndexOf('/') + 1);
    }
}
