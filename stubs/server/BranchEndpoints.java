package server;

/*
 * Stand-in for the app's backend server (not the real backend): branch information maintenance
 * (grid menus, channel news and their templates, headers, funds reports, party dues, sign-in QR) and the branch lists,
 * applications and approvals.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

final class BranchEndpoints {

    private BranchEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("partyapp/mobileResourceFP/getDyResourcePhoneFirst.do", BranchEndpoints::menuGroups);
        s.route("partyapp/mobileResourceFP/getDyResourcePhoneList.do",
                Crud.list("branch_menus").filter("resource_type").filter("parent_id"));
        s.route("portal/channelNewsFP/getChannelNewsPhoneList.do",
                Crud.list("channel_news").filter("channelid").filter("orgid").order("release_date", true));
        s.route("portal/channelNewsFP/gotoChannelNewsBeanById.do", Crud.detail("channel_news", "content_id"));
        s.route("portal/channelNewsFP/del.do", BranchEndpoints::deleteNews);
        s.route("portal/channelNewsFP/add.do", BranchEndpoints::saveNews);
        s.route("portal/channelNewsFP/getOrgNewsListByOrgId.do", Crud.detail("org_news", "orgid"));
        s.route("portal/channelNewsFP/addOrgNews.do", BranchEndpoints::saveOrgNews);
        s.route("portal/template/*", BranchEndpoints::template);
        s.route("portal/channelNews/getNewsInfoHeader.do", BranchEndpoints::header);
        s.route("portal/channelNews/addHeader.do", BranchEndpoints::saveHeader);
        s.route("portal/wzbManager/jfbzList.do", BranchEndpoints::funds);
        s.route("portal/wzbManager/insert.do", BranchEndpoints::addFunds);
        s.route("portal/wzbManager/del.do", Crud.del("funds_reports", "id"));
        s.route("portal/payDues/addYearPayDues.do", BranchEndpoints::payDues);
        s.route("portal/payDues/subYearPayDues.do", BranchEndpoints::payDues);
        s.route("portal/meetingSign/createQr.do", BranchEndpoints::signInQr);
        s.route("portal/partBarchListManager/list.do", BranchEndpoints::orgTree);
        s.route("server/organization/directlyList.do", BranchEndpoints::orgTree);
        s.route("portal/organization/getCreateStarList.do",
                Crud.list("branch_stars").filter("orgid").order("create_year", true));
        s.route("server/insertApplyManager/insert.do", BranchEndpoints::apply);
        s.route("server/personApplyManager/list.do",
                Crud.list("branch_applies").owner("user_id").order("apply_time", true));
        s.route("server/orgApplyManager/list.do", BranchEndpoints::applyQueue);
        s.route("portal/updateApplyManager/update.do", BranchEndpoints::approve);
    }

    /** resource_type → the top-level cells of the maintenance grid, grouped by their "grp". */
    static Object menuGroups(Req req) {
        JsonObject data = new JsonObject();
        for (JsonObject m : req.store.where("branch_menus", "resource_type", req.param("resource_type", ""))) {
            if (!Store.str(m, "parent_id").isEmpty()) {
                continue;
            }
            String group = Store.str(m, "grp");
            if (!data.has(group)) {
                data.add(group, new JsonArray());
            }
            data.getAsJsonArray(group).add(Store.out(m));
        }
        return Reply.ok(data);
    }

    /** ids (comma-separated content_id) of the user's branch. */
    static Object deleteNews(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        int removed = 0;
        for (String id : req.param("ids", "").split(",")) {
            JsonObject news = req.store.find("channel_news", "content_id", id.trim());
            if (news != null && Store.str(news, "orgid").equals(Store.str(user, "orgid"))) {
                removed += req.store.remove("channel_news", "content_id", id.trim());
            }
        }
        return removed == 0 ? Reply.fail("记录不存在") : Reply.ok();
    }

    /** channelid, title, txt, file, content_id (an edit when present): an article of the user's branch. */
    static Object saveNews(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (!req.has("title") || !req.has("channelid")) {
            return Reply.fail("标题不能为空");
        }
        JsonObject news = req.has("content_id") ? req.store.find("channel_news", "content_id", req.param("content_id")) : null;
        if (news == null) {
            news = new JsonObject();
            news.addProperty("orgid", Store.str(user, "orgid"));
            news.addProperty("origin", Store.str(user, "orgname"));
            req.store.insert("channel_news", "content_id", news);
        }
        news.addProperty("channelid", req.param("channelid"));
        news.addProperty("title", req.param("title"));
        news.addProperty("txt", req.param("txt", ""));
        news.addProperty("release_date", Store.now());
        if (req.files.containsKey("file")) {
            news.addProperty("title_img", req.saveUpload(req.files.get("file")));
        }
        return Reply.ok(Store.out(news));
    }

    /** orgid, txt (content_id ignored): the branch's introduction, one per org. */
    static Object saveOrgNews(Req req) {
        if (!req.has("orgid")) {
            return Reply.fail("orgid为空");
        }
        JsonObject info = req.store.find("org_news", "orgid", req.param("orgid"));
        if (info == null) {
            info = new JsonObject();
            info.addProperty("orgid", req.param("orgid"));
            req.store.insert("org_news", "content_id", info);
        }
        info.addProperty("txt", req.param("txt", ""));
        info.addProperty("release_date", Store.now());
        return Reply.ok(Store.out(info));
    }

    /** portal/template/NAME (a channel's template_url): the article template NAME as a plain html page. */
    static Object template(Req req) {
        JsonObject found = req.store.find("article_templates", "name", req.path.substring(req.path.lastIndexOf('/') + 1));
        return found == null ? Reply.fail("没有此模板")
                : new Reply.Raw("text/html;charset=UTF-8", Store.str(found, "html").getBytes(StandardCharsets.UTF_8));
    }

    /** type → the header of the channel for the user's branch (empty data when none yet). */
    static Object header(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        for (JsonObject h : req.store.where("branch_headers", "orgid", Store.str(user, "orgid"))) {
            if (Store.str(h, "type").equals(req.param("type", ""))) {
                return Reply.ok(Store.out(h));
            }
        }
        return Reply.ok();
    }

    /** type, fzr, orgname, member (id of an existing header): saves the header of the user's branch. */
    static Object saveHeader(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        JsonObject h = null;
        for (JsonObject other : req.store.where("branch_headers", "orgid", Store.str(user, "orgid"))) {
            if (Store.str(other, "type").equals(req.param("type", ""))) {
                h = other;
            }
        }
        if (h == null) {
            h = new JsonObject();
            h.addProperty("orgid", Store.str(user, "orgid"));
            h.addProperty("type", req.param("type", ""));
            req.store.insert("branch_headers", "id", h);
        }
        for (String field : new String[]{"fzr", "orgname", "member"}) {
            h.addProperty(field, req.param(field, ""));
        }
        return Reply.ok(Store.out(h));
    }

    /** The funds reports of the user's branch, newest first, paged. */
    static Object funds(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<JsonObject> found = new ArrayList<>(req.store.where("funds_reports", "orgid", Store.str(user, "orgid")));
        found.sort((a, b) -> Store.str(b, "io_date").compareTo(Store.str(a, "io_date")));
        return page(req, found);
    }

    /** kind, io_type, io_date, program_name, money, manager_name, decide_body_name, orgid, user_id: all required. */
    static Object addFunds(Req req) {
        String[] fields = {"kind", "io_type", "io_date", "program_name", "money", "manager_name", "decide_body_name", "orgid"};
        for (String f : fields) {
            if (!req.has(f)) {
                return Reply.fail(f + "不能为空");
            }
        }
        JsonObject r = new JsonObject();
        for (String f : fields) {
            r.addProperty(f, req.param(f));
        }
        r.addProperty("user_id", req.userId());
        JsonObject user = req.store.find("users", "user_id", req.userId());
        r.addProperty("user_name", Store.str(user, "name"));
        JsonObject org = req.store.find("orgs", "orgid", req.param("orgid"));
        r.addProperty("orgname", Store.str(org, "orgname"));
        req.store.insert("funds_reports", "id", r);
        return Reply.ok(Store.out(r));
    }

    /** year, pay_users (add) or unpay_users (sub) as JSON lists, decide_body_name: one record per call. */
    static Object payDues(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        boolean pay = req.path.endsWith("addYearPayDues.do");
        String users = req.param(pay ? "pay_users" : "unpay_users", "");
        if (!req.has("year") || users.isEmpty() || "[]".equals(users)) {
            return Reply.fail("请选择年度和人员");
        }
        JsonObject r = new JsonObject();
        r.addProperty("kind", pay ? "pay" : "exempt");
        r.addProperty("orgid", Store.str(user, "orgid"));
        r.addProperty("year", req.param("year"));
        r.add("users", com.google.gson.JsonParser.parseString(users));
        r.addProperty("decide_body_name", req.param("decide_body_name", ""));
        req.store.insert("pay_dues", "id", r);
        return Reply.ok();
    }

    /** shyk_type 1-6 (6 needs other), time_limit hours, date_time: a sign-in record; data = its JSON as a QR code (base64 PNG). */
    static Object signInQr(Req req) throws Exception {
        String type = req.param("shyk_type", "");
        if (!type.matches("[1-6]") || ("6".equals(type) && !req.has("other"))) {
            return Reply.fail("请选择会议类型");
        }
        JsonObject sign = new JsonObject();
        for (String f : new String[]{"shyk_type", "other", "orgid", "time_limit", "user_id", "date_time"}) {
            sign.addProperty(f, req.param(f, ""));
        }
        sign.addProperty("create_time", Store.now());
        req.store.insert("meeting_signs", "id", sign);
        BitMatrix qr = new QRCodeWriter().encode(sign.toString(), BarcodeFormat.QR_CODE, 256, 256,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(qr.getWidth(), qr.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                image.setRGB(x, y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject reply = Reply.ok();
        reply.addProperty(Reply.DATA, Base64.getEncoder().encodeToString(png.toByteArray()));
        return reply;
    }

    /** pid (the parent org, "" = top), orgname (search), directly_kind: orgs with isleaf 1 when they have sub-orgs. */
    static Object orgTree(Req req) {
        String pid = req.param("pid", "");
        String name = req.param("orgname", "");
        List<JsonObject> found = new ArrayList<>();
        int users = 0;
        for (JsonObject org : req.store.all("orgs")) {
            boolean match = !pid.isEmpty() || name.isEmpty() ? Store.str(org, "parent_id").equals(pid)
                    : Store.str(org, "orgname").contains(name);
            if (match) {
                JsonObject o = Store.out(org);
                o.addProperty("isleaf", req.store.where("orgs", "parent_id", Store.str(org, "orgid")).isEmpty() ? "0" : "1");
                o.addProperty("short_orgname", Store.str(org, "orgname"));
                for (JsonObject u : req.store.all("users")) {
                    if (Store.str(u, "orgid").equals(Store.str(org, "orgid"))) {
                        users++;
                        if ("1".equals(Store.str(u, "is_org_manager"))) {
                            o.addProperty("managerid", Store.str(u, "user_id"));
                        }
                    }
                }
                found.add(o);
            }
        }
        JsonObject reply = (JsonObject) page(req, found);
        reply.addProperty("org_numbers", String.valueOf(found.size()));
        reply.addProperty("org_users", String.valueOf(users));
        return reply;
    }

    /** des, orgid, managerid: 1 sent, 2 the user already has a branch, -1 already waiting. */
    static Object apply(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (!Store.str(user, "orgid").isEmpty()) {
            return Reply.result(2, "您已加入支部");
        }
        for (JsonObject a : req.store.where("branch_applies", "user_id", Store.str(user, "user_id"))) {
            if ("0".equals(Store.str(a, "flag"))) {
                return Reply.result(-1, "您的申请正在审批中");
            }
        }
        JsonObject org = req.store.find("orgs", "orgid", req.param("orgid", ""));
        if (org == null) {
            return Reply.result(-1, "支部不存在");
        }
        JsonObject a = new JsonObject();
        a.addProperty("user_id", Store.str(user, "user_id"));
        a.addProperty("nickname", Store.str(user, "nickname"));
        a.addProperty("orgid", Store.str(org, "orgid"));
        a.addProperty("orgname", Store.str(org, "orgname"));
        a.addProperty("managerid", req.param("managerid", ""));
        a.addProperty("des", req.param("des", ""));
        a.addProperty("apply_time", Store.now());
        a.addProperty("flag", "0");
        req.store.insert("branch_applies", "id", a);
        return Reply.result(1, "申请已提交");
    }

    /** The applications to the branch the session user manages. */
    static Object applyQueue(Req req) {
        JsonObject user = req.user();
        if (user == null || !"1".equals(Store.str(user, "is_org_manager"))) {
            return Reply.fail("无权限");
        }
        List<JsonObject> found = new ArrayList<>(req.store.where("branch_applies", "orgid", Store.str(user, "orgid")));
        found.sort((a, b) -> Store.str(b, "apply_time").compareTo(Store.str(a, "apply_time")));
        return page(req, found);
    }

    /** id, flag 1 (agree: the applicant joins the branch) or 2 (refuse), by the branch's manager. */
    static Object approve(Req req) {
        JsonObject manager = req.user();
        JsonObject a = req.store.find("branch_applies", "id", req.param("id", ""));
        if (manager == null || a == null || !"1".equals(Store.str(manager, "is_org_manager"))
                || !Store.str(manager, "orgid").equals(Store.str(a, "orgid"))) {
            return Reply.fail("无权限");
        }
        String flag = req.param("flag", "");
        if (!"0".equals(Store.str(a, "flag")) || !("1".equals(flag) || "2".equals(flag))) {
            return Reply.fail("申请已处理");
        }
        a.addProperty("flag", flag);
        if ("1".equals(flag)) {
            JsonObject applicant = req.store.find("users", "user_id", Store.str(a, "user_id"));
            if (applicant != null) {
                applicant.addProperty("orgid", Store.str(a, "orgid"));
                applicant.addProperty("orgname", Store.str(a, "orgname"));
            }
        }
        return Reply.ok();
    }

    static Object page(Req req, List<JsonObject> found) {
        int limit = req.intParam("limit", 0);
        int page = Math.max(0, req.intParam("page", 0));
        int from = limit > 0 ? Math.min(found.size(), page * limit) : 0;
        int to = limit > 0 ? Math.min(found.size(), from + limit) : found.size();
        return Reply.page(Store.out(found.subList(from, to)), found.size());
    }
}
