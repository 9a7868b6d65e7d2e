// Stand-in for the breach-lookup web API that ApiInterface calls, which can't be had here.
// It answers from breaches.json beside it; the tests start it.
package breachapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.Map;

public class BreachApiServer {

    public static final String DATA = "stubs/breachapi/breaches.json";
    private static final String ACCOUNT_PATH = "/api/v2/breachedaccount/";

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        final JsonArray breaches = new JsonParser().parse(new InputStreamReader(new FileInputStream(DATA), "UTF-8")).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // This path ignores the query string, unlike the public breaches endpoint, which narrows
        // the list to one site through its domain parameter.
        server.createContext("/api/v2/breaches", exchange -> send(exchange, breachesHolding(breaches, null)));
        server.createContext(ACCOUNT_PATH, exchange -> {
            String email = exchange.getRequestURI().getPath().substring(ACCOUNT_PATH.length());
            JsonArray found = breachesHolding(breaches, email);
            if (found.size() == 0) {
                // 400 for an account that is no address
                exchange.sendResponseHeaders(email.matches(".+@.+") ? 404 : 400, -1);
                exchange.close();
            } else {
                send(exchange, found);
            }
        });
        server.start();
        return server;
    }

    /** The breaches that hold email (any case), or all for null; without Accounts. */
    private static JsonArray breachesHolding(JsonArray breaches, String email) {
        JsonArray found = new JsonArray();
        for (JsonElement breach : breaches) {
            JsonObject answer = new JsonObject();
            boolean holds = email == null;
            for (Map.Entry<String, JsonElement> field : breach.getAsJsonObject().entrySet()) {
                if (!field.getKey().equals("Accounts")) {
                    answer.add(field.getKey(), field.getValue());
                    continue;
                }
                for (JsonElement account : field.getValue().getAsJsonArray()) {
                    holds |= account.getAsString().equalsIgnoreCase(email);
                }
            }
            if (holds) {
                found.add(answer);
            }
        }
        return found;
    }

    private static void send(HttpExchange exchange, JsonArray found) throws IOException {
        byte[] body = found.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
