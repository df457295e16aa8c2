// Stands in for the app's server (tests and the start command): the catalog answers derived from
// the seed (planned assortment, product groups, actual plan, tasks) and a plain stand-in for the
// recognition — which products a photo shows, with boxes, drawn deterministically from the photo's
// bytes and the store's planned assortment — and every report computed from it: a photo's result
// and realogram, the visit's widgets (osa, oos, sos, planogramm) and the legacy share of shelf.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static server.StubServer.J.arr;
import static server.StubServer.J.obj;
import static server.StubServer.longOf;
import static server.StubServer.str;

final class Reports {
    private final StubServer s;

    Reports(StubServer s) { this.s = s; }

    private JsonObject data() { return s.data; }

    /** One product face found on a photo: its box in the photo's pixels, shelf line (1..4) and run of equal products. */
    static final class Face {
        final String id, photoId, sceneId, productId;
        final int x1, y1, x2, y2, line, group;

        Face(String id, String photoId, String sceneId, String productId, int x1, int y1, int x2, int y2, int line, int group) {
            this.id = id; this.photoId = photoId; this.sceneId = sceneId; this.productId = productId;
            this.x1 = x1; this.y1 = y1; this.x2 = x2; this.y2 = y2; this.line = line; this.group = group;
        }
    }

    /** A visit (or a task of it) with the photos that count, what they show, and the store. */
    final class Ctx {
        final JsonObject visit;
        final Long store;
        final List<JsonObject> photos;
        final List<Face> faces = new ArrayList<>();
        final Map<String, Integer> facts = new LinkedHashMap<>();

        Ctx(JsonObject visit, List<JsonObject> photos) {
            this.visit = visit;
            this.store = longOf(visit.get("store_id"));
            this.photos = photos;
            for (JsonObject p : photos) faces.addAll(faces(str(p, "photo_id")));
            for (Face f : faces) facts.merge(f.productId, 1, Integer::sum);
        }

        int fact(String productId) { return facts.getOrDefault(productId, 0); }
    }

    // ---------------------------------------------------------------- catalog

