/*
 * Stand-in for the ad service's verification server: a small HTTP server on loopback. It answers
 * code 200 when the package and app key it is sent are one of the pairs given at its start, else
 * a refusal. Run: java stubs/verifier/VerificationServer.java PORT PACKAGE=APP_KEY...
 */
package verifier;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class VerificationServer {
    public static HttpServer start(int port, Map<String, String> appKeys) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/verify", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
            boolean accepted = form.get("appKey") != null && form.get("appKey").equals(appKeys.get(form.get("packageName")));
            byte[] answer = (accepted ? "{\"code\":200,\"message\":\"ok\",\"data\":null}"
                    : "{\"code\":403,\"message\":\"app key refused\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> appKeys = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            appKeys.put(pair[0], pair[1]);
        }
        start(Integer.parseInt(args[0]), appKeys);
        System.out.println("verification server on port " + args[0] + ", accepting " + appKeys.keySet());
    }
}
