// Stands in for the app's server (the vendor's auth portal and API server, which can't be had here)
// for the Robolectric tests and the app's start command: a small HTTP server on 127.0.0.1 (a free
// port) serving every endpoint the app calls, from the seed files in stubs/server/seed and what the
// app sends, with its state in memory. Reports come from Reports, a plain stand-in for recognition.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server stand-in. {@code new StubServer().start()} returns its URL ({@code http://127.0.0.1:<port>/}),
 * the value for the app's {@code baseEndpoint} preference; {@code /getuserservices} answers API
 * server URLs built from the request's Host header. Tests steer it through the hooks below (faults,
 * expired tokens, settings patches) and read what the app sent through {@link #calls()} and the
 * state accessors. All state sits in {@link #data()}, guarded by {@link #lock()}.
 */
public final class StubServer {

    /** One request the server received. route: "api:&lt;method&gt;" for POST /api, else "&lt;METHOD&gt; &lt;path&gt;". */
    public static final class Call {
        public final String route, method, path, query, token, installId;
        /** The JSON body (null for none), and the text fields of a multipart body (photo upload). */
        public final JsonElement json;
        public final Map<String, String> form;
        /** The HTTP status answered (0: connection dropped by a fault). */
        public volatile int status;

        Call(String route, String method, String path, String query, String token, String installId,
             JsonElement json, Map<String, String> form) {
            this.route = route; this.method = method; this.path = path; this.query = query;
            this.token = token; this.installId = installId; this.json = json; this.form = form;
        }

        @Override public String toString() { return route + " -> " + status; }
    }

    private static final class Fault {
        final Pattern route; final int status; final Integer apiCode; final String apiMessage; int left;

        Fault(String route, int status, Integer apiCode, String apiMessage, int times) {
            this.route = glob(route); this.status = status; this.apiCode = apiCode; this.apiMessage = apiMessage; this.left = times;
        }
    }

    /** An answer: JSON (its "{base}" marks become the server's URL) or raw bytes. */
    record Answer(int status, JsonElement json, byte[] bytes, String type) {
        static Answer json(int status, JsonElement json) { return new Answer(status, json, null, "application/json; charset=utf-8"); }
        static Answer bytes(int status, byte[] bytes, String type) { return new Answer(status, null, bytes, type); }
    }

    record Req(String method, String path, Map<String, String> query, byte[] body, String contentType,
               JsonElement json, String token, String base, Headers headers) {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Path seedDir;
    private final Object lock = new Object();
    private final Reports reports = new Reports(this);
    private final List<Fault> faults = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    final Map<String, byte[]> images = new LinkedHashMap<>();
    final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    JsonObject data;
    private long seq;
    private HttpServer http;
    private ExecutorService pool;

    /** Seed from stubs/server/seed (system property stubserver.seed, else found upward from the working directory, else the class path). */
    public StubServer() { this(seedDir()); }

    public StubServer(Path seedDir) {
        this.seedDir = seedDir;
        reset();
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts on 127.0.0.1, a free port; returns {@link #url()}. */
    public synchronized String start() throws IOException {
        if (http != null) return url();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        return url();
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    public synchronized int port() {
        if (http == null) throw new IllegalStateException("not started");
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:&lt;port&gt;/ — the auth portal's base (the app's baseEndpoint); API servers live on the same port. */
    public String url() { return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/"; }

    /** Standalone run: prints the URL and serves until killed. */
    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        System.out.println(s.start());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test hooks

    /** The lock every request holds while it reads or changes {@link #data()}. */
    public Object lock() { return lock; }

    /**
     * The live state, changed under {@link #lock()}: the seed's "users", "servers", "settings", "stores", "products",
     * "tasks", "scene_types", "miss_reasons", "metrics_plans", "matrices", "planned" (one row per store and product),
     * and what the app sent: "visits", "photos" (upload fields; bytes in {@link #image}), "scenes", "answers"
     * ("visit/task" keys), "closed_tasks", "miss_positions" (visit, then product).
     */
    public JsonObject data() { return data; }

    /** Back to the seed: state, sessions, faults and the call log. */
    public void reset() {
        synchronized (lock) {
            data = load(seedDir);
            images.clear(); sessions.clear(); faults.clear(); calls.clear();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("photos").entrySet())
                images.put(e.getKey(), Bytes.shelfPicture(e.getKey(), 480, 640));
        }
    }

    /** Answers requests whose route matches (glob, e.g. "GET /api/v1/photos/&#42;/result", "api:getSettings", "&#42;") with this HTTP status, for ever. Status 0 drops the connection. */
    public void fail(String route, int status) { fail(route, status, -1); }

    /** As {@link #fail(String, int)}, for the next {@code times} matching requests. */
    public void fail(String route, int status, int times) {
        synchronized (lock) { faults.add(new Fault(route, status, null, null, times)); }
    }

    /** Answers POST /api with this method with {error:{code,message}} (HTTP 200), {@code times} times (-1: for ever). */
    public void failApi(String method, int code, String message, int times) {
        synchronized (lock) { faults.add(new Fault("api:" + method, 200, code, message, times)); }
    }

    public void clearFaults() { synchronized (lock) { faults.clear(); } }

    /** Forgets every token: /api answers -32003, /api/v1 answers 401 until the app logs in again. */
    public void expireTokens() { synchronized (lock) { sessions.clear(); } }

    /** Merged over settings.json for every user. */
    public void patchSettings(JsonObject patch) {
        synchronized (lock) { merge(data.getAsJsonObject("settings"), patch); }
    }

    /** Merged over the settings of one user. */
    public void patchSettings(String login, JsonObject patch) {
        synchronized (lock) {
            JsonObject u = user(login);
            if (!u.has("settings")) u.add("settings", new JsonObject());
            merge(u.getAsJsonObject("settings"), patch);
        }
    }

    public List<Call> calls() { synchronized (lock) { return new ArrayList<>(calls); } }

    public List<Call> calls(String route) {
        Pattern p = glob(route);
        List<Call> out = new ArrayList<>();
        for (Call c : calls()) if (p.matcher(c.route).matches()) out.add(c);
        return out;
    }

    public int count(String route) { return calls(route).size(); }

    public void clearCalls() { synchronized (lock) { calls.clear(); } }

    /** A copy of the visit with this id or external id, as stored (null if none). */
    public JsonObject visit(String id) {
        synchronized (lock) { JsonObject v = findVisit(id); return v == null ? null : v.deepCopy(); }
    }

    /** A copy of the uploaded photo's fields (null if none). */
    public JsonObject photo(String photoId) {
        synchronized (lock) { JsonElement p = data.getAsJsonObject("photos").get(photoId); return p == null ? null : p.getAsJsonObject().deepCopy(); }
    }

    public byte[] image(String photoId) { synchronized (lock) { return images.get(photoId); } }

    /** The questions last posted for a visit and task (the task id as the app sent it), or null. */
    public JsonArray answers(String visitId, String taskId) {
        synchronized (lock) {
            JsonElement a = data.getAsJsonObject("answers").get(visitId + "/" + taskId);
            return a == null ? null : a.getAsJsonObject().getAsJsonArray("questions").deepCopy();
        }
    }

    /** What the recognition stand-in finds on an uploaded photo: product id to faces. */
    public Map<String, Integer> recognized(String photoId) {
        synchronized (lock) {
            Map<String, Integer> out = new LinkedHashMap<>();
            for (Reports.Face f : reports.faces(photoId)) out.merge(f.productId, 1, Integer::sum);
            return out;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort()) + "/";
            // Sniffed too, in case a header interceptor rewrote the Content-Type of the photo upload.
            boolean multipart = contentType != null && contentType.startsWith("multipart/")
                    || body.length > 2 && body[0] == '-' && body[1] == '-';
            JsonElement json = null;
            if (!multipart && body.length > 0) {
                try { json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); } catch (RuntimeException ignored) { }
            }
            Req r = new Req(method, path, query(rawQuery), body, contentType, json, token, base, ex.getRequestHeaders());
            String route = "POST".equals(method) && "/api".equals(path)
                    ? "api:" + (json != null && json.isJsonObject() ? str(json.getAsJsonObject(), "method") : null)
                    : method + " " + path;

            Answer a;
            synchronized (lock) {
                Map<String, String> form = multipart ? Bytes.textFields(Bytes.multipart(body, contentType)) : Collections.emptyMap();
                Call call = new Call(route, method, path, rawQuery, token, ex.getRequestHeaders().getFirst("Install-ID"), json, form);
                calls.add(call);
                Fault f = fault(route);
                a = f != null ? faultAnswer(f) : dispatch(r);
                call.status = a == null ? 0 : a.status();
            }
            if (a == null) return; // dropped: close without an answer
            byte[] out = a.json() != null
                    ? GSON.toJson(a.json()).replace("{base}", base).getBytes(StandardCharsets.UTF_8)
                    : a.bytes();
            ex.getResponseHeaders().set("Content-Type", a.type());
            ex.sendResponseHeaders(a.status(), out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
        } catch (Throwable t) {
            try {
                byte[] out = ("{\"detail\":{\"msg\":\"" + t + "\",\"type\":\"server_error\"}}").getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, out.length);
                ex.getResponseBody().write(out);
            } catch (IOException ignored) { }
        }
    }

    private Fault fault(String route) {
        for (Fault f : faults) {
            if (f.left != 0 && f.route.matcher(route).matches()) {
                if (f.left > 0) f.left--;
                return f;
            }
        }
        return null;
    }

    private static Answer faultAnswer(Fault f) {
        if (f.apiCode != null) return rpcError(f.apiCode, f.apiMessage);
        if (f.status == 0) return null;
        String reason = switch (f.status) {
            case 400 -> "Bad Request"; case 401 -> "Unauthorized"; case 403 -> "Forbidden"; case 404 -> "Not Found";
            case 422 -> "Unprocessable Entity"; case 500 -> "Internal Server Error"; case 502 -> "Bad Gateway";
            case 503 -> "Service Unavailable"; case 504 -> "Gateway Timeout"; default -> "Refused by the test";
        };
        return Answer.json(f.status, J.obj("detail", J.obj("msg", reason, "type", "stub_fault")));
    }

    private Answer dispatch(Req r) {
        String p = r.path();
        int media = p.indexOf("/media/");
        if (media >= 0 && "GET".equals(r.method())) return media(p.substring(media + 7));
        if ("/getuserservices".equals(p) && "POST".equals(r.method())) return userServices(r);
        if ("/api".equals(p) && "POST".equals(r.method())) return rpc(r);
        if (p.startsWith("/api/v1/")) {
            JsonObject session = r.token() == null ? null : sessions.get(r.token());
            if (session == null) return Answer.json(401, J.obj("detail", J.obj("msg", "Not authenticated", "type", "auth")));
            return rest(r, session);
        }
        return notFound();
    }

    // ---------------------------------------------------------------- auth portal

    private Answer userServices(Req r) {
        // The headers come from the Retrofit @Header parameters "Login" and "Password".
        String login = r.headers().getFirst("Login"), pass = r.headers().getFirst("Password");
        JsonObject u = login == null ? null : user(login);
        if (u == null || !str(u, "password").equals(pass))
            return Answer.json(401, J.obj("error", "Invalid login or password"));
        JsonArray services = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("servers")) {
            for (JsonElement s : data.getAsJsonArray("servers")) {
                JsonObject so = s.getAsJsonObject();
                if (so.get("id").getAsInt() == id.getAsInt())
                    services.add(J.obj("id", so.get("id"), "type", so.get("type"), "name", so.get("name"),
                            "url", r.base() + str(so, "path").replaceFirst("^/", "")));
            }
        }
        return Answer.json(200, J.obj("data", J.obj("services", services)));
    }

    // ---------------------------------------------------------------- POST /api (JSON-RPC-like)

    static Answer rpcResult(JsonElement result) { return Answer.json(200, J.obj("result", result)); }

    static Answer rpcError(int code, String message) { return Answer.json(200, J.obj("error", J.obj("code", code, "message", message))); }

    private Answer rpc(Req r) {
        if (r.json() == null || !r.json().isJsonObject()) return rpcError(-32700, "Parse error");
        JsonObject req = r.json().getAsJsonObject();
        String method = str(req, "method");
        JsonObject params = req.has("params") && req.get("params").isJsonObject() ? req.getAsJsonObject("params") : new JsonObject();
        if ("auth".equals(method)) return auth(params);
        JsonObject session = r.token() == null ? null : sessions.get(r.token());
        if (session == null) return rpcError(-32003, "Token is invalid or expired");
        JsonObject user = user(str(session, "login"));
        switch (method == null ? "" : method) {
            case "getSettings": return rpcResult(settingsFor(user));
            case "getSceneTypes": return rpcResult(J.obj("scene_type", data.getAsJsonArray("scene_types").deepCopy()));
            case "getVisitMissReasonList":
                return rpcResult(J.obj("missReasons", data.getAsJsonArray("miss_reasons").deepCopy(), "method", "getVisitMissReasonList"));
            case "getPlanedAssortment": {
                Long store = longOf(params.get("store_id"));
                if (store == null || reports.store(store) == null) return rpcError(-32000, "Store not found");
                return rpcResult(J.obj("planedAssortment", reports.plannedAssortment(store)));
            }
            case "saveScene": {
                String id = str(params, "scene_id");
                JsonObject attrs = params.has("attributes") ? params.getAsJsonObject("attributes") : new JsonObject();
                Integer type = attrs.has("scene_type_id") ? attrs.get("scene_type_id").getAsInt() : null;
                JsonObject st = type == null ? null : reports.sceneType(type);
                if (id == null || st == null) return rpcError(-32602, "Invalid params: unknown scene or scene type");
                JsonObject scene = scene(id, null);
                scene.addProperty("scene_type_id", type);
                scene.addProperty("saved", true);
                scene.addProperty("deleted", false);
                return rpcResult(J.obj("id", id, "visit", scene.get("visit_id"), "scene_type_id", type, "scene_type_name", st.get("name")));
            }
            case "deleteScene": {
                String id = str(params, "scene_id");
                if (id == null) return rpcError(-32602, "Invalid params: scene_id");
                scene(id, null).addProperty("deleted", true);
                return rpcResult(new JsonObject());
            }
            case "deletePhoto": {
                JsonObject photo = livePhoto(str(params, "photo_id"));
                if (photo == null) return rpcError(-32000, "Photo not found");
                photo.addProperty("deleted", true);
                return rpcResult(new JsonObject());
            }
            case "saveVisitMissPosition": {
                JsonObject ext = params.has("params_ext") ? params.getAsJsonObject("params_ext") : new JsonObject();
                JsonObject visit = findVisit(str(ext, "visit_id"));
                if (visit == null) return rpcError(-32000, "Visit not found");
                JsonObject all = data.getAsJsonObject("miss_positions");
                if (!all.has(str(visit, "id"))) all.add(str(visit, "id"), new JsonObject());
                JsonObject mine = all.getAsJsonObject(str(visit, "id"));
                if (ext.has("products")) for (JsonElement e : ext.getAsJsonArray("products")) {
                    JsonObject p = e.getAsJsonObject();
                    if (str(p, "id") != null) mine.add(str(p, "id"), J.obj("reason_id", p.get("reason_id"), "comment", p.get("comment")));
                }
                return rpcResult(new JsonObject());
            }
            case "getProductGroup": {
                JsonObject visit = findVisit(str(params, "visit_id"));
                if (visit == null) return rpcError(-32000, "Visit not found");
                return rpcResult(J.obj("product_group", reports.productGroups(visit)));
            }
            case "shareShelf": {
                JsonObject visit = findVisit(str(params, "visit_id"));
                if (visit == null) return rpcError(-32000, "Visit not found");
                JsonObject ss = reports.shareShelf(visit);
                JsonObject s = settingsFor(user);
                ss.add("global_facing_calc_group", s.get("global_facing_calc_group"));
                ss.add("global_facing_calc_width", s.get("global_facing_calc_width"));
                return rpcResult(ss);
            }
            case "closeVisit": {
                JsonObject visit = findVisit(str(params, "visit_id"));
                if (visit == null) return rpcError(-32000, "Visit not found");
                closeVisit(visit, params);
                return rpcResult(new JsonObject());
            }
            default: return rpcError(-32601, "Method not found: " + method);
        }
    }

    private Answer auth(JsonObject params) {
        JsonObject u = str(params, "user") == null ? null : user(str(params, "user"));
        if (u == null || !str(u, "password").equals(str(params, "pass"))) return rpcError(-32001, "Invalid login or password");
        String token = UUID.randomUUID().toString().replace("-", "");
        String expire = Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.MILLIS).toString();
        sessions.put(token, J.obj("login", u.get("login"), "user_id", u.get("id"),
                "external_user_id", params.get("external_user_id"), "language", params.get("language"), "token_expire", expire));
        return rpcResult(J.obj("data", J.obj("token", token, "token_expire", expire,
                "user", J.obj("id", u.get("id"), "login", u.get("login"), "name", u.get("name"), "email", u.get("email"),
                        "external_id", params.get("external_user_id")))));
    }

    // ---------------------------------------------------------------- /api/v1 (REST)

    private static final Pattern V1 = Pattern.compile("^/api/v1/(.*?)/?$");

    private Answer rest(Req r, JsonObject session) {
        Matcher v1 = V1.matcher(r.path());
        if (!v1.matches()) return notFound();
        String[] s = v1.group(1).split("/");
        String m = r.method();
        JsonObject body = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        if (s.length == 1 && "GET".equals(m)) {
            switch (s[0]) {
                case "stores": return Answer.json(200, page(filterAfter(data.getAsJsonArray("stores"), "dt_update", r.query().get("dt_update")), r.query(), "data"));
                case "products": return Answer.json(200, page(filterAfter(data.getAsJsonArray("products"), "updated_at", r.query().get("updated_at")), r.query(), "data"));
                case "tasks": {
                    JsonObject page = page(reports.tasksOut(), r.query(), "data");
                    page.addProperty("type", "tasks");
                    return Answer.json(200, page);
                }
                default: return notFound();
            }
        }
        if (s.length == 2 && "md".equals(s[0]) && "metrics_plans".equals(s[1]) && "GET".equals(m))
            return Answer.json(200, page(data.getAsJsonArray("metrics_plans"), r.query(), "items"));
        if (s.length == 3 && "stores".equals(s[0]) && "actualplan".equals(s[2]) && "POST".equals(m)) {
            Long store = longOf(new JsonPrimitive(s[1]));
            if (store == null || reports.store(store) == null) return notFound();
            return rpcResult(reports.actualPlan(store));
        }
        if ("visits".equals(s[0]) && s.length >= 2) {
            if (s.length == 2 && "PUT".equals(m)) {
                createVisit(s[1], body, session);
                return rpcResult(new JsonObject());
            }
            JsonObject visit = findVisit(s[1]);
            if (visit == null) return notFound();
            if (s.length == 2 && "GET".equals(m)) return Answer.json(200, reports.visitOut(visit));
            if (s.length == 3 && "close".equals(s[2]) && "POST".equals(m)) {
                closeVisit(visit, body);
                return rpcResult(new JsonObject());
            }
            if (s.length == 3 && "widgets".equals(s[2]) && "GET".equals(m)) return Answer.json(200, reports.widgets(visit));
            if (s.length == 4 && "tasks".equals(s[2]) && "POST".equals(m)) {
                JsonArray questions = body.has("questions") && body.get("questions").isJsonArray() ? body.getAsJsonArray("questions") : new JsonArray();
                data.getAsJsonObject("answers").add(s[1] + "/" + s[3], J.obj("visit_id", visit.get("id"), "task_id", s[3],
                        "source_id", reports.sourceTaskId(visit, s[3]), "questions", questions, "at", now()));
                return rpcResult(new JsonObject());
            }
            if (s.length == 5 && "tasks".equals(s[2]) && "close".equals(s[4]) && "POST".equals(m)) {
                data.getAsJsonArray("closed_tasks").add(J.obj("visit_id", visit.get("id"), "task_id", s[3],
                        "source_id", reports.sourceTaskId(visit, s[3]), "at", now()));
                return rpcResult(new JsonObject());
            }
            return notFound();
        }
        if ("photos".equals(s[0])) {
            if (s.length == 1 && "POST".equals(m)) return postPhoto(r, session);
            if (s.length == 3 && "GET".equals(m)) {
                JsonObject photo = livePhoto(s[1]);
                if (photo == null) return notFound();
                switch (s[2]) {
                    case "result": return Answer.json(200, reports.photoResult(photo));
                    case "realogramm": return Answer.json(200, reports.photoRealogram(photo));
                    case "image": {
                        byte[] img = images.get(s[1]);
                        return Answer.bytes(200, img, Bytes.isPng(img) ? "image/png" : "image/jpeg");
                    }
                    default: return notFound();
                }
            }
        }
        return notFound();
    }

    private Answer postPhoto(Req r, JsonObject session) {
        Map<String, Bytes.Part> parts = Bytes.multipart(r.body(), r.contentType());
        Map<String, String> f = Bytes.textFields(parts);
        Bytes.Part image = parts.get("photo_data");
        JsonArray missing = new JsonArray();
        for (String k : new String[]{"photo_id", "visit_id"})
            if (f.get(k) == null || f.get(k).isEmpty()) missing.add(J.obj("loc", J.arr("body", k), "msg", "field required", "type", "value_error.missing"));
        if (image == null || image.data.length == 0)
            missing.add(J.obj("loc", J.arr("body", "photo_data"), "msg", "an image is required", "type", "value_error.missing"));
        if (missing.size() > 0) return Answer.json(422, J.obj("detail", missing));

        JsonObject visit = findVisit(f.get("visit_id"));
        if (visit == null) {
            // A photo may arrive before its visit's PUT: it creates the visit, as the app expects.
            JsonObject v = J.obj("store_id", f.get("store_id"), "external_store_id", f.get("external_store_id"),
                    "external_visit_id", f.get("external_visit_id"), "lat", f.get("lat"), "lon", f.get("lon"),
                    "dt_start", f.get("timestamp"));
            if (f.get("tasks") != null) {
                try { v.add("tasks", JsonParser.parseString(f.get("tasks"))); } catch (RuntimeException ignored) { }
            }
            visit = createVisit(f.get("visit_id"), v, session);
        }
        JsonObject photo = new JsonObject();
        f.forEach(photo::addProperty);
        int[] size = Bytes.imageSize(image.data);
        photo.addProperty("visit_id", str(visit, "id"));
        photo.addProperty("store_id", visit.has("store_id") && !visit.get("store_id").isJsonNull() ? visit.get("store_id").getAsLong() : null);
        photo.addProperty("user_id", session.get("user_id").getAsLong());
        photo.addProperty("width", size[0]);
        photo.addProperty("height", size[1]);
        photo.addProperty("bytes", image.data.length);
        photo.addProperty("seq", ++seq);
        photo.addProperty("uploaded_at", now());
        photo.addProperty("deleted", false);
        data.getAsJsonObject("photos").add(f.get("photo_id"), photo);
        images.put(f.get("photo_id"), image.data);
        if (f.get("scene_id") != null) {
            JsonObject scene = scene(f.get("scene_id"), str(visit, "id"));
            if (!scene.has("scene_type_id") && f.get("scene_type_id") != null) scene.addProperty("scene_type_id", Integer.parseInt(f.get("scene_type_id")));
        }
        return Answer.json(200, J.obj("id", f.get("photo_id"), "visit_id", visit.get("id"), "task_id", f.get("task_id"),
                "scene_id", f.get("scene_id"), "user_id", session.get("user_id"), "state", "processed"));
    }

    private JsonObject createVisit(String id, JsonObject body, JsonObject session) {
        JsonObject visits = data.getAsJsonObject("visits");
        JsonObject v = visits.has(id) ? visits.getAsJsonObject(id) : J.obj("id", id, "seq", ++seq, "closed", false,
                "created_at", now());
        for (String k : new String[]{"external_visit_id", "dt_start", "external_store_id", "tasks", "deviceinfo", "lat", "lon"})
            if (body.has(k) && !body.get(k).isJsonNull()) v.add(k, body.get(k));
        Long store = longOf(body.get("store_id"));
        if (store == null || store < 0 || reports.store(store) == null) {
            // Visits of the intent API may name the store by its external id only.
            Long byExternal = reports.storeByExternal(str(body, "external_store_id"));
            if (byExternal != null) store = byExternal;
        }
        if (store != null) v.addProperty("store_id", store);
        v.add("user_id", session.get("user_id"));
        v.addProperty("dt_update", now());
        visits.add(id, v);
        return v;
    }

    private void closeVisit(JsonObject visit, JsonObject params) {
        visit.addProperty("closed", true);
        for (String k : new String[]{"dt_start", "dt_fin", "duration"})
            if (params.has(k) && !params.get(k).isJsonNull()) visit.add(k, params.get(k));
        visit.addProperty("dt_update", now());
    }

    // ---------------------------------------------------------------- media (no token needed)

    private Answer media(String rest) {
        String[] s = rest.split("/", 2);
        if (s.length < 2) return notFound();
        String name = s[1];
        switch (s[0]) {
            case "products": {
                JsonObject p = reports.product(name.replaceFirst("\\.png$", ""));
                return p == null ? notFound() : Answer.bytes(200, Bytes.tile(str(p, "id"), 64, null), "image/png");
            }
            case "scene_types": {
                JsonObject st;
                try { st = reports.sceneType(Integer.parseInt(name.replaceFirst("\\.png$", ""))); } catch (NumberFormatException e) { st = null; }
                return st == null ? notFound() : Answer.bytes(200, Bytes.tile(str(st, "name"), 96, str(st, "color")), "image/png");
            }
            case "attachments": {
                for (JsonElement t : data.getAsJsonArray("tasks")) {
                    JsonObject task = t.getAsJsonObject();
                    for (JsonElement a : task.getAsJsonArray("attachments")) {
                        JsonObject at = a.getAsJsonObject();
                        if (!str(at, "url").endsWith("media/attachments/" + name)) continue;
                        if (name.endsWith(".png")) return Answer.bytes(200, Bytes.shelfPicture(name, 320, 240), "image/png");
                        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(at, "name") + "</title></head><body><h1>"
                                + str(at, "name") + "</h1><p>Attachment of the task \u201c" + str(task, "name") + "\u201d.</p><p>" + str(task, "text") + "</p></body></html>";
                        return Answer.bytes(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                    }
                }
                return notFound();
            }
            default: return notFound();
        }
    }

    // ---------------------------------------------------------------- state helpers

    JsonObject user(String login) {
        for (JsonElement e : data.getAsJsonArray("users"))
            if (login != null && login.equals(str(e.getAsJsonObject(), "login"))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject settingsFor(JsonObject user) {
        JsonObject s = data.getAsJsonObject("settings").deepCopy();
        if (user != null && user.has("settings")) merge(s, user.getAsJsonObject("settings"));
        return s;
    }

    JsonObject findVisit(String id) {
        if (id == null) return null;
        JsonObject visits = data.getAsJsonObject("visits");
        if (visits.has(id)) return visits.getAsJsonObject(id);
        for (Map.Entry<String, JsonElement> e : visits.entrySet())
            if (id.equals(str(e.getValue().getAsJsonObject(), "external_visit_id"))) return e.getValue().getAsJsonObject();
        return null;
    }

    private JsonObject livePhoto(String id) {
        JsonElement p = id == null ? null : data.getAsJsonObject("photos").get(id);
        return p == null || p.getAsJsonObject().get("deleted").getAsBoolean() ? null : p.getAsJsonObject();
    }

    private JsonObject scene(String id, String visitId) {
        JsonObject scenes = data.getAsJsonObject("scenes");
        if (!scenes.has(id)) scenes.add(id, J.obj("id", id, "deleted", false));
        JsonObject scene = scenes.getAsJsonObject(id);
        if (visitId == null) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("photos").entrySet())
                if (id.equals(str(e.getValue().getAsJsonObject(), "scene_id"))) visitId = str(e.getValue().getAsJsonObject(), "visit_id");
        }
        if (visitId != null) scene.addProperty("visit_id", visitId);
        return scene;
    }

    private static String now() { return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString(); }

    private static Answer notFound() { return Answer.json(404, J.obj("detail", J.obj("msg", "Not found", "type", "not_found"))); }

    /** Items whose field is after the instant given (ISO, "Z" read as UTC); all when absent or unreadable. */
    private static JsonArray filterAfter(JsonArray all, String field, String after) {
        Instant since = instant(after);
        if (since == null) return all;
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            Instant at = instant(str(e.getAsJsonObject(), field));
            if (at != null && at.isAfter(since)) out.add(e);
        }
        return out;
    }

    private static Instant instant(String s) {
        if (s == null || s.isEmpty()) return null;
        try { return Instant.parse(s.endsWith("Z") ? s : s + "Z"); } catch (RuntimeException e) { return null; }
    }

    private static JsonObject page(JsonArray all, Map<String, String> q, String key) {
        int offset = intOr(q.get("offset"), 0), limit = intOr(q.get("limit"), 100);
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && items.size() < limit; i++) items.add(all.get(i).deepCopy());
        return J.obj(key, items, "limit", limit, "count", items.size(), "offset", offset, "total", all.size());
    }

    private static int intOr(String s, int d) {
        try { return s == null ? d : Integer.parseInt(s); } catch (NumberFormatException e) { return d; }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            q.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Long longOf(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        try { return Long.parseLong(e.getAsString().trim()); } catch (RuntimeException x) { return null; }
    }

    static void merge(JsonObject into, JsonObject patch) {
        for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
            JsonElement cur = into.get(e.getKey());
            if (cur != null && cur.isJsonObject() && e.getValue().isJsonObject()) merge(cur.getAsJsonObject(), e.getValue().getAsJsonObject());
            else into.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    private static Pattern glob(String g) {
        StringBuilder b = new StringBuilder();
        for (String part : g.split("\\*", -1)) {
            if (b.length() > 0) b.append(".*");
            b.append(Pattern.quote(part));
        }
        return Pattern.compile(b.toString());
    }

    // ---------------------------------------------------------------- seed

    private static Path seedDir() {
        String p = System.getProperty("stubserver.seed");
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); d != null; d = d.getParent()) {
            Path c = d.resolve("stubs/server/seed");
            if (Files.isDirectory(c)) return c;
        }
        return null; // then the class path: /server/seed/
    }

    private static JsonObject read(Path dir, String name) {
        try (InputStream in = dir != null ? Files.newInputStream(dir.resolve(name)) : StubServer.class.getResourceAsStream("/server/seed/" + name)) {
            if (in == null) throw new IllegalStateException("seed file not found: " + name + " (set -Dstubserver.seed=<dir>)");
            try (Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) { return JsonParser.parseReader(rd).getAsJsonObject(); }
        } catch (IOException e) {
            throw new IllegalStateException("seed file unreadable: " + name, e);
        }
    }

    private JsonObject load(Path dir) {
        JsonObject d = new JsonObject();
        for (String[] f : new String[][]{{"users.json", "users"}, {"servers.json", "servers"}, {"settings.json", "settings"},
                {"stores.json", "stores"}, {"products.json", "products"}, {"tasks.json", "tasks"}, {"scene_types.json", "scene_types"},
                {"miss_reasons.json", "miss_reasons"}, {"metrics_plans.json", "metrics_plans"}})
            d.add(f[1], read(dir, f[0]).get(f[1]));
        JsonObject assortment = read(dir, "assortment.json");
        d.add("matrices", assortment.get("matrices"));
        JsonArray planned = new JsonArray();
        for (JsonElement plan : assortment.getAsJsonArray("plans"))
            for (JsonElement store : plan.getAsJsonObject().getAsJsonArray("stores"))
                for (JsonElement item : plan.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject it = item.getAsJsonObject().deepCopy();
                    it.add("store_id", store);
                    planned.add(it);
                }
        d.add("planned", planned);
        JsonObject visits = new JsonObject(), photos = new JsonObject(), scenes = new JsonObject();
        seq = 0;
        for (JsonElement e : read(dir, "visits.json").getAsJsonArray("visits")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            JsonArray ps = v.has("photos") ? (JsonArray) v.remove("photos") : new JsonArray();
            v.addProperty("seq", ++seq);
            visits.add(str(v, "id"), v);
            int n = 0;
            for (JsonElement pe : ps) {
                JsonObject p = pe.getAsJsonObject().deepCopy();
                p.add("visit_id", v.get("id"));
                p.add("store_id", v.get("store_id"));
                p.add("user_id", v.get("user_id"));
                p.addProperty("photo_number", ++n);
                p.addProperty("width", 480);
                p.addProperty("height", 640);
                p.addProperty("seq", ++seq);
                p.addProperty("deleted", false);
                photos.add(str(p, "photo_id"), p);
                if (str(p, "scene_id") != null)
                    scenes.add(str(p, "scene_id"), J.obj("id", p.get("scene_id"), "visit_id", v.get("id"),
                            "scene_type_id", p.get("scene_type_id"), "saved", true, "deleted", false));
            }
        }
        d.add("visits", visits);
        d.add("photos", photos);
        d.add("scenes", scenes);
        d.add("answers", new JsonObject());
        d.add("closed_tasks", new JsonArray());
        d.add("miss_positions", new JsonObject());
        return d;
    }

    /** Small JSON builders: pairs of key and value (String, Number, Boolean, JsonElement or null). */
    static final class J {
        static JsonObject obj(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
            return o;
        }

        static JsonArray arr(Object... vs) {
            JsonArray a = new JsonArray();
            for (Object v : vs) a.add(el(v));
            return a;
        }

        static JsonElement el(Object v) {
            if (v == null) return JsonNull.INSTANCE;
            if (v instanceof JsonElement) return (JsonElement) v;
            if (v instanceof String) return new JsonPrimitive((String) v);
            if (v instanceof Number) return new JsonPrimitive((Number) v);
            if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
            if (v instanceof List) {
                JsonArray a = new JsonArray();
                for (Object x : (List<?>) v) a.add(el(x));
                return a;
            }
            throw new IllegalArgumentException("not JSON: " + v);
        }
    }
}
