package server;

/*
 * Stand-in for the app's backend server (not the real backend). It serves the app's endpoints
 * from the seed data in stubs/server/seed.json, kept in memory for the run.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts with {@code main} on 127.0.0.1:8089 (or the port in args[0]); tests call
 * {@link #start(int)} with 0 for a free port, read {@link #getPort()} and call {@link #stop()}.
 * <p>
 * Requests are routed by path whatever their host, so the app's many hosts all land here (also
 * when the server is used as a plain HTTP proxy). A path that has no route of its own is matched
 * by the longest route that ends it ("platform/notice/x.do" finds a route "notice/x.do").
 * Each area registers its endpoints in a class of its own, called from the constructor.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8089;

    /** One endpoint. The returned object is sent as JSON, unless it is a {@link Reply.Raw}. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Reply.Raw> uploads = new ConcurrentHashMap<>();
    private final Store store;
    private HttpServer http;

    public BackendServer(JsonObject seed) {
        store = new Store(seed);
        StartEndpoints.register(this);
        AEndpoints.register(this);
        HtmlEndpoints.register(this);
        EbranchEndpoints.register(this);
        EhomeEndpoints.register(this);
        BranchEndpoints.register(this);
        MyEndpoints.register(this);
        DbuildEndpoints.register(this);
        BmbEndpoints.register(this);
        NewsEndpoints.register(this);
        JfEndpoints.register(this);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    /** Starts a server with a fresh copy of the seed on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(Store.readSeed());
        server.listen(port);
        return server;
    }

    public synchronized void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public Store store() {
        return store;
    }

    /** Puts the seed's data back and ends all sessions. */
    public void reset() throws IOException {
        store.load(Store.readSeed());
        sessions.clear();
    }

    /** Registers an endpoint, e.g. route("service/user/logon.do", StartEndpoints::login). */
    public BackendServer route(String path, Handler handler) {
        routes.put(normalize(path), handler);
        return this;
    }

    void openSession(String sessionId, String userId) {
        sessions.put(sessionId, userId);
    }

    void closeSession(String sessionId) {
        if (sessionId != null) {
            sessions.remove(sessionId);
        }
    }

    String sessionUser(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    /** Keeps an uploaded file for the run; returns the URL that serves it. */
    String saveUpload(Req.Upload upload) {
        String id = String.valueOf(uploads.size() + 1);
        String type = upload.contentType != null ? upload.contentType : "application/octet-stream";
        uploads.put(id, new Reply.Raw(type, upload.bytes));
        String name = upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        return getBaseUrl() + "files/" + id + "/" + name;
    }

    /** files/ID/NAME: an uploaded file. */
    private Object serveUpload(Req req) {
        String[] parts = req.path.split("/");
        Reply.Raw file = parts.length > 1 ? uploads.get(parts[1]) : null;
        return file != null ? file : Reply.fail("no such file");
    }

    /** "/portal//a.do" → "portal/a.do" */
    static String normalize(String path) {
        if (path == null) {
            return "";
        }
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    Handler find(String path) {
        if (path.startsWith("files/")) {
            return this::serveUpload;
        }
        Handler handler = routes.get(path);
        if (handler != null) {
            return handler;
        }
        String best = null;
        for (String route : routes.keySet()) {
            if (path.endsWith("/" + route) && (best == null || route.length() > best.length())) {
                best = route;
            }
        }
        if (best == null) {
            // "api/product/*": the path below the prefix is a parameter (Req.path holds it whole)
            for (String route : routes.keySet()) {
                if (route.endsWith("/*") && path.startsWith(route.substring(0, route.length() - 1))
                        && (best == null || route.length() > best.length())) {
                    best = route;
                }
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        String path = normalize(exchange.getRequestURI().getRawPath());
        try {
            Req req = new Req(exchange, this);
            Handler handler = find(req.path);
            if (handler == null) {
                status = 404;
                reply = Reply.fail("no such endpoint: " + req.path);
            } else {
                reply = handler.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = Reply.fail(e.toString());
        }
        byte[] bytes;
        String type;
        if (reply instanceof Reply.Raw) {
            bytes = ((Reply.Raw) reply).bytes;
            type = ((Reply.Raw) reply).contentType;
        } else {
            bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        System.out.println("backend stand-in: " + exchange.getRequestMethod() + " /" + path + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
