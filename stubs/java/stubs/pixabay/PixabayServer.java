package stubs.pixabay;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Pixabay image search API (https://pixabay.com/api/), which cannot be reached
 * here. A small local HTTP server: {@code /api/?key=..&q=..&per_page=..} searches the catalogue in
 * {@code <stubs>/pixabay/catalogue.json} (every query word must be one of an entry's tags) and
 * answers in Pixabay's JSON shape; {@code /images/<file>} serves the files of
 * {@code <stubs>/images/}. Anything else is 404. The stubs folder is the system property
 * {@code drapes.stubs.dir} (default "stubs", relative to the project root). The app reaches it
 * when {@code drapes.pixabay.url} is {@code http://127.0.0.1:<port>/api/}.
 * Run: {@code mvn -q exec:java -Dexec.mainClass=stubs.pixabay.PixabayServer -Dexec.args=8765}
 */
public class PixabayServer {

    private static final int DEFAULT_PORT = 8765;
    private static final int DEFAULT_PER_PAGE = 20;

    private static HttpServer server;

    /** One catalogue entry, as read from catalogue.json. */
    private static class Entry {
        long id;
        String tags;
        String user;
        String image;
        String userImage;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        Path dir = Paths.get(System.getProperty("drapes.stubs.dir", "stubs"));
        Entry[] catalogue;
        try (Reader reader = Files.newBufferedReader(dir.resolve("pixabay/catalogue.json"))) {
            catalogue = new Gson().fromJson(reader, Entry[].class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dir.resolve("images"), catalogue, base);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange, Path images, Entry[] catalogue, String base)
            throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/")) {
            // Only key, q and per_page are read, so Pixabay's page and filter parameters are
            // ignored and every request gets the first matches.
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String key = params.get("key");
            if (key == null || key.isEmpty()) {
                send(exchange, 400, "text/plain", "[ERROR 400] Invalid or missing API key"
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            String perPage = params.get("per_page");
            String json = search(catalogue, params.getOrDefault("q", ""),
                    perPage == null ? DEFAULT_PER_PAGE : Integer.parseInt(perPage), base);
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/") && path.indexOf('/', 8) < 0
                && Files.isRegularFile(images.resolve(path.substring(8)))) {
            // Every file is sent as image/png, whatever its real format.
            send(exchange, 200, "image/png", Files.readAllBytes(images.resolve(path.substring(8))));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Entries whose tags hold every word of the query, at most perPage of them. */
    private static String search(Entry[] catalogue, String query, int perPage, String base) {
        List<String> words = new ArrayList<>();
        for (String word : query.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
            if (!word.isEmpty()) words.add(word);
        }
        List<Map<String, Object>> hits = new ArrayList<>();
        int total = 0;
        for (Entry entry : catalogue) {
            List<String> tags = Arrays.asList(entry.tags.toLowerCase(Locale.ROOT).split("[\\s,]+"));
            if (!tags.containsAll(words)) continue;
            total++;
            if (hits.size() >= perPage) continue;
            String imageUrl = base + "/images/" + entry.image;
            // A hit here has fewer fields than a Pixabay hit: image sizes, counts and the user id
            // are left out.
            Map<String, Object> hit = new LinkedHashMap<>();
            hit.put("id", entry.id);
            // This server handles only /api/ and /images/, so this page link ends in the 404
            // branch, unlike Pixabay's photo pages.
            hit.put("pageURL", base + "/photos/" + entry.id + "/");
            hit.put("type", "photo");
            hit.put("tags", entry.tags);
            hit.put("previewURL", imageUrl);
            hit.put("webformatURL", imageUrl);
            hit.put("largeImageURL", imageUrl);
            hit.put("imageURL", imageUrl);
            hit.put("user", entry.user);
            hit.put("userImageURL", entry.userImage.isEmpty() ? "" : base + "/images/" + entry.userImage);
            hits.add(hit);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("total", total);
        // Pixabay caps totalHits at the number of images its API will return, but here it always
        // equals total.
        response.put("totalHits", total);
        response.put("hits", hits);
        return new Gson().toJson(response);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
