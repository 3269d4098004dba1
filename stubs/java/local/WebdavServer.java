package local;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A local WebDAV replacement for runs (not part of the app): PROPFIND (depth 1) and GET over a
 * folder. Add a WebDAV drive with address http://localhost:PORT/.
 * Usage: java -cp target/classes local.WebdavServer folder [port]
 */
public final class WebdavServer {
    public static HttpServer start(File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(root, path);
            if (!exchange.getRequestMethod().equals("PROPFIND")) {
                // Every method other than PROPFIND is answered as a GET, so PUT, DELETE or MKCOL
                // change nothing here, where a WebDAV server acts on them.
                AlistServer.send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
                return;
            }
            if (!file.exists()) {
                AlistServer.send(exchange, 404, new byte[0]);
                return;
            }
            // The Depth header and the request body are never read, so the same three properties
            // always come back, where WebDAV honours Depth 0 and the properties asked for.
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\">");
            entry(xml, path, file);
            File[] children = file.isDirectory() ? file.listFiles() : new File[0];
            for (File f : children) entry(xml, (path.endsWith("/") ? path : path + "/") + f.getName(), f);
            xml.append("</D:multistatus>");
            exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
            AlistServer.send(exchange, 207, xml.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    private static void entry(StringBuilder xml, String path, File f) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String href;
        try {
            href = new URI(null, null, f.isDirectory() && !path.endsWith("/") ? path + "/" : path, null).getRawPath();
        } catch (URISyntaxException e) {
            href = path;
        }
        xml.append("<D:response><D:href>").append(href.replace("&", "&amp;")).append("</D:href><D:propstat><D:prop><D:resourcetype>")
                .append(f.isDirectory() ? "<D:collection/>" : "").append("</D:resourcetype><D:getcontentlength>").append(f.isDirectory() ? 0 : f.length())
                .append("</D:getcontentlength><D:getlastmodified>").append(format.format(f.lastModified()))
                .append("</D:getlastmodified></D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8092;
        start(new File(args[0]).getAbsoluteFile(), port);
        System.out.println("WebDAV at http://localhost:" + port + "/");
    }
}
