package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers: every host under {@code .example} that the app's URLs name.
 * It listens on 127.0.0.1 at port 80 (HTTP), 443 and 51000 (HTTPS, self-signed certificate in
 * keystore.p12, trusted through truststore.p12); {@code stubs/hosts} maps the names to 127.0.0.1.
 * It keeps what the app sends in {@link Store} and answers from it. Each area of the app adds its
 * endpoints in a routes class, registered in {@link #registerRoutes()}.
 */
public final class StubServer {
    /** Answers one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static StubServer instance;

    public final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private final List<HttpServer> servers = new ArrayList<>();

    /** Starts the server once per process and returns it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            StubServer server = new StubServer();
            try {
                server.listen();
            } catch (Exception e) {
                throw new IllegalStateException("stub server could not start", e);
            }
            instance = server;
        }
        return instance;
    }

    private StubServer() {
        registerRoutes();
    }

    private void registerRoutes() {
        CoreRoutes.register(this);
        DetailRoutes.register(this);
        ChatRoutes.register(this);
        UserRoutes.register(this);
        PersonalRoutes.register(this);
        LoginRoutes.register(this);
        PushRoutes.register(this);
        ReportRoutes.register(this);
        FeedRoutes.register(this);
        SettingRoutes.register(this);
        TagRoutes.register(this);
        CloudRoutes.register(this);
        CollectRoutes.register(this);
        CameraRoutes.register(this);
        RankRoutes.register(this);
    }

    /**
     * Adds an endpoint: host is a name such as "api.example" or "*" for any host; an empty path
     * takes every path of the host that has no endpoint of its own. Returns the endpoint it replaces.
     */
    public Handler route(String host, String path, Handler handler) {
        return routes.put(host + path, handler);
    }

    /** Every request received so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests received for a path (any host). */
    public List<Request> received(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : received()) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Forgets requests and stored data, so a test starts from an empty server. */
    public void reset() {
        received.clear();
        store.clear();
    }

    private void listen() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 50);
        servers.add(http);
        SSLContext ssl = sslContext();
        // Robolectric makes Conscrypt the JVM's first security provider when a test starts; the JDK's
        // TLS classes then fail to initialise (Conscrypt rejects the binary EC curves they list). When
        // the server starts before that (a test class's @BeforeClass), this initialises them now.
        ssl.createSSLEngine();
        for (int port : new int[] {443, 51000}) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, port), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            servers.add(https);
        }
        for (HttpServer s : servers) {
            s.createContext("/", this::dispatch);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pass = "changeit".toCharArray();
        try (InputStream in = new FileInputStream("stubs/server/keystore.p12")) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void dispatch(HttpExchange exchange) {
        Response response;
        try {
            Request request = Request.read(exchange);
            received.add(request);
            Handler handler = routes.get(request.host + request.path);
            if (handler == null) {
                handler = routes.get("*" + request.path);
            }
            if (handler == null) {
                handler = routes.get(request.host);
            }
            response = handler == null ? Response.status(404, "no such endpoint: " + request.host + request.path)
                    : handler.handle(request);
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        try {
            for (Map.Entry<String, String> h : response.headers.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            byte[] body = response.body;
            exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (Exception ignored) {
            // the client went away
        } finally {
            exchange.close();
        }
    }
}
