package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the stub server received it: query, form and multipart fields are parsed. */
public final class Request {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** Query and form fields together (form fields win). */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts: field name to content. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Multipart file parts: field name to the file name the client gave. */
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final byte[] body;

    private Request(String method, String host, String path, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.body = body;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    static Request read(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.toLowerCase();
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        Request r = new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getRawPath(), body);
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        parseForm(exchange.getRequestURI().getRawQuery(), r.params);
        String type = r.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(r.bodyText(), r.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, r);
        }
        return r;
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
