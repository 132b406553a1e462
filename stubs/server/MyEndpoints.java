package server;

/*
 * Stand-in for the app's backend server (not the real backend): the user centre (password, phone
 * change, avatar, memos, feedback, branch contacts, followed branches) and the chat.
 */

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MyEndpoints {

    /** The SMS code every phone-change step accepts. */
    static final String SMS_CODE = "123456";

    private MyEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("app/user/updateuserpassword.do", MyEndpoints::changePassword);
        s.route("service/updatePhone/firstSmsCode.do", MyEndpoints::oldPhoneStep);
        s.route("service/updatePhone/secondSmsCode.do", MyEndpoints::newPhoneStep);
        final BackendServer.Handler favorites = s.find("service/mycollection/add.do");
        s.route("service/mycollection/add.do", req -> req.files.containsKey("userPic") || favorites == null
                ? avatar(req) : favorites.handle(req));
        s.route("app/memorandum/list.do", Crud.list("memos").owner("user_id").order("system_date", true));
        s.route("app/memorandum/add.do", Crud.add("memos", "id").owner("user_id").stamp("system_date"));
        s.route("app/memorandum/update.do", Crud.update("memos", "id").owner("user_id").stamp("system_date"));
        s.route("app/memorandum/del.do", MyEndpoints::deleteMemo);
        s.route("app/feedBack/list.do", Crud.list("feedbacks").owner("user_id").order("create_time", true));
        s.route("app/feedBack/add.do", MyEndpoints::addFeedback);
        s.route("app/allMemberManager/list.do", Crud.list("users").filter("orgid").order("user_id", false));
        s.route("app/myAttentionBranch/list.do", Crud.list("attention_branches").owner("user_id"));
        s.route("api/chat/mgc.do", MyEndpoints::chatHistory);
        s.route("service/chat/sendmes.do", MyEndpoints::sendChat);
        s.route("demo/phone/chatList.do", MyEndpoints::conversations);
    }

    /** oldPassWord, newPassWord (6+ characters) of the session user; the session ends on success. */
    static Object changePassword(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (!Store.str(user, "password").equals(req.param("oldPassWord", ""))) {
            return Reply.fail("原密码错误");
        }
        if (req.param("newPassWord", "").length() < 6) {
            return Reply.fail("新密码至少6位");
        }
        user.addProperty("password", req.param("newPassWord"));
        req.logout();
        return Reply.ok();
    }

    /** username (the current phone): sends the code; with validateCode: checks it. */
    static Object oldPhoneStep(Req req) {
        if (req.store.find("users", "user_name", req.param("username", "")) == null) {
            return Reply.fail("账号不存在");
        }
        if (req.has("validateCode") && !SMS_CODE.equals(req.param("validateCode"))) {
            return Reply.fail("验证码错误");
        }
        return Reply.ok();
    }

    /** username, newusername: sends the code to the new phone; with validateCode: changes the phone. */
    static Object newPhoneStep(Req req) {
        JsonObject user = req.store.find("users", "user_name", req.param("username", ""));
        String phone = req.param("newusername", "");
        if (user == null) {
            return Reply.fail("账号不存在");
        }
        if (!phone.matches("1\\d{10}") || req.store.find("users", "user_name", phone) != null) {
            return Reply.fail("手机号无效或已被使用");
        }
        if (!req.has("validateCode")) {
            return Reply.ok();
        }
        if (!SMS_CODE.equals(req.param("validateCode"))) {
            return Reply.fail("验证码错误");
        }
        user.addProperty("user_name", phone);
        return Reply.ok();
    }

    /** Multipart userPic of the session user: stored as head_photo; replies {picpath}. */
    static Object avatar(Req req) {
        JsonObject user = req.user();
        if (user == null || !req.files.containsKey("userPic")) {
            return Reply.fail("请先登录");
        }
        String url = req.saveUpload(req.files.get("userPic"));
        user.addProperty("head_photo", url);
        JsonObject reply = Reply.ok();
        reply.addProperty("picpath", url);
        return reply;
    }

    /** data = the memo's id, of the session user. */
    static Object deleteMemo(Req req) {
        String userId = req.userId();
        JsonObject memo = req.store.find("memos", "id", req.param("data", ""));
        if (userId == null || memo == null || !userId.equals(Store.str(memo, "user_id"))) {
            return Reply.fail("记录不存在");
        }
        req.store.remove("memos", "id", Store.str(memo, "id"));
        return Reply.ok();
    }

    /** content (1-100 characters) of the session user. */
    static Object addFeedback(Req req) {
        String content = req.param("content", "").trim();
        if (content.isEmpty() || content.length() > 100) {
            return Reply.fail("反馈内容为1-100字");
        }
        return Crud.add("feedbacks", "id").owner("user_id").stamp("create_time").handle(req);
    }

    /** The messages of a private chat (from_userid, to_userid) or a group (group_id), oldest first. */
    static List<JsonObject> conversation(Store store, String me, String other, String group) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : store.all("chat_messages")) {
            String from = Store.str(m, "from_userid");
            String to = Store.str(m, "to_userid");
            boolean match = !group.isEmpty() ? group.equals(Store.str(m, "group_id"))
                    : (from.equals(me) && to.equals(other)) || (from.equals(other) && to.equals(me));
            if (match) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Store.str(a, "chat_time").compareTo(Store.str(b, "chat_time")));
        return found;
    }

    /**
     * page (1 = the newest), limit, from_userid, to_userid | group_id → {totalProperty, response}:
     * the page's messages oldest first, isComMess when someone else sent them.
     */
    static Object chatHistory(Req req) {
        String me = req.param("from_userid", "");
        List<JsonObject> all = conversation(req.store, me, req.param("to_userid", ""), req.param("group_id", ""));
        int limit = Math.max(1, req.intParam("limit", 20));
        int page = Math.max(1, req.intParam("page", 1));
        int end = Math.max(0, all.size() - (page - 1) * limit);
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (JsonObject m : all.subList(Math.max(0, end - limit), end)) {
            JsonObject o = Store.out(m);
            JsonObject sender = req.store.find("users", "user_id", Store.str(m, "from_userid"));
            o.addProperty("user_id", Store.str(m, "from_userid"));
            o.addProperty("name", Store.str(sender, "nickname"));
            o.addProperty("logo", Store.str(sender, "head_photo"));
            o.addProperty("isComMess", !me.equals(Store.str(m, "from_userid")));
            out.add(o);
        }
        JsonObject reply = Reply.ok();
        reply.addProperty(Reply.TOTAL, all.size());
        reply.add("response", out);
        return reply;
    }

    /**
     * Multipart chat_type 1-6, from_userid, to_userid (a user) or group_id (the sender's branch),
     * chat_content (text) or a file part (+ thumb), voice_time, chat_lat, chat_lng, address.
     */
    static Object sendChat(Req req) {
        JsonObject sender = req.store.find("users", "user_id", req.param("from_userid", ""));
        int type = req.intParam("chat_type", 0);
        if (sender == null || type < 1 || type > 6) {
            return Reply.fail("参数错误");
        }
        if (req.has("group_id") ? !req.param("group_id").equals(Store.str(sender, "orgid"))
                : req.store.find("users", "user_id", req.param("to_userid", "")) == null) {
            return Reply.fail("聊天对象不存在");
        }
        if (type == 1 && !req.has("chat_content")) {
            return Reply.fail("消息内容为空");
        }
        JsonObject m = new JsonObject();
        for (String f : new String[]{"chat_type", "from_userid", "from_username", "to_userid", "group_id", "chat_content",
                "voice_time", "chat_lat", "chat_lng", "address", "local_file_address", "local_file_size"}) {
            if (req.has(f)) {
                m.addProperty(f, req.param(f));
            }
        }
        for (java.util.Map.Entry<String, Req.Upload> file : req.files.entrySet()) {
            m.addProperty("thumb".equals(file.getKey()) ? "press_url" : "attach_url", req.saveUpload(file.getValue()));
        }
        if (type != 1 && type != 5 && !m.has("attach_url")) {
            return Reply.fail("文件为空");
        }
        m.addProperty("chat_time", Store.now());
        req.store.insert("chat_messages", "chat_id", m);
        return Reply.ok();
    }

    /** The session user's conversations (private partners and the branch group), newest first, paged. */
    static Object conversations(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String me = Store.str(user, "user_id");
        java.util.Map<String, JsonObject> latest = new java.util.LinkedHashMap<>();
        for (JsonObject m : req.store.all("chat_messages")) {
            String group = Store.str(m, "group_id");
            String key;
            if (!group.isEmpty()) {
                key = group.equals(Store.str(user, "orgid")) ? "g" + group : null;
            } else if (me.equals(Store.str(m, "from_userid"))) {
                key = "u" + Store.str(m, "to_userid");
            } else {
                key = me.equals(Store.str(m, "to_userid")) ? "u" + Store.str(m, "from_userid") : null;
            }
            if (key != null && (!latest.containsKey(key)
                    || Store.str(latest.get(key), "chat_time").compareTo(Store.str(m, "chat_time")) <= 0)) {
                latest.put(key, m);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (java.util.Map.Entry<String, JsonObject> e : latest.entrySet()) {
            JsonObject m = e.getValue();
            JsonObject row = new JsonObject();
            row.addProperty("neartime", Store.str(m, "chat_time"));
            row.addProperty("chat_type", Store.num(m, "chat_type"));
            row.addProperty("chat_content", Store.str(m, "chat_content"));
            String id = e.getKey().substring(1);
            if (e.getKey().startsWith("g")) {
                JsonObject org = req.store.find("orgs", "orgid", id);
                row.addProperty("messagetype", 2);
                row.addProperty("group_id", id);
                row.addProperty("group_name", Store.str(org, "orgname"));
                row.addProperty("group_photo", Store.str(org, "logo_attach"));
            } else {
                JsonObject partner = req.store.find("users", "user_id", id);
                row.addProperty("messagetype", 1);
                row.addProperty("from_userid", id);
                row.addProperty("from_name", Store.str(partner, "nickname"));
                row.addProperty("from_headphoto", Store.str(partner, "head_photo"));
            }
            rows.add(row);
        }
        rows.sort((a, b) -> Store.str(b, "neartime").compareTo(Store.str(a, "neartime")));
        return BranchEndpoints.page(req, rows);
    }
}
