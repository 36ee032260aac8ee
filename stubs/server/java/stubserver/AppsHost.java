/*
 * Builds the list from a fixed three-entry table on every request, so the answer never changes.
 * Every address it hands out reuses the request's Host header, which points back at this server.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the promoted-apps list host (not that service), reached as localhost.
 * /apps.json answers {"status":true,"ac_link":..,"privacy_link":..,"data":[apps]}, each app
 * {"app_name","app_icon","app_link"} built from the store below; /privacy.html the privacy page;
 * /media/<id>.jpg an app's icon (SampleMedia); anything else 404.
 */
public class AppsHost implements HttpHandler {
    // App name and package; the icon of app i is the SampleMedia image "app<2i+1>".
    private static final String[][] STORE = {
            {"Photo Frames", "com.example.photoframes"},
            {"Video Cutter", "com.example.videocutter"},
            {"Status Saver", "com.example.statussaver"}};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (path.startsWith("/media/")) {
            SampleMedia.serve(exchange);
        } else if (path.equals("/privacy.html")) {
            StubServer.send(exchange, 200, "text/html", "<html><body><h1>Privacy policy</h1><p>Apps listed by "
                    + base + " collect no data.</p></body></html>");
        } else if (path.equals("/apps.json")) {
            StringBuilder data = new StringBuilder();
            for (int i = 0; i < STORE.length; i++) {
                data.append(i == 0 ? "" : ",").append("{\"app_name\":\"").append(STORE[i][0])
                        .append("\",\"app_icon\":\"").append(base).append("/media/app").append(2 * i + 1)
                        .append(".jpg\",\"app_link\":\"https://play.google.com/store/apps/details?id=")
                        .append(STORE[i][1]).append("\"}");
            }
            StubServer.send(exchange, 200, "application/json", "{\"status\":true,\"ac_link\":"
                    + "\"https://play.google.com/store/apps/developer?id=Example\",\"privacy_link\":\""
                    + base + "/privacy.html\",\"data\":[" + data + "]}");
        } else {
            StubServer.send(exchange, 404, "text/plain", "no such list: " + path);
        }
    }
}
