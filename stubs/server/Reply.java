package server;

/*
 * Stand-in for the app's backend server (not the real backend): the reply envelopes that the
 * app's beans read.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * HttpBaseBean: {"result":1} ok / {"result":0,"message":"..."} failed. Beans with data:
 * {"result":1,"data":...}. Page beans (HttpPageBean/HttpResponseData):
 * {"result":1,"totalProperty":N,"data":[...one page...]}.
 */
public final class Reply {

    public static final String RESULT = "result";
    public static final String MSG = "message";
    public static final String DATA = "data";
    public static final String TOTAL = "totalProperty";

    /** A reply sent as is, e.g. a picture. */
    public static final class Raw {
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private Reply() {
    }

    public static JsonObject result(int result, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty(RESULT, result);
        if (msg != null) {
            reply.addProperty(MSG, msg);
        }
        return reply;
    }

    public static JsonObject ok() {
        return result(1, "操作成功");
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = result(1, null);
        reply.add(DATA, data);
        return reply;
    }

    public static JsonObject fail(String msg) {
        return result(0, msg);
    }

    public static JsonObject page(JsonArray data, int total) {
        JsonObject reply = result(1, null);
        reply.addProperty(TOTAL, total);
        reply.add(DATA, data);
        return reply;
    }
}
