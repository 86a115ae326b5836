/*
 * Stand-in for the maker's SRMI apps service, for the start command and the tests: an HTTP server
 * on this machine that takes the app's SRMI calls in the app's own wire format (gzip of tagged JSON,
 * through the app's codec) and answers getInfosAppsAsString with the apps of stubs/server/apps.json,
 * each with its icon file beside it.
 */
package stub.server;

import com.dorlavia.android.util.moreapps.App;
import com.dorlavia.srmi.SrmiCall;
import com.dorlavia.srmi.SrmiResult;
import com.dorlavia.srmi.strategy.SrmiJsonCodec;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.GzipStrategy;

public final class SrmiServer {
    public static final File DATA = new File("stubs/server/apps.json");

    private final HttpServer server;
    private final GzipStrategy codec = new GzipStrategy(new SrmiJsonCodec());
    public final ArrayList<String> calls = new ArrayList<>();

    public SrmiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server and points the app at it, unless srmi.url already names one. */
    public static SrmiServer startIfUnset() throws IOException {
        if (System.getProperty("srmi.url") != null) {
            return null;
        }
        SrmiServer server = new SrmiServer();
        System.setProperty("srmi.url", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/srmi/";
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("srmi.url");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"gson-gzip".equals(exchange.getRequestHeaders().getFirst("Srmi-Strategy"))) {
                throw new IOException("unknown strategy");
            }
            SrmiCall call = codec.read(exchange.getRequestBody());
            String path = (String) field(SrmiCall.class, "path").get(call);
            calls.add(path);
            // Only getInfosAppsAsString is served; any other method, a missing or wrong
            // Srmi-Strategy header, or any other failure gets status 500 with the exception's
            // message as body, which is the text null when there is no message.
            if (!path.startsWith("getInfosAppsAsString!")) {
                throw new IOException("no such method: " + path);
            }
            SrmiResult<Object> result = new SrmiResult<>();
            field(SrmiResult.class, "result").set(result, infos());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            codec.write(result, body);
            exchange.sendResponseHeaders(200, body.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body.toByteArray());
            }
        } catch (Exception e) {
            byte[] message = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, message.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(message);
            }
        }
    }

    /** The answer: the data file's keys, with LIST_APPS as App objects carrying their icons. */
    static HashMap<String, Object> infos() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        HashMap<String, Object> infos = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            if (entry.getKey().equals("LIST_APPS")) {
                ArrayList<App> apps = new ArrayList<>();
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    JsonObject app = element.getAsJsonObject().deepCopy();
                    JsonArray icon = new JsonArray();
                    // Each app's icon entry names a file beside apps.json, and its bytes replace
                    // that name as a JSON array of numbers before Gson builds the App.
                    for (byte b : Files.readAllBytes(new File(DATA.getParentFile(), app.remove("icon").getAsString()).toPath())) {
                        icon.add(b);
                    }
                    app.add("icon", icon);
                    apps.add(new Gson().fromJson(app, App.class));
                }
                infos.put("LIST_APPS", apps);
            } else if (entry.getValue().getAsJsonPrimitive().isBoolean()) {
                infos.put(entry.getKey(), entry.getValue().getAsBoolean());
            } else {
                long value = entry.getValue().getAsLong();
                // Numbers that fit an int go in as Integer and others as Long, so 5 becomes
                // Integer 5 while 3000000000 stays a Long.
                infos.put(entry.getKey(), value == (int) value ? (Object) (int) value : (Object) value);
            }
        }
        return infos;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
