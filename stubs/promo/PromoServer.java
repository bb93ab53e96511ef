// Stand-in for the promotion-list server behind R.string.app_list_url (not the real server): it
// serves the files of one folder over HTTP on this machine, by default stubs/promo/files, which
// holds list.json and the icons that it names.
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PromoServer {
    public static final int PORT = 8765;
    private final HttpServer server;

    public PromoServer(final File dir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(dir, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new PromoServer(new File(args.length > 0 ? args[0] : "stubs/promo/files"));
        System.out.println("Serving on http://127.0.0.1:" + PORT + "/list.json");
    }
}
