// Stand-in for the app's REST backend: tpk/*, kader/*, penyuluh/*, juken/* (people lists, which are
// users of a role) and rekap_tpk/* (TPK team counts per region, counted from the users held).
//
// Lists: tpk = users with tpk "1" and access KADER, PKK or BIDAN; kader = access KADER; penyuluh =
// access PENYULUH; juken = access JUKEN. A PROVINSI / KOTA / KECAMATAN or PENYULUH caller sees the
// people of their own province / city / district. filter_provinsi and filter_kota are region names
// (or ids), filter_install "1" = has logged in to the app, filter_verified "1" = verified by a
// penyuluh (verified_penyuluh), q searches name, NIP, phone, e-mail and position.
//
// Import (kader|penyuluh|tpk/list/import, filename = an uploaded file's URL or name): a plain
// CSV text file, one person a line, fields separated by "," or ";":
//     fullname,nip,hp,email,jenis_kelamin,provinsi,kabupaten,kecamatan,kelurahan,access,tim
// Empty lines, lines starting with "#" and a header line starting with "fullname" are skipped;
// trailing fields may be left out (regions then default to the importer's). access is read for
// tpk imports only (KADER, PKK or BIDAN; default KADER); kader imports make KADER (tpk "1" when a
// tim is given), penyuluh imports make PENYULUH. A person whose e-mail is already registered is
// skipped. Imported people have no password and have not installed the app.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.s;

final class PeopleHandlers {
    private static final List<String> TPK_ROLES = Arrays.asList("KADER", "PKK", "BIDAN");
    private static final List<String> MANAGERS = Arrays.asList("USER", "PROVINSI", "KOTA", "KECAMATAN", "PENYULUH");
    private static final String[] CSV = {"fullname", "nip", "hp", "email", "jenis_kelamin", "provinsi", "kabupaten", "kecamatan", "kelurahan", "access", "tim"};

    private PeopleHandlers() {
    }

    static void register(BackendServer srv, Store st) {
        for (final String area : new String[]{"tpk", "kader", "penyuluh", "juken"}) {
            srv.on(area + "/list/all", r -> {
                JsonObject me = r.me();
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject u : st.activeUsers()) {
                    if (isOf(area, u) && inScope(me, u) && filtered(st, r, u)) {
                        out.add(st.userOut(u, false));
                    }
                }
                return Reply.page(out, r.page());
            });
        }
        for (final String area : new String[]{"tpk", "kader", "penyuluh"}) {
            srv.on(area + "/list/delete", r -> {
                JsonObject u = target(st, r, area);
                if (area.equals("tpk")) {
                    u.addProperty("tpk", "0");
                } else {
                    u.addProperty("hidden", "1");
                    st.revokeTokens(u);
                }
                return Reply.done(s(u, "fullname") + " berhasil dihapus");
            });
            srv.on(area + "/list/switch_access", r -> {
                JsonObject u = target(st, r, area);
                String to = area.equals("penyuluh") ? "KADER" : "PENYULUH";
                u.addProperty("access", to);
                if (to.equals("PENYULUH")) {
                    u.addProperty("tpk", "0");
                }
                return Reply.one(s(u, "fullname") + " sekarang " + (to.equals("KADER") ? "KADER" : "PKB/PLKB"), st.userOut(u, false));
            });
            srv.on(area + "/list/import", r -> {
                JsonObject me = manager(r);
                return importFile(st, area, r.p("filename"), me);
            });
            srv.on(area + "/list_post/add", r -> {
                JsonObject me = manager(r);
                return importFile(st, area, r.p("data[file]").isEmpty() ? r.p("data[filename]") : r.p("data[file]"), me);
            });
            // Edits a person: data[title] = name, data[cover] = photo, data[file] = their import file.
            srv.on(area + "/list_post/edit", r -> {
                manager(r);
                JsonObject u = st.user(r.p("data[id]"));
                if (!isOf(area, u)) {
                    return Reply.fail("Data tidak ditemukan");
                }
                String[][] map = {{"data[title]", "fullname"}, {"data[cover]", "photo"}, {"data[file]", "import_file"}};
                for (String[] m : map) {
                    if (!r.p(m[0]).isEmpty()) {
                        u.addProperty(m[1], r.p(m[0]));
                    }
                }
                return Reply.one("Data berhasil disimpan", st.userOut(u, false));
            });
        }
        for (final String area : new String[]{"tpk", "kader"}) {
            srv.on(area + "/list/verify", r -> {
                JsonObject me = r.me();
                if (!s(me, "access").equals("PENYULUH") && !s(me, "access").equals("USER")) {
                    return Reply.fail("Hanya PKB/PLKB yang dapat memverifikasi");
                }
                JsonObject u = target(st, r, area);
                boolean on = !s(u, "verified_penyuluh").equals("1");
                u.addProperty("verified_penyuluh", Store.flag(on));
                if (on) {
                    u.addProperty("parent_id", s(me, "id"));
                }
                return Reply.one(on ? s(u, "fullname") + " sudah terverifikasi" : "Verifikasi " + s(u, "fullname") + " dibatalkan", st.userOut(u, false));
            });
        }
        srv.on("kader/list/non_aktif", r -> {
            JsonObject u = target(st, r, "kader");
            u.addProperty("active", "0");
            st.revokeTokens(u);
            return Reply.one(s(u, "fullname") + " dinonaktifkan", st.userOut(u, false));
        });

