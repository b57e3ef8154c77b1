// Stand-in for the app's REST backend: the answer envelope (error, message, pagination_total,
// pagination_current, pagination_total_data, data) and paging at a fixed page size.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class Reply {
    static final int PAGE_SIZE = 10;

    private Reply() {
    }

    static JsonObject envelope(boolean error, String message, int total, int current, int totalData, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message == null ? "" : message);
        o.addProperty("pagination_total", total);
        o.addProperty("pagination_current", current);
        o.addProperty("pagination_total_data", totalData);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject fail(String message) {
        return envelope(true, message, 0, 0, 0, null);
    }

    /** A whole list in one page. */
    static JsonObject list(String message, List<JsonObject> items) {
        return envelope(false, message, 1, 1, items.size(), array(items));
    }

    /** One object as a one-element list (the answers whose data[0] is read). */
    static JsonObject one(String message, JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return envelope(false, message, 1, 1, 1, a);
    }

    /** data as an object (profile_info, all_with_kota, upload). */
    static JsonObject object(String message, JsonObject data) {
        return envelope(false, message, 1, 1, 1, data);
    }

    /** A message with no data (DtoPost answers) or an empty list. */
    static JsonObject done(String message) {
        return envelope(false, message, 1, 1, 0, new JsonArray());
    }

    /** The requested page of a list, PAGE_SIZE items a page. */
    static JsonObject page(List<JsonObject> items, int page) {
        int total = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        return envelope(false, "", total, page, items.size(), array(items.subList(from, to)));
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }
}
