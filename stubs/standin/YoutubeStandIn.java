// Stand-in for the YouTube Data API v3 server, playlistItems only, on a free port of 127.0.0.1.
// It answers from the playlists it is given; an unknown playlist gets 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static org.json.JSONObject.quote;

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

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        List<String[]> videos = null;
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            if (pair.startsWith("playlistId=")) {
                videos = playlists.get(URLDecoder.decode(pair.substring(11), StandardCharsets.UTF_8));
            }
        }
        StringBuilder json = new StringBuilder(videos == null ? "{\"error\":{\"code\":404}}" : "{\"items\":[");
        for (int i = 0; videos != null && i < videos.size(); i++) {
            String[] video = videos.get(i);
            json.append(i > 0 ? "," : "").append("{\"snippet\":{\"title\":").append(quote(video[0]))
                    .append(",\"thumbnails\":{\"high\":{\"url\":").append(quote(video[1]))
                    .append("}},\"resourceId\":{\"videoId\":").append(quote(video[2])).append("}}}");
        }
        byte[] body = json.append(videos == null ? "" : "]}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(videos == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
