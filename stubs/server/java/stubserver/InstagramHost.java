/*
 * Every post code and every followed id gets made-up JSON, since nothing is looked up. Only the
 * tray's two ids have stories; any other id gets a 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Instagram (www.instagram.com and i.instagram.com), not that service. One account
 * signs in (POST /accounts/login/ajax/ sets its sessionid and ds_user_id cookies); with that
 * session a post (GET /p/<code>/?__a=1), the reels tray and a followed user's stories are built
 * from the code or id, and their media addresses point back here (/media/<name>), served as bytes
 * made from the name. A post code starting with "V" is one video, with "C" three children
 * (picture, video, picture), any other one picture. Without the session everything but the
 * sign-in and the media is refused.
 */
final class InstagramHost implements HttpHandler {
    static final String USERNAME = "traveller";
    static final String PASSWORD = "sunset42";
    static final String USER_ID = "4242";
    /** Followed users with stories; the user's id is 101 + the index. */
    private static final String[] FOLLOWED = {"mountain.views", "city.lights"};
    private static final String MEDIA = "https://i.instagram.com/media/";
    private static final String JSON = "application/json";
    private static final Pattern POST = Pattern.compile("/p/([A-Za-z0-9_-]+)/");
    private static final Pattern STORY = Pattern.compile("/api/v1/feed/user/(\\d+)/story/");

    private static String session() {
        // The value is the same on every run and for every sign-in, because it is derived from the
        // fixed credentials' hashCode; a real sign-in issues a token for each login.
        return USER_ID + ":" + Integer.toHexString((USERNAME + PASSWORD).hashCode());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
        Matcher post = POST.matcher(path), story = STORY.matcher(path);
        if (path.equals("/accounts/login/ajax/") && "POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = StubServer.params(exchange);
            boolean ok = USERNAME.equals(form.get("username")) && PASSWORD.equals(form.get("password"));
            if (ok) {
                exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + session() + "; Path=/; HttpOnly");
                exchange.getResponseHeaders().add("Set-Cookie", "ds_user_id=" + USER_ID + "; Path=/");
            }
            StubServer.send(exchange, 200, JSON, "{\"authenticated\":" + ok + ",\"status\":\"ok\"}");
        } else if (path.startsWith("/media/")) {
            String name = path.substring(7);
            // A body is the name plus a newline repeated 64 times as text, not decodable media,
            // whatever the content type says.
            StubServer.send(exchange, 200, name.endsWith(".mp4") ? "video/mp4" : "image/jpeg",
                    new String(new char[64]).replace("\0", name + "\n").getBytes(StandardCharsets.UTF_8));
        } else if (!Arrays.asList(cookie.split(";\\s*")).containsAll(Arrays.asList("ds_user_id=" + USER_ID, "sessionid=" + session()))) {
            StubServer.send(exchange, 403, JSON, "{\"message\":\"login_required\",\"status\":\"fail\"}");
        } else if (post.matches()) {
            String code = post.group(1);
            String media = code.startsWith("C")
                    ? node(code + "_0", false) + ",\"edge_sidecar_to_children\":{\"edges\":[{\"node\":" + node(code + "_1", false)
                    + "}},{\"node\":" + node(code + "_2", true) + "}},{\"node\":" + node(code + "_3", false) + "}}]}"
                    : node(code, code.startsWith("V"));
            StubServer.send(exchange, 200, JSON, "{\"graphql\":{\"shortcode_media\":" + media + "}}}");
        } else if (path.equals("/api/v1/feed/reels_tray/")) {
            StubServer.send(exchange, 200, JSON, "{\"tray\":[" + tray() + "],\"status\":\"ok\"}");
        } else if (story.matches() && tray().contains("\"pk\":" + story.group(1) + ",")) {
            String id = story.group(1);
            StubServer.send(exchange, 200, JSON, "{\"reel\":{\"id\":" + id + ",\"items\":["
                    + "{\"id\":\"1_" + id + "\",\"media_type\":1,\"image_versions2\":" + candidates(id + "_1") + "},"
                    + "{\"id\":\"2_" + id + "\",\"media_type\":2,\"image_versions2\":" + candidates(id + "_2")
                    + ",\"video_versions\":[{\"url\":\"" + MEDIA + id + "_2.mp4\",\"width\":720},{\"url\":\""
                    + MEDIA + id + "_2_480.mp4\",\"width\":480}]}]},\"status\":\"ok\"}");
        } else {
            StubServer.send(exchange, 404, JSON, "{\"message\":\"not found\",\"status\":\"fail\"}");
        }
    }

    private static String tray() {
        StringBuilder tray = new StringBuilder();
        for (int i = 0; i < FOLLOWED.length; i++) {
            tray.append(i == 0 ? "" : ",").append("{\"id\":").append(101 + i).append(",\"user\":{\"pk\":").append(101 + i)
                    .append(",\"username\":\"").append(FOLLOWED[i]).append("\",\"profile_pic_url\":\"").append(MEDIA)
                    .append(FOLLOWED[i]).append(".jpg\"}}");
        }
        return tray.toString();
    }

    /** A post or child without its closing brace: display_resources from smallest to largest. */
    private static String node(String name, boolean video) {
        return "{\"is_video\":" + video + (video ? ",\"video_url\":\"" + MEDIA + name + ".mp4\"" : "")
                + ",\"display_resources\":[{\"src\":\"" + MEDIA + name + "_640.jpg\",\"config_width\":640},"
                + "{\"src\":\"" + MEDIA + name + "_1080.jpg\",\"config_width\":1080}]";
    }

    /** A story's pictures, largest first. */
    private static String candidates(String name) {
        return "{\"candidates\":[{\"url\":\"" + MEDIA + name + ".jpg\",\"width\":1080},{\"url\":\""
                + MEDIA + name + "_640.jpg\",\"width\":640}]}";
    }
}
