/*
 * Backend stand-in for tests: a small local HTTP server answering the app from JSON data files
 * (stubs/server/data) and keeping the requests it receives.
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The backend stand-in: a plain HTTP server on 127.0.0.1 that answers each request path from a
 * JSON file in a data folder ({@code /app/login/doLogin} is answered with
 * {@code app/login/doLogin.json}, a page or picture such as {@code /webtea/a.html} with the file
 * of that name (its type told by its name or else by its bytes), a picture without an extension
 * (the captcha) from a .png file; a path without a file gets a 404) and keeps every request it was
 * sent, so that tests can read what the app sent.
 *
 * <p>Settings (system properties): {@code backend.port} (default 18080) and {@code backend.data},
 * the data folder (default: the repository's {@code stubs/server/data}, looked for from the
 * working folder upwards). {@link #start(File)} takes the data folder directly.
 */
public final class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    public static final String PORT_PROPERTY = "backend.port";
    public static final String DATA_PROPERTY = "backend.data";

    private static final List<RecordedRequest> REQUESTS = new ArrayList<>();
    private static HttpServer server;
    private static volatile File dataDir;

    private BackendServer() {
    }

    /** Starts the server with the data folder of {@code backend.data} (or the repository's). */
    public static void start() throws IOException {
        String data = System.getProperty(DATA_PROPERTY);
        start(data != null ? new File(data) : defaultDataDir());
    }

    /** Starts the server answering from this data folder (stops a running one first). */
    public static synchronized void start(File folder) throws IOException {
        stop();
        if (!folder.isDirectory()) {
            throw new IOException("no data folder " + folder.getAbsolutePath());
        }
        dataDir = folder.getCanonicalFile();
        int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The folder the answers are read from (null before the first start); not locked, as stop() waits for answers. */
    public static File dataDir() {
        return dataDir;
    }

    /** Every request received, oldest first. */
    public static List<RecordedRequest> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** The requests received for this path (e.g. "/app/login/doLogin"), oldest first. */
    public static List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (REQUESTS) {
            for (RecordedRequest r : REQUESTS) {
                if (r.path.equals(path)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    public static void clearRequests() {
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
    }

    /** Runs the server until the process ends; an argument names the data folder. */
    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            start(new File(args[0]));
        } else {
            start();
        }
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ answering from " + dataDir);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, List<String>> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(Locale.ROOT), new ArrayList<>(e.getValue()));
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String bodyText = new String(body, StandardCharsets.UTF_8);
            Map<String, List<String>> form = contentType != null
                    && contentType.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")
                    ? parseQuery(bodyText) : Collections.<String, List<String>>emptyMap();
            RecordedRequest request = new RecordedRequest(exchange.getRequestMethod(), path,
                    parseQuery(exchange.getRequestURI().getRawQuery()), form, bodyText, headers);
            synchronized (REQUESTS) {
                REQUESTS.add(request);
            }

            File file = answerFile(path, request);
            if (file == null) {
                send(exchange, 404, "text/plain; charset=utf-8",
                        ("no data file for " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] bytes = Files.readAllBytes(file.toPath());
                String type = file.getName().endsWith(".json") ? "application/json; charset=utf-8"
                        : URLConnection.guessContentTypeFromName(file.getName());
                if (type == null) {
                    type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
                }
                send(exchange, 200, type != null ? type : "application/octet-stream", bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The data file for a request, or null: "/a/b" is "a/b.json" in the data folder, else a page or
     * picture "a/b" kept as it is, else a picture "a/b.png".
     * Where one path answers by a parameter, "a/b@name=value.json" answers the requests whose query or form gives that value, before "a/b.json".
     */
    private static File answerFile(String path, RecordedRequest request) throws IOException {
        File folder = dataDir();
        String relative = path.replaceAll("^/+", "");
        if (relative.isEmpty() || relative.endsWith("/")) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (Map<String, List<String>> params : List.of(request.query, request.form)) {
            for (Map.Entry<String, List<String>> param : params.entrySet()) {
                names.add(relative + "@" + param.getKey() + "=" + param.getValue().get(0) + ".json");
            }
        }
        names.add(relative + ".json");
        names.add(relative);
        names.add(relative + ".png");
        for (String name : names) {
            File file = new File(folder, name).getCanonicalFile();
            if (file.toPath().startsWith(folder.toPath()) && file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Name to values of an "a=1&b=2" text (URL-decoded, in order). */
    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The repository's stubs/server/data, looked for from the working folder upwards. */
    private static File defaultDataDir() throws IOException {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/server/data");
            if (data.isDirectory()) {
                return data;
            }
        }
        throw new IOException("no stubs/server/data above " + new File("").getAbsolutePath()
                + "; set -D" + DATA_PROPERTY);
    }
}
