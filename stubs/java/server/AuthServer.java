/* Stand-in for the identity-check server, which can't be had here. It answers AuthApi's
 * GET api/user_web/iden_authentication?name=...&id_no=... with {"data": {"resp_code", "resp_message"}},
 * worked out from the query: "1" for a name and an 18-character ID number whose check character
 * holds, else "0" with what is wrong. Start: java stubs/java/server/AuthServer.java [port] */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AuthServer {

    // the port of the settings' api_authorize
    public static final int PORT = 18080;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARACTERS = "10X98765432";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("identity-check stand-in listening on http://127.0.0.1:" + port + "/");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/user_web/iden_authentication", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String[] answer = check(query.getOrDefault("name", ""), query.getOrDefault("id_no", ""));
            byte[] body = String.format("{\"data\":{\"resp_code\":\"%s\",\"resp_message\":\"%s\"}}", answer[0], answer[1])
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    // {resp_code, resp_message} for a name and a mainland ID number
    static String[] check(String name, String id) {
        if (name.trim().isEmpty()) {
            return new String[]{"0", "姓名不能为空"};
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return new String[]{"0", "身份证号码应为18位，前17位为数字"};
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(id.charAt(17)) != CHECK_CHARACTERS.charAt(sum % 11)) {
            return new String[]{"0", "身份证号码校验位不符"};
        }
        return new String[]{"1", "认证通过"};
    }
}
