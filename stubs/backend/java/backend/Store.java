// Stand-in for the app's REST backend: everything the server holds, in memory (users, tokens,
// posts of each kind, comments, views, shares, likes, downloads, follows, subscriptions, chat
// messages, uploaded files) plus the reference data read from /backend/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    /** Post kinds. Media and videos share "media" (type MEDIA or VIDEO). */
    static final String[] KINDS = {"berita", "media", "aktivitas", "shop", "forum", "stunting"};

    /** The keys of the app's User model; every user answer carries all of them as strings. */
    private static final String[] USER_KEYS = {"id", "image", "status", "username", "fullname", "address",
            "photo_thumb_url", "phone", "hp", "access", "email", "token", "password", "re_password", "photo",
            "province_id", "date_added", "verified", "timestamp", "nip", "jabatan", "jenis_kelamin",
            "tempat_tanggal_lahir", "usia", "pendidikan", "wilayah_binaan", "form_imp", "city_id", "provinsi",
            "kabupaten", "user_last_login", "active", "import_file", "jenis_pegawai", "tempat_lahir",
            "tanggal_lahir", "kecamatan", "kelurahan", "pekerjaan", "masa_kerja", "surat_tugas", "klasifikasi",
            "hp_android", "teknologi", "tunjangan", "media_sosial", "instagram", "facebook", "twitter", "youtube",
            "login_code", "fcm_token", "ip", "user_added", "user_modified", "date_modified", "hidden", "parent_id",
            "verified_penyuluh", "soc_id", "tpk", "tim"};
    /** Kept by the server only, never sent. */
    private static final Set<String> SECRET = new LinkedHashSet<>(java.util.Arrays.asList(
            "password", "re_password", "login_code", "token", "code_ok"));

    final String base;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Map<String, JsonObject>> posts = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    /** "kind:id" -> user id -> date (one view per user). */
    final Map<String, Map<String, String>> views = new HashMap<>();
    /** "kind:id" -> [user id, date] per share. */
    final Map<String, List<String[]>> shares = new HashMap<>();
    /** "kind:id" -> user id -> date, for those who like it. */
    final Map<String, Map<String, String>> likes = new HashMap<>();
    /** media id -> [user id or "", date] per download of its file. */
    final Map<String, List<String[]>> downloads = new HashMap<>();
    /** forum id -> subscribed user ids. */
    final Map<String, Set<String>> subs = new HashMap<>();
    /** "follower>followed". */
    final Set<String> follows = new LinkedHashSet<>();
    final Map<String, JsonObject> messages = new LinkedHashMap<>();
    final Map<String, BackendServer.Upload> files = new ConcurrentHashMap<>();
    JsonArray provinsi;
    JsonArray forumCat;
    JsonArray shopCat;
    JsonArray apps;
    private int seq = 1000;

    Store(String base) {
        this.base = base;
        for (String kind : KINDS) {
            posts.put(kind, new LinkedHashMap<>());
        }
        seed();
    }

    // ---- small helpers ----

    String newId() {
        return String.valueOf(++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** "2024-03-05 10:20:00" -> "05 Mar 2024 10:20" (Indonesian month names). */
    static String formatted(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
            return new SimpleDateFormat("dd MMM yyyy HH:mm", new Locale("id", "ID")).format(d);
        } catch (java.text.ParseException e) {
            return date;
        }
    }

    static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    /** True when q is empty or any of the values contains it (case-insensitive). */
    static boolean match(String q, String... values) {
        if (q == null || q.trim().isEmpty()) {
            return true;
        }
        String needle = q.trim().toLowerCase();
        for (String v : values) {
            if (v != null && v.toLowerCase().contains(needle)) {
                return true;
            }
        }
        return false;
    }

    static String key(String kind, String id) {
        return kind + ":" + id;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    static BackendServer.AppError error(String message) {
        return new BackendServer.AppError(message);
    }

    // ---- users ----

    JsonObject userByToken(String token) {
        JsonObject u = users.get(tokens.get(token == null ? "" : token.trim()));
        return u != null && usable(u) ? u : null;
    }

    /** Not deleted and not deactivated. */
    static boolean usable(JsonObject u) {
        return !s(u, "hidden").equals("1") && !s(u, "active").equals("0");
    }

    /** By username or e-mail (case-insensitive), deleted users excluded. */
    JsonObject userByLogin(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (!s(u, "hidden").equals("1") && (s(u, "username").equalsIgnoreCase(name.trim()) || s(u, "email").equalsIgnoreCase(name.trim()))) {
                return u;
            }
        }
        return null;
    }

    JsonObject user(String id) {
        JsonObject u = users.get(id);
        if (u == null || s(u, "hidden").equals("1")) {
            throw error("Pengguna tidak ditemukan");
        }
        return u;
    }

    /** Users that are neither deleted nor deactivated, in insertion order. */
    List<JsonObject> activeUsers() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (usable(u)) {
                out.add(u);
            }
        }
        return out;
    }

    String issueToken(JsonObject u) {
        String token = s(u, "token");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            u.addProperty("token", token);
        }
        tokens.put(token, s(u, "id"));
        return token;
    }

    void revokeTokens(JsonObject u) {
        tokens.values().removeIf(id -> id.equals(s(u, "id")));
        u.addProperty("token", "");
    }

    /** A user as answered: every User key as a string; secrets only to the user themself (token). */
    JsonObject userOut(JsonObject u, boolean self) {
        JsonObject o = new JsonObject();
        for (String k : USER_KEYS) {
            o.addProperty(k, SECRET.contains(k) ? "" : s(u, k));
        }
        if (self) {
            o.addProperty("token", s(u, "token"));
        }
        for (String k : new String[]{"verified", "verified_penyuluh", "tpk", "hidden"}) {
            if (s(u, k).isEmpty()) {
                o.addProperty(k, "0");
            }
        }
        if (s(u, "active").isEmpty()) {
            o.addProperty("active", "1");
        }
        if (s(u, "tempat_tanggal_lahir").isEmpty() && !s(u, "tanggal_lahir").isEmpty()) {
            o.addProperty("tempat_tanggal_lahir", s(u, "tempat_lahir") + ", " + s(u, "tanggal_lahir"));
        }
        o.addProperty("image", s(u, "photo"));
        o.addProperty("status", s(u, "jabatan"));
        o.addProperty("photo_thumb_url", s(u, "photo"));
        return o;
    }

    List<JsonObject> usersOut(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : list) {
            out.add(userOut(u, false));
        }
        return out;
    }

    /** Users from a "user id -> date" list, newest first, date_added = the event's date; q on names. */
    List<JsonObject> eventUsers(List<String[]> events, String q) {
        Map<String, String> last = new LinkedHashMap<>();
        for (String[] e : events) {
            last.remove(e[0]);
            last.put(e[0], e[1]);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, String> e : last.entrySet()) {
            JsonObject u = users.get(e.getKey());
            if (u != null && !s(u, "hidden").equals("1") && match(q, s(u, "fullname"), s(u, "username"))) {
                JsonObject o = userOut(u, false);
                o.addProperty("date_added", e.getValue());
                out.add(o);
            }
        }
        Collections.reverse(out);
        return out;
    }

    // ---- regions (reference data) ----

    /** True when v is the region's id or (case-insensitively) its name. */
    static boolean same(JsonObject region, String v) {
        return v != null && (s(region, "id").equals(v.trim()) || s(region, "name").equalsIgnoreCase(v.trim()));
    }

    static List<JsonObject> children(JsonObject region, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (region != null && region.has(key)) {
            for (JsonElement e : region.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    List<JsonObject> provinces() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : provinsi) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(List<JsonObject> regions, String v) {
        for (JsonObject r : regions) {
            if (same(r, v)) {
                return r;
            }
        }
        return null;
    }

    /** All cities (with their province) in reference order. */
    List<JsonObject[]> cities() {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject p : provinces()) {
            for (JsonObject k : children(p, "kota")) {
                out.add(new JsonObject[]{p, k});
            }
        }
        return out;
    }

    /** {id, code, name} of a region (plus provinsi = its province id for a city). */
    static JsonObject regionOut(JsonObject r, String provinceId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(r, "id"));
        o.addProperty("code", s(r, "code"));
        o.addProperty("name", s(r, "name"));
        if (provinceId != null) {
            o.addProperty("provinsi", provinceId);
        }
        return o;
    }

    /** Sets province_id / city_id from the user's province and city names. */
    void fillRegionIds(JsonObject u) {
        JsonObject p = find(provinces(), s(u, "provinsi"));
        u.addProperty("province_id", p == null ? "" : s(p, "id"));
        JsonObject k = p == null ? null : find(children(p, "kota"), s(u, "kabupaten"));
        u.addProperty("city_id", k == null ? "" : s(k, "id"));
    }

    // ---- posts ----

    /** The posts of a kind, newest first. */
    List<JsonObject> list(String kind) {
        List<JsonObject> out = new ArrayList<>(posts.get(kind).values());
        Collections.reverse(out);
        return out;
    }

    JsonObject post(String kind, String id) {
        JsonObject p = posts.get(kind).get(id == null ? "" : id.trim());
        if (p == null) {
            throw error("Data tidak ditemukan");
        }
        return p;
    }

    /** Stores a new post written by the user. */
    JsonObject addPost(String kind, JsonObject post, JsonObject author) {
        post.addProperty("id", newId());
        post.addProperty("user_added", s(author, "id"));
        post.addProperty("date_added", now());
        posts.get(kind).put(s(post, "id"), post);
        return post;
    }

    /** The post of that id if the user wrote it (or is an admin, access USER). */
    JsonObject ownPost(String kind, String id, JsonObject me) {
        JsonObject p = post(kind, id);
        if (!s(p, "user_added").equals(s(me, "id")) && !s(me, "access").equals("USER")) {
            throw error("Anda tidak berhak mengubah data ini");
        }
        return p;
    }

    void deletePost(String kind, String id) {
        posts.get(kind).remove(id);
        comments.removeIf(c -> s(c, "kind").equals(kind) && s(c, "post_id").equals(id));
        views.remove(key(kind, id));
        shares.remove(key(kind, id));
        likes.remove(key(kind, id));
    }

    JsonObject author(JsonObject post) {
        JsonObject u = users.get(s(post, "user_added"));
        return u == null ? new JsonObject() : u;
    }

    /** Author fields shared by activity and shop posts. */
    void putAuthor(JsonObject o, JsonObject post, JsonObject me) {
        JsonObject a = author(post);
        o.addProperty("avatar", s(a, "photo"));
        o.addProperty("fullname", s(a, "fullname"));
        o.addProperty("jabatan", s(a, "jabatan"));
        o.addProperty("provinsi", s(a, "provinsi"));
        o.addProperty("kabupaten", s(a, "kabupaten"));
        o.addProperty("verified", s(a, "verified").isEmpty() ? "0" : s(a, "verified"));
        o.addProperty("user_added", s(post, "user_added"));
        o.addProperty("can_modify", flag(s(post, "user_added").equals(s(me, "id"))));
    }

    int commentCount(String kind, String id) {
        int n = 0;
        for (JsonObject c : comments) {
            if (s(c, "kind").equals(kind) && s(c, "post_id").equals(id)) {
                n++;
            }
        }
        return n;
    }

    int viewCount(String kind, String id) {
        Map<String, String> v = views.get(key(kind, id));
        return v == null ? 0 : v.size();
    }

    int shareCount(String kind, String id) {
        List<String[]> v = shares.get(key(kind, id));
        return v == null ? 0 : v.size();
    }

    /** The likes (or views) of a post: user id -> date. */
    static Map<String, String> marks(Map<String, Map<String, String>> which, String kind, String id) {
        return which.computeIfAbsent(key(kind, id), k -> new LinkedHashMap<>());
    }

    void recordView(String kind, String id, JsonObject me) {
        marks(views, kind, id).put(s(me, "id"), now());
    }

    void recordShare(String kind, String id, JsonObject me) {
        shares.computeIfAbsent(key(kind, id), k -> new ArrayList<>()).add(new String[]{s(me, "id"), now()});
    }

    /** [user id, date] pairs of a marks map (views, likes). */
    static List<String[]> events(Map<String, String> marks) {
        List<String[]> out = new ArrayList<>();
        for (Map.Entry<String, String> e : marks.entrySet()) {
            out.add(new String[]{e.getKey(), e.getValue()});
        }
        return out;
    }

    String linkShare(String kind, String id) {
        return base + "share/" + kind + "/" + id;
    }

    /** A plain HTML page of a post (the target of link_share / link_view), or null. */
    String sharePage(String kind, String id) {
        Map<String, JsonObject> m = posts.get(kind);
        JsonObject p = m == null ? null : m.get(id);
        if (p == null) {
            return null;
        }
        String title = s(p, "title").isEmpty() ? s(p, "caption") : s(p, "title");
        String body = s(p, "content").isEmpty() ? s(p, "description") : s(p, "content");
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
    }

    // ---- comments (berita, aktivitas, shop, forum) ----

    JsonObject addComment(String kind, String postId, JsonObject me, JsonObject fields) {
        post(kind, postId);
        JsonObject c = fields == null ? new JsonObject() : fields.deepCopy();
        c.addProperty("id", newId());
        c.addProperty("kind", kind);
        c.addProperty("post_id", postId);
        c.addProperty("user_added", s(me, "id"));
        c.addProperty("date_added", now());
        comments.add(c);
        return c;
    }

    List<JsonObject> commentsOf(String kind, String postId, String q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) {
            if (s(c, "kind").equals(kind) && s(c, "post_id").equals(postId) && match(q, s(c, "content"))) {
                out.add(commentOut(c));
            }
        }
        return out;
    }

    JsonObject commentOut(JsonObject c) {
        JsonObject a = users.get(s(c, "user_added"));
        JsonObject o = new JsonObject();
        o.addProperty("id", s(c, "id"));
        o.addProperty("user_id", s(c, "user_added"));
        o.addProperty("jabatan", s(a, "jabatan"));
        o.addProperty("forum_id", s(c, "kind").equals("forum") ? s(c, "post_id") : "");
        o.addProperty("berita_id", s(c, "kind").equals("berita") ? s(c, "post_id") : "");
        o.addProperty("type", s(c, "type").isEmpty() ? "TEXT" : s(c, "type"));
        for (String k : new String[]{"file", "filename", "filesize", "content", "date_added"}) {
            o.addProperty(k, s(c, k));
        }
        o.addProperty("fullname", s(a, "fullname"));
        o.addProperty("photo", s(a, "photo"));
        return o;
    }

    /** Deletes a comment of that kind if the user wrote it, owns the post or is an admin. */
    void deleteComment(String kind, String id, JsonObject me) {
        for (JsonObject c : comments) {
            if (s(c, "kind").equals(kind) && s(c, "id").equals(id)) {
                JsonObject p = posts.get(kind).get(s(c, "post_id"));
                String my = s(me, "id");
                if (!s(c, "user_added").equals(my) && !s(p, "user_added").equals(my) && !s(me, "access").equals("USER")) {
                    throw error("Anda tidak berhak menghapus komentar ini");
                }
                comments.remove(c);
                return;
            }
        }
        throw error("Komentar tidak ditemukan");
    }

    // ---- files ----

    /** Keeps an uploaded file under a new name; answers {file: its URL, filename: that name}. */
    JsonObject saveUpload(BackendServer.Upload up) {
        String name = newId() + "_" + up.name.replaceAll("[^A-Za-z0-9._-]", "_");
        String type = up.contentType == null || up.contentType.startsWith("application/octet-stream") ? typeOf(name) : up.contentType;
        files.put(name, new BackendServer.Upload(name, type, up.bytes));
        JsonObject o = new JsonObject();
        o.addProperty("file", base + "uploads/" + name);
        o.addProperty("filename", name);
        return o;
    }

    static String typeOf(String name) {
        String n = name.toLowerCase();
        String[][] types = {{".png", "image/png"}, {".jpg", "image/jpeg"}, {".jpeg", "image/jpeg"}, {".gif", "image/gif"},
                {".pdf", "application/pdf"}, {".mp4", "video/mp4"}, {".csv", "text/csv"}, {".txt", "text/plain"},
                {".html", "text/html"}};
        for (String[] t : types) {
            if (n.endsWith(t[0])) {
                return t[1];
            }
        }
        return "application/octet-stream";
    }

    /** The stored file that a URL or name refers to (its last path segment), or null. */
    BackendServer.Upload fileOf(String urlOrName) {
        String n = urlOrName == null ? "" : urlOrName.trim();
        n = n.substring(n.lastIndexOf('/') + 1);
        int q = n.indexOf('?');
        return files.get(q >= 0 ? n.substring(0, q) : n);
    }

    /** "12.3 KB" for a stored file, "" otherwise. */
    String sizeOf(String urlOrName) {
        BackendServer.Upload f = fileOf(urlOrName);
        if (f == null) {
            return "";
        }
        long n = f.bytes.length;
        return n < 1024 ? n + " B" : n < 1024 * 1024 ? String.format(Locale.US, "%.1f KB", n / 1024.0)
                : String.format(Locale.US, "%.1f MB", n / (1024.0 * 1024));
    }

    /** A GET of a stored file counts as a download of the media posts whose file it is. */
    void recordDownload(String name, String token) {
        JsonObject u = userByToken(token);
        for (JsonObject m : posts.get("media").values()) {
            BackendServer.Upload f = fileOf(s(m, "file"));
            if (f != null && f.name.equals(name)) {
                downloads.computeIfAbsent(s(m, "id"), k -> new ArrayList<>()).add(new String[]{u == null ? "" : s(u, "id"), now()});
            }
        }
    }

    // ---- seed ----

    private void seed() {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : new String(Files.readAllBytes(Paths.get("stubs/backend/resources/backend/seed.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        JsonObject seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        provinsi = seed.getAsJsonArray("provinsi");
        forumCat = seed.getAsJsonArray("forum_cat");
        shopCat = seed.getAsJsonArray("shop_cat");
        apps = seed.getAsJsonArray("apps");
        for (JsonElement e : seed.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            files.put(s(f, "name"), new BackendServer.Upload(s(f, "name"), typeOf(s(f, "name")), Base64.getDecoder().decode(s(f, "base64"))));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("id", newId());
            if (s(u, "date_added").isEmpty()) {
                u.addProperty("date_added", now());
            }
            fillRegionIds(u);
            users.put(s(u, "id"), u);
        }
        for (String kind : KINDS) {
            if (!seed.has(kind)) {
                continue;
            }
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                JsonObject author = userByLogin(s(p, "author"));
                p.remove("author");
                String date = s(p, "date_added");
                addPost(kind, p, author);
                if (!date.isEmpty()) {
                    p.addProperty("date_added", date);
                }
                if (p.has("media") && p.get("media").isJsonArray()) {
                    for (JsonElement m : p.getAsJsonArray("media")) {
                        if (m.isJsonObject() && s(m.getAsJsonObject(), "id").isEmpty()) {
                            m.getAsJsonObject().addProperty("id", newId());
                        }
                    }
                }
            }
        }
        if (seed.has("follows")) {
            for (JsonElement e : seed.getAsJsonArray("follows")) {
                JsonArray pair = e.getAsJsonArray();
                follows.add(s(userByLogin(pair.get(0).getAsString()), "id") + ">" + s(userByLogin(pair.get(1).getAsString()), "id"));
            }
        }
        if (seed.has("chat")) {
            for (JsonElement e : seed.getAsJsonArray("chat")) {
                JsonObject c = e.getAsJsonObject();
                ChatHandlers.store(this, userByLogin(s(c, "from")), userByLogin(s(c, "to")), s(c, "body"), null, 0);
            }
        }
    }
}
