/*
 * Stand-in for the app's backend server, which can't be had here. Run from the project root:
 * java stubs/CryptoServer.java [port]
 * and start the app with -Dcrypto.baseurl=http://127.0.0.1:PORT/crypto/ (any path prefix is served).
 *   GET  coins.php?currency=CODE  the coins of coins.csv (beside this file) in rank order, prices
 *                                 converted from USD; an unknown currency answers 400.
 *   POST addnotification.php      form fields username, coin_symbol, noti_price: kept per username.
 *   POST deletenotification.php   the same fields: removes that notification, or answers 404.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CryptoServer {

    static final Map<String, String> RATES = Map.of("USD", "1", "EUR", "0.92", "GBP", "0.79", "INR", "83.2",
            "JPY", "151.4", "CNY", "7.23", "AUD", "1.52", "CAD", "1.36", "PLN", "3.98", "CHF", "0.9");
    static final Map<String, List<String>> notifications = new HashMap<>();
    static List<String[]> coins;

    public static void main(String[] args) throws IOException {
        coins = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs", "coins.csv"))) {
            if (!line.startsWith("#") && !line.isBlank()) {
                coins.add(line.split(","));
            }
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", CryptoServer::handle);
        server.start();
        System.out.println("Serving " + coins.size() + " coins on http://127.0.0.1:" + port + "/crypto/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.endsWith("/coins.php")) {
            String rate = RATES.get(form.getOrDefault("currency", "USD"));
            if (rate == null) {
                answer(exchange, 400, "Unknown currency");
                return;
            }
            StringBuilder json = new StringBuilder("[");
            for (String[] c : coins) {
                BigDecimal price = new BigDecimal(c[3]).multiply(new BigDecimal(rate));
                json.append(json.length() > 1 ? "," : "").append(String.format(
                        "{\"rank\":\"%s\",\"name\":\"%s\",\"symbol\":\"%s\",\"price\":\"%s\",\"percent_change_1h\":\"%s\",\"percent_change_24h\":\"%s\",\"percent_change_7d\":\"%s\"}",
                        c[0], c[1], c[2], price.setScale(price.compareTo(BigDecimal.ONE) < 0 ? 4 : 2, RoundingMode.HALF_UP).toPlainString(), c[4], c[5], c[6]));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            answer(exchange, 200, json.append("]").toString());
            return;
        }
        String user = form.get("username"), symbol = form.get("coin_symbol"), price = form.get("noti_price");
        boolean add = path.endsWith("/addnotification.php");
        if (!add && !path.endsWith("/deletenotification.php")) {
            answer(exchange, 404, "Not found");
        } else if (!"POST".equals(exchange.getRequestMethod()) || user == null || symbol == null || price == null) {
            answer(exchange, 400, "username, coin_symbol and noti_price are needed");
        } else {
            synchronized (notifications) {
                List<String> kept = notifications.computeIfAbsent(user, u -> new ArrayList<>());
                if (add) {
                    kept.add(symbol + " " + price);
                    answer(exchange, 200, "Notification set for " + symbol + " at " + price);
                } else if (kept.remove(symbol + " " + price)) {
                    answer(exchange, 200, "Notification deleted");
                } else {
                    answer(exchange, 404, "No such notification");
                }
            }
        }
    }

    static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
