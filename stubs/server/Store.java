package server;

/*
 * Stand-in for the app's backend server (not the real backend): the in-memory data.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The seed file's data, kept in memory for the run. Every top-level array of the seed is a named
 * collection of records (JSON objects); the top-level object "settings" holds single values.
 * Records keep the seed's keys, which are the field names of the app's beans.
 */
public class Store {

    /** System property naming the seed file; relative paths are resolved from the working dir. */
    public static final String SEED_PROPERTY = "backend.seed";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private JsonObject settings = new JsonObject();

    public Store(JsonObject seed) {
        load(seed);
    }

    /** Replaces all data with a fresh copy of the seed. */
    public synchronized void load(JsonObject seed) {
        collections.clear();
        settings = new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.deepCopy().entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> records = new ArrayList<>();
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    records.add(item.getAsJsonObject());
                }
                collections.put(e.getKey(), records);
            } else if ("settings".equals(e.getKey()) && e.getValue().isJsonObject()) {
                settings = e.getValue().getAsJsonObject();
            }
        }
    }

    /**
     * Reads the seed from the file named by -Dbackend.seed (default stubs/server/seed.json), or, if
     * there is no such file, from the class path resource server/seed.json.
     */
    public static JsonObject readSeed() throws IOException {
        File file = new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        String text;
        if (file.isFile()) {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } else {
            InputStream in = Store.class.getResourceAsStream("/server/seed.json");
            if (in == null) {
                throw new IOException("seed not found: " + file.getAbsolutePath());
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                text = JsonParser.parseReader(reader).toString();
            }
        }
        LocalDate today = LocalDate.now();
        text = text.replace("{today_last_year}", today.minusYears(1).toString())
                .replace("{today}", today.toString())
                .replace("{this_year}", String.valueOf(today.getYear()))
                .replace("{last_year}", String.valueOf(today.getYear() - 1));
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** The live records of a collection; an unknown name gives a new, empty collection. */
    public synchronized List<JsonObject> all(String collection) {
        List<JsonObject> records = collections.get(collection);
        if (records == null) {
            records = new ArrayList<>();
            collections.put(collection, records);
        }
        return records;
    }

    public JsonObject settings() {
        return settings;
    }

    public String setting(String key) {
        return str(settings, key);
    }

    public synchronized List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : all(collection)) {
            if (value != null && value.equals(str(record, field))) {
                found.add(record);
            }
        }
        return found;
    }

    public synchronized JsonObject find(String collection, String field, String value) {
        List<JsonObject> found = where(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Appends a record; without a value for idField it gets the next free number (as a string). */
    public synchronized JsonObject insert(String collection, String idField, JsonObject record) {
        if (idField != null && str(record, idField).isEmpty()) {
            record.addProperty(idField, nextId(collection, idField));
        }
        all(collection).add(record);
        return record;
    }

    /** Removes the records whose field has the value; returns how many were removed. */
    public synchronized int remove(String collection, String field, String value) {
        int removed = 0;
        for (Iterator<JsonObject> it = all(collection).iterator(); it.hasNext(); ) {
            if (value != null && value.equals(str(it.next(), field))) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    public synchronized String nextId(String collection, String idField) {
        long max = 0;
        for (JsonObject record : all(collection)) {
            try {
                max = Math.max(max, Long.parseLong(str(record, idField)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part in numbering
            }
        }
        return String.valueOf(max + 1);
    }

    /** A field as text: "" when absent or null; arrays and objects as JSON. */
    public static String str(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static int num(JsonObject record, String field) {
        try {
            return Integer.parseInt(str(record, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy fit for a reply: passwords never leave the server. */
    public static JsonObject out(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("password");
        return copy;
    }

    public static JsonArray out(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(out(record));
        }
        return array;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
