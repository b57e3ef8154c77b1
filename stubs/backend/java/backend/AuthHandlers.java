// Stand-in for the app's REST backend: user/login/* (log in, Google log in, register, login codes,
// password, profile, push id, session check) and misc/file/upload.
//
// Login codes: the stand-in mails nothing; a new code is printed on the server's stdout and named
// in the answer's message, so the one who asked can type it in.
package backend;

import com.google.gson.JsonObject;

import java.util.Random;

import static backend.Store.s;

final class AuthHandlers {
    /** Fields a user may change through register / update_profile (never access rights or flags). */
    private static final String[] PROFILE_KEYS = {"fullname", "nip", "jabatan", "hp", "phone", "address",
            "jenis_kelamin", "tempat_lahir", "tanggal_lahir", "usia", "pendidikan", "pekerjaan", "photo",
            "provinsi", "kabupaten", "kecamatan", "kelurahan", "parent_id", "tim", "wilayah_binaan",
            "instagram", "facebook", "twitter", "youtube"};
    private static final Random RANDOM = new Random();

    private AuthHandlers() {
    }

    static void register(BackendServer srv, Store st) {
        srv.on("user/login/login", r -> {
            JsonObject u = st.userByLogin(r.p("data[username]"));
            if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(r.p("data[password]"))) {
                return Reply.fail("Username atau password salah");
            }
            return loggedIn(st, u);
        });
        srv.on("user/login/login_google", r -> {
            JsonObject u = null;
            for (JsonObject x : st.users.values()) {
                boolean bySoc = !r.p("data[soc_id]").isEmpty() && s(x, "soc_id").equals(r.p("data[soc_id]"));
                if (!s(x, "hidden").equals("1") && (bySoc || (!r.p("data[email]").isEmpty() && s(x, "email").equalsIgnoreCase(r.p("data[email]"))))) {
                    u = x;
                }
            }
            if (u == null) {
                return Reply.fail("Email belum terdaftar, silakan mendaftar");
            }
            if (s(u, "soc_id").isEmpty()) {
                u.addProperty("soc_id", r.p("data[soc_id]"));
            }
            return loggedIn(st, u);
        });
        srv.on("user/login/register", r -> {
            JsonObject in = r.json("all_data");
            String email = s(in, "email").trim();
            if (s(in, "fullname").trim().isEmpty() || email.isEmpty()) {
                return Reply.fail("Nama lengkap dan email wajib diisi");
            }
            String username = s(in, "username").trim().isEmpty() ? email : s(in, "username").trim();
            if (st.userByLogin(email) != null || st.userByLogin(username) != null) {
                return Reply.fail("Email sudah terdaftar");
            }
            JsonObject u = new JsonObject();
            u.addProperty("id", st.newId());
            copyProfile(in, u);
            u.addProperty("username", username);
            u.addProperty("email", email);
            String access = s(in, "access");
            u.addProperty("access", access.isEmpty() ? "MASYARAKAT" : access);
            u.addProperty("tpk", s(in, "tpk").equals("1") ? "1" : "0");
            u.addProperty("soc_id", s(in, "soc_id"));
            u.addProperty("password", "");
            u.addProperty("verified", "0");
            u.addProperty("verified_penyuluh", "0");
            u.addProperty("active", "1");
            u.addProperty("date_added", Store.now());
            u.addProperty("user_last_login", Store.now());
            st.fillRegionIds(u);
            st.users.put(s(u, "id"), u);
            st.issueToken(u);
            return Reply.one("Pendaftaran berhasil. " + newCode(u), st.userOut(u, true));
        });
        srv.on("user/login/reset_password", r -> {
            JsonObject u = st.userByLogin(r.p("data[email]"));
            if (u == null || !Store.usable(u)) {
                return Reply.fail("Email tidak terdaftar");
            }
            st.issueToken(u);
            return Reply.one(newCode(u), st.userOut(u, true));
        });
        srv.on("user/login/update_login_code", r -> {
            JsonObject u = st.userByLogin(r.p("email"));
            if (u == null || !Store.usable(u)) {
                return Reply.fail("Email tidak terdaftar");
            }
            return Reply.done(newCode(u));
        });
        srv.on("user/login/verify_login", r -> {
            JsonObject u = st.userByLogin(r.p("email"));
            if (u == null || s(u, "login_code").isEmpty() || !s(u, "login_code").equals(r.p("login_code").trim())) {
                return Reply.fail("Kode verifikasi salah");
            }
            u.addProperty("login_code", "");
            u.addProperty("code_ok", "1");
            return Reply.done("Kode verifikasi benar, silakan buat password baru");
        });
        srv.on("user/login/update_password", r -> {
            JsonObject u = r.me();
            if (!s(u, "code_ok").equals("1")) {
                return Reply.fail("Masukkan kode verifikasi terlebih dahulu");
            }
            String pw = r.p("password");
            if (pw.isEmpty()) {
                return Reply.fail("Password wajib diisi");
            }
            if (!pw.equals(r.p("re_password"))) {
                return Reply.fail("Konfirmasi password tidak sama");
            }
            u.addProperty("password", pw);
            u.addProperty("code_ok", "0");
            u.addProperty("verified", "1");
            return Reply.done("Password berhasil disimpan, silakan login");
        });
        srv.on("user/login/update_profile", r -> {
            JsonObject u = r.me();
            JsonObject in = r.json("all_data");
            if (in.has("fullname") && s(in, "fullname").trim().isEmpty()) {
                return Reply.fail("Nama lengkap wajib diisi");
            }
            copyProfile(in, u);
            if (!s(in, "password").isEmpty()) {
                if (!s(in, "password").equals(s(in, "re_password"))) {
                    return Reply.fail("Konfirmasi password tidak sama");
                }
                u.addProperty("password", s(in, "password"));
            }
            u.addProperty("date_modified", Store.now());
            st.fillRegionIds(u);
            return Reply.one("Profil berhasil disimpan", st.userOut(u, true));
        });
        srv.on("user/login/update_fcm_token", r -> {
            JsonObject u = r.me();
            u.addProperty("fcm_token", r.p("fcm_token"));
            return Reply.one("", st.userOut(u, true));
        });
        srv.on("user/login/validate_token", r -> {
            JsonObject u = st.userByToken(r.p("token"));
            if (u == null) {
                return Reply.fail("Sesi Anda telah berakhir, silakan login kembali");
            }
            return Reply.one("", st.userOut(u, true));
        });
        srv.on("misc/file/upload", r -> {
            BackendServer.Upload up = r.files.get("file");
            if (up == null || up.bytes.length == 0) {
                return Reply.fail("File tidak ditemukan");
            }
            return Reply.object("File berhasil diunggah", st.saveUpload(up));
        });
    }

    private static JsonObject loggedIn(Store st, JsonObject u) {
        if (s(u, "active").equals("0")) {
            return Reply.fail("Akun Anda tidak aktif");
        }
        st.issueToken(u);
        u.addProperty("user_last_login", Store.now());
        return Reply.one("Login berhasil", st.userOut(u, true));
    }

    private static void copyProfile(JsonObject in, JsonObject u) {
        for (String k : PROFILE_KEYS) {
            if (in.has(k) && !in.get(k).isJsonNull()) {
                u.addProperty(k, s(in, k));
            }
        }
    }

    /** Makes a new six-digit login code for the user; answers the message naming it. */
    private static String newCode(JsonObject u) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        u.addProperty("login_code", code);
        System.out.println("[backend] login code for " + s(u, "email") + ": " + code);
        return "Kode verifikasi telah dikirim ke " + s(u, "email") + " (kode: " + code + ")";
    }
}
