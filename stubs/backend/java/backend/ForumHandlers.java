// Stand-in for the app's REST backend: forum/* (topics by level and region, subscriptions, views,
// comments) and stunting/* (records per type, totals per type).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static backend.Store.s;

final class ForumHandlers {
    static final String[] STUNTING_TYPES = {"CATIN", "PUS", "BUMIL", "PASCA_NIFAS", "BAYI", "ANAK"};
    private static final String[] REGION = {"provinsi", "kabupaten", "kecamatan", "kelurahan"};
    private static final String[] STUNTING_KEYS = {"type", "fullname", "nik", "hp", "email", "jenis_kelamin",
            "tempat_lahir", "tanggal_lahir", "address", "provinsi", "kabupaten", "kecamatan", "kelurahan", "photo",
            "nama_pasangan", "nama_ayah", "nama_ibu"};

    private ForumHandlers() {
    }

    static void register(BackendServer srv, Store st) {
        // ---- forum ----
        srv.on("forum/list/all", r -> {
            JsonObject me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.list("forum")) {
                boolean ok = r.p("filter_data").isEmpty() || s(p, "type").equalsIgnoreCase(r.p("filter_data"));
                ok &= !r.p("filter_sub").equals("1") || subscribers(st, p).contains(s(me, "id"));
                for (String k : REGION) {
                    ok &= r.p("filter_" + k).isEmpty() || s(p, k).equalsIgnoreCase(r.p("filter_" + k));
                }
                if (ok && Store.match(r.p("q"), s(p, "title"), s(p, "content"), categoryName(st, p), s(st.author(p), "fullname"))) {
                    out.add(forumOut(st, p, me));
                }
            }
            return Reply.page(out, r.page());
        });
        srv.on("forum/list/all_sub", r -> {
            JsonObject me = r.me();
            JsonObject p = st.post("forum", r.p("forum_id"));
            Set<String> subs = subscribers(st, p);
            boolean on = subs.add(s(me, "id"));
            if (!on) {
                subs.remove(s(me, "id"));
            }
            return Reply.one(on ? "Berlangganan topik ini" : "Berhenti berlangganan topik ini", forumOut(st, p, me));
        });
        srv.on("forum/list/all_view", r -> {
            JsonObject me = r.me();
            JsonObject p = st.post("forum", r.p("forum_id"));
            st.recordView("forum", s(p, "id"), me);
            return Reply.one("", forumOut(st, p, me));
        });
        srv.on("forum/list/delete", r -> {
            JsonObject p = st.ownPost("forum", r.p("id"), r.me());
            st.deletePost("forum", s(p, "id"));
            st.subs.remove(s(p, "id"));
            return Reply.done("Topik berhasil dihapus");
        });
        srv.on("forum/list_post/add", r -> {
            JsonObject me = r.me();
            JsonObject p = new JsonObject();
            fillForum(r.json("all_data"), p);
            st.addPost("forum", p, me);
            subscribers(st, p).add(s(me, "id"));
            return Reply.one("Topik berhasil disimpan", forumOut(st, p, me));
        });
        srv.on("forum/list_post/edit", r -> {
            JsonObject me = r.me();
            JsonObject in = r.json("all_data");
            JsonObject p = st.ownPost("forum", s(in, "id"), me);
            fillForum(in, p);
            return Reply.one("Topik berhasil disimpan", forumOut(st, p, me));
        });
        srv.on("forum/comment/all", r -> {
            r.me();
            return Reply.list("", st.commentsOf("forum", s(st.post("forum", r.p("forum_id")), "id"), r.p("q")));
        });
        srv.on("forum/comment_post/add", r -> {
            JsonObject me = r.me();
            JsonObject in = r.json("all_data");
            if (s(in, "content").trim().isEmpty() && s(in, "file").isEmpty()) {
                return Reply.fail("Komentar tidak boleh kosong");
            }
            JsonObject fields = new JsonObject();
            for (String k : new String[]{"content", "type", "file", "filename", "filesize"}) {
                fields.addProperty(k, s(in, k));
            }
            if (s(in, "filesize").isEmpty() && !s(in, "file").isEmpty()) {
                fields.addProperty("filesize", st.sizeOf(s(in, "file")));
            }
            return Reply.one("Komentar berhasil dikirim", st.commentOut(st.addComment("forum", s(in, "forum_id"), me, fields)));
        });
        srv.on("forum/comment/delete", r -> {
            st.deleteComment("forum", r.p("id"), r.me());
            return Reply.done("Komentar berhasil dihapus");
        });

