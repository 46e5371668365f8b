// Stand-in for the update endpoint that DRC-API's UpdateChecker asks (GET
// HOST/legacy/update.php?resource=ID), which can't be reached here. It answers the asked
// resource's version, and an unknown id with an error text.
// java -jar update-standin.jar VERSIONS_FILE PORT serves a file of ID=VERSION lines on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

public class UpdateEndpoint {

    /**
     * Serves the versions (resource id to version) on the loopback address; port 0 takes a free
     * port.
     */
    public static HttpServer start(int port, Map<?, ?> versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/legacy/update.php", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            Object version = versions.get(query.replaceFirst("^(.*&)?resource=([^&]*).*$", "$2"));
            byte[] body = (version != null ? version.toString() : "Invalid resource").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Properties versions = new Properties();
        try (InputStream in = new FileInputStream(args[0])) {
            versions.load(in);
        }
        HttpServer server = start(Integer.parseInt(args[1]), versions);
        System.out.println("Update endpoint on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
