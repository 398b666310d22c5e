/*
 * Stand-in for the medical portal server, which this machine can't reach: a small HTTP server that serves
 * /json_article.php (the articles stored in <folder>/articles.json, a JSON array) and
 * /Adminpanel/photos/<file> (from <folder>/photos). The app's URLs stay as written: the JVM's
 * http.proxyHost / http.proxyPort point them here.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MedicalPortal {

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/json_article.php", e -> send(e, new File(folder, "articles.json")));
        server.createContext("/Adminpanel/photos/", e -> send(e, new File(folder, "photos/" + new File(e.getRequestURI().getPath()).getName())));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
