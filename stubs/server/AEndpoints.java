package server;

/*
 * Stand-in for the app's backend server (not the real backend): the endpoints of area A beyond the
 * start path (notice list, SMS codes for registering and resetting passwords, registration,
 * profile update, QR login, branch location, org live meeting, video viewing log).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

final class AEndpoints {

    private static final Random RANDOM = new Random();

    private AEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("portal/notice/list.do", AEndpoints::noticeList);
        s.route("service/sms/smsCode.do", AEndpoints::registerCode);
        s.route("service/sms/pawCode.do", AEndpoints::resetPassword);
        s.route("service/provincialAccount/regist.do", AEndpoints::registerAccount);
        s.route("service/provincialAccount/registUpdate.do", AEndpoints::updateAccount);
        s.route("service/user/qrLogin.do", AEndpoints::qrLogin);
        s.route("portal/organization/getOrgLocation.do", AEndpoints::orgLocation);
        s.route("portal/organization/updateLocation.do", AEndpoints::updateLocation);
        s.route("living/orgLiving.do", AEndpoints::orgLiving);
        s.route("service/videoRecoder/addlg.do", AEndpoints::videoLog);
    }

    /**
     * user_id (or the session), district, important=1, unread=1, page, limit → the notices meant
     * for the user's org (or one above it) and district, newest first, each with read 0/1.
     */
    static Object noticeList(Req req) {
        String userId = req.userId();
        JsonObject user = req.store.find("users", "user_id", userId);
        Set<String> orgs = StartEndpoints.orgAndParents(req.store, user == null ? "" : Store.str(user, "orgid"));
        Set<String> read = new HashSet<>();
        for (JsonObject r : req.store.where("notice_reads", "user_id", userId)) {
            read.add(Store.str(r, "notice_id"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : req.store.all("notices")) {
            boolean forUser = (Store.str(n, "orgid").isEmpty() || orgs.contains(Store.str(n, "orgid")))
                    && (Store.str(n, "district").isEmpty() || Store.str(n, "district").equals(req.param("district", "")));
            boolean isRead = read.contains(Store.str(n, "notice_id"));
            if (forUser && (!"1".equals(req.param("important")) || Store.num(n, "important") == 1)
                    && (!"1".equals(req.param("unread")) || !isRead)) {
                JsonObject item = Store.out(n);
                item.addProperty("read", isRead ? 1 : 0);
                found.add(item);
            }
        }
        found.sort((a, b) -> Store.str(b, "create_time").compareTo(Store.str(a, "create_time")));
        return page(req, found);
    }

    /**
     * Registering: username alone sends a code (refused when the account exists); username with
     * validateCode checks the code last sent to it.
     */
    static Object registerCode(Req req) {
        String phone = req.param("username", "");
        if (!req.has("validateCode")) {
            if (req.store.find("users", "user_name", phone) != null) {
                return Reply.fail("该手机号已注册");
            }
            return sendCode(req, phone, "register");
        }
        return checkCode(req, phone, "register") ? Reply.ok() : Reply.fail("验证码错误");
    }

    /**
     * Password reset: username alone sends a code (the account must exist); with password,
     * verify_password and validateCode it sets the new password.
     */
    static Object resetPassword(Req req) {
        String phone = req.param("username", "");
        JsonObject user = req.store.find("users", "user_name", phone);
        if (user == null) {
            return Reply.result(2, "账号不存在");
        }
        if (!req.has("validateCode")) {
            return sendCode(req, phone, "password");
        }
        if (!checkCode(req, phone, "password")) {
            return Reply.fail("验证码错误");
        }
        if (!req.has("password") || !req.param("password").equals(req.param("verify_password", ""))) {
            return Reply.fail("两次输入的密码不一致");
        }
        user.addProperty("password", req.param("password"));
        req.store.remove("sms_codes", "username", phone);
        return Reply.result(1, "密码修改成功，请重新登录");
    }

    /** username, password, validateCode (the register code), nickname, birthday, sex, partytype, signature → a new user. */
    static Object registerAccount(Req req) {
        String phone = req.param("username", "");
        if (req.store.find("users", "user_name", phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!checkCode(req, phone, "register")) {
            return Reply.fail("验证码错误");
        }
        if (!req.has("password") || !req.has("nickname")) {
            return Reply.fail("信息不完整");
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_name", phone);
        user.addProperty("password", req.param("password"));
        user.addProperty("name", req.param("nickname"));
        user.addProperty("nickname", req.param("nickname"));
        user.addProperty("role", "member");
        user.addProperty("orgid", "");
        user.addProperty("orgname", "");
        user.addProperty("is_org_manager", "0");
        user.addProperty("nr_jf_manager", 0);
        user.addProperty("isleader", 0);
        for (String field : new String[]{"birthday", "sex", "partytype", "signature"}) {
            user.addProperty(field, req.param(field, ""));
        }
        user.addProperty("login_count", 0);
        req.store.insert("users", "user_id", user);
        req.store.remove("sms_codes", "username", phone);
        return Reply.result(1, "注册成功");
    }

    /** Logged in: user_id (must be the session user), nickname, birthday, sex, partytype, signature. */
    static Object updateAccount(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (!Store.str(user, "user_id").equals(req.param("user_id", ""))) {
            return Reply.fail("无权修改");
        }
        if (req.has("nickname")) {
            user.addProperty("name", req.param("nickname"));
            user.addProperty("nickname", req.param("nickname"));
        }
        for (String field : new String[]{"birthday", "sex", "partytype", "signature"}) {
            if (req.has(field)) {
                user.addProperty(field, req.param(field));
            }
        }
        return Reply.result(1, "修改成功");
    }

    /** Logged in: qr_code of a web login page → that web session is signed in as the user. */
    static Object qrLogin(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (!req.param("qr_code", "").startsWith("qrlogin:")) {
            return Reply.fail("无效的登录二维码");
        }
        JsonObject login = new JsonObject();
        login.addProperty("qr_code", req.param("qr_code"));
        login.addProperty("user_id", Store.str(user, "user_id"));
        login.addProperty("login_time", Store.now());
        req.store.insert("qr_logins", null, login);
        return Reply.result(1, "登录成功");
    }

    /** orgid → the org's reported location (lat, lng, address). */
    static Object orgLocation(Req req) {
        JsonObject org = req.store.find("orgs", "orgid", req.param("orgid", ""));
        if (org == null || Store.str(org, "lat").isEmpty()) {
            return Reply.fail("没有位置信息");
        }
        JsonObject data = new JsonObject();
        data.add("lat", org.get("lat"));
        data.add("lng", org.get("lng"));
        data.addProperty("address", Store.str(org, "address"));
        return Reply.ok(data);
    }

    /** Logged in: lng, lat, address → the location of the user's org. */
    static Object updateLocation(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        JsonObject org = req.store.find("orgs", "orgid", Store.str(user, "orgid"));
        if (org == null) {
            return Reply.fail("组织不存在");
        }
        double lat, lng;
        try {
            lat = Double.parseDouble(req.param("lat", ""));
            lng = Double.parseDouble(req.param("lng", ""));
        } catch (NumberFormatException e) {
            return Reply.fail("位置无效");
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            return Reply.fail("位置无效");
        }
        org.addProperty("lat", lat);
        org.addProperty("lng", lng);
        org.addProperty("address", req.param("address", ""));
        return Reply.ok();
    }

    /** orgid → the live meeting of the org (or an org above it) going on now. */
    static Object orgLiving(Req req) {
        Set<String> orgs = StartEndpoints.orgAndParents(req.store, req.param("orgid", ""));
        String now = Store.now();
        JsonObject current = null;
        for (JsonObject live : req.store.all("livings")) {
            boolean on = orgs.contains(Store.str(live, "orgid"))
                    && Store.str(live, "start_time").compareTo(now) <= 0
                    && Store.str(live, "end_time").compareTo(now) >= 0;
            if (on && (current == null
                    || Store.str(live, "start_time").compareTo(Store.str(current, "start_time")) > 0)) {
                current = live;
            }
        }
        return current == null ? Reply.fail("暂无直播") : Reply.ok(Store.out(current));
    }

    /** user_id, content_id (-100 video, -200 HSYS) → one more viewing-time record. */
    static Object videoLog(Req req) {
        if (req.store.find("users", "user_id", req.param("user_id", "")) == null) {
            return Reply.fail("用户不存在");
        }
        JsonObject log = new JsonObject();
        log.addProperty("user_id", req.param("user_id"));
        log.addProperty("content_id", req.param("content_id", ""));
        log.addProperty("log_time", Store.now());
        req.store.insert("video_logs", null, log);
        return Reply.ok();
    }

    private static Object sendCode(Req req, String phone, String type) {
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("手机号格式不正确");
        }
        req.store.remove("sms_codes", "username", phone);
        JsonObject code = new JsonObject();
        code.addProperty("username", phone);
        code.addProperty("type", type);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("send_time", Store.now());
        req.store.insert("sms_codes", null, code);
        return Reply.result(1, "验证码已发送");
    }

    private static boolean checkCode(Req req, String phone, String type) {
        JsonObject code = req.store.find("sms_codes", "username", phone);
        return code != null && type.equals(Store.str(code, "type"))
                && Store.str(code, "code").equals(req.param("validateCode", ""));
    }

    private static Object page(Req req, List<JsonObject> found) {
        int limit = req.intParam("limit", 0);
        int page = Math.max(0, req.intParam("page", 0));
        int from = limit > 0 ? Math.min(found.size(), page * limit) : 0;
        int to = limit > 0 ? Math.min(found.size(), from + limit) : found.size();
        JsonArray data = new JsonArray();
        for (JsonObject item : found.subList(from, to)) {
            data.add(item);
        }
        return Reply.page(data, found.size());
    }
}
