package local;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

/**
 * A local AList replacement for runs (not part of the app): api/fs/list and api/fs/get over a
 * folder, files served raw under /d/. Add an AList drive with address http://localhost:PORT/.
 * Usage: java -cp target/classes local.AlistServer folder [port]
 */
public final class AlistServer {
    public static HttpServer start(File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().getPath();
            if (uri.startsWith("/d/")) {
                File file = new File(root, URLDecoder.decode(uri.substring(3), "UTF-8"));
                send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
                return;
            }
            JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = body.isJsonObject() && body.getAsJsonObject().has("path") ? body.getAsJsonObject().get("path").getAsString() : "/";
            File file = new File(root, path);
            String json;
            if (uri.equals("/api/fs/get") && file.isFile()) {
                String raw;
                try {
                    raw = new java.net.URI(null, null, "/d" + (path.startsWith("/") ? "" : "/") + path, null).getRawPath();
                } catch (java.net.URISyntaxException e) {
                    throw new IOException(e);
                }
                json = "{\"code\":200,\"data\":{\"raw_url\":\"http://localhost:" + exchange.getLocalAddress().getPort() + raw + "\"}}";
            } else if (uri.equals("/api/fs/list") && file.isDirectory()) {
                StringBuilder content = new StringBuilder();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                for (File f : file.listFiles()) {
                    if (content.length() > 0) content.append(',');
                    // Every file is typed 2 and listed without a size, whereas AList types files
                    // by kind, using 2 only for video, and gives each file's size.
                    content.append("{\"name\":\"").append(f.getName().replace("\\", "\\\\").replace("\"", "\\\"")).append("\",\"type\":")
                            .append(f.isDirectory() ? 1 : 2).append(",\"is_dir\":").append(f.isDirectory())
                            .append(",\"modified\":\"").append(format.format(f.lastModified())).append("\"}");
                }
                json = "{\"code\":200,\"data\":{\"content\":[" + content + "]}}";
            } else {
                json = "{\"code\":404,\"message\":\"object not found\"}";
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8091;
        start(new File(args[0]).getAbsoluteFile(), port);
        System.out.println("AList at http://localhost:" + port + "/");
    }
}
