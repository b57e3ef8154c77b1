// Stand-in for the app's REST backend: berita/* (news, views, shares, comments), media/* and
// video/* (one store of files, type MEDIA or VIDEO; downloads are the GETs of a post's file).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.Store.s;

final class NewsHandlers {
    private static final int FEED_SIZE = 5;
    private static final String[] MEDIA_KEYS = {"id", "title", "file", "filename", "filesize", "cover", "total_download", "date_added", "type"};

    private NewsHandlers() {
    }

    static void register(BackendServer srv, Store st) {
        // ---- news ----
        srv.on("berita/list/all", r -> {
            JsonObject me = r.me();
            return Reply.page(news(st, me, r.p("q")), r.page());
        });
        srv.on("berita/list_no_login/all", r -> Reply.page(news(st, null, r.p("q")), r.page()));
        srv.on("berita/list/feed", r -> {
            List<JsonObject> all = news(st, r.me(), r.p("q"));
            return Reply.list("", all.subList(0, Math.min(FEED_SIZE, all.size())));
        });
        srv.on("berita/list/detail", r -> {
            JsonObject me = r.me();
            // A link to news that is gone finds nothing: an empty list, not an error.
            if (!st.posts.get("berita").containsKey(r.p("berita_id").trim())) {
                return Reply.list("", new ArrayList<>());
            }
            return Reply.one("", beritaOut(st, st.post("berita", r.p("berita_id")), me));
        });
        srv.on("berita/list/all_view", r -> {
            JsonObject me = r.me();
            JsonObject p = st.post("berita", r.p("berita_id"));
            st.recordView("berita", s(p, "id"), me);
            return Reply.one("", beritaOut(st, p, me));
        });
        srv.on("berita/list/all_viewer", r -> {
            r.me();
            JsonObject p = st.post("berita", r.p("berita_id"));
            return Reply.list("", st.eventUsers(Store.events(Store.marks(st.views, "berita", s(p, "id"))), r.p("q")));
        });
        srv.on("berita/list/all_share", r -> {
            JsonObject me = r.me();
            JsonObject p = st.post("berita", r.p("berita_id"));
            st.recordShare("berita", s(p, "id"), me);
            return Reply.one("", beritaOut(st, p, me));
        });
        srv.on("berita/list/all_sharer", r -> {
            r.me();
            JsonObject p = st.post("berita", r.p("berita_id"));
            return Reply.list("", st.eventUsers(sharesOf(st, "berita", s(p, "id")), r.p("q")));
        });
        srv.on("berita/list/delete", r -> {
            JsonObject p = st.ownPost("berita", r.p("id"), r.me());
            st.deletePost("berita", s(p, "id"));
            return Reply.done("Berita berhasil dihapus");
        });
        srv.on("berita/list_post/add", r -> {
            JsonObject me = r.me();
            JsonObject p = new JsonObject();
            fillBerita(st, r, p);
            st.addPost("berita", p, me);
            return Reply.one("Berita berhasil disimpan", beritaOut(st, p, me));
        });
        srv.on("berita/list_post/edit", r -> {
            JsonObject me = r.me();
            JsonObject p = st.ownPost("berita", r.p("data[id]"), me);
            fillBerita(st, r, p);
            p.addProperty("date_modified", Store.now());
            return Reply.one("Berita berhasil disimpan", beritaOut(st, p, me));
        });
        srv.on("berita/comment/all", r -> {
            r.me();
            return Reply.list("", st.commentsOf("berita", s(st.post("berita", r.p("berita_id")), "id"), r.p("q")));
        });
        srv.on("berita/comment_post/add", r -> addComment(st, r, "berita", r.p("data[berita_id]")));
        srv.on("berita/comment/delete", r -> {
            st.deleteComment("berita", r.p("id"), r.me());
            return Reply.done("Komentar berhasil dihapus");
        });

        // ---- media and video ----
        for (final String area : new String[]{"media", "video"}) {
            final String type = area.equals("media") ? "MEDIA" : "VIDEO";
            srv.on(area + "/list/all", r -> {
                JsonObject me = r.me();
                return Reply.page(mediaOut(st, media(st, type, r.p("q")), me), r.page());
            });
            srv.on(area + "/list/feed", r -> {
                JsonObject me = r.me();
                List<JsonObject> all = media(st, type, "");
                return Reply.list("", mediaOut(st, all.subList(0, Math.min(FEED_SIZE, all.size())), me));
            });
            srv.on(area + "/list/delete", r -> {
                JsonObject p = st.ownPost("media", r.p("id"), r.me());
                st.deletePost("media", s(p, "id"));
                st.downloads.remove(s(p, "id"));
                return Reply.done((area.equals("media") ? "Media" : "Video") + " berhasil dihapus");
            });
            srv.on(area + "/list_post/add", r -> {
                JsonObject me = r.me();
                JsonObject p = new JsonObject();
                p.addProperty("type", type);
                fillMedia(r, p);
                st.addPost("media", p, me);
                return Reply.list("Data berhasil disimpan", mediaOut(st, Collections.singletonList(p), me));
            });
            srv.on(area + "/list_post/edit", r -> {
                JsonObject me = r.me();
                JsonObject p = st.ownPost("media", r.p("data[id]"), me);
                fillMedia(r, p);
                return Reply.list("Data berhasil disimpan", mediaOut(st, Collections.singletonList(p), me));
            });
        }
        srv.on("media/list/picker", r -> {
            JsonObject me = r.me();
            return Reply.list("", mediaOut(st, media(st, null, r.p("q")), me));
        });
        srv.on("media/list/all_downloader", r -> {
            r.me();
            JsonObject p = st.post("media", r.p("media_id"));
            List<String[]> events = st.downloads.get(s(p, "id"));
            return Reply.list("", st.eventUsers(events == null ? new ArrayList<>() : events, r.p("q")));
        });
    }

