// Stand-in for the app's REST backend (every endpoint of network/Api.java plus misc/file/upload):
// a small HTTP server on the JDK's com.sun.net.httpserver that keeps everything in memory and
// computes each answer from what it holds and the request. Reference data and seed users come
// from /backend/seed.json (stubs/backend/resources/backend/seed.json).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: binds 127.0.0.1, routes POST "area/list/action" paths to the handler classes
 * (AuthHandlers, RefHandlers, UserHandlers, NewsHandlers, FeedHandlers, ForumHandlers,
 * PeopleHandlers, ChatHandlers) and serves uploaded files ("uploads/name") and share pages by GET.
 * Requests are handled one at a time against the Store (calls are synchronized on it).
 */
public class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final String baseUrl;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        AuthHandlers.register(this, store);
        RefHandlers.register(this, store);
        UserHandlers.register(this, store);
        NewsHandlers.register(this, store);
        FeedHandlers.register(this, store);
        ForumHandlers.register(this, store);
        PeopleHandlers.register(this, store);
        ChatHandlers.register(this, store);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
    }

    /** Starts a server on the port (0 = a free one). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    /** One endpoint: returns the JSON answer, or throws AppError for an app-level error. */
    interface Endpoint {
        JsonObject call(Req r);
    }

    void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD")) {
                serveGet(ex, path, params);
                return;
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                send(ex, 404, "application/json", new JsonPrimitive("Not found: " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Upload> files = new HashMap<>();
            readBody(ex, params, files);
            JsonObject answer;
            synchronized (store) {
                try {
                    answer = endpoint.call(new Req(store, params, files));
                } catch (AppError e) {
                    answer = Reply.fail(e.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", new JsonPrimitive("Server error: " + e).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** GET uploads/name (the file; Range "bytes=n-" honoured), share/kind/id and view/kind/id. */
    private void serveGet(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        if (path.startsWith("uploads/")) {
            Upload file = store.files.get(path.substring("uploads/".length()));
            if (file == null) {
                send(ex, 404, "application/json", "\"File not found\"".getBytes(StandardCharsets.UTF_8));
                return;
            }
            int from = 0;
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-\\d*")) {
                from = Math.min(file.bytes.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
            }
            if (ex.getRequestMethod().equals("GET") && from == 0) {
                synchronized (store) {
                    store.recordDownload(file.name, params.get("token"));
                }
            }
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            if (from > 0) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.bytes.length - 1) + "/" + file.bytes.length);
            }
            byte[] part = java.util.Arrays.copyOfRange(file.bytes, from, file.bytes.length);
            send(ex, from > 0 ? 206 : 200, file.contentType, part);
            return;
        }
        String[] seg = path.split("/");
        if (seg.length == 3 && (seg[0].equals("share") || seg[0].equals("view"))) {
            String html;
            synchronized (store) {
                html = store.sharePage(seg[1], seg[2]);
            }
            if (html != null) {
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "application/json", "\"Not found\"".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Fills params from a form-urlencoded or multipart body, and files from file parts. */
    private static void readBody(HttpExchange ex, Map<String, String> params, Map<String, Upload> files) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.toLowerCase().startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) {
                String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
                parseMultipart(body, boundary, params, files);
            }
        } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, crlf2, start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4; // drop the CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, contentEnd);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    String ctype = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            ctype = line.substring(13).trim();
                        }
                    }
                    files.put(name, new Upload(filename, ctype, content));
                } else {
                    params.put(name, unquote(new String(content, StandardCharsets.UTF_8)));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Retrofit's Gson converter sends a String part as a JSON string literal: undo that. */
    static String unquote(String value) {
        String t = value.trim();
        if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) {
            try {
                return JsonParser.parseString(t).getAsString();
            } catch (RuntimeException e) {
                return value;
            }
        }
        return value;
    }

    /** A file part of a request, also what the Store keeps per uploaded file. */
    static final class Upload {
        final String name;
        final String contentType;
        final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** An app-level error: answered with HTTP 200, error true and this message. */
    static final class AppError extends RuntimeException {
        AppError(String message) {
            super(message);
        }
    }
}
