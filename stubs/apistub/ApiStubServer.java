/*
 * Stand-in for the app's API server (the real one can't be had here): a small HTTP server on this
 * machine, answering the endpoints the app calls with {"code":0,"msg":"...","data":...}. Answers
 * come from its settings (server.properties beside this file, changeable while it runs), its data
 * files (data/) and the request. Run: java -cp target/classes apistub.ApiStubServer [port]
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiStubServer {

    private static final File HOME = new File("stubs/apistub");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    private final Properties settings = new Properties();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /**
     * Set once a real-name check has passed; the config then no longer asks for one.
     */
    private volatile boolean verified;
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        ApiStubServer stub = new ApiStubServer();
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(stub.settings.getProperty("port"));
        stub.listen(port);
        System.out.println("API stand-in at " + stub.baseUrl());
    }

    /**
     * Starts a server on the port; 0 takes a free one.
     */
    public static ApiStubServer start(int port) throws IOException {
        ApiStubServer stub = new ApiStubServer();
        stub.listen(port);
        return stub;
    }

    private ApiStubServer() throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(new File(HOME, "server.properties")),
                StandardCharsets.UTF_8)) {
            settings.load(in);
        }
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void set(String key, String value) {
        settings.setProperty(key, value);
    }

    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        hits.merge(path, 1, Integer::sum);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String answer;
        switch (path) {
            case "config":
                answer = config();
                break;
            case "realname":
                boolean identity = isIdentity(query.get("name"), query.get("id_card"));
                verified |= identity;
                answer = identity ? envelope(0, "ok", "null") : envelope(1, "实名认证失败", "null");
                break;
            case "token":
                answer = token(query.get("device_id"));
                break;
            case "reward_video":
                answer = envelope(0, "ok", "{\"videoNum\":" + settings.getProperty("reward.video_num")
                        + ",\"randStr\":\"" + UUID.randomUUID().toString().substring(0, 8) + "\"}");
                break;
            default:
                File data = new File(HOME, "data/" + path + ".json");
                answer = data.isFile() && !path.contains("..")
                        ? envelope(0, "ok", new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                        : envelope(404, "no such endpoint: " + path, "null");
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String config() {
        String answer = settings.getProperty("config.answer");
        if ("exit".equals(answer) || "reLoad".equals(answer)) {
            return envelope(1, answer, "null");
        }
        if (!"ok".equals(answer)) {
            return envelope(500, "config unavailable", "null");
        }
        return envelope(0, "ok", "{\"is_show_real\":" + (verified ? "0" : settings.getProperty("config.is_show_real"))
                + ",\"newConfig\":false,\"store_kp_switch\":" + settings.getProperty("config.store_kp_switch")
                + ",\"main_type\":" + settings.getProperty("config.main_type") + "}");
    }

    private String token(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            return envelope(1, "device_id missing", "null");
        }
        if (!"ok".equals(settings.getProperty("token.answer"))) {
            return envelope(1, "token service busy", "null");
        }
        return envelope(0, "ok", "{\"token\":\"" + UUID.randomUUID() + "\",\"expires_in\":"
                + settings.getProperty("token.expires_in") + ",\"uid\":\"" + Integer.toHexString(deviceId.hashCode())
                + "\",\"user_type\":" + settings.getProperty("token.user_type")
                + ",\"device_id\":\"" + deviceId.replace("\"", "") + "\"}");
    }

    /**
     * A non-empty name and an 18-character ID number: 17 digits whose 7th to 14th give a real
     * birth date, then the check character the weighted sum gives.
     */
    static boolean isIdentity(String name, String id) {
        if (name == null || name.trim().isEmpty() || id == null || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        java.text.SimpleDateFormat birth = new java.text.SimpleDateFormat("yyyyMMdd");
        birth.setLenient(false);
        try {
            birth.parse(id.substring(6, 14));
        } catch (java.text.ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECKS.charAt(sum % 11) == id.charAt(17);
    }

    private static String envelope(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg.replace("\"", "'") + "\",\"data\":" + data + "}";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