        // ---- stunting ----
        srv.on("stunting/list/all", r -> {
            JsonObject me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.p("filter_type").isEmpty() ? st.list("stunting") : stuntingOfType(st, r.p("filter_type"))) {
                if (Store.match(r.p("q"), s(p, "fullname"), s(p, "nik"), s(p, "nama_pasangan"), s(p, "nama_ayah"), s(p, "nama_ibu"), s(p, "address"))
                        && (r.p("filter_provinsi").isEmpty() || s(p, "provinsi").equalsIgnoreCase(r.p("filter_provinsi")))
                        && (r.p("filter_kota").isEmpty() || s(p, "kabupaten").equalsIgnoreCase(r.p("filter_kota")))) {
                    out.add(stuntingOut(p, me));
                }
            }
            return Reply.page(out, r.page());
        });
        srv.on("stunting/list/get_total", r -> {
            r.me();
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < STUNTING_TYPES.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("id", String.valueOf(i + 1));
                t.addProperty("type", STUNTING_TYPES[i]);
                t.addProperty("total", String.valueOf(stuntingOfType(st, STUNTING_TYPES[i]).size()));
                out.add(t);
            }
            return Reply.list("", out);
        });
        srv.on("stunting/list/delete", r -> {
            JsonObject p = st.ownPost("stunting", r.p("id"), r.me());
            st.deletePost("stunting", s(p, "id"));
            return Reply.done("Data berhasil dihapus");
        });
        srv.on("stunting/list_post/add", r -> {
            JsonObject me = r.me();
            JsonObject p = new JsonObject();
            fillStunting(r.json("all_data"), p, me);
            st.addPost("stunting", p, me);
            return Reply.one("Data berhasil disimpan", stuntingOut(p, me));
        });
        srv.on("stunting/list_post/edit", r -> {
            JsonObject me = r.me();
            JsonObject in = r.json("all_data");
            JsonObject p = st.ownPost("stunting", s(in, "id"), me);
            fillStunting(in, p, me);
            return Reply.one("Data berhasil disimpan", stuntingOut(p, me));
        });
    }

    private static Set<String> subscribers(Store st, JsonObject forum) {
        return st.subs.computeIfAbsent(s(forum, "id"), k -> new java.util.LinkedHashSet<>());
    }

    private static String categoryName(Store st, JsonObject p) {
        for (JsonElement e : st.forumCat) {
            if (s(e.getAsJsonObject(), "id").equals(s(p, "category_id"))) {
                return s(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static void fillForum(JsonObject in, JsonObject p) {
        if (s(in, "title").trim().isEmpty()) {
            throw Store.error("Judul topik wajib diisi");
        }
        for (String k : new String[]{"title", "content", "cover", "category_id", "provinsi", "kabupaten", "kecamatan", "kelurahan"}) {
            p.addProperty(k, s(in, k));
        }
        p.addProperty("type", s(in, "type").isEmpty() ? "NASIONAL" : s(in, "type"));
        // A topic keeps the region fields of its level only (a NASIONAL topic none); the form
        // sends what its hidden deeper spinners hold.
        int level = java.util.Arrays.asList("NASIONAL", "PROVINSI", "KABUPATEN", "KECAMATAN", "KELURAHAN").indexOf(s(p, "type"));
        for (int i = Math.max(level, 0); level >= 0 && i < REGION.length; i++) {
            p.addProperty(REGION[i], "");
        }
    }

    private static JsonObject forumOut(Store st, JsonObject p, JsonObject me) {
        String id = s(p, "id");
        JsonObject a = st.author(p);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        for (String k : new String[]{"title", "content", "cover", "type", "category_id", "date_added", "provinsi", "kabupaten", "kecamatan", "kelurahan", "user_added"}) {
            o.addProperty(k, s(p, k));
        }
        String text = s(p, "content").replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
        o.addProperty("short_content", text.length() > 150 ? text.substring(0, 150) + "..." : text);
        o.addProperty("fullname", s(a, "fullname"));
        o.addProperty("avatar", s(a, "photo"));
        o.addProperty("jabatan", s(a, "jabatan"));
        o.addProperty("category_name", categoryName(st, p));
        o.addProperty("total_view", String.valueOf(st.viewCount("forum", id)));
        o.addProperty("total_comment", String.valueOf(st.commentCount("forum", id)));
        o.addProperty("subscribe", Store.flag(subscribers(st, p).contains(s(me, "id"))));
        o.addProperty("can_modify", Store.flag(s(p, "user_added").equals(s(me, "id"))));
        return o;
    }

    static List<JsonObject> stuntingOfType(Store st, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.list("stunting")) {
            if (s(p, "type").equalsIgnoreCase(type)) {
                out.add(p);
            }
        }
        return out;
    }

    private static void fillStunting(JsonObject in, JsonObject p, JsonObject me) {
        if (!java.util.Arrays.asList(STUNTING_TYPES).contains(s(in, "type"))) {
            throw Store.error("Jenis data tidak dikenal");
        }
        if (s(in, "fullname").trim().isEmpty()) {
            throw Store.error("Nama lengkap wajib diisi");
        }
        for (String k : STUNTING_KEYS) {
            p.addProperty(k, s(in, k));
        }
        for (String k : REGION) {
            if (s(p, k).isEmpty()) {
                p.addProperty(k, s(me, k));
            }
        }
    }

    private static JsonObject stuntingOut(JsonObject p, JsonObject me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(p, "id"));
        for (String k : STUNTING_KEYS) {
            o.addProperty(k, s(p, k));
        }
        String formatted = s(p, "tanggal_lahir");
        try {
            formatted = new SimpleDateFormat("dd MMMM yyyy", new Locale("id", "ID"))
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s(p, "tanggal_lahir")));
        } catch (ParseException e) {
            // kept as written
        }
        o.addProperty("tanggal_lahir_formatted", formatted);
        o.addProperty("date_added", s(p, "date_added"));
        o.addProperty("user_added", s(p, "user_added"));
        o.addProperty("can_edit", Store.flag(s(p, "user_added").equals(s(me, "id")) || s(me, "access").equals("USER")));
        return o;
    }
}
