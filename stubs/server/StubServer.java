/*
 * Stand-in for the app's server (the real one can't be had): a small HTTP server on 127.0.0.1 that
 * answers the app's calls from memory and from the JSON files in stubs/server/data. It is not part
 * of the app: the tests and the start command start it, and start() points the app at it through
 * the system property toefl.server (see README.md). Each area registers its calls in its own
 * *Routes class, listed in start().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** "METHOD path" (no leading slash; another host's calls start with the host) to its handler. */
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    /** The signed-in users by token, each in the shape of the app's UserInfoBean plus "phone". */
    public static final Map<String, JsonObject> SESSIONS = new ConcurrentHashMap<>();
    /** Files that routes made, served under files/NAME (NAME may hold folders). */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** The files/NAME addresses that the data names with no file of their own: each gets a placeholder. */
    private static final Set<String> NAMED = ConcurrentHashMap.newKeySet();
    private static String base;

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request: its method, path, query, body (JSON, or form fields as a JSON object) and token. */
    public static final class Call {
        public final String method, path, token, contentType;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] raw;
        public JsonElement body;
        /** The last path segment when the route was registered as "METHOD prefix/*". */
        public String pathArg;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).replaceFirst("^/+", "").trim();
            token = ex.getRequestHeaders().getFirst("Authorization");
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            raw = ex.getRequestBody().readAllBytes();
            query.putAll(form(ex.getRequestURI().getRawQuery()));
            String text = new String(raw, StandardCharsets.UTF_8);
            if (contentType.contains("json") && !text.isBlank()) body = JsonParser.parseString(text);
            if (contentType.contains("form-urlencoded")) body = GSON.toJsonTree(form(text));
        }

        /** A query parameter, else a field of the JSON or form body, else null. */
        public String arg(String name) {
            if (query.containsKey(name)) return query.get(name);
            JsonElement v = body != null && body.isJsonObject() ? body.getAsJsonObject().get(name) : null;
            return v == null || v.isJsonNull() ? null : v.getAsString();
        }

        /** The signed-in caller, or null. */
        public JsonObject user() {
            return token == null ? null : SESSIONS.get(token);
        }
    }

    public static void route(String methodAndPath, Handler handler) {
        ROUTES.put(methodAndPath, handler);
    }

    /** The handler registered so far for "METHOD path", or null; a later area may hand calls on to it. */
    public static Handler handler(String methodAndPath) {
        return ROUTES.get(methodAndPath);
    }

    /** The app's wrapper (base.BaseResult): code 200 is success. */
    public static Map<String, Object> ok(Object data) {
        return result(200, "操作成功", data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return result(code, msg, null);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    /** stubs/server/data/NAME.json (relative to the working directory), with {server} replaced by the base URL. */
    public static JsonElement data(String name) throws IOException {
        String text = Files.readString(Paths.get("stubs/server/data", name + ".json"));
        return JsonParser.parseString(text.replace("{server}", base));
    }

    /** The base URL, once started. */
    public static String base() {
        return base;
    }

    /** Starts the server once per JVM on a free port, sets toefl.server to its base URL and returns it. */
    public static synchronized String start() throws IOException {
        if (base != null) return base;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        StartRoutes.register();
        AcctRoutes.register();
        AiRoutes.register();
        MockRoutes.register();
        ListensRoutes.register();
        HomeRoutes.register();
        TpoRoutes.register();
        TpoTopicRoutes.register();
        TpoTaskRoutes.register();
        SchoolRoutes.register();
        VocabRoutes.register();
        XlxRoutes.register();
        SpeakWriteRoutes.register();
        try (var dataFiles = Files.list(Paths.get("stubs/server/data"))) {
            for (var f : (Iterable<java.nio.file.Path>) dataFiles::iterator) {
                Matcher m = Pattern.compile("\\{server}files/([^\"?]+)").matcher(Files.readString(f));
                while (m.find()) NAMED.add(m.group(1));
            }
        }
        route("GET files/*", c -> FILES.containsKey(c.pathArg) ? FILES.get(c.pathArg) : NAMED.contains(c.pathArg) ? placeholder(c.pathArg) : null);
        System.setProperty("toefl.server", base);
        return base;
    }

    /** Runs it alone until stopped; its threads are daemons, so main waits. */
    public static void main(String[] args) throws Exception {
        System.out.println("Server stand-in at " + start());
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            Call call = new Call(ex);
            Handler h = ROUTES.get(call.method + " " + call.path);
            int slash = call.path.lastIndexOf('/');
            if (h == null && slash > 0) {
                h = ROUTES.get(call.method + " " + call.path.substring(0, slash) + "/*");
                call.pathArg = call.path.substring(slash + 1);
            }
            if (h == null && call.method.equals("GET") && call.path.startsWith("files/")) {
                h = ROUTES.get("GET files/*");
                call.pathArg = call.path.substring("files/".length());
            }
            if (h == null) {
                System.err.println("[stub server] no route: " + call.method + " " + call.path);
                status = 404;
                reply = fail(404, "no route: " + call.path);
            } else {
                reply = h.handle(call);
                // A route that has nothing under the path answers null: not found.
                if (reply == null) {
                    status = 404;
                    reply = fail(404, "not found: " + call.path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = fail(500, String.valueOf(e));
        }
        // A handler's byte[] is a file, sent as it is; anything else is sent as JSON.
        byte[] out = reply instanceof byte[] ? (byte[]) reply : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A placeholder for a named file: a short tone (WAV) for a sound, a solid picture (PNG) for an image, else null. */
    static byte[] placeholder(String name) throws IOException {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.matches("mp3|wav|m4a|aac")) return tone(1);
        if (!ext.matches("png|jpe?g|gif|webp")) return null;
        // One solid shape, its colour from the name, so that different pictures tell apart.
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A sine tone of the given seconds, 16 kHz mono 16-bit PCM in a WAV file. */
    public static byte[] tone(double seconds) {
        int rate = 16000, n = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
