// Stand-in for the app's data server: serves the POI data, geocoding, address suggestions
// and problem reports from the files next to this class, on a local port.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public final class DataServer {
    private final HttpServer http;
    private final byte[] pois = resource("pois.csv");
    private final List<String[]> places = new ArrayList<>(); // {name, lat, lon}
    private final List<String> reports = new CopyOnWriteArrayList<>();

    private DataServer(int port) throws IOException {
        for (String line : new String(resource("places.txt"), StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.trim().split(";");
            if (f.length == 3) places.add(f);
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static DataServer start(int port) {
        try {
            return new DataServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://localhost:" + port(); }
    public void stop() { http.stop(0); }
    public List<String> reports() { return new ArrayList<>(reports); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        String q = norm(param(ex, "q"));
        if (method.equals("GET") && path.equals("/pois")) {
            send(ex, 200, "text/csv; charset=utf-8", pois);
        } else if (method.equals("GET") && path.equals("/geocode")) {
            String[] hit = q.isEmpty() ? null : places.stream().filter(p -> matches(p[0], q)).findFirst().orElse(null);
            if (hit == null) send(ex, 404, "text/plain; charset=utf-8", text("not found"));
            else send(ex, 200, "text/plain; charset=utf-8", text(hit[1] + ";" + hit[2] + ";" + hit[0]));
        } else if (method.equals("GET") && path.equals("/autocomplete")) {
            String names = q.isEmpty() ? "" : places.stream().map(p -> p[0])
                    .filter(n -> norm(n).contains(q)).collect(Collectors.joining("\n"));
            send(ex, 200, "text/plain; charset=utf-8", text(names));
        } else if (method.equals("POST") && path.equals("/report")) {
            try (InputStream in = ex.getRequestBody()) {
                reports.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            send(ex, 200, "text/plain; charset=utf-8", text("OK"));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", text("not found"));
        }
    }

    /** The place's name contains the text, or the text contains the name's first part. */
    private static boolean matches(String name, String q) {
        String n = norm(name), first = norm(name.split(",")[0]);
        return n.contains(q) || (!first.isEmpty() && q.contains(first));
    }

    private static String norm(String s) { return s == null ? "" : s.trim().toLowerCase(Locale.ROOT); }
    private static byte[] text(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    private static String param(HttpExchange ex, String key) {
        String query = ex.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(key))
                return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static byte[] resource(String name) {
        try (InputStream in = DataServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing resource server/" + name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        DataServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