    private static JsonObject byKey(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    JsonObject product(String id) { return byKey(data().getAsJsonArray("products"), "id", id); }

    JsonObject store(long id) { return byKey(data().getAsJsonArray("stores"), "id", String.valueOf(id)); }

    JsonObject sceneType(int id) { return byKey(data().getAsJsonArray("scene_types"), "id", String.valueOf(id)); }

    JsonObject task(String id) { return byKey(data().getAsJsonArray("tasks"), "id", id); }

    Long storeByExternal(String external) {
        if (external == null) return null;
        for (JsonElement e : data().getAsJsonArray("stores")) {
            JsonObject st = e.getAsJsonObject();
            if (external.equals(str(st, "external_id")) || external.equals(str(st, "generated_external_id"))) return st.get("id").getAsLong();
        }
        return null;
    }

    private List<JsonObject> matrices(Long store) {
        Set<String> used = new LinkedHashSet<>();
        for (JsonObject it : planned(store, null)) used.add(str(it, "type_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("matrices"))
            if (used.contains(str(e.getAsJsonObject(), "type_id"))) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing(m -> -m.get("main").getAsInt()));
        return out;
    }

    private JsonObject matrix(String code) { return byKey(data().getAsJsonArray("matrices"), "code", code); }

    private String mainCode() {
        for (JsonElement e : data().getAsJsonArray("matrices"))
            if (e.getAsJsonObject().get("main").getAsInt() == 1) return str(e.getAsJsonObject(), "code");
        return str(data().getAsJsonArray("matrices").get(0).getAsJsonObject(), "code");
    }

    /** The store's planned items ({product_id, type_id, facing_plan}), of one matrix or (code null) all. */
    private List<JsonObject> planned(Long store, String code) {
        JsonObject m = code == null ? null : matrix(code);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("planned")) {
            JsonObject it = e.getAsJsonObject();
            if (store != null && store == it.get("store_id").getAsLong() && (m == null || it.get("type_id").getAsInt() == m.get("type_id").getAsInt())
                    && product(str(it, "product_id")) != null) out.add(it);
        }
        return out;
    }

    JsonArray plannedAssortment(long store) {
        JsonArray out = new JsonArray();
        for (JsonObject it : planned(store, null)) {
            JsonObject p = product(str(it, "product_id"));
            out.add(obj("store_id", store, "type_id", it.get("type_id"), "product_id", it.get("product_id"), "facing_plan", it.get("facing_plan"),
                    "product_name", p.get("product_name"), "product_cat_name", p.get("product_category_name"), "name", p.get("product_macrocat_name")));
        }
        return out;
    }

    JsonArray productGroups(JsonObject visit) {
        JsonArray out = new JsonArray();
        for (JsonObject m : matrices(longOf(visit.get("store_id"))))
            out.add(obj("main", m.get("main"), "product_group_code", m.get("code"), "product_group_name", m.get("name"), "visit_id", visit.get("id")));
        return out;
    }

    /** Tasks as GET /api/v1/tasks/ gives them: scene type ids expanded to scene types. */
    JsonArray tasksOut() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonArray types = new JsonArray();
            if (t.has("scene_types")) for (JsonElement id : t.getAsJsonArray("scene_types")) {
                JsonObject st = id.isJsonPrimitive() ? sceneType(id.getAsInt()) : id.getAsJsonObject();
                if (st != null) types.add(st.deepCopy());
            }
            t.add("scene_types", types);
            out.add(t);
        }
        return out;
    }

    private List<JsonObject> storeTasks(Long store) {
        JsonObject st = store == null ? null : store(store);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("is_disabled").getAsBoolean() || st == null) continue;
            for (JsonElement seg : t.getAsJsonArray("store_segment_ids"))
                if (seg.getAsString().equals(str(st, "segment_id"))) { out.add(t); break; }
        }
        return out;
    }

    /** POST /api/v1/stores/{id}/actualplan: the plan on assortment (by category and brand) and on photos (scene types of the store's tasks). */
    JsonObject actualPlan(long store) {
        Map<String, JsonObject> cats = new LinkedHashMap<>(), brands = new LinkedHashMap<>();
        for (JsonObject it : planned(store, null)) {
            JsonObject p = product(str(it, "product_id"));
            int facings = it.get("facing_plan").getAsInt();
            double width = p.get("width").getAsDouble() * facings;
            add(cats.computeIfAbsent(str(p, "product_category_id"), k -> obj("id", k, "name", p.get("product_category_name"), "sku", 0, "facing", 0, "width", 0.0)), facings, width);
            add(brands.computeIfAbsent(str(p, "brand_id"), k -> obj("id", k, "name", p.get("brand_name"), "sku", 0, "facing", 0, "width", 0.0)), facings, width);
        }
        JsonArray categories = new JsonArray(), brandList = new JsonArray();
        for (JsonObject c : cats.values()) {
            c.addProperty("facing", String.valueOf(c.get("facing").getAsInt())); // a String here, an Int for brands
            c.addProperty("width", Math.round(c.get("width").getAsDouble()));
            categories.add(c);
        }
        for (JsonObject b : brands.values()) { b.addProperty("width", Math.round(b.get("width").getAsDouble())); brandList.add(b); }
        Map<Integer, Integer> sceneCounts = new LinkedHashMap<>();
        for (JsonObject t : storeTasks(store))
            for (JsonElement id : t.getAsJsonArray("scene_types")) sceneCounts.merge(id.getAsInt(), 1, Integer::sum);
        JsonArray scenes = new JsonArray();
        sceneCounts.forEach((id, n) -> {
            JsonObject st = sceneType(id);
            if (st != null) scenes.add(obj("id", id, "name", st.get("name"), "count", n));
        });
        return obj("kpi", obj("onAssortment", obj("product_category", categories, "id", brandList), "photo", obj("scene_type", scenes)));
    }

    private static void add(JsonObject o, int facings, double width) {
        o.addProperty("sku", o.get("sku").getAsInt() + 1);
        o.addProperty("facing", o.get("facing").getAsInt() + facings);
        o.addProperty("width", o.get("width").getAsDouble() + width);
    }

    /** The visit's tasks as the app sent them ({id: local id, source_id}), else the store's tasks under their own ids. */
    List<JsonObject> visitTasks(JsonObject visit) {
        List<JsonObject> out = new ArrayList<>();
        if (visit.has("tasks") && visit.get("tasks").isJsonArray())
            for (JsonElement e : visit.getAsJsonArray("tasks")) if (e.isJsonObject() && str(e.getAsJsonObject(), "id") != null) out.add(e.getAsJsonObject());
        if (out.isEmpty())
            for (JsonObject t : storeTasks(longOf(visit.get("store_id")))) out.add(obj("id", t.get("id"), "source_id", t.get("id")));
        return out;
    }

    String sourceTaskId(JsonObject visit, String taskId) {
        for (JsonObject t : visitTasks(visit)) if (taskId.equals(str(t, "id"))) return str(t, "source_id");
        return task(taskId) != null ? taskId : null;
    }

    JsonObject visitOut(JsonObject v) {
        JsonArray photos = new JsonArray();
        for (JsonObject p : livePhotos(str(v, "id")))
            photos.add(obj("scene_id", p.get("scene_id"), "photo_id", p.get("photo_id"), "state", "processed"));
        Long store = longOf(v.get("store_id"));
        JsonObject st = store == null ? null : store(store);
        return obj("id", v.get("id"), "store_id", v.get("store_id"), "external_visit_id", v.get("external_visit_id"),
                "lat", v.get("lat"), "lon", v.get("lon"), "device_time", v.get("dt_start"), "timestamp", v.get("created_at"),
                "dt_start", v.get("dt_start"), "dt_fin", v.get("dt_fin"), "dt_update", v.get("dt_update"), "user_id", v.get("user_id"),
                "attributes", obj("photos", photos, "store", st == null ? null : st.deepCopy()));
    }

    // ---------------------------------------------------------------- recognition

    /**
     * The stand-in for recognition. A PRNG seeded with the photo bytes' SHA-256 walks the product
     * catalog: a product of the store's planned assortment is found with chance 70 %, another with
     * 15 %, each found one with 1 to 3 faces. The faces fill four shelf lines of the photo left to
     * right. Same bytes and store: same faces.
     */
    List<Face> faces(String photoId) {
        JsonElement pe = photoId == null ? null : data().getAsJsonObject("photos").get(photoId);
        byte[] img = photoId == null ? null : s.images.get(photoId);
        List<Face> out = new ArrayList<>();
        if (pe == null || img == null) return out;
        JsonObject photo = pe.getAsJsonObject();
        Set<String> plan = new LinkedHashSet<>();
        for (JsonObject it : planned(storeOf(photo), null)) plan.add(str(it, "product_id"));
        Random r = new Random(ByteBuffer.wrap(sha256(img)).getLong());
        List<String> found = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("not_use") && p.get("not_use").getAsBoolean()) continue;
            int roll = r.nextInt(100);
            if (roll < (plan.contains(str(p, "id")) ? 70 : 15)) {
                int n = 1 + r.nextInt(3);
                for (int i = 0; i < n; i++) found.add(str(p, "id"));
            }
        }
        if (found.isEmpty()) return out;
        int w = photo.has("width") ? photo.get("width").getAsInt() : 1200, h = photo.has("height") ? photo.get("height").getAsInt() : 1600;
        int lines = Math.min(4, found.size()), per = (found.size() + lines - 1) / lines;
        int bw = Math.max(1, w / per), bh = Math.max(1, h / lines), group = 0;
        for (int i = 0; i < found.size(); i++) {
            if (i == 0 || !found.get(i).equals(found.get(i - 1)) || i % per == 0) group++;
            int line = i / per, pos = i % per;
            out.add(new Face(photoId + "-f" + (i + 1), photoId, str(photo, "scene_id"), found.get(i),
                    pos * bw + 2, line * bh + 2, (pos + 1) * bw - 2, (line + 1) * bh - 2, line + 1, group));
        }
        return out;
    }

    private Long storeOf(JsonObject photo) {
        Long st = longOf(photo.get("store_id"));
        if (st != null && st >= 0) return st;
        JsonObject v = s.findVisit(str(photo, "visit_id"));
        return v == null ? null : longOf(v.get("store_id"));
    }

    private static byte[] sha256(byte[] b) {
        try { return MessageDigest.getInstance("SHA-256").digest(b); } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    /** The visit's photos that count: not deleted, not in a deleted scene, in upload order. */
    List<JsonObject> livePhotos(String visitId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject scenes = data().getAsJsonObject("scenes");
        for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("photos").entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject();
            if (!visitId.equals(str(p, "visit_id")) || p.get("deleted").getAsBoolean()) continue;
            String scene = str(p, "scene_id");
            if (scene != null && scenes.has(scene) && scenes.getAsJsonObject(scene).get("deleted").getAsBoolean()) continue;
            out.add(p);
        }
        out.sort(Comparator.comparingLong(p -> p.get("seq").getAsLong()));
        return out;
    }

    private Ctx ctx(JsonObject visit) { return new Ctx(visit, livePhotos(str(visit, "id"))); }

    /** The photos of one task (task_id is the local task id); all the visit's photos when none is tagged with it. */
    private Ctx taskCtx(JsonObject visit, String localId) {
        List<JsonObject> all = livePhotos(str(visit, "id")), mine = new ArrayList<>();
        for (JsonObject p : all) if (localId.equals(str(p, "task_id"))) mine.add(p);
        return new Ctx(visit, mine.isEmpty() ? all : mine);
    }

    /** The latest earlier visit to the same store that has photos: the base of every diff. */
    private Ctx previous(JsonObject visit) {
        Long store = longOf(visit.get("store_id"));
        JsonObject best = null;
        for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("visits").entrySet()) {
            JsonObject v = e.getValue().getAsJsonObject();
            if (store == null || !store.equals(longOf(v.get("store_id"))) || v.get("seq").getAsLong() >= visit.get("seq").getAsLong()) continue;
            if (livePhotos(str(v, "id")).isEmpty()) continue;
            if (best == null || v.get("seq").getAsLong() > best.get("seq").getAsLong()) best = v;
        }
        return best == null ? null : ctx(best);
    }

    // ---------------------------------------------------------------- measures

    private static double pct(double part, double whole) { return whole <= 0 ? 0.0 : 100.0 * part / whole; }

    private static double r1(double v) { return Math.round(v * 10.0) / 10.0; }

    private static double r3(double v) { return Math.round(v * 1000.0) / 1000.0; }

    /** Share of planned SKUs found, in %. */
    private double osaSku(Ctx c, String code) {
        List<JsonObject> items = planned(c.store, code);
        int found = 0;
        for (JsonObject it : items) if (c.fact(str(it, "product_id")) > 0) found++;
        return pct(found, items.size());
    }

    private double osaFacing(Ctx c, String code) {
        int plan = 0, got = 0;
        for (JsonObject it : planned(c.store, code)) {
            int p = it.get("facing_plan").getAsInt();
            plan += p;
            got += Math.min(p, c.fact(str(it, "product_id")));
        }
        return pct(got, plan);
    }

    private double osaShelf(Ctx c, String code) {
        List<JsonObject> items = planned(c.store, code);
        int ok = 0;
        for (JsonObject it : items) if (c.fact(str(it, "product_id")) >= it.get("facing_plan").getAsInt()) ok++;
        return pct(ok, items.size());
    }

    private int missing(Ctx c, String code) {
        int n = 0;
        for (JsonObject it : planned(c.store, code)) if (c.fact(str(it, "product_id")) == 0) n++;
        return n;
    }

    private String planoStatus(Ctx c, JsonObject item) {
        int fact = c.fact(str(item, "product_id")), plan = item.get("facing_plan").getAsInt();
        return fact == 0 ? "missing" : fact < plan ? "low_facing" : "ok";
    }

    private double planogram(Ctx c) {
        List<JsonObject> items = planned(c.store, mainCode());
        int ok = 0;
        for (JsonObject it : items) if ("ok".equals(planoStatus(c, it))) ok++;
        return pct(ok, items.size());
    }

    /** Facings summed over a tree: all, then macro category, category, brand; "own" counts the own brands. */
    private static final class Acc {
        final String id, name, owner;
        final boolean ownBrand;
        int all, own;
        double allW, ownW;
        final Map<String, Acc> kids = new LinkedHashMap<>();

        Acc(String id, String name, String owner, boolean ownBrand) { this.id = id; this.name = name; this.owner = owner; this.ownBrand = ownBrand; }

        Acc add(int n, double w, boolean isOwn) {
            all += n; allW += w;
            if (isOwn) { own += n; ownW += w; }
            return this;
        }

        double share() { return pct(own, all); }

        Acc kid(String id) { Acc k = kids.get(id); return k == null ? new Acc(id, null, null, false) : k; }
    }

    private Acc share(Ctx c) {
        Acc root = new Acc("all", null, null, false);
        c.facts.forEach((pid, n) -> {
            JsonObject p = product(pid);
            if (p == null) return;
            boolean own = p.has("is_own") && p.get("is_own").getAsBoolean();
            double w = p.get("width").getAsDouble() * n;
            root.add(n, w, own);
            root.kids.computeIfAbsent(str(p, "product_macrocat_id"), k -> new Acc(k, str(p, "product_macrocat_name"), null, false)).add(n, w, own)
                    .kids.computeIfAbsent(str(p, "product_category_id"), k -> new Acc(k, str(p, "product_category_name"), null, false)).add(n, w, own)
                    .kids.computeIfAbsent(str(p, "brand_id"), k -> new Acc(k, str(p, "brand_name"), str(p, "brand_owner_id"), own)).add(n, w, own);
        });
        return root;
    }

    private double planFor(String metricPk, Long store, double seedPlan) {
        if (seedPlan > 0) return seedPlan;
        for (JsonElement e : data().getAsJsonArray("metrics_plans")) {
            JsonObject mp = e.getAsJsonObject();
            if (metricPk != null && metricPk.equals(str(mp, "metric_id")) && store != null && store.equals(longOf(mp.get("store_id"))))
                return mp.get("plan").getAsDouble();
        }
        return 0.0;
    }

    /** The visit's task KPIs of one metric type: {metric_pk, name, plan_value}. */
    private List<JsonObject> kpisOfType(JsonObject visit, String type) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject t : visitTasks(visit)) {
            JsonObject task = task(str(t, "source_id"));
            if (task != null) for (JsonElement k : task.getAsJsonArray("kpis"))
                if (type.equals(str(k.getAsJsonObject(), "metric_type")) && seen.add(str(k.getAsJsonObject(), "metric_pk"))) out.add(k.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject total(double value, double diff, double plan, double matched) {
        return obj("value", r1(value), "diff", r1(diff), "percent", r1(plan > 0 ? pct(value, plan) : value), "matched", matched, "plan", plan);
    }

    // ---------------------------------------------------------------- photo result and realogram

    JsonObject photoResult(JsonObject photo) {
        JsonObject visit = s.findVisit(str(photo, "visit_id"));
        Ctx c = ctx(visit);
        JsonArray tasks = new JsonArray();
        for (JsonObject t : visitTasks(visit)) {
            JsonObject task = task(str(t, "source_id"));
            if (task == null) continue;
            Ctx tc = taskCtx(visit, str(t, "id"));
            JsonArray kpis = new JsonArray();
            double sum = 0;
            for (JsonElement k : task.getAsJsonArray("kpis")) {
                JsonObject kpi = kpi(tc, k.getAsJsonObject());
                sum += kpi.get("percentage").getAsDouble();
                kpis.add(kpi);
            }
            double avg = kpis.size() == 0 ? 0 : sum / kpis.size();
            JsonArray attachments = new JsonArray();
            for (JsonElement a : task.getAsJsonArray("attachments"))
                attachments.add(obj("name", a.getAsJsonObject().get("name"), "url", a.getAsJsonObject().get("url")));
            tasks.add(obj("id", t.get("id"), "source_id", task.get("id"), "visit_id", visit.get("id"), "total_score", Math.round(avg * 100),
                    "percentage", r3(avg), "source", obj("id", task.get("id"), "name", task.get("name"), "text", task.get("text"),
                            "is_disabled", task.get("is_disabled"), "visit_image", task.get("visit_image"), "attachments", attachments,
                            "kpis", task.get("kpis").deepCopy()),
                    "kpis", kpis));
        }
        String id = str(photo, "photo_id");
        return obj("photo", obj("id", id, "state", "processed", "width", photo.get("width"), "height", photo.get("height")),
                "image_url", "{base}api/v1/photos/" + id + "/image?photo_size=original",
                "tasks", tasks, "old_assortment", oldAssortment(c, photo));
    }

    private JsonObject kpi(Ctx c, JsonObject k) {
        String type = str(k, "metric_type"), code = matrix(str(k, "matrix_type")) != null ? str(k, "matrix_type") : mainCode();
        double plan = planFor(str(k, "metric_pk"), c.store, k.has("plan_value") ? k.get("plan_value").getAsDouble() : 0);
        double fact = switch (type == null ? "" : type) {
            case "osa_sku" -> osaSku(c, code);
            case "osa_facing" -> osaFacing(c, code);
            case "osa_on_shelf" -> osaShelf(c, code);
            case "sos" -> share(c).share();
            case "planogramm" -> planogram(c);
            default -> 0.0;
        };
        double percentage = plan > 0 ? Math.min(1.0, fact / plan) : fact / 100.0;
        return obj("metric_pk", k.get("metric_pk"), "name", k.get("name"), "metric_type", type, "plan_value", plan > 0 ? plan : null,
                "matrix_type", k.get("matrix_type"), "fact_value", r1(fact), "percentage", r3(percentage),
                "percentage_average", r3(percentage), "is_empty", c.photos.isEmpty());
    }

    private JsonObject oldAssortment(Ctx c, JsonObject photo) {
        String photoId = str(photo, "photo_id"), visitId = str(c.visit, "id"), main = mainCode();
        List<Face> mine = faces(photoId);
        Map<String, Integer> onPhoto = new LinkedHashMap<>();
        for (Face f : mine) onPhoto.merge(f.productId, 1, Integer::sum);
        List<JsonObject> items = planned(c.store, main);
        Set<String> plan = new LinkedHashSet<>();
        for (JsonObject it : items) plan.add(str(it, "product_id"));
        JsonObject misses = misses(visitId);

        JsonArray achievement = new JsonArray(), lack = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            String pid = str(items.get(i), "product_id");
            JsonObject p = product(pid);
            int fact = c.fact(pid), facingPlan = items.get(i).get("facing_plan").getAsInt();
            Map<String, Integer> byScene = new LinkedHashMap<>();
            Map<Integer, Integer> byGroup = new LinkedHashMap<>();
            for (Face f : c.faces) if (f.productId.equals(pid)) {
                byScene.merge(f.sceneId == null ? "" : f.sceneId, 1, Integer::sum);
                JsonObject st = sceneType(sceneTypeOf(f.photoId));
                byGroup.merge(st == null ? 0 : st.get("scene_group_id").getAsInt(), 1, Integer::sum);
            }
            JsonArray scenes = new JsonArray(), groups = new JsonArray();
            byScene.forEach((k, v) -> scenes.add(obj("scene_id", k, "facing_fact", v)));
            byGroup.forEach((k, v) -> groups.add(obj("scene_group_id", k, "facing_fact", v)));
            achievement.add(obj("id", visitId + "-" + pid, "visit_id", visitId, "facing_plan", facingPlan, "facing_fact", fact,
                    "product_id", pid, "external_id", pid, "is_other", 0, "product_name", p.get("product_name"), "brand_name", p.get("brand_name"),
                    "brand_id", p.get("brand_id"), "prod_cat_name", p.get("product_category_name"), "product_macrocat_id", p.get("product_macrocat_id"),
                    "product_macrocat_name", p.get("product_macrocat_name"), "product_category_id", p.get("product_category_id"),
                    "is_own", own(p) ? 1 : 0, "is_key", i < 3 ? "1" : "0", "facing_real", onPhoto.getOrDefault(pid, 0),
                    "product_group", arr(obj("code", main, "value", 1)), "scene", scenes, "scene_group", groups,
                    "price", price(p), "price_type", "regular"));
            if (fact == 0) {
                JsonObject miss = misses.has(pid) ? misses.getAsJsonObject(pid) : new JsonObject();
                lack.add(obj("name", p.get("product_name"), "plan", facingPlan, "fact", 0, "prod_cat_name", p.get("product_category_name"),
                        "miniature", p.get("miniature"), "state", "oos", "reason_id", str(miss, "reason_id"), "comment", miss.get("comment"),
                        "id", pid, "am_id", String.valueOf(i + 1), "is_own", own(p)));
            }
        }
        JsonArray realogram = new JsonArray();
        int w = photo.get("width").getAsInt(), h = photo.get("height").getAsInt();
        for (Face f : mine) {
            JsonObject p = product(f.productId);
            realogram.add(obj("id", f.id, "visit_id", visitId, "scene_id", f.sceneId, "photo_id", photoId, "product_id", f.productId,
                    "product_name", p.get("product_name"), "tiny_name", p.get("tiny_name"), "product_realo_status_id", plan.contains(f.productId) ? 1 : 2,
                    "x1", f.x1, "y1", f.y1, "x2", f.x2, "y2", f.y2,
                    "x01", 1000 * f.x1 / w, "y01", 1000 * f.y1 / h, "x02", 1000 * f.x2 / w, "y02", 1000 * f.y2 / h,
                    "is_own", own(p) ? 1 : 0, "is_other", 0));
        }
        JsonArray actual = new JsonArray();
        onPhoto.forEach((pid, n) -> {
            JsonObject p = product(pid);
            actual.add(obj("product_id", pid, "external_id", pid, "category_id", p.get("product_category_id"), "facing", n,
                    "price", price(p), "price_type", 1, "width", obj("cm", r1(p.get("width").getAsDouble() * n))));
        });
        Ctx prev = previous(c.visit);
        double osa = osaSku(c, main);
        return obj("assortment_achievement", achievement, "realogram_assortment", realogram, "actual_assortment", actual,
                "realogram_assortment_photo", obj("visit_id", visitId, "scene_id", photo.get("scene_id"), "photo_id", photoId,
                        "image_url", "{base}api/v1/photos/" + photoId + "/image?photo_size=original"),
                "lack_of_assortment", obj("total", obj("value", lack.size()), "values", lack, "visit_id", visitId),
                "performance_assortment", Math.round(osa),
                "lack_of_assortment_delta", prev == null ? 0 : lack.size() - missing(prev, main),
                "performance_assortment_delta", prev == null ? 0 : Math.round(osa - osaSku(prev, main)),
                "method", "facing");
    }

    private static final JsonArray STATUS_MAP = arr(obj("status", "ok", "color", "#2E7D32"), obj("status", "low_facing", "color", "#F9A825"),
            obj("status", "not_in_plan", "color", "#C62828"));

    /** GET /api/v1/photos/{id}/realogramm: the photo's faces with their status against the visit's facings and the plan. */
    JsonObject photoRealogram(JsonObject photo) {
        Ctx c = ctx(s.findVisit(str(photo, "visit_id")));
        JsonArray items = new JsonArray();
        for (Face f : faces(str(photo, "photo_id"))) items.add(realoItem(c, f));
        return obj("data", items, "status_map", STATUS_MAP.deepCopy(), "limit", items.size(), "count", items.size(), "offset", 0, "total", items.size());
    }

    private JsonObject realoItem(Ctx c, Face f) {
        String status = "not_in_plan";
        for (JsonObject it : planned(c.store, mainCode()))
            if (f.productId.equals(str(it, "product_id"))) status = "missing".equals(planoStatus(c, it)) ? "low_facing" : planoStatus(c, it);
        return obj("id", f.id, "photo_id", f.photoId, "product_id", f.productId, "face_raw_id", f.id, "face_id", f.id,
                "x1", f.x1, "y1", f.y1, "x2", f.x2, "y2", f.y2, "numgroup", f.group, "line", f.line,
                "status", obj("by_sku", status, "by_shelf", status, "by_scene", status), "is_duplicated", false);
    }

    // ---------------------------------------------------------------- visit widgets

    /** GET /api/v1/visits/{id}/widgets: osa and oos by matrix (and by task), sos by metric, planogramm. */
    JsonObject widgets(JsonObject visit) {
        Ctx c = ctx(visit), prev = previous(visit);
        List<JsonObject> tasks = visitTasks(visit), ms = matrices(c.store);
        JsonArray osa = new JsonArray(), oos = new JsonArray(), osaTasks = new JsonArray(), oosTasks = new JsonArray();
        for (JsonObject m : ms) {
            osa.add(osaData(c, prev, m, tasks));
            oos.add(oosData(c, prev, m, tasks));
        }
        for (JsonObject t : tasks) {
            Ctx tc = taskCtx(visit, str(t, "id"));
            JsonArray om = new JsonArray(), xm = new JsonArray();
            for (JsonObject m : ms) { om.add(osaData(tc, prev, m, null)); xm.add(oosData(tc, prev, m, null)); }
            osaTasks.add(obj("task_id", t.get("id"), "total", om.size() > 0 ? om.get(0).getAsJsonObject().get("total") : null, "matrices", om));
            oosTasks.add(obj("task_id", t.get("id"), "total", xm.size() > 0 ? xm.get(0).getAsJsonObject().get("total") : null, "matrices", xm));
        }
        JsonArray sos = new JsonArray();
        List<JsonObject> metrics = kpisOfType(visit, "sos");
        if (metrics.isEmpty()) metrics.add(obj("metric_pk", "sos", "name", "Share of shelf", "plan_value", 0.0));
        for (int i = 0; i < metrics.size(); i++) sos.add(sosData(c, prev, metrics.get(i), i == 0));
        JsonObject params = obj("global_facing_calc_group", false);
        return obj("id", visit.get("id"), "widgets", arr(
                obj("widget_type", "osa", "params", arr(params), "widget_data", osa, "widget_tasks_data", osaTasks),
                obj("widget_type", "oos", "params", arr(params), "widget_data", oos, "widget_tasks_data", oosTasks),
                obj("widget_type", "sos", "params", arr(params), "widget_data", sos),
                obj("widget_type", "planogramm", "params", arr(params), "widget_data", arr(planogramData(c, prev)))));
    }

    private JsonObject osaData(Ctx c, Ctx prev, JsonObject m, List<JsonObject> tasks) {
        String code = str(m, "code");
        List<JsonObject> items = planned(c.store, code);
        double value = osaSku(c, code), plan = m.get("plan").getAsDouble();
        int found = 0;
        for (JsonObject it : items) if (c.fact(str(it, "product_id")) > 0) found++;
        JsonObject o = obj("id", code, "name", m.get("name"), "main", m.get("main").getAsInt() == 1, "plan", plan,
                "percent", r1(pct(value, plan)), "is_error", false, "matrix_type", code, "matrix_type_name", m.get("name"),
                "total", total(value, prev == null ? 0 : value - osaSku(prev, code), plan, found),
                "products", products(c, items, code, false), "macro_categories", macros(c, items, code, false));
        if (tasks != null) o.add("tasks", widgetTasks(c.visit, items, code, tasks, false));
        return o;
    }

    private JsonObject oosData(Ctx c, Ctx prev, JsonObject m, List<JsonObject> tasks) {
        String code = str(m, "code");
        List<JsonObject> items = planned(c.store, code);
        int miss = missing(c, code);
        JsonObject o = obj("id", code, "name", m.get("name"), "main", m.get("main").getAsInt() == 1, "plan", items.size(),
                "percent", r1(pct(miss, items.size())), "is_error", false, "matrix_type", code, "matrix_type_name", m.get("name"),
                "total", obj("value", miss, "diff", prev == null ? 0 : miss - missing(prev, code), "percent", r1(pct(miss, items.size())),
                        "matched", items.size() - miss, "plan", items.size()),
                "products", products(c, items, code, true), "macro_categories", macros(c, items, code, true));
        if (tasks != null) o.add("tasks", widgetTasks(c.visit, items, code, tasks, true));
        return o;
    }

    private JsonArray widgetTasks(JsonObject visit, List<JsonObject> items, String code, List<JsonObject> tasks, boolean onlyMissing) {
        JsonArray out = new JsonArray();
        for (JsonObject t : tasks) {
            Ctx tc = taskCtx(visit, str(t, "id"));
            out.add(obj("task_id", t.get("id"), "products", products(tc, items, code, onlyMissing), "macro_categories", macros(tc, items, code, onlyMissing)));
        }
        return out;
    }

    /** WidgetProduct rows of planned items (only the missing ones for oos), with the reasons the app saved. */
    private JsonArray products(Ctx c, List<JsonObject> items, String code, boolean onlyMissing) {
        JsonObject misses = misses(str(c.visit, "id"));
        JsonArray out = new JsonArray();
        for (JsonObject it : items) {
            String pid = str(it, "product_id");
            int fact = c.fact(pid);
            if (onlyMissing && fact > 0) continue;
            JsonObject p = product(pid), miss = misses.has(pid) ? misses.getAsJsonObject(pid) : new JsonObject();
            int sceneType = 0;
            for (Face f : c.faces) if (f.productId.equals(pid)) { sceneType = sceneTypeOf(f.photoId); break; }
            out.add(obj("id", pid, "product_id", pid, "product_name", p.get("product_name"), "name", p.get("product_name"),
                    "is_own", own(p), "product_category_id", p.get("product_category_id"), "facing_fact", fact,
                    "plan", it.get("facing_plan"), "price", p.get("price"), "scene_type", sceneType, "matrix_type", code,
                    "miniature", p.get("miniature"), "state", fact > 0 ? "present" : "oos",
                    "reason_id", str(miss, "reason_id"), "comment", miss.get("comment"), "am_id", amId(c.store, pid, code)));
        }
        return out;
    }

    private int amId(Long store, String pid, String code) {
        List<JsonObject> items = planned(store, code);
        for (int i = 0; i < items.size(); i++) if (pid.equals(str(items.get(i), "product_id"))) return i + 1;
        return 0;
    }

    private JsonArray macros(Ctx c, List<JsonObject> items, String code, boolean onlyMissing) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject it : items) groups.computeIfAbsent(str(product(str(it, "product_id")), "product_macrocat_id"), k -> new ArrayList<>()).add(it);
        JsonArray out = new JsonArray();
        groups.forEach((macroId, group) -> {
            JsonObject p0 = product(str(group.get(0), "product_id"));
            int n = group.size(), found = 0, shelf = 0, planF = 0, factF = 0;
            for (JsonObject it : group) {
                int fact = c.fact(str(it, "product_id")), plan = it.get("facing_plan").getAsInt();
                if (fact > 0) found++;
                if (fact >= plan) shelf++;
                planF += plan;
                factF += Math.min(plan, fact);
            }
            if (onlyMissing && found == n) return;
            out.add(obj("id", macroId, "name", p0.get("product_macrocat_name"), "macro_category_id", macroId,
                    "macro_category_name", p0.get("product_macrocat_name"),
                    "plan_by_sku", n, "osa_by_sku", found, "osa_by_sku_percentage", r1(pct(found, n)),
                    "plan_by_shelf", n, "osa_by_shelf", shelf, "osa_by_shelf_percentage", r1(pct(shelf, n)),
                    "plan_by_facing", planF, "osa_by_facing", factF, "osa_by_facing_percentage", r1(pct(factF, planF)),
                    "total", onlyMissing ? obj("value", n - found, "matched", found, "plan", n) : obj("value", r1(pct(found, n)), "matched", found, "plan", n),
                    "products", products(c, group, code, onlyMissing), "assortment_groups", new JsonArray()));
        });
        return out;
    }

    private JsonObject sosData(Ctx c, Ctx prev, JsonObject metric, boolean main) {
        Acc root = share(c);
        double value = root.share(), plan = planFor(str(metric, "metric_pk"), c.store, metric.get("plan_value").getAsDouble());
        JsonArray macros = new JsonArray();
        for (Acc m : root.kids.values()) {
            JsonArray cats = new JsonArray();
            for (Acc cat : m.kids.values()) {
                JsonArray brands = new JsonArray();
                for (Acc b : cat.kids.values())
                    brands.add(obj("brand_id", b.id, "brand_name", b.name, "is_own", b.ownBrand, "facing_count", (double) b.all,
                            "facing_count_percentage", r1(pct(b.all, cat.all)), "facing_width", r1(b.allW), "facing_width_percentage", r1(pct(b.allW, cat.allW)),
                            "group_count", 1.0, "group_count_percentage", r1(pct(1, cat.kids.size())), "group_width", r1(b.allW),
                            "group_width_percentage", r1(pct(b.allW, cat.allW)),
                            "total", obj("value", r1(pct(b.all, cat.all)), "percent", r1(pct(b.all, cat.all)), "matched", (double) b.all)));
                cats.add(obj("product_category_id", cat.id, "product_category_name", cat.name, "facing_count", (double) cat.all,
                        "facing_count_percentage", r1(cat.share()), "facing_width", r1(cat.allW), "facing_width_percentage", r1(pct(cat.ownW, cat.allW)),
                        "group_count", (double) cat.kids.size(), "group_width", r1(cat.allW),
                        "total", obj("value", r1(cat.share()), "percent", r1(cat.share()), "matched", (double) cat.own), "brands", brands));
            }
            macros.add(obj("id", m.id, "name", m.name, "macro_category_id", m.id, "macro_category_name", m.name,
                    "facing_count_total", (double) m.all, "facing_count_matched", (double) m.own, "facing_count_percentage", r1(m.share()),
                    "facing_width_total", r1(m.allW), "facing_width_matched", r1(m.ownW), "facing_width_percentage", r1(pct(m.ownW, m.allW)),
                    "total", obj("value", r1(m.share()), "percent", r1(m.share()), "matched", (double) m.own, "plan", plan), "categories", cats));
        }
        return obj("id", metric.get("metric_pk"), "name", metric.get("name"), "main", main, "plan", plan,
                "percent", r1(plan > 0 ? pct(value, plan) : value), "is_error", false, "matrix_type", "facing", "matrix_type_name", "Facings",
                "total", total(value, prev == null ? 0 : value - share(prev).share(), plan, root.own), "macro_categories", macros);
    }

    private JsonObject planogramData(Ctx c, Ctx prev) {
        String main = mainCode();
        List<JsonObject> kpis = kpisOfType(c.visit, "planogramm");
        JsonObject kpi = kpis.isEmpty() ? obj("metric_pk", "planogramm", "name", "Planogram", "plan_value", 100.0) : kpis.get(0);
        double plan = planFor(str(kpi, "metric_pk"), c.store, kpi.get("plan_value").getAsDouble()), value = planogram(c);
        List<JsonObject> items = planned(c.store, main);
        JsonArray planogram = new JsonArray(), missing = new JsonArray(), facing = new JsonArray(), extra = new JsonArray(), realo = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            JsonObject it = items.get(i);
            String pid = str(it, "product_id"), status = planoStatus(c, it);
            int plan_ = it.get("facing_plan").getAsInt(), fact = c.fact(pid);
            planogram.add(obj("id", "pg-" + c.store + "-" + pid, "product_id", pid, "shelf_number", 1 + i / 3, "on_shelf_position", 1 + i % 3,
                    "address", "Rack 1", "faces_width", plan_, "faces_height", 1, "faces_depth", 1, "status", status));
            if ("missing".equals(status)) missing.add(obj("product_id", pid, "face_ids", new JsonArray(), "plan", plan_, "fact", 0));
            if ("low_facing".equals(status)) facing.add(obj("product_id", pid, "face_ids", faceIds(c, pid), "plan", plan_, "fact", fact));
        }
        Set<String> planIds = new LinkedHashSet<>();
        for (JsonObject it : items) planIds.add(str(it, "product_id"));
        c.facts.forEach((pid, n) -> { if (!planIds.contains(pid)) extra.add(obj("product_id", pid, "face_ids", faceIds(c, pid), "plan", 0, "fact", n)); });
        for (Face f : c.faces) realo.add(realoItem(c, f));
        JsonArray errors = new JsonArray();
        if (missing.size() > 0) errors.add(obj("error_type", "missing", "error_name", "SKU missing", "error_items", missing));
        if (facing.size() > 0) errors.add(obj("error_type", "low_facing", "error_name", "Not enough facings", "error_items", facing));
        if (extra.size() > 0) errors.add(obj("error_type", "not_in_plan", "error_name", "Not in the planogram", "error_items", extra));
        return obj("id", kpi.get("metric_pk"), "name", kpi.get("name"), "main", true, "plan", plan, "percent", r1(plan > 0 ? pct(value, plan) : value),
                "is_error", false, "matrix_type", main, "matrix_type_name", matrix(main).get("name"),
                "total", total(value, prev == null ? 0 : value - planogram(prev), plan, 0),
                "data", obj("plan_value", plan, "metric_errors", errors, "realo_items", realo, "planogram_items", planogram));
    }

    private static JsonArray faceIds(Ctx c, String pid) {
        JsonArray ids = new JsonArray();
        for (Face f : c.faces) if (f.productId.equals(pid)) ids.add(f.id);
        return ids;
    }

    // ---------------------------------------------------------------- legacy share of shelf (POST /api shareShelf)

    JsonObject shareShelf(JsonObject visit) {
        Ctx c = ctx(visit), prev = previous(visit);
        Acc root = share(c), before = prev == null ? new Acc("all", null, null, false) : share(prev);
        JsonArray macros = new JsonArray(), cats = new JsonArray(), brands = new JsonArray();
        for (Acc m : root.kids.values()) {
            Acc pm = before.kid(m.id);
            macros.add(obj("product_macrocat_id", m.id, "product_macrocat_name", m.name, "value", Math.round(m.share()),
                    "value_previous", Math.round(pm.share()), "facing", m.own + "/" + m.all));
            for (Acc cat : m.kids.values()) {
                Acc pc = pm.kid(cat.id);
                cats.add(obj("product_category_id", cat.id, "product_category_name", cat.name, "product_macrocat_id", m.id,
                        "value", Math.round(cat.share()), "value_previous", Math.round(pc.share()), "facing", cat.own + "/" + cat.all));
                for (Acc b : cat.kids.values())
                    brands.add(obj("brand_id", b.id, "brand_name", b.name, "brand_owner_id", b.owner, "product_category_id", cat.id,
                            "value", Math.round(pct(b.all, cat.all)), "value_previous", Math.round(pct(pc.kid(b.id).all, pc.all)),
                            "facing", String.valueOf(b.all), "is_own", b.ownBrand ? 1 : 0));
            }
        }
        return obj("total", obj("value", Math.round(root.share()), "value_previous", Math.round(before.share())),
                "by_brands", brands, "by_categories", cats, "by_parent_categories", macros);
    }

    // ---------------------------------------------------------------- small helpers

    private JsonObject misses(String visitId) {
        JsonObject all = data().getAsJsonObject("miss_positions");
        return all.has(visitId) ? all.getAsJsonObject(visitId) : new JsonObject();
    }

    private int sceneTypeOf(String photoId) {
        JsonObject p = data().getAsJsonObject("photos").getAsJsonObject(photoId);
        String scene = str(p, "scene_id");
        JsonObject scenes = data().getAsJsonObject("scenes");
        if (scene != null && scenes.has(scene) && scenes.getAsJsonObject(scene).has("scene_type_id"))
            return scenes.getAsJsonObject(scene).get("scene_type_id").getAsInt();
        Long t = longOf(p.get("scene_type_id"));
        return t == null ? 0 : t.intValue();
    }

    private static boolean own(JsonObject p) { return p.has("is_own") && p.get("is_own").getAsBoolean(); }

    private static String price(JsonObject p) { return String.format(Locale.ROOT, "%.2f", p.get("price").getAsDouble()); }
}
