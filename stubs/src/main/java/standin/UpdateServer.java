// Stand-in for the SpigotMC update API (not the real service): serves on localhost the latest version of each
// resource it is given, as text, for GET <any path>?resource=N; an unknown resource is a 404.
// java -cp THIS.jar standin.UpdateServer PORT RESOURCE=VERSION...
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public final class UpdateServer {
    private UpdateServer() {}

    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<String, String>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            versions.put(pair[0], pair[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        // Answers plain HTTP on every path, whereas the SpigotMC update API answers over HTTPS on
        // its own endpoint only.
        server.createContext("/", exchange -> {
            String version = null;
            String query = exchange.getRequestURI().getQuery();
            for (String parameter : (query == null ? "" : query).split("&")) {
                if (parameter.startsWith("resource=")) {
                    version = versions.get(parameter.substring("resource=".length()));
                }
            }
            byte[] body = (version == null ? "Unknown resource" : version).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream response = exchange.getResponseBody()) {
                response.write(body);
            }
        });
        server.start();
        System.out.println("Update stand-in on http://localhost:" + server.getAddress().getPort() + "/ with " + versions);
    }
}
