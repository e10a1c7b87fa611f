package com.elbelia.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own JSON backend, which can't be reached here: a JDK HttpServer on
 * 127.0.0.1 with a free port, started once per JVM, answering from the in-memory Store. Every
 * answer is the app's envelope {"succeded","errcode","errmsg","data","otherdata"}; paths match
 * case-insensitively with doubled slashes collapsed. Each area of the app adds its endpoints
 * through an Area listed in AREAS.
 */
public final class StubServer {

    public interface Endpoint {
        Reply handle(Request request) throws Exception;
    }

    public interface Area {
        void register(StubServer server);
    }

    /** An endpoint for the signed-in user, given the account that the request's session names. */
    public interface SessionEndpoint {
        Reply handle(Request request, Store.Account account) throws Exception;
    }

    /** The areas whose endpoints are served. */
    private static final Area[] AREAS = {
            new AppInfoEndpoints(),
            new ResumeEndpoints(),
            new NearbyEndpoints(),
            new PolicyEndpoints(),
            new AccountEndpoints(),
            new SalaryEndpoints(),
            new ResumeEditorEndpoints(),
            new HomeEndpoints(),
            new ResumeGuideEndpoints(),
            new JobsEndpoints(),
            new SearchEndpoints(),
            new MessagesEndpoints(),
            new MeEndpoints(),
            new SignInEndpoints(),
    };

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static StubServer instance;

    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final HttpServer http;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        for (Area area : AREAS) {
            area.register(this);
        }
        http.start();
    }

    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** http://127.0.0.1:PORT/ followed by path. */
    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + path;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
    }

    /** An endpoint for the signed-in user: errcode 208 when the session is not the user's. */
    public void onSession(String path, SessionEndpoint endpoint) {
        on(path, request -> {
            Store.Account account = store.session(request);
            return account == null ? Reply.expired() : endpoint.handle(request, account);
        });
    }

    static String normalize(String path) {
        String p = path.toLowerCase(Locale.ROOT).replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.parse(exchange);
            Endpoint endpoint = endpoints.get(normalize(pathOf(exchange)));
            reply = endpoint == null ? Reply.fail(404, "接口不存在") : endpoint.handle(request);
        } catch (Exception e) {
            reply = Reply.fail(500, "服务器错误：" + e);
        }
        byte[] body = reply.raw != null ? reply.raw : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (reply.raw != null && range != null && range.matches("bytes=\\d+-\\d*")) {
            // A part of a file (a resumed download): bytes from-to, both included.
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(ends[1]), body.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            body = Arrays.copyOfRange(body, from, Math.max(from, to + 1));
            status = 206;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request's fields from the query and the form or JSON body, named case-insensitively. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** Uploaded files of a multipart form by field name. */
        public final Map<String, byte[]> files = new HashMap<>();

        private Request(String path) {
            this.path = path;
        }

        /** The field, or "" when it was not sent. */
        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        static Request parse(HttpExchange exchange) throws IOException {
            Request request = new Request(pathOf(exchange));
            request.putForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase(Locale.ROOT);
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/")) {
                request.putMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (text.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> field : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    JsonElement value = field.getValue();
                    request.params.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            } else {
                request.putForm(text);
            }
            return request;
        }

        private void putForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void putMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary.replace("\"", ""))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(name, bytes);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** The envelope of an answer, or raw bytes for files. */
    public static final class Reply {
        final JsonObject body = new JsonObject();
        byte[] raw;
        String contentType = "application/json; charset=utf-8";

        private Reply(boolean succeeded, int errcode, String errmsg) {
            body.addProperty("succeded", succeeded);
            body.addProperty("errcode", errcode);
            body.addProperty("errmsg", errmsg);
            body.addProperty("data", "");
            body.addProperty("otherdata", "");
        }

        public static Reply ok(Object data) {
            return new Reply(true, 200, "操作成功").data(data);
        }

        public static Reply fail(int errcode, String errmsg) {
            return new Reply(false, errcode, errmsg);
        }

        /**
         * errcode 208: the UGUID does not belong to the jobseekerid. Its data is null, which the
         * screens that parse the whole reply into a typed list accept.
         */
        public static Reply expired() {
            return fail(208, "登录已过期，请重新登录").set("data", null);
        }

        public static Reply file(byte[] bytes, String contentType) {
            Reply reply = ok("");
            reply.raw = bytes;
            reply.contentType = contentType;
            return reply;
        }

        public Reply data(Object data) {
            body.add("data", GSON.toJsonTree(data == null ? "" : data));
            return this;
        }

        public Reply otherdata(Object otherdata) {
            body.add("otherdata", GSON.toJsonTree(otherdata == null ? "" : otherdata));
            return this;
        }

        /** A reply in another form than the envelope (errcode and errmsg as the caller sets). */
        public Reply set(String key, Object value) {
            body.add(key, GSON.toJsonTree(value));
            return this;
        }
    }

    /** The page (pageIndex from 1) of the rows, pageSize rows a page. */
    static <T> List<T> page(List<T> rows, int pageIndex, int pageSize) {
        int from = Math.max(pageIndex - 1, 0) * pageSize;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size()));
    }

    /** The path as sent: URI.getPath() would read a path starting with "//" as a host name. */
    static String pathOf(HttpExchange exchange) {
        return exchange.getRequestURI().toString().replaceFirst("[?#].*$", "");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
