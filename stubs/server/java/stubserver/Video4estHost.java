/*
 * A link with no digits after /videos/ or v=, and any path other than /video, get the same 404
 * reply.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for cdn.video4est.com (not that service). GET /video?url=U answers the address of the
 * video of the Facebook link U (".../videos/<id>" or "watch/?v=<id>") in the SampleMedia store,
 * 404 when U names no video; /media/<name> serves the file.
 */
public class Video4estHost implements HttpHandler {
    private static final Pattern VIDEO_ID = Pattern.compile("facebook\\.com/.*(?:/videos/|[?&]v=)(\\d+)");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/media/")) {
            SampleMedia.serve(exchange);
            return;
        }
        String link = StubServer.params(exchange).get("url");
        Matcher matcher = VIDEO_ID.matcher(link == null ? "" : link);
        String id = matcher.find() ? matcher.group(1) : null;
        if (!path.equals("/video") || !"video".equals(SampleMedia.kind(id))) {
            StubServer.send(exchange, 404, "application/json", "{\"error\":\"no video found\"}");
            return;
        }
        StubServer.send(exchange, 200, "application/json", "{\"All_Video_Data\":{\"url\":\""
                + SampleMedia.address("cdn.video4est.com", id) + "\",\"ext\":\"mp4\"}}");
    }
}
