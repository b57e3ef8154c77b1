// Stand-in for the app's REST backend: reference/* (regions, categories, apps, user lists; served
// without a token, as registration asks for them before anyone is logged in) and misc/chart/all
// (statistics counted from what the server holds).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.s;

/**
 * Registers handlers on the BackendServer that answer reference lookups and a chart summary from
 * the Store's in-memory data. Region routes walk provinces and their nested kota, kecamatan and
 * kelurahan arrays, filter by id or case-insensitive name through Store.same, and reduce each
 * region to id, code and name with regionOut. Category and app lists are deep copies, so a reply
 * cannot alter the seeded arrays. Only ref_user/all and misc/chart/all call r.me() and so need a
 * valid token. Charts count active users by role and by province, content items and stunting
 * entries per type, with totals sent as strings.
 */
final class RefHandlers {
    private RefHandlers() {
    }

    static void register(BackendServer srv, Store st) {
        srv.on("reference/ref_province/all", r -> Reply.list("", provinces(st)));
        srv.on("reference/ref_kab_kota/all", r -> Reply.list("", cities(st)));
        srv.on("reference/ref_province/all_with_kota", r -> {
            JsonObject data = new JsonObject();
            data.add("provinsi", Reply.array(provinces(st)));
            data.add("kota", Reply.array(cities(st)));
            return Reply.object("", data);
        });
        srv.on("reference/ref_kecamatan/all", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject[] pk : st.cities()) {
                if (r.p("filter_kota").isEmpty() || Store.same(pk[1], r.p("filter_kota"))) {
                    for (JsonObject kec : Store.children(pk[1], "kecamatan")) {
                        out.add(Store.regionOut(kec, null));
                    }
                }
            }
            return Reply.list("", out);
        });
        srv.on("reference/ref_kelurahan/all", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject[] pk : st.cities()) {
                for (JsonObject kec : Store.children(pk[1], "kecamatan")) {
                    if (r.p("filter_kecamatan").isEmpty() || Store.same(kec, r.p("filter_kecamatan"))) {
                        for (JsonObject kel : Store.children(kec, "kelurahan")) {
                            out.add(Store.regionOut(kel, null));
                        }
                    }
                }
            }
            return Reply.list("", out);
        });
        srv.on("reference/ref_app/all", r -> Reply.list("", copies(st.apps)));
        srv.on("reference/ref_forum_cat/all", r -> Reply.list("", copies(st.forumCat)));
        srv.on("reference/ref_shop_cat/all", r -> Reply.list("", copies(st.shopCat)));
        srv.on("reference/ref_user/all", r -> {
            r.me();
            return Reply.list("", st.usersOut(st.activeUsers()));
        });
        // Penyuluh (PKB/PLKB) of a region, to pick as one's supervisor; filters are region names.
        srv.on("reference/ref_user_pkb/all", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.activeUsers()) {
                if (s(u, "access").equals("PENYULUH")
                        && (r.p("filter_province").isEmpty() || s(u, "provinsi").equalsIgnoreCase(r.p("filter_province")))
                        && (r.p("filter_kota").isEmpty() || s(u, "kabupaten").equalsIgnoreCase(r.p("filter_kota")))
                        && (r.p("filter_kecamatan").isEmpty() || s(u, "kecamatan").equalsIgnoreCase(r.p("filter_kecamatan")))) {
                    out.add(st.userOut(u, false));
                }
            }
            return Reply.list("", out);
        });
        srv.on("misc/chart/all", r -> {
            r.me();
            List<JsonObject> charts = new ArrayList<>();
            Map<String, Integer> byRole = new LinkedHashMap<>();
            for (JsonObject u : st.activeUsers()) {
                byRole.merge(s(u, "access"), 1, Integer::sum);
            }
            charts.add(chart("Pengguna per Peran", "BAR", byRole));
            Map<String, Integer> byProvince = new LinkedHashMap<>();
            for (JsonObject p : st.provinces()) {
                int n = 0;
                for (JsonObject u : st.activeUsers()) {
                    n += Store.same(p, s(u, "provinsi")) ? 1 : 0;
                }
                byProvince.put(s(p, "name"), n);
            }
            charts.add(chart("Pengguna per Provinsi", "BAR", byProvince));
            Map<String, Integer> content = new LinkedHashMap<>();
            content.put("Berita", st.posts.get("berita").size());
            content.put("Media", NewsHandlers.media(st, "MEDIA", "").size());
            content.put("Video", NewsHandlers.media(st, "VIDEO", "").size());
            content.put("Aktivitas", st.posts.get("aktivitas").size());
            content.put("Produk Lokal", st.posts.get("shop").size());
            content.put("Forum", st.posts.get("forum").size());
            charts.add(chart("Konten", "PIE", content));
            Map<String, Integer> stunting = new LinkedHashMap<>();
            for (String type : ForumHandlers.STUNTING_TYPES) {
                stunting.put(type, ForumHandlers.stuntingOfType(st, type).size());
            }
            charts.add(chart("Data Stunting", "BAR", stunting));
            return Reply.list("", charts);
        });
    }

    private static List<JsonObject> provinces(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.provinces()) {
            out.add(Store.regionOut(p, null));
        }
        return out;
    }

    private static List<JsonObject> cities(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] pk : st.cities()) {
            out.add(Store.regionOut(pk[1], s(pk[0], "id")));
        }
        return out;
    }

    private static List<JsonObject> copies(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    private static JsonObject chart(String label, String type, Map<String, Integer> points) {
        JsonObject c = new JsonObject();
        c.addProperty("label", label);
        c.addProperty("type", type);
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> e : points.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("label", e.getKey());
            d.addProperty("total", String.valueOf(e.getValue()));
            data.add(d);
        }
        c.add("data", data);
        return c;
    }
}
