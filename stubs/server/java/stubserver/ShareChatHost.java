/*
 * Serves a bare page that holds only the two meta tags, with the media type picked by SampleMedia
 * from the id's last character.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for sharechat.com (not that service). .../post/<id> answers the post's page: meta
 * da:type (image or video) and og:image or og:video:secure_url, from the SampleMedia store, 404
 * for a post without media; /media/<name> serves the file.
 */
public class ShareChatHost implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/media/")) {
            SampleMedia.serve(exchange);
            return;
        }
        String id = path.replaceFirst("^.*/post/([\\w-]+)/?$", "$1");
        String kind = path.contains("/post/") ? SampleMedia.kind(id) : null;
        if (kind == null) {
            StubServer.send(exchange, 404, "text/html", "<html><body>Post not found</body></html>");
            return;
        }
        String property = kind.equals("image") ? "og:image" : "og:video:secure_url";
        StubServer.send(exchange, 200, "text/html", "<html><head><meta property=\"da:type\" content=\"" + kind
                + "\"><meta property=\"" + property + "\" content=\"" + SampleMedia.address("sharechat.com", id)
                + "\"></head><body></body></html>");
    }
}
