package server;

/*
 * Stand-in for the app's backend server (not the real backend): generic list, detail, add, del
 * and update endpoints over the named collections of the seed.
 */

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One endpoint over one collection, configured fluently, e.g.
 * <pre>
 * server.route("portal/provincialNews/listChannelNews.do",
 *         Crud.list("news").filter("channel_id").search("search_txt", "title").order("release_date", true));
 * server.route("service/mycollection/add.do", Crud.add("favorites", "id").owner("user_id").unique("content_id"));
 * </pre>
 * list: equality filters for the parameters present, a search key (substring of any named field,
 * ignoring case), order, then paging by page (0-based) and limit (none = all) into a page bean.
 * detail/del/update find their records by the key parameter (or "id"); del takes comma-separated
 * keys. add copies the request parameters into a new record (a file part is kept by the server and
 * its URL stored). owner(field) ties the records to the current user (session, else user_id).
 */
public class Crud implements BackendServer.Handler {

    private enum Mode { LIST, DETAIL, ADD, DEL, UPDATE }

    private final Mode mode;
    private final String collection;
    private final String key;
    private final Map<String, String> filters = new LinkedHashMap<>();
    private final Map<String, String> fixed = new LinkedHashMap<>();
    private String searchParam;
    private String[] searchFields;
    private String orderField;
    private boolean orderDesc;
    private String ownerField;
    private String[] uniqueFields = new String[0];
    private String stampField;

    private Crud(Mode mode, String collection, String key) {
        this.mode = mode;
        this.collection = collection;
        this.key = key;
    }

    public static Crud list(String collection) {
        return new Crud(Mode.LIST, collection, null);
    }

    public static Crud detail(String collection, String key) {
        return new Crud(Mode.DETAIL, collection, key);
    }

    public static Crud add(String collection, String key) {
        return new Crud(Mode.ADD, collection, key);
    }

    public static Crud del(String collection, String key) {
        return new Crud(Mode.DEL, collection, key);
    }

    public static Crud update(String collection, String key) {
        return new Crud(Mode.UPDATE, collection, key);
    }

    /** Keeps the records whose field equals the parameter of the same name, when it is sent. */
    public Crud filter(String param) {
        return filter(param, param);
    }

    public Crud filter(String param, String field) {
        filters.put(param, field);
        return this;
    }

    /** A fixed field value: a condition for list/detail/del/update, a value set by add. */
    public Crud where(String field, String value) {
        fixed.put(field, value);
        return this;
    }

    public Crud search(String param, String... fields) {
        searchParam = param;
        searchFields = fields;
        return this;
    }

    public Crud order(String field, boolean descending) {
        orderField = field;
        orderDesc = descending;
        return this;
    }

    /** The records belong to the current user through this field; without a user it fails. */
    public Crud owner(String field) {
        ownerField = field;
        return this;
    }

    /** add refuses a record whose values of these fields (and owner) are already there. */
    public Crud unique(String... fields) {
        uniqueFields = fields;
        return this;
    }

    /** add (and update) write the current time into this field. */
    public Crud stamp(String field) {
        stampField = field;
        return this;
    }

    @Override
    public Object handle(Req req) {
        String userId = null;
        if (ownerField != null) {
            userId = req.userId();
            if (userId == null) {
                return Reply.fail("请先登录");
            }
        }
        switch (mode) {
            case LIST:
                return page(req, select(req, userId));
            case DETAIL: {
                List<JsonObject> found = byKey(req, userId);
                return found.isEmpty() ? Reply.fail("记录不存在") : Reply.ok(Store.out(found.get(0)));
            }
            case ADD:
                return add(req, userId);
            case DEL: {
                List<JsonObject> found = byKey(req, userId);
                synchronized (req.store) {
                    req.store.all(collection).removeAll(found);
                }
                return found.isEmpty() ? Reply.fail("记录不存在") : Reply.ok();
            }
            default: {
                List<JsonObject> found = byKey(req, userId);
                if (found.isEmpty()) {
                    return Reply.fail("记录不存在");
                }
                JsonObject record = found.get(0);
                for (String name : req.params.keySet()) {
                    if (!name.equals(key) && !name.equals(ownerField)) {
                        record.addProperty(name, req.param(name));
                    }
                }
                if (stampField != null) {
                    record.addProperty(stampField, Store.now());
                }
                JsonObject reply = Reply.ok();
                reply.add(Reply.DATA, Store.out(record));
                return reply;
            }
        }
    }

