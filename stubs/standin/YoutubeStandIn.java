// Stand-in for the YouTube Data API v3 server: playlistItems of the playlists given, else 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class YoutubeStandIn {
    private final Map<String, List<String[]>> playlists = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    public YoutubeStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/playlistItems", this::answer);
        server.start();
    }

    /** Each video is {title, thumbnail URL, video ID}. */
    public void add(String playlistId, List<String[]> videos) {
        playlists.put(playlistId, videos);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Unlike YouTube, this ignores key, part and maxResults, and returns only title, high
     * thumbnail URL and videoId.
     */
    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        List<String[]> videos = null;
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            if (pair.startsWith("playlistId=")) {
                videos = playlists.get(pair.substring(11));
            }
        }
        if (videos == null) {
            // An unknown playlist gets a bare 404, where YouTube sends a JSON error body.
            exchange.sendResponseHeaders(404, -1);
        } else {
            List<Object> items = new ArrayList<>();
            for (String[] video : videos) {
                items.add(Map.of("snippet", Map.of("title", video[0], "thumbnails", Map.of("high", Map.of("url", video[1])),
                        "resourceId", Map.of("videoId", video[2]))));
            }
            byte[] body = new JSONObject(Map.of("items", items)).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
