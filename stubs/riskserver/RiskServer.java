/*
 * Stand-in for the risk-control server (it cannot be had here): a small JDK HttpServer on localhost
 * serving RiskControlApi's six calls. The pre-privacy config and the risk result come from
 * pre_privacy_config.json and risk_result.json in the given folder (edit them to switch ads on,
 * off or to audit); the log, event, hit-app and feedback posts are printed and acknowledged.
 */
package riskserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class RiskServer {
    private final HttpServer server;
    private final File dir;
    /** Every request received, as "path body" (tests read it). */
    public final java.util.List<String> posts = new java.util.concurrent.CopyOnWriteArrayList<>();

    private RiskServer(HttpServer server, File dir) {
        this.server = server;
        this.dir = dir;
    }

    public static RiskServer start(int port, File dir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        RiskServer rs = new RiskServer(http, dir);
        http.createContext("/", rs::handle);
        http.start();
        return rs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        posts.add(path + " " + body);
        String answer;
        if (path.endsWith("/pre_privacy_config")) {
            answer = read("pre_privacy_config.json");
        } else if (path.endsWith("/risk_result")) {
            answer = read("risk_result.json");
        } else {
            System.out.println("[risk-server] " + path + " " + body);
            answer = "{\"code\":200,\"msg\":\"ok\",\"data\":\"ok\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the server until killed: args = port [folder of the JSON files]. */
    public static void main(String[] args) throws IOException {
        RiskServer rs = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/riskserver"));
        System.out.println("[risk-server] listening on localhost:" + rs.port());
    }
}
