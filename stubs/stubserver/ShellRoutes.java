/*
 * Stand-in for the game shell's servers: the init-config endpoint that com.ixtalix.hzw.http.InitHttp asks
 * (GET /api/init/sysLanguage/{lang}/deviceId/{id}[/userLanguage/{lang}]), and, in zip mode, the game's
 * json config and zip on the CDN. The config is made from the request: its params carry the path's
 * language, device id and user language. mode picks the config: "html" (the engine starts on the game
 * URL) or "zip" (the json that ParseJsonUtil reads, {"zip": path relative to the json's folder}, and a
 * small zip holding an index.html made from the request).
 */
package stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ShellRoutes {
    /** "html" or "zip": the mode of the configs the init endpoint answers. */
    public static String mode = "html";

    private ShellRoutes() {
    }

    static void register() {
        StubServer.route("/api/init/*", request -> {
            String[] parts = request.path.substring("/api/init/".length()).split("/");
            StringBuilder params = new StringBuilder();
            for (int i = 0; i + 1 < parts.length; i += 2) {
                params.append(params.length() == 0 ? "" : "&").append(parts[i]).append('=').append(parts[i + 1]);
            }
            String base = StubServer.start();
            Map<String, Object> configUrl = new LinkedHashMap<>();
            configUrl.put("mode", mode);
            configUrl.put("jsonUrl", "zip".equals(mode) ? base + "/shell/game.json?" + params : "");
            Map<String, Object> nativeConfig = new LinkedHashMap<>();
            nativeConfig.put("showFPS", false);
            nativeConfig.put("fpsLogTime", 30);
            nativeConfig.put("disableNativeRender", false);
            nativeConfig.put("clearCache", false);
            nativeConfig.put("loadingTimeout", 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("configUrl", configUrl);
            data.put("nativeConfig", nativeConfig);
            data.put("params", params.toString());
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("url", base + "/shell/game/index.html?" + params);
            config.put("data", data);
            return new Gson().toJson(config);
        });
        StubServer.route("/shell/game.json", request -> "{\"zip\":\"game.zip?" + request.query + "\"}");
        StubServer.route("/shell/game.zip", request -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("index.html"));
                zip.write(("<html><body>game " + request.query + "</body></html>").getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("js/main.js"));
                zip.write(("console.log('" + request.query + "');").getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        });
    }
}
