/*
 * Stand-in for the common SDK's collect server (com.obvifen.commonsdk: ComLostReporter's lost-rate
 * reports, StaticMessageTo's activation, login and role-event reports). Each answer is made from the
 * request's fields and from counts kept in memory.
 */
package stubserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class CommonRoutes {
    private static final Map<String, Integer> counts = new HashMap<>();
    private static final Set<String> activated = new HashSet<>();

    private CommonRoutes() {
    }

    static void register() {
        StubServer.route("/collect/client_lost_rate.php", r -> report(r, "ac", "game_id", "ditch_id", "client_uuid"));
        StubServer.route("/collect/account_lost_rate.php", r -> report(r, "ac", "game_id", "ditch_id", "client_uuid"));
        StubServer.route("/collect/ads_activate.php", r -> {
            Map<String, String> p = r.params();
            String missing = missing(p, "game_id", "ditch_id", "client_uuid");
            if (missing != null) {
                return missing;
            }
            boolean first;
            synchronized (activated) {
                first = activated.add(p.get("game_id") + "/" + p.get("client_uuid"));
            }
            return "{\"code\":0,\"first_activate\":" + first + "}";
        });
        StubServer.route("/collect/user_login.php", r -> report(r, "game_id", "ditch_id", "uid"));
        StubServer.route("/collect/com_statis.php", r -> report(r, "ac", "game_id", "ditch_id", "role_id", "server_id"));
    }

    /** Counts the report by path, game and state; refuses it when a needed field is empty. */
    private static String report(StubServer.Request r, String... needed) {
        Map<String, String> p = r.params();
        String missing = missing(p, needed);
        if (missing != null) {
            return missing;
        }
        String key = r.path + "/" + p.get("game_id") + "/" + p.get("ac");
        int n;
        synchronized (counts) {
            n = counts.merge(key, 1, Integer::sum);
        }
        return "{\"code\":0,\"msg\":\"ok\",\"count\":" + n + "}";
    }

    private static String missing(Map<String, String> p, String... needed) {
        for (String k : needed) {
            String v = p.get(k);
            if (v == null || v.isEmpty()) {
                return "{\"code\":1,\"msg\":\"" + k + " is empty\"}";
            }
        }
        return null;
    }
}
