// Stand-in for the app's HTTP backend: a small working replacement on 127.0.0.1 that keeps its state in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers each endpoint as {"code":1,"msg":..,"data":..}; a refusal answers a code other than 1
 * with its message. Routes are "METHOD path" keys registered by the parts of the backend.
 */
public class BackendServer {

    /** One request: its query and form parameters, and a JSON body if one was sent. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public JsonObject body;

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int defaultValue) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) return defaultValue;
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        public String require(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new Refusal("缺少参数" + name);
            return value;
        }
    }

    /** Thrown by a handler to refuse a request with a message. */
    public static class Refusal extends RuntimeException {
        public final int code;

        public Refusal(String message) {
            this(0, message);
        }

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Thrown by a handler when the request is for another handler of the same path (e.g. likes of a dynamic or of a video). */
    public static class Pass extends RuntimeException {
        public Pass() {
            super(null, null, false, false);
        }
    }

    public interface Handler {
        Object handle(Request request);
    }

    private final Gson gson = new Gson();
    private final Map<String, List<Handler>> routes = new LinkedHashMap<>();
    public final Store store = new Store();
    private HttpServer server;
    private final AtomicInteger inFlight = new AtomicInteger();

    public BackendServer() {
        Routes.register(this);
    }

    /** Several parts may share a path: each is tried in turn until one does not throw Pass. */
    public void route(String method, String path, Handler handler) {
        routes.computeIfAbsent(method + " " + path, key -> new ArrayList<>()).add(handler);
    }

    /**
     * Starts on 127.0.0.1 at the port the setting backend.port names (the build reserves a free
     * one), else at any free port, and returns the base URL ending in '/'.
     */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 0)), 0);
        server.createContext("/", this::serve);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Requests being answered right now. */
    public int inFlight() {
        return inFlight.get();
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            List<Handler> handlers = routes.get(exchange.getRequestMethod() + " " + path);
            if (handlers == null) {
                status = 404;
                reply.put("code", 404);
                reply.put("msg", "no such endpoint: " + path);
            } else {
                Request request = parse(exchange);
                Object data = null;
                synchronized (store) {
                    for (Handler handler : handlers) {
                        try {
                            data = handler.handle(request);
                            break;
                        } catch (Pass pass) {
                            if (handler == handlers.get(handlers.size() - 1)) throw new Refusal("参数错误");
                        }
                    }
                }
                reply.put("code", 1);
                reply.put("msg", "success");
                reply.put("data", data);
            }
        } catch (Refusal refusal) {
            reply.put("code", refusal.code);
            reply.put("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            // a fault of this server: shown, and answered as one
            e.printStackTrace();
            status = 500;
            reply.put("code", 500);
            reply.put("msg", String.valueOf(e));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!body.isEmpty()) {
            if (type != null && type.contains("json")) {
                request.body = new JsonParser().parse(body).getAsJsonObject();
            } else {
                parseForm(body, request.params);
            }
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- what the parts of the backend share ----

    /** The number the text holds (blanks around it ignored), else fallback. */
    static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The number the text holds (blanks around it ignored), else fallback. */
    static long parseLong(String text, long fallback) {
        try {
            return text == null ? fallback : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A page of the list (pages count from 1) as a new list; empty past the end. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /**
     * The day now belongs to for daily counts, limits and ranks: days begin at 6 o'clock
     * ("接单次数将于每日6点重置").
     */
    static LocalDate day() {
        return LocalDateTime.now().minusHours(6).toLocalDate();
    }

    /** Runs the backend alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        System.out.println("backend at " + backend.start());
    }
}
