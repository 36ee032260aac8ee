/*
 * Answers every host from one server on this machine. Requests are routed by the Host header with
 * any port stripped, so http and https reach the same handlers. A missing Host header gives an
 * empty name and a 404, and a RuntimeException from a handler becomes a 500 that carries its text.
 * The exchange is closed after every request. start() must run before the first request; later
 * calls in the same JVM return at once because of the system property.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the outside hosts the app talks to (not those services): one small server on this
 * machine, http on port 80 and https on 443, that answers each request by its Host header from the
 * host's handler below. The JVM reaches it through stubs/hosts (-Djdk.net.hosts.file) and trusts its
 * certificate through the truststore the build makes (-Djavax.net.ssl.trustStore); the key store
 * it serves is named by -Dstubserver.keystore.
 */
public final class StubServer {

    private static final Map<String, HttpHandler> HOSTS = new HashMap<>();

    static {
        // host name -> handler; each stand-in host adds its line here.
        HOSTS.put("www.instagram.com", new InstagramHost());
        HOSTS.put("i.instagram.com", new InstagramHost());
        HOSTS.put("cdn.video4est.com", new Video4estHost());
        HOSTS.put("twittervideodownloaderpro.com", new TwitterDownloaderHost());
        HOSTS.put("www.tiktok.com", new TikTokHost());
        HOSTS.put("sharechat.com", new ShareChatHost());
        HOSTS.put("localhost", new AppsHost());
    }

    private StubServer() {
    }

    /** Starts the server once per JVM (tests run in several class loaders, so the flag is global). */
    public static synchronized void start() {
        if (System.getProperty("stubserver.started") != null) {
            return;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", StubServer::dispatch);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StubServer::dispatch);
            https.start();
            System.setProperty("stubserver.started", "true");
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            HttpHandler handler = HOSTS.get(host);
            if (handler == null) {
                send(exchange, 404, "text/plain", "no such host here: " + host);
            } else {
                handler.handle(exchange);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** Sends a whole body with its Content-Length. */
    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** The query parameters of the request, or of a form body for a POST. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }
}
