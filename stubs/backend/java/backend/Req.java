// Stand-in for the app's REST backend: one request as the handlers see it (query, form and
// multipart values merged; file parts apart).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class Req {
    final Store st;
    private final Map<String, String> params;
    final Map<String, BackendServer.Upload> files;

    Req(Store st, Map<String, String> params, Map<String, BackendServer.Upload> files) {
        this.st = st;
        this.params = params;
        this.files = files;
    }

    /** The value of a parameter, "" when absent. */
    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    int page() {
        try {
            return Math.max(1, Integer.parseInt(p("page").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The user of the token, or an app-level error. */
    JsonObject me() {
        JsonObject u = st.userByToken(p("token"));
        if (u == null) {
            throw new BackendServer.AppError("Sesi Anda telah berakhir, silakan login kembali");
        }
        return u;
    }

    /** A parameter holding a JSON object (the all_data parts). */
    JsonObject json(String key) {
        try {
            JsonElement e = JsonParser.parseString(p(key));
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new BackendServer.AppError("Data tidak valid");
    }

    /** A parameter holding a JSON array, or an empty array. */
    com.google.gson.JsonArray array(String key) {
        try {
            JsonElement e = JsonParser.parseString(p(key));
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
        } catch (RuntimeException ignored) {
            // not an array
        }
        return new com.google.gson.JsonArray();
    }
}