    /** The records that pass the fixed values, the owner and (for lists) the parameter filters. */
    private List<JsonObject> select(Req req, String userId) {
        List<JsonObject> found = new ArrayList<>();
        String term = req.param(searchParam == null ? "" : searchParam, "").toLowerCase();
        synchronized (req.store) {
            for (JsonObject record : req.store.all(collection)) {
                if (matches(record, req, userId) && matchesSearch(record, term)) {
                    found.add(record);
                }
            }
        }
        if (orderField != null) {
            Collections.sort(found, (a, b) -> compare(Store.str(a, orderField), Store.str(b, orderField)));
            if (orderDesc) {
                Collections.reverse(found);
            }
        }
        return found;
    }

    private boolean matches(JsonObject record, Req req, String userId) {
        for (Map.Entry<String, String> e : fixed.entrySet()) {
            if (!e.getValue().equals(Store.str(record, e.getKey()))) {
                return false;
            }
        }
        if (ownerField != null && !userId.equals(Store.str(record, ownerField))) {
            return false;
        }
        if (mode == Mode.LIST) {
            for (Map.Entry<String, String> e : filters.entrySet()) {
                if (req.has(e.getKey()) && !req.param(e.getKey()).equals(Store.str(record, e.getValue()))) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean matchesSearch(JsonObject record, String term) {
        if (term.isEmpty()) {
            return true;
        }
        for (String field : searchFields) {
            if (Store.str(record, field).toLowerCase().contains(term)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> byKey(Req req, String userId) {
        String keys = req.param(key, req.param("id", ""));
        List<JsonObject> found = new ArrayList<>();
        for (String value : keys.split(",")) {
            for (JsonObject record : select(req, userId)) {
                if (!value.trim().isEmpty() && value.trim().equals(Store.str(record, key))) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    private Object page(Req req, List<JsonObject> found) {
        int limit = req.intParam("limit", 0);
        int page = Math.max(0, req.intParam("page", 0));
        int from = limit > 0 ? Math.min(found.size(), page * limit) : 0;
        int to = limit > 0 ? Math.min(found.size(), from + limit) : found.size();
        return Reply.page(Store.out(found.subList(from, to)), found.size());
    }

    private Object add(Req req, String userId) {
        JsonObject record = new JsonObject();
        for (String name : req.params.keySet()) {
            record.addProperty(name, req.param(name));
        }
        for (Map.Entry<String, Req.Upload> file : req.files.entrySet()) {
            record.addProperty(file.getKey(), req.saveUpload(file.getValue()));
        }
        for (Map.Entry<String, String> e : fixed.entrySet()) {
            record.addProperty(e.getKey(), e.getValue());
        }
        if (ownerField != null) {
            record.addProperty(ownerField, userId);
        }
        if (stampField != null && Store.str(record, stampField).isEmpty()) {
            record.addProperty(stampField, Store.now());
        }
        synchronized (req.store) {
            for (JsonObject other : req.store.all(collection)) {
                if (uniqueFields.length > 0 && sameValues(record, other)) {
                    return Reply.fail("已存在");
                }
            }
            req.store.insert(collection, key, record);
        }
        JsonObject reply = Reply.ok();
        reply.add(Reply.DATA, Store.out(record));
        return reply;
    }

    private boolean sameValues(JsonObject a, JsonObject b) {
        if (ownerField != null && !Store.str(a, ownerField).equals(Store.str(b, ownerField))) {
            return false;
        }
        for (String field : uniqueFields) {
            if (!Store.str(a, field).equals(Store.str(b, field))) {
                return false;
            }
        }
        return true;
    }

    /** Numbers by value, other text in order ("2024-01-02 10:00:00" sorts by time). */
    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
