/*
 * Stand-in for the Alvelia customer-service server (sdk.support.example/api):
 * the switch check, the service QQ number (post.php?ac=get_qq), the SVIP check,
 * the new-reply count and the log upload (post.php?ac=file). It keeps, in memory,
 * each game's service number, the users' unread replies and SVIP grades, and the
 * uploaded logs.
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class AlveliaRoutes {
    /** gameid → {service QQ, type}; a game gets a number the first time it asks. */
    public static final Map<String, String[]> services = new ConcurrentHashMap<>();
    /** user_number → unread replies from customer service. */
    public static final Map<String, Integer> replies = new ConcurrentHashMap<>();
    /** user_number → is_auth, for SVIP users only; nobody is SVIP unless a test's own call says so. */
    public static final Map<String, Integer> svip = new ConcurrentHashMap<>();
    /** The uploaded logs, unzipped. */
    public static final List<String> logs = new CopyOnWriteArrayList<>();

    private AlveliaRoutes() {
    }

    static void register() {
        StubServer.route("/api/check_status.php", r -> {
            Map<String, String> p = r.params();
            boolean known = !p.getOrDefault("gameid", "").isEmpty() && !p.getOrDefault("sign", "").isEmpty();
            return "{\"status\":\"" + (known ? 1 : 0) + "\"}";
        });
        StubServer.route("/api/post.php", r -> {
            Map<String, String> p = r.params();
            if ("get_qq".equals(p.get("ac")) && !p.getOrDefault("gameid", "").isEmpty()) {
                String[] s = services.computeIfAbsent(p.get("gameid"),
                        g -> new String[] {String.valueOf(938000001 + services.size()), "0"});
                return "{\"qq\":\"" + s[0] + "\",\"type\":\"" + s[1] + "\"}";
            }
            if ("file".equals(p.get("ac"))) {
                byte[] gz = part(r, "uploadfile");
                if (gz == null) {
                    return null;
                }
                String log = new String(new GZIPInputStream(new ByteArrayInputStream(gz)).readAllBytes(),
                        StandardCharsets.UTF_8);
                logs.add(log);
                return "{\"status\":1,\"size\":" + log.length() + "}";
            }
            return null;
        });
        StubServer.route("/api/svip.php", r -> {
            Integer auth = svip.get(r.params().getOrDefault("user_number", ""));
            return auth == null ? "{\"statu\":0,\"is_auth\":0}" : "{\"statu\":1,\"is_auth\":" + auth + "}";
        });
        StubServer.route("/api/message.php", r ->
                "{\"num\":" + replies.getOrDefault(r.params().getOrDefault("user_number", ""), 0) + "}");
    }

    /** The bytes of one multipart/form-data part. */
    private static byte[] part(StubServer.Request r, String name) {
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = r.contentType.substring(b + 9).split(";")[0];
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int at = body.indexOf("name=\"" + name + "\"");
        int start = at < 0 ? -1 : body.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : body.indexOf("\r\n--" + boundary, start);
        return end < 0 ? null : body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }
}
