// Stand-in for the app's PHP content API: a small HTTP server on 127.0.0.1 answering the category
// and item lists from a JSON data file, and serving other paths as files next to that file.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {
    private final File dataFile;
    private final int port;
    private HttpServer http;

    public ContentServer(File dataFile, int port) {
        this.dataFile = dataFile;
        this.port = port;
    }

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) {
        File file = new File(args.length > 0 ? args[0] : "stubs/server/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        ContentServer server = new ContentServer(file, port);
        server.start();
        InetSocketAddress address = server.http.getAddress();
        System.out.println("Content server on http://127.0.0.1:" + address.getPort()
                + "/ serving " + file.getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if (!method.equals("GET") && !method.equals("POST")) {
                send(exchange, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String route = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (route.equals("/index.php/api/app/cats")) {
                sendJson(exchange, select("categories", query.get("app_id"), null));
            } else if (route.equals("/index.php/api/cat/items")) {
                sendJson(exchange, select("items", query.get("app_id"), query.get("cat_id")));
            } else {
                sendFile(exchange, path);
            }
        } catch (JSONException | IOException e) {
            send(exchange, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The entries of the named list whose application_id (and category_id, when given) match. */
    private JSONArray select(String list, String appId, String catId) throws IOException, JSONException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        JSONArray all = new JSONObject(text).optJSONArray(list);
        JSONArray result = new JSONArray();
        if (all == null || appId == null) {
            return result;
        }
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            boolean appMatches = entry.optString("application_id").equals(appId.trim());
            boolean catMatches = catId == null || entry.optString("category_id").equals(catId.trim());
            if (appMatches && catMatches) {
                result.put(entry);
            }
        }
        return result;
    }

    private void sendJson(HttpExchange exchange, JSONArray data) throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("data", data);
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        File base = dataFile.getAbsoluteFile().getParentFile().getCanonicalFile();
        File file = new File(base, path).getCanonicalFile();
        boolean inside = file.toPath().startsWith(base.toPath());
        if (!inside || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        String ext = lower.contains(".") ? lower.substring(lower.lastIndexOf('.') + 1) : "";
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "json": return "application/json; charset=utf-8";
            case "html": case "htm": return "text/html; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
