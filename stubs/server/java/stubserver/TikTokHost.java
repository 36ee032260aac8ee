/*
 * The page holds only the two scripts. The contentUrl adds vid to the query, but SampleMedia.serve
 * reads only the path, so the query never changes the file that is sent.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for www.tiktok.com (not that service). /@user/video/<id> answers the video's page, with
 * script#videoObject (its contentUrl) and script#__NEXT_DATA__, when the SampleMedia store holds a
 * video for the id, else 404; /media/<id>.mp4 serves the file.
 */
public class TikTokHost implements HttpHandler {
    private static final Pattern VIDEO_PAGE = Pattern.compile("/@([\\w.]+)/video/(\\d+)/?");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/media/")) {
            SampleMedia.serve(exchange);
            return;
        }
        Matcher page = VIDEO_PAGE.matcher(path);
        if (!page.matches() || !"video".equals(SampleMedia.kind(page.group(2)))) {
            StubServer.send(exchange, 404, "text/html", "<html><body>Video currently unavailable</body></html>");
            return;
        }
        String user = page.group(1), id = page.group(2);
        StubServer.send(exchange, 200, "text/html", "<html><head><title>@" + user + " on TikTok</title></head><body>"
                + "<script id=\"videoObject\" type=\"application/ld+json\">{\"@type\":\"VideoObject\",\"name\":\"@"
                + user + "\",\"contentUrl\":\"" + SampleMedia.address("www.tiktok.com", id) + "?vid=" + id + "\"}</script>"
                + "<script id=\"__NEXT_DATA__\" type=\"application/json\">{\"props\":{\"pageProps\":{\"itemInfo\":"
                + "{\"itemStruct\":{\"id\":\"" + id + "\",\"author\":{\"uniqueId\":\"" + user + "\"}}}}}}</script>"
                + "</body></html>");
    }
}
