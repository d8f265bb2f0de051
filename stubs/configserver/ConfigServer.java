// Stand-in for the config server: answers POST /m/api/queryConfigByKey on 127.0.0.1 from a JSON data file, one record per key.
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public class ConfigServer {
    public static final Path DATA = Paths.get("stubs", "configserver", "configs.json");
    private static final AtomicInteger requests = new AtomicInteger();
    private static HttpServer server;

    /** Args: [port, 0 = a free one] [data file]. Prints the base URL it serves. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Paths.get(args[1]) : DATA));
    }

    /** Starts serving the data file (read at each request); returns the base URL. */
    public static synchronized String start(int port, Path data) throws IOException {
        requests.set(0);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/m/api/queryConfigByKey", exchange -> answer(exchange, data));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
    }

    public static synchronized void stop() {
        server.stop(0);
    }

    public static int requests() {
        return requests.get();
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        requests.incrementAndGet();
        int status = 200;
        String reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply = "POST only";
        } else {
            try {
                String key = null;
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : form.split("&")) {
                    String[] parts = pair.split("=", 2);
                    if (parts.length == 2 && "key".equals(URLDecoder.decode(parts[0], "UTF-8"))) {
                        key = URLDecoder.decode(parts[1], "UTF-8");
                    }
                }
                JsonElement record = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8))
                        .getAsJsonObject().get(String.valueOf(key));
                if (record == null) {
                    JsonObject unknown = new JsonObject();
                    unknown.addProperty("code", 0);
                    unknown.addProperty("msg", "no config for key " + key);
                    record = unknown;
                }
                reply = record.toString();
            } catch (IOException | RuntimeException e) {
                status = 500;
                reply = "data file unusable: " + e;
            }
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
