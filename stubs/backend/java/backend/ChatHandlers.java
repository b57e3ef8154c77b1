// Stand-in for the app's REST backend: chat/* (one-to-one messages with delivered / read flags;
// deleting hides a message or a conversation for the one who deletes it).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.s;

final class ChatHandlers {
    private ChatHandlers() {
    }

    static void register(BackendServer srv, Store st) {
        // The latest message of each of the caller's conversations, newest first; q on the other's name.
        srv.on("chat/list/all", r -> {
            JsonObject me = r.me();
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject m : visible(st, me)) {
                String other = s(m, "senderId").equals(s(me, "id")) ? s(m, "recipientId") : s(m, "senderId");
                latest.put(other, m);
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
                if (Store.match(r.p("q"), s(st.users.get(e.getKey()), "fullname"))) {
                    out.add(out(st, e.getValue()));
                }
            }
            out.sort(Comparator.comparingLong((JsonObject m) -> m.get("date").getAsLong()).reversed());
            return r.p("page").isEmpty() ? Reply.list("", out) : Reply.page(out, r.page());
        });
        srv.on("chat/list/all_chat", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : visible(st, r.me())) {
                out.add(out(st, m));
            }
            return Reply.list("", out);
        });
        srv.on("chat/list_post/add", r -> {
            JsonObject me = r.me();
            JsonObject in = r.json("all_data");
            JsonObject to = st.users.get(s(in, "recipientId"));
            if (to == null || !Store.usable(to) || to == me) {
                return Reply.fail("Penerima tidak ditemukan");
            }
            if (s(in, "body").trim().isEmpty()) {
                return Reply.fail("Pesan tidak boleh kosong");
            }
            long date = in.has("date") && in.get("date").isJsonPrimitive() ? in.get("date").getAsLong() : 0;
            return Reply.one("Pesan terkirim", out(st, store(st, me, to, s(in, "body"), s(in, "id"), date)));
        });
        srv.on("chat/list/delete", r -> {
            JsonObject me = r.me();
            JsonObject m = mine(st, me, r.p("id"));
            hide(st, m, me);
            return Reply.done("Pesan dihapus");
        });
        srv.on("chat/list/delete_subject", r -> {
            JsonObject me = r.me();
            String a = r.p("sender_id");
            String b = r.p("receiver_id");
            if (!a.equals(s(me, "id")) && !b.equals(s(me, "id"))) {
                return Reply.fail("Percakapan tidak ditemukan");
            }
            int n = 0;
            for (JsonObject m : visible(st, me)) {
                if ((s(m, "senderId").equals(a) && s(m, "recipientId").equals(b)) || (s(m, "senderId").equals(b) && s(m, "recipientId").equals(a))) {
                    hide(st, m, me);
                    n++;
                }
            }
            return Reply.done(n + " pesan dihapus");
        });
        srv.on("chat/list/set_delivered", r -> {
            JsonObject me = r.me();
            JsonObject m = mine(st, me, r.p("id"));
            if (s(m, "recipientId").equals(s(me, "id"))) {
                m.addProperty("delivered", true);
            }
            return Reply.one("", out(st, m));
        });
        // id = a message id (that message and the earlier ones from its sender) or the other user's id.
        srv.on("chat/list/set_readed", r -> {
            JsonObject me = r.me();
            JsonObject byId = st.messages.get(r.p("id"));
            String from = byId != null ? s(byId, "senderId") : r.p("id");
            long until = byId != null ? byId.get("date").getAsLong() : Long.MAX_VALUE;
            List<JsonObject> read = new ArrayList<>();
            for (JsonObject m : visible(st, me)) {
                if (s(m, "senderId").equals(from) && s(m, "recipientId").equals(s(me, "id")) && m.get("date").getAsLong() <= until) {
                    m.addProperty("delivered", true);
                    m.addProperty("read", true);
                    read.add(out(st, m));
                }
            }
            return Reply.list(read.size() + " pesan dibaca", read);
        });
    }

    /** Keeps a new message (id and date taken when given and free) and answers the stored one. */
    static JsonObject store(Store st, JsonObject from, JsonObject to, String body, String id, long date) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id == null || id.isEmpty() || st.messages.containsKey(id) ? st.newId() : id);
        m.addProperty("senderId", s(from, "id"));
        m.addProperty("recipientId", s(to, "id"));
        m.addProperty("body", body);
        m.addProperty("date", date > 0 ? date : System.currentTimeMillis());
        m.addProperty("delivered", false);
        m.addProperty("read", false);
        m.add("deleted", new JsonArray());
        st.messages.put(s(m, "id"), m);
        return m;
    }

    /** The caller's messages not deleted by them, oldest first. */
    private static List<JsonObject> visible(Store st, JsonObject me) {
        String my = s(me, "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.messages.values()) {
            boolean party = s(m, "senderId").equals(my) || s(m, "recipientId").equals(my);
            boolean deleted = false;
            for (JsonElement e : m.getAsJsonArray("deleted")) {
                deleted |= e.getAsString().equals(my);
            }
            if (party && !deleted) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject m) -> m.get("date").getAsLong()));
        return out;
    }

    private static JsonObject mine(Store st, JsonObject me, String id) {
        for (JsonObject m : visible(st, me)) {
            if (s(m, "id").equals(id)) {
                return m;
            }
        }
        throw Store.error("Pesan tidak ditemukan");
    }

    /** Hides the message for that user; gone once both have deleted it. */
    private static void hide(Store st, JsonObject m, JsonObject me) {
        m.getAsJsonArray("deleted").add(s(me, "id"));
        if (m.getAsJsonArray("deleted").size() >= 2) {
            st.messages.remove(s(m, "id"));
        }
    }

    /** A message as the app's Message model, names and pictures from the users held. */
    private static JsonObject out(Store st, JsonObject m) {
        JsonObject from = st.users.get(s(m, "senderId"));
        JsonObject to = st.users.get(s(m, "recipientId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", s(m, "id"));
        o.addProperty("senderId", s(m, "senderId"));
        o.addProperty("recipientId", s(m, "recipientId"));
        o.addProperty("senderName", s(from, "fullname"));
        o.addProperty("recipientName", s(to, "fullname"));
        o.addProperty("senderStatus", s(from, "jabatan"));
        o.addProperty("recipientStatus", s(to, "jabatan"));
        o.addProperty("senderImage", s(from, "photo"));
        o.addProperty("recipientImage", s(to, "photo"));
        o.addProperty("body", s(m, "body"));
        o.add("date", m.get("date"));
        o.add("delivered", m.get("delivered"));
        o.add("read", m.get("read"));
        return o;
    }
}
