// Stand-in for the app's REST backend: misc/user/* (user search, detail, followers, profile
// counts, follow / unfollow).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Store.s;

final class UserHandlers {
    private UserHandlers() {
    }

    static void register(BackendServer srv, Store st) {
        srv.on("misc/user/all", r -> {
            JsonObject me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.activeUsers()) {
                if (u != me && Store.match(r.p("q"), s(u, "fullname"), s(u, "username"), s(u, "jabatan"), s(u, "email"))) {
                    out.add(st.userOut(u, false));
                }
            }
            return Reply.page(out, r.page());
        });
        srv.on("misc/user/all_detail", r -> {
            r.me();
            return Reply.one("", st.userOut(st.user(r.p("user_id")), false));
        });
        srv.on("misc/user/all_follower", r -> {
            String my = s(r.me(), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.activeUsers()) {
                if (st.follows.contains(s(u, "id") + ">" + my) && Store.match(r.p("q"), s(u, "fullname"), s(u, "username"))) {
                    out.add(st.userOut(u, false));
                }
            }
            return Reply.page(out, r.page());
        });
        srv.on("misc/user/profile_info", r -> {
            JsonObject me = r.me();
            JsonObject u = st.user(r.p("user_id"));
            String id = s(u, "id");
            int posts = 0;
            for (String kind : new String[]{"aktivitas", "shop"}) {
                for (JsonObject p : st.posts.get(kind).values()) {
                    posts += s(p, "user_added").equals(id) ? 1 : 0;
                }
            }
            int follow = 0;
            int follower = 0;
            for (String f : st.follows) {
                follow += f.startsWith(id + ">") ? 1 : 0;
                follower += f.endsWith(">" + id) ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_post", String.valueOf(posts));
            data.addProperty("total_follow", String.valueOf(follow));
            data.addProperty("total_follower", String.valueOf(follower));
            data.addProperty("verified", s(u, "verified").equals("1") ? "1" : "0");
            data.addProperty("follow", Store.flag(st.follows.contains(s(me, "id") + ">" + id)));
            return Reply.object("", data);
        });
        srv.on("misc/user/follow", r -> {
            JsonObject me = r.me();
            JsonObject u = st.user(r.p("user_id"));
            if (u == me) {
                return Reply.fail("Anda tidak dapat mengikuti diri sendiri");
            }
            String edge = s(me, "id") + ">" + s(u, "id");
            if (st.follows.remove(edge)) {
                return Reply.done("Berhenti mengikuti " + s(u, "fullname"));
            }
            st.follows.add(edge);
            return Reply.done("Mengikuti " + s(u, "fullname"));
        });
    }
}
