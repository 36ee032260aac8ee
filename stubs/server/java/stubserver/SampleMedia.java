/*
 * Nothing is stored. A served body is the name's bytes repeated and XORed with the position
 * divided by 256, and it is 40,000 bytes plus 1,000 per name byte long ("5.jpg" gives 45,000). It
 * is not decodable media, whatever its content type says.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in media store shared by the stand-in hosts (not any real service). What a post, tweet or
 * video id holds is computed from the id's last character: a digit 0 or any other character
 * nothing, another odd digit an image, another even digit a video. The item "<id>.jpg" or
 * "<id>.mp4" exists when the id holds that kind; its bytes are generated from its name.
 */
public final class SampleMedia {

    private SampleMedia() {
    }

    /** "image", "video", or null when the id holds no media. */
    public static String kind(String id) {
        char last = id == null || id.isEmpty() ? 'x' : id.charAt(id.length() - 1);
        if (last < '1' || last > '9') {
            return null;
        }
        return (last - '0') % 2 == 1 ? "image" : "video";
    }

    /** The address of the id's media file on host, or null when it holds none. */
    public static String address(String host, String id) {
        String kind = kind(id);
        return kind == null ? null : "https://" + host + "/media/" + id + ("video".equals(kind) ? ".mp4" : ".jpg");
    }

    /** Serves the item that the request path's last segment names, 404 when there is none. */
    public static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String id = dot < 0 ? "" : name.substring(0, dot);
        String ext = name.substring(dot + 1);
        String kind = kind(id);
        if (kind == null || !ext.equals("video".equals(kind) ? "mp4" : "jpg")) {
            StubServer.send(exchange, 404, "text/plain", "no such item: " + name);
            return;
        }
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[40000 + seed.length * 1000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (seed[i % seed.length] ^ (i >> 8));
        }
        StubServer.send(exchange, 200, "video".equals(kind) ? "video/mp4" : "image/jpeg", body);
    }
}
