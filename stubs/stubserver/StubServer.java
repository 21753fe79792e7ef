/*
 * Stand-in for the SDK servers that can't be reached from here (the Alvelia
 * customer service, the common SDK, the YS game SDK, the shell's init config,
 * the ad trackers): one small HTTP server on loopback. Each part keeps its
 * answers in its own *Routes class; start() returns the base URL that the
 * code's base-URL settings are pointed at.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One request as it reached the server. */
    public static final class Request {
        public final String method, path, query, contentType;
        public final byte[] body;

        Request(String method, String path, String query, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.contentType = contentType == null ? "" : contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The query's fields, and the body's when it is a form. */
        public Map<String, String> params() {
            Map<String, String> map = new HashMap<>();
            parseForm(query, map);
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text(), map);
            }
            return map;
        }
    }

    /** An answer: a String (sent as UTF-8 JSON or text) or a byte[]. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    private static final Map<String, Route> routes = new HashMap<>();
    /** Every request, in the order it came. */
    public static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    private static String base;

    private StubServer() {
    }

    /** A path ending in "/*" answers every path under it that has no route of its own. */
    public static synchronized void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts the server once and returns its base URL, http://127.0.0.1:port. */
    public static synchronized String start() {
        if (server != null) {
            return base;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            byte[] out;
            int status = 200;
            try (InputStream in = exchange.getRequestBody()) {
                Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"),
                        in.readAllBytes());
                requests.add(request);
                Route route;
                synchronized (StubServer.class) {
                    route = routes.get(request.path);
                    for (String p = request.path; route == null && p.lastIndexOf('/') > 0; ) {
                        p = p.substring(0, p.lastIndexOf('/'));
                        route = routes.get(p + "/*");
                    }
                }
                Object answer = route == null ? null : route.answer(request);
                if (answer == null) {
                    status = 404;
                    out = ("no route " + request.path).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        // each part's answers
        ShellRoutes.register();
        TrackerRoutes.register();
        ObteriaRoutes.register();
        AlveliaRoutes.register();
        CommonRoutes.register();
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    /** The requests that reached the given path. */
    public static List<Request> requestsTo(String path) {
        List<Request> list = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.equals(path)) {
                    list.add(r);
                }
            }
        }
        return list;
    }


    static void parseForm(String form, Map<String, String> map) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