    /** Adds a comment from the parts data[<kind>_id] / data[content] and answers it. */
    static JsonObject addComment(Store st, Req r, String kind, String postId) {
        JsonObject me = r.me();
        if (r.p("data[content]").trim().isEmpty()) {
            return Reply.fail("Komentar tidak boleh kosong");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("content", r.p("data[content]"));
        return Reply.one("Komentar berhasil dikirim", st.commentOut(st.addComment(kind, postId, me, fields)));
    }

    static List<String[]> sharesOf(Store st, String kind, String id) {
        List<String[]> events = st.shares.get(Store.key(kind, id));
        return events == null ? new ArrayList<>() : events;
    }

    private static List<JsonObject> news(Store st, JsonObject me, String q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.list("berita")) {
            if (Store.match(q, s(p, "title"), s(p, "content"))) {
                out.add(beritaOut(st, p, me));
            }
        }
        return out;
    }

    private static void fillBerita(Store st, Req r, JsonObject p) {
        if (r.p("data[title]").trim().isEmpty()) {
            throw Store.error("Judul berita wajib diisi");
        }
        p.addProperty("title", r.p("data[title]"));
        p.addProperty("content", r.p("data[content]"));
        p.addProperty("cover", r.p("data[cover]"));
        JsonArray photos = new JsonArray();
        for (JsonElement e : r.array("data[all_photo]")) {
            if (e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                photos.add(e.getAsString());
            }
        }
        p.add("all_photo", photos);
        JsonArray media = new JsonArray();
        for (JsonElement e : r.array("data[media]")) {
            if (e.isJsonObject()) {
                media.add(e.getAsJsonObject());
            }
        }
        p.add("media", media);
    }

    static JsonObject beritaOut(Store st, JsonObject p, JsonObject me) {
        String id = s(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", s(p, "title"));
        o.addProperty("content", s(p, "content"));
        o.addProperty("content_html", "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img{max-width:100%}</style></head><body>" + s(p, "content") + "</body></html>");
        String text = s(p, "content").replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
        o.addProperty("short_content", text.length() > 150 ? text.substring(0, 150) + "..." : text);
        o.addProperty("total_view", String.valueOf(st.viewCount("berita", id)));
        o.addProperty("total_comment", String.valueOf(st.commentCount("berita", id)));
        o.addProperty("total_share", String.valueOf(st.shareCount("berita", id)));
        o.addProperty("cover", s(p, "cover"));
        o.addProperty("date_added", s(p, "date_added"));
        o.addProperty("date_added_formatted", Store.formatted(s(p, "date_added")));
        o.addProperty("link_view", st.base + "view/berita/" + id);
        o.addProperty("link_share", st.linkShare("berita", id));
        o.add("all_photo", p.has("all_photo") ? p.get("all_photo").deepCopy() : new JsonArray());
        JsonArray media = new JsonArray();
        if (p.has("media")) {
            for (JsonElement e : p.getAsJsonArray("media")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject held = st.posts.get("media").get(s(m, "id"));
                media.add(mediaItem(st, held != null ? held : m));
            }
        }
        o.add("media", media);
        o.addProperty("user_added", s(p, "user_added"));
        o.addProperty("can_modify", Store.flag(me != null && (s(p, "user_added").equals(s(me, "id")) || s(me, "access").equals("USER"))));
        return o;
    }

    /** Media posts of a type (null = both), newest first, q on title and file name. */
    static List<JsonObject> media(Store st, String type, String q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.list("media")) {
            if ((type == null || s(p, "type").equals(type)) && Store.match(q, s(p, "title"), s(p, "filename"))) {
                out.add(p);
            }
        }
        return out;
    }

    private static void fillMedia(Req r, JsonObject p) {
        if (r.p("data[title]").trim().isEmpty()) {
            throw Store.error("Judul wajib diisi");
        }
        if (r.p("data[file]").trim().isEmpty()) {
            throw Store.error("File wajib diunggah");
        }
        String file = r.p("data[file]");
        p.addProperty("title", r.p("data[title]"));
        p.addProperty("file", file);
        p.addProperty("filename", r.p("data[filename]").isEmpty() ? file.substring(file.lastIndexOf('/') + 1) : r.p("data[filename]"));
        p.addProperty("cover", r.p("data[cover]"));
    }

    /** The DtoMediaData / DtoVideoData fields of a media post or of a news attachment. */
    private static JsonObject mediaItem(Store st, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : MEDIA_KEYS) {
            o.addProperty(k, s(p, k));
        }
        o.addProperty("media_id", s(p, "id"));
        if (s(p, "filesize").isEmpty()) {
            o.addProperty("filesize", st.sizeOf(s(p, "file")));
        }
        List<String[]> d = st.downloads.get(s(p, "id"));
        o.addProperty("total_download", String.valueOf(d == null ? 0 : d.size()));
        if (s(p, "type").isEmpty()) {
            o.addProperty("type", "MEDIA");
        }
        return o;
    }

    private static List<JsonObject> mediaOut(Store st, List<JsonObject> list, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list) {
            JsonObject o = mediaItem(st, p);
            o.addProperty("user_added", s(p, "user_added"));
            o.addProperty("can_modify", Store.flag(s(p, "user_added").equals(s(me, "id")) || s(me, "access").equals("USER")));
            out.add(o);
        }
        return out;
    }
}