        // ---- TPK recap: province -> kabupaten -> kecamatan -> kelurahan -> team ----
        srv.on("rekap_tpk/province/all", r -> {
            r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.provinces()) {
                rows.add(row(s(p, "id"), new String[]{s(p, "name"), "", "", ""}, s(p, "name"), tpkIn(st, p, null, null, null)));
            }
            return Reply.page(search(rows, r.p("q")), r.page());
        });
        srv.on("rekap_tpk/kabupaten/all", r -> {
            r.me();
            JsonObject p = Store.find(st.provinces(), r.p("province"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject k : Store.children(p, "kota")) {
                rows.add(row(s(k, "id"), new String[]{s(p, "name"), s(k, "name"), "", ""}, s(k, "name"), tpkIn(st, p, k, null, null)));
            }
            return Reply.page(search(rows, r.p("q")), r.page());
        });
        srv.on("rekap_tpk/kecamatan/all", r -> {
            r.me();
            JsonObject p = Store.find(st.provinces(), r.p("province"));
            JsonObject k = Store.find(Store.children(p, "kota"), r.p("kabupaten"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject kec : Store.children(k, "kecamatan")) {
                rows.add(row(s(kec, "id"), new String[]{s(p, "name"), s(k, "name"), s(kec, "name"), ""}, s(kec, "name"), tpkIn(st, p, k, kec, null)));
            }
            return Reply.page(search(rows, r.p("q")), r.page());
        });
        srv.on("rekap_tpk/kelurahan/all", r -> {
            r.me();
            JsonObject p = Store.find(st.provinces(), r.p("province"));
            JsonObject k = Store.find(Store.children(p, "kota"), r.p("kabupaten"));
            JsonObject kec = Store.find(Store.children(k, "kecamatan"), r.p("kecamatan"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject kel : Store.children(kec, "kelurahan")) {
                rows.add(row(s(kel, "id"), new String[]{s(p, "name"), s(k, "name"), s(kec, "name"), s(kel, "name")}, s(kel, "name"), tpkIn(st, p, k, kec, kel)));
            }
            return Reply.page(search(rows, r.p("q")), r.page());
        });
        srv.on("rekap_tpk/tim/all", r -> {
            r.me();
            JsonObject p = Store.find(st.provinces(), r.p("province"));
            JsonObject k = Store.find(Store.children(p, "kota"), r.p("kabupaten"));
            JsonObject kec = Store.find(Store.children(k, "kecamatan"), r.p("kecamatan"));
            JsonObject kel = Store.find(Store.children(kec, "kelurahan"), r.p("kelurahan"));
            Map<String, List<JsonObject>> teams = new LinkedHashMap<>();
            for (JsonObject u : tpkIn(st, p, k, kec, kel)) {
                if (!s(u, "tim").isEmpty() && !s(u, "tim").equals("0")) {
                    teams.computeIfAbsent(s(u, "tim"), t -> new ArrayList<>()).add(u);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> t : teams.entrySet()) {
                JsonObject row = row(s(kel, "id") + "-" + t.getKey(), new String[]{s(p, "name"), s(k, "name"), s(kec, "name"), s(kel, "name")}, "TIM " + t.getKey(), t.getValue());
                List<JsonObject> members = new ArrayList<>();
                for (JsonObject u : t.getValue()) {
                    JsonObject m = st.userOut(u, false);
                    m.addProperty("access", s(u, "access").equals("PKK") ? "KADER PKK" : s(u, "access"));
                    members.add(m);
                }
                row.add("data", Reply.array(members));
                rows.add(row);
            }
            return Reply.page(search(rows, r.p("q")), r.page());
        });
    }

    private static boolean isOf(String area, JsonObject u) {
        String access = s(u, "access");
        switch (area) {
            case "tpk":
                return s(u, "tpk").equals("1") && TPK_ROLES.contains(access);
            case "kader":
                return access.equals("KADER");
            case "penyuluh":
                return access.equals("PENYULUH");
            default:
                return access.equals("JUKEN");
        }
    }

    private static boolean inScope(JsonObject me, JsonObject u) {
        switch (s(me, "access")) {
            case "PROVINSI":
                return s(u, "provinsi").equalsIgnoreCase(s(me, "provinsi"));
            case "KOTA":
                return s(u, "kabupaten").equalsIgnoreCase(s(me, "kabupaten"));
            case "KECAMATAN":
            case "PENYULUH":
                return s(u, "kecamatan").equalsIgnoreCase(s(me, "kecamatan"));
            default:
                return true;
        }
    }

    private static boolean filtered(Store st, Req r, JsonObject u) {
        return region(st.provinces(), r.p("filter_provinsi"), s(u, "provinsi"))
                && region(allCities(st), r.p("filter_kota"), s(u, "kabupaten"))
                && (!r.p("filter_install").equals("1") || !s(u, "user_last_login").isEmpty())
                && (!r.p("filter_verified").equals("1") || s(u, "verified_penyuluh").equals("1"))
                && Store.match(r.p("q"), s(u, "fullname"), s(u, "nip"), s(u, "hp"), s(u, "email"), s(u, "jabatan"), s(u, "username"));
    }

    /** An empty filter, or the user's region name is the filter's region (filter = its id or name). */
    private static boolean region(List<JsonObject> regions, String filter, String value) {
        JsonObject r = Store.find(regions, filter);
        return filter.isEmpty() || (r != null ? Store.same(r, value) : value.equalsIgnoreCase(filter));
    }

    private static List<JsonObject> allCities(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] pk : st.cities()) {
            out.add(pk[1]);
        }
        return out;
    }

    private static JsonObject manager(Req r) {
        JsonObject me = r.me();
        if (!MANAGERS.contains(s(me, "access"))) {
            throw Store.error("Anda tidak berhak mengelola data ini");
        }
        return me;
    }

    /** The person of r's id in that list, checked against the caller's rights. */
    private static JsonObject target(Store st, Req r, String area) {
        JsonObject me = manager(r);
        JsonObject u = st.user(r.p("id"));
        if (!isOf(area, u) || !inScope(me, u)) {
            throw Store.error("Data tidak ditemukan");
        }
        return u;
    }

    private static JsonObject importFile(Store st, String area, String filename, JsonObject me) {
        BackendServer.Upload file = st.fileOf(filename);
        if (file == null) {
            return Reply.fail("File tidak ditemukan, silakan unggah ulang");
        }
        List<JsonObject> added = new ArrayList<>();
        int skipped = 0;
        for (String line : new String(file.bytes, StandardCharsets.UTF_8).split("\r?\n")) {
            String[] f = line.split(line.contains(";") && !line.contains(",") ? ";" : ",", -1);
            String first = f[0].trim().replace("\"", "");
            if (line.trim().isEmpty() || line.trim().startsWith("#") || first.equalsIgnoreCase("fullname")) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (int i = 0; i < CSV.length; i++) {
                row.addProperty(CSV[i], i < f.length ? f[i].trim().replaceAll("^\"|\"$", "") : "");
            }
            if (first.isEmpty() || (!s(row, "email").isEmpty() && st.userByLogin(s(row, "email")) != null)) {
                skipped++;
                continue;
            }
            JsonObject u = new JsonObject();
            u.addProperty("id", st.newId());
            for (String k : CSV) {
                u.addProperty(k, s(row, k));
            }
            for (String k : new String[]{"provinsi", "kabupaten", "kecamatan", "kelurahan"}) {
                if (s(u, k).isEmpty()) {
                    u.addProperty(k, s(me, k));
                }
            }
            String access = area.equals("penyuluh") ? "PENYULUH" : area.equals("kader") ? "KADER"
                    : TPK_ROLES.contains(s(row, "access").toUpperCase()) ? s(row, "access").toUpperCase() : "KADER";
            u.addProperty("access", access);
            u.addProperty("tpk", Store.flag(area.equals("tpk") || (area.equals("kader") && !s(row, "tim").isEmpty())));
            u.addProperty("username", s(u, "email").isEmpty() ? "u" + s(u, "id") : s(u, "email"));
            u.addProperty("password", "");
            u.addProperty("verified", "0");
            u.addProperty("verified_penyuluh", "0");
            u.addProperty("active", "1");
            u.addProperty("user_last_login", "");
            u.addProperty("import_file", file.name);
            u.addProperty("user_added", s(me, "id"));
            u.addProperty("date_added", Store.now());
            st.fillRegionIds(u);
            st.users.put(s(u, "id"), u);
            added.add(u);
        }
        if (added.isEmpty()) {
            return Reply.fail("Tidak ada data yang dapat diimport");
        }
        return Reply.list(added.size() + " data berhasil diimport" + (skipped > 0 ? ", " + skipped + " dilewati" : ""), st.usersOut(added));
    }

    /** Active TPK members in a region (null = any at that level). */
    private static List<JsonObject> tpkIn(Store st, JsonObject p, JsonObject k, JsonObject kec, JsonObject kel) {
        List<JsonObject> out = new ArrayList<>();
        if (p == null) {
            return out;
        }
        for (JsonObject u : st.activeUsers()) {
            if (isOf("tpk", u) && Store.same(p, s(u, "provinsi")) && (k == null || Store.same(k, s(u, "kabupaten")))
                    && (kec == null || Store.same(kec, s(u, "kecamatan"))) && (kel == null || Store.same(kel, s(u, "kelurahan")))) {
                out.add(u);
            }
        }
        return out;
    }

    private static JsonObject row(String id, String[] region, String name, List<JsonObject> members) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("provinsi", region[0]);
        o.addProperty("kabupaten", region[1]);
        o.addProperty("kecamatan", region[2]);
        o.addProperty("kelurahan", region[3]);
        o.addProperty("name", name);
        Set<String> teams = new LinkedHashSet<>();
        int imp = 0;
        int pkk = 0;
        int bidan = 0;
        for (JsonObject u : members) {
            if (!s(u, "tim").isEmpty() && !s(u, "tim").equals("0")) {
                teams.add(s(u, "kelurahan").toLowerCase() + "|" + s(u, "tim"));
            }
            imp += s(u, "access").equals("KADER") ? 1 : 0;
            pkk += s(u, "access").equals("PKK") ? 1 : 0;
            bidan += s(u, "access").equals("BIDAN") ? 1 : 0;
        }
        o.addProperty("total_tim", String.valueOf(teams.size()));
        o.addProperty("total_user", String.valueOf(members.size()));
        o.addProperty("total_imp", String.valueOf(imp));
        o.addProperty("total_pkk", String.valueOf(pkk));
        o.addProperty("total_bidan", String.valueOf(bidan));
        return o;
    }

    private static List<JsonObject> search(List<JsonObject> rows, String q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (Store.match(q, s(row, "name"))) {
                out.add(row);
            }
        }
        return out;
    }
}
