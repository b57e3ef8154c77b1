// Stand-in for the app's REST backend: aktivitas/* (activity posts with photos/videos, likes,
// shares, comments) and shop/* (local products, same shape plus title, price and category).
// filter_data: "" or SEMUA = all, FOLLOW = by users the caller follows, PROVINSI / KABUPATEN /
// KECAMATAN = by authors in the caller's province / city / district.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.s;

final class FeedHandlers {
    private FeedHandlers() {
    }

    static void register(BackendServer srv, Store st) {
        for (final String kind : new String[]{"aktivitas", "shop"}) {
            final String idParam = kind + "_id";
            srv.on(kind + "/list/all", r -> {
                JsonObject me = r.me();
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : st.list(kind)) {
                    if (inFilter(st, me, st.author(p), r.p("filter_data")) && matches(st, p, r.p("q"))) {
                        out.add(out(st, kind, p, me));
                    }
                }
                return Reply.page(out, r.page());
            });
            srv.on(kind + "/list/all_mine", r -> {
                JsonObject me = r.me();
                String userId = r.p("user_id").isEmpty() ? s(me, "id") : r.p("user_id");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : st.list(kind)) {
                    if (s(p, "user_added").equals(userId) && matches(st, p, r.p("q"))) {
                        out.add(out(st, kind, p, me));
                    }
                }
                return Reply.page(out, r.page());
            });
            srv.on(kind + "/list/delete", r -> {
                JsonObject p = st.ownPost(kind, r.p("id"), r.me());
                st.deletePost(kind, s(p, "id"));
                return Reply.done("Data berhasil dihapus");
            });
            srv.on(kind + "/list_post/add", r -> {
                JsonObject me = r.me();
                JsonObject p = new JsonObject();
                fill(st, kind, r.json("all_data"), p);
                st.addPost(kind, p, me);
                return Reply.one("Data berhasil disimpan", out(st, kind, p, me));
            });
            srv.on(kind + "/list_post/edit", r -> {
                JsonObject me = r.me();
                JsonObject in = r.json("all_data");
                JsonObject p = st.ownPost(kind, s(in, "id"), me);
                fill(st, kind, in, p);
                p.addProperty("date_modified", Store.now());
                return Reply.one("Data berhasil disimpan", out(st, kind, p, me));
            });
            srv.on(kind + "/comment/all", r -> {
                r.me();
                return Reply.list("", st.commentsOf(kind, s(st.post(kind, r.p(idParam)), "id"), r.p("q")));
            });
            srv.on(kind + "/comment_post/add", r -> NewsHandlers.addComment(st, r, kind, r.p("data[" + idParam + "]")));
            srv.on(kind + "/comment/delete", r -> {
                st.deleteComment(kind, r.p("id"), r.me());
                return Reply.done("Komentar berhasil dihapus");
            });
        }
        srv.on("aktivitas/list/all_share", r -> {
            JsonObject me = r.me();
            JsonObject p = st.post("aktivitas", r.p("aktivitas_id"));
            st.recordShare("aktivitas", s(p, "id"), me);
            return Reply.one("", out(st, "aktivitas", p, me));
        });
        srv.on("aktivitas/list/all_fav", r -> {
            JsonObject me = r.me();
            JsonObject p = st.post("aktivitas", r.p("aktivitas_id"));
            Map<String, String> likes = Store.marks(st.likes, "aktivitas", s(p, "id"));
            boolean liked = likes.remove(s(me, "id")) == null;
            if (liked) {
                likes.put(s(me, "id"), Store.now());
            }
            return Reply.one(liked ? "Disukai" : "Batal menyukai", out(st, "aktivitas", p, me));
        });
        srv.on("aktivitas/list/all_faver", r -> {
            r.me();
            JsonObject p = st.post("aktivitas", r.p("aktivitas_id"));
            return Reply.list("", st.eventUsers(Store.events(Store.marks(st.likes, "aktivitas", s(p, "id"))), r.p("q")));
        });
        srv.on("aktivitas/list/all_sharer", r -> {
            r.me();
            JsonObject p = st.post("aktivitas", r.p("aktivitas_id"));
            return Reply.list("", st.eventUsers(NewsHandlers.sharesOf(st, "aktivitas", s(p, "id")), r.p("q")));
        });
    }

    private static boolean inFilter(Store st, JsonObject me, JsonObject author, String filter) {
        switch (filter.toUpperCase()) {
            case "FOLLOW":
                return st.follows.contains(s(me, "id") + ">" + s(author, "id"));
            case "PROVINSI":
                return !s(me, "provinsi").isEmpty() && s(me, "provinsi").equalsIgnoreCase(s(author, "provinsi"));
            case "KABUPATEN":
                return !s(me, "kabupaten").isEmpty() && s(me, "kabupaten").equalsIgnoreCase(s(author, "kabupaten"));
            case "KECAMATAN":
                return !s(me, "kecamatan").isEmpty() && s(me, "kecamatan").equalsIgnoreCase(s(author, "kecamatan"));
            default:
                return true;
        }
    }

    private static boolean matches(Store st, JsonObject p, String q) {
        return Store.match(q, s(p, "caption"), s(p, "title"), s(p, "description"), s(p, "location"),
                s(p, "kategori"), s(st.author(p), "fullname"));
    }

    /** Copies the client's all_data (DtoAktivitasData / DtoShopData) into the post. */
    private static void fill(Store st, String kind, JsonObject in, JsonObject p) {
        JsonArray media = new JsonArray();
        if (in.has("media") && in.get("media").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("media")) {
                JsonObject m = e.getAsJsonObject();
                if (s(m, "file").isEmpty()) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", s(m, "id").isEmpty() ? st.newId() : s(m, "id"));
                // The shop's post screen sends no type: a video is told by its file's extension.
                String byName = s(m, "file").toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm|mov|avi|m4v)$") ? "VIDEO" : "IMAGE";
                o.addProperty("type", s(m, "type").isEmpty() ? byName : s(m, "type"));
                for (String k : new String[]{"caption", "file", "filename", "cover"}) {
                    o.addProperty(k, s(m, k));
                }
                o.addProperty("date_added", s(m, "date_added").isEmpty() ? Store.now() : s(m, "date_added"));
                media.add(o);
            }
        }
        if (kind.equals("aktivitas")) {
            if (s(in, "caption").trim().isEmpty() && media.size() == 0) {
                throw Store.error("Tulis keterangan atau pilih foto/video");
            }
            for (String k : new String[]{"kategori", "caption", "location"}) {
                p.addProperty(k, s(in, k));
            }
        } else {
            if (s(in, "title").trim().isEmpty()) {
                throw Store.error("Nama produk wajib diisi");
            }
            String catName = "";
            for (JsonElement e : st.shopCat) {
                if (s(e.getAsJsonObject(), "id").equals(s(in, "category_id"))) {
                    catName = s(e.getAsJsonObject(), "name");
                }
            }
            for (String k : new String[]{"title", "description", "location", "category_id"}) {
                p.addProperty(k, s(in, k));
            }
            p.addProperty("harga", s(in, "harga").replaceAll("[^0-9]", ""));
            p.addProperty("kategori", catName.isEmpty() ? s(in, "kategori") : catName);
        }
        p.add("media", media);
    }

    /** A post as DtoAktivitasData / DtoShopData. */
    private static JsonObject out(Store st, String kind, JsonObject p, JsonObject me) {
        String id = s(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        st.putAuthor(o, p, me);
        for (String k : new String[]{"kategori", "caption", "location", "date_added"}) {
            o.addProperty(k, s(p, k));
        }
        boolean liked = Store.marks(st.likes, kind, id).containsKey(s(me, "id"));
        o.addProperty("is_liked", Store.flag(liked));
        o.addProperty("favourite", Store.flag(liked));
        o.addProperty("total_comment", String.valueOf(st.commentCount(kind, id)));
        o.addProperty("total_share", String.valueOf(st.shareCount(kind, id)));
        o.addProperty("total_fav", String.valueOf(Store.marks(st.likes, kind, id).size()));
        o.addProperty("link_share", st.linkShare(kind, id));
        JsonArray media = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("media")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (kind.equals("aktivitas")) {
                m.addProperty("aktivitas_id", id);
            }
            media.add(m);
        }
        o.add("media", media);
        if (kind.equals("shop")) {
            for (String k : new String[]{"title", "description", "harga", "category_id"}) {
                o.addProperty(k, s(p, k));
            }
            o.addProperty("harga_formatted", rupiah(s(p, "harga")));
        }
        return o;
    }

    /** "15000" -> "Rp 15.000". */
    static String rupiah(String digits) {
        if (digits.isEmpty()) {
            return "Rp 0";
        }
        StringBuilder b = new StringBuilder(digits.replaceFirst("^0+(?=\\d)", ""));
        for (int i = b.length() - 3; i > 0; i -= 3) {
            b.insert(i, '.');
        }
        return "Rp " + b;
    }
}
