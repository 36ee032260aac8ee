/*
 * SampleMedia.serve reads only the last path segment, so the 320x180 and 1280x720 addresses get
 * identical bytes rather than two qualities.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for twittervideodownloaderpro.com (not that service). A POST of the form field id=<tweet
 * id> to /twittervideodownloadv2/index.php answers the tweet's media from the SampleMedia store:
 * {"media":[]} for none, one image item, or a video's items from the lowest quality to the
 * highest; a missing or non-numeric id gets 400. /media/... serves the files.
 */
public class TwitterDownloaderHost implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/media/")) {
            SampleMedia.serve(exchange);
            return;
        }
        if (!path.equals("/twittervideodownloadv2/index.php")) {
            StubServer.send(exchange, 404, "text/plain", "not found");
            return;
        }
        String id = StubServer.params(exchange).get("id");
        if (id == null || !id.matches("\\d+")) {
            StubServer.send(exchange, 400, "application/json", "{\"error\":\"no tweet id\"}");
            return;
        }
        String kind = SampleMedia.kind(id);
        String base = "https://twittervideodownloaderpro.com/media/";
        String media = kind == null ? ""
                : kind.equals("image") ? item("image", base + id + ".jpg")
                : item("video", base + "320x180/" + id + ".mp4") + "," + item("video", base + "1280x720/" + id + ".mp4");
        StubServer.send(exchange, 200, "application/json", "{\"media\":[" + media + "]}");
    }

    private static String item(String type, String url) {
        return "{\"type\":\"" + type + "\",\"url\":\"" + url + "\"}";
    }
}
