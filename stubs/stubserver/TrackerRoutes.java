/*
 * The stand-in server's answers for the ad-tracker pieces: Baidu OCPC (action and log uploads, signed
 * with TrackUtils.sign), GDT (action report and the ret-code report code.cgi) and Kuaishou monitor.
 */
package stubserver;

import com.baidu.mobads.action.TrackUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class TrackerRoutes {
    /** The next this many Baidu action uploads are answered with HTTP 500, as by a busy server. */
    public static int baiduBusy;

    private TrackerRoutes() {
    }

    static void register() {
        StubServer.route("/rhine/app/sdk", request -> {
            synchronized (TrackerRoutes.class) {
                if (baiduBusy > 0) {
                    baiduBusy--;
                    throw new IllegalStateException("busy");
                }
            }
            return baidu(request);
        });
        StubServer.route("/ocpcapi/app/log", TrackerRoutes::baidu);
        StubServer.route("/gdt/report", request -> {
            JSONArray actions = new JSONObject(request.text()).optJSONArray("actions");
            boolean ok = actions != null && actions.length() > 0;
            return new JSONObject().put("code", ok ? 0 : 1).put("message", ok ? "ok" : "no actions").toString();
        });
        StubServer.route("/code.cgi", request -> {
            JSONObject params = new JSONObject(request.text());
            for (String name : new String[] {"appid", "code", "domain", "cgi", "type"}) {
                if (params.optString(name).isEmpty()) {
                    return new JSONObject().put("code", 1).put("message", "missing " + name).toString();
                }
            }
            return new JSONObject().put("code", 0).put("message", "ok").toString();
        });
        StubServer.route("/kwai/monitor", request ->
                new JSONObject().put("result", 1).put("received", new JSONObject(request.text()).names()).toString());
    }

    private static Object baidu(StubServer.Request request) throws Exception {
        JSONObject body = new JSONObject(request.text());
        String data = body.optString("data");
        if (!"1.0".equals(body.optString("v")) || body.optString("id").isEmpty()
                || !TrackUtils.sign(data).equals(body.optString("sign"))) {
            return new JSONObject().put("code", 100).put("msg", "sign error").toString();
        }
        JSONObject payload = new JSONObject(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
        boolean ok = payload.has("info") && (payload.has("actions") || payload.has("biz"));
        return new JSONObject().put("code", ok ? 0 : 101).put("msg", ok ? "ok" : "no data").toString();
    }
}
