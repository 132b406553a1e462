package server;

/*
 * Stand-in for the app's backend server (not the real backend): the endpoints of the start path
 * (login, white list, dynamic URLs, welcome content, version check, unread notices, push token).
 */

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("service/user/logon.do", StartEndpoints::login);
        s.route("portal/mobile/resource/html/js/whitelist.json", Crud.list("whitelist"));
        s.route("portal/whiteChannel/Drm_list.do", Crud.list("dynamic_urls").filter("channel_id"));
        s.route("portal/advert/welcome.do", StartEndpoints::welcome);
        s.route("portal/advert/welcome.png", StartEndpoints::welcomePicture);
        s.route("app/phone/checkPhoneApkVersion.do", StartEndpoints::checkVersion);
        s.route("service/phone/checkPhoneApkVersion.do", StartEndpoints::checkVersion);
        s.route("portal/notice/unSeeNotice.do", StartEndpoints::unreadNotices);
        s.route("portal/notice/noticeInfo.do", StartEndpoints::noticeInfo);
        s.route("server/token/update.do", StartEndpoints::updateToken);
    }

    /** POST username, password → HttpUserVo: 1 ok (session cookie set), 2 no such account, 0 wrong password. */
    static Object login(Req req) {
        JsonObject user = req.store.find("users", "user_name", req.param("username", ""));
        if (user == null) {
            return Reply.result(2, "账号不存在");
        }
        if (!Store.str(user, "password").equals(req.param("password", ""))) {
            return Reply.result(0, "密码错误");
        }
        user.addProperty("login_count", Store.num(user, "login_count") + 1);
        user.addProperty("last_login_time", Store.now());
        req.login(user);
        JsonObject reply = Reply.result(1, "登录成功");
        reply.add(Reply.DATA, Store.out(user));
        return reply;
    }

    /** The welcome record whose start_date..end_date holds today (the latest start wins). */
    static Object welcome(Req req) {
        String today = Store.today();
        JsonObject current = null;
        for (JsonObject w : req.store.all("welcome")) {
            boolean active = Store.str(w, "start_date").compareTo(today) <= 0
                    && (Store.str(w, "end_date").isEmpty() || Store.str(w, "end_date").compareTo(today) >= 0);
            if (active && (current == null
                    || Store.str(w, "start_date").compareTo(Store.str(current, "start_date")) > 0)) {
                current = w;
            }
        }
        if (current == null) {
            return Reply.fail("暂无欢迎页");
        }
        JsonObject data = Store.out(current);
        if (Store.str(data, "image_url").isEmpty()) {
            data.addProperty("image_url", req.baseUrl() + "portal/advert/welcome.png?id=" + Store.str(current, "id"));
        }
        return Reply.ok(data);
    }

    /** The welcome picture: a PNG of the record's size and colour. */
    static Object welcomePicture(Req req) throws IOException {
        JsonObject w = req.store.find("welcome", "id", req.param("id", ""));
        if (w == null) {
            return Reply.fail("图片不存在");
        }
        int rgb = Integer.parseInt(Store.str(w, "color").replace("#", ""), 16);
        return new Reply.Raw("image/png", png(Store.num(w, "width"), Store.num(w, "height"), rgb));
    }

    /** The newest version of app_type (default "product"); need_update when app_ver is older. */
    static Object checkVersion(Req req) {
        JsonObject latest = null;
        for (JsonObject v : req.store.where("apk_versions", "app_type", req.param("app_type", "product"))) {
            if (latest == null || Store.num(v, "version_code") > Store.num(latest, "version_code")) {
                latest = v;
            }
        }
        if (latest == null) {
            return Reply.fail("没有版本信息");
        }
        JsonObject data = Store.out(latest);
        if (req.has("app_ver")) {
            data.addProperty("need_update", compareVersions(Store.str(latest, "version_name"), req.param("app_ver")) > 0);
        }
        return Reply.ok(data);
    }

    /**
     * user_id (or the session), lat, lng, district → NoticeUnReadBean: the notices meant for the
     * user's org (or one above it) and district that the user has not read: sz_notice counts them,
     * unSeeImpNotice lists the important ones, newest first; on the anniversary of the user's
     * joining the party joinPartyDate_link is set.
     */
    static Object unreadNotices(Req req) {
        String userId = req.userId();
        JsonObject user = req.store.find("users", "user_id", userId);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Set<String> orgs = orgAndParents(req.store, Store.str(user, "orgid"));
        Set<String> read = new HashSet<>();
        for (JsonObject r : req.store.where("notice_reads", "user_id", userId)) {
            read.add(Store.str(r, "notice_id"));
        }
        String district = req.param("district", "");
        List<JsonObject> important = new ArrayList<>();
        int unread = 0;
        for (JsonObject n : req.store.all("notices")) {
            boolean forUser = (Store.str(n, "orgid").isEmpty() || orgs.contains(Store.str(n, "orgid")))
                    && (Store.str(n, "district").isEmpty() || Store.str(n, "district").equals(district));
            if (forUser && !read.contains(Store.str(n, "notice_id"))) {
                unread++;
                if (Store.num(n, "important") == 1) {
                    important.add(n);
                }
            }
        }
        important.sort((a, b) -> Store.str(b, "create_time").compareTo(Store.str(a, "create_time")));
        JsonObject reply = Reply.result(1, null);
        reply.addProperty("sz_notice", unread);
        reply.add("unSeeImpNotice", Store.out(important));
        String joined = Store.str(user, "join_party_date");
        String today = Store.today();
        if (joined.length() == 10 && joined.substring(5).equals(today.substring(5))) {
            int years = Integer.parseInt(today.substring(0, 4)) - Integer.parseInt(joined.substring(0, 4));
            reply.addProperty("joinPartyDate_link", req.store.setting("birthday_link") + "?user_id=" + userId);
            reply.addProperty("joinPartyDate", joined);
            reply.addProperty("party_age", years);
        } else {
            reply.addProperty("joinPartyDate_link", "");
        }
        return reply;
    }

    /** notice_id → the notice, marked read for the user (session, else user_id). */
    static Object noticeInfo(Req req) {
        JsonObject notice = req.store.find("notices", "notice_id", req.param("notice_id", ""));
        if (notice == null) {
            return Reply.fail("通知不存在");
        }
        String userId = req.userId();
        if (userId != null) {
            boolean seen = false;
            for (JsonObject r : req.store.where("notice_reads", "user_id", userId)) {
                seen |= Store.str(r, "notice_id").equals(Store.str(notice, "notice_id"));
            }
            if (!seen) {
                JsonObject r = new JsonObject();
                r.addProperty("user_id", userId);
                r.addProperty("notice_id", Store.str(notice, "notice_id"));
                r.addProperty("read_time", Store.now());
                req.store.insert("notice_reads", null, r);
            }
        }
        return Reply.ok(Store.out(notice));
    }

    /** POST token, logged in: the device token of the session user (one user per token). */
    static Object updateToken(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (!req.has("token")) {
            return Reply.fail("token为空");
        }
        req.store.remove("device_tokens", "user_id", Store.str(user, "user_id"));
        req.store.remove("device_tokens", "token", req.param("token"));
        JsonObject t = new JsonObject();
        t.addProperty("user_id", Store.str(user, "user_id"));
        t.addProperty("token", req.param("token"));
        t.addProperty("update_time", Store.now());
        req.store.insert("device_tokens", null, t);
        return Reply.ok();
    }

    /** The org and all orgs above it (orgs: orgid, parent_id). */
    static Set<String> orgAndParents(Store store, String orgid) {
        Set<String> ids = new HashSet<>();
        JsonObject org = store.find("orgs", "orgid", orgid);
        if (org == null && !orgid.isEmpty()) {
            ids.add(orgid);
        }
        while (org != null && ids.add(Store.str(org, "orgid"))) {
            org = store.find("orgs", "orgid", Store.str(org, "parent_id"));
        }
        return ids;
    }

    /** "2.10.1" vs "2.9": by number, part by part. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parse(pa[i]) : 0, y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A PNG file of one colour (8-bit RGB, no filter). */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", raw.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(body);
        out.writeInt(body.length);
        out.writeBytes(type);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
