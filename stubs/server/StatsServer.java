// Stand-in for the SDK's statistics server: takes ProgressReport's POSTs on 127.0.0.1 (path /report,
// gzipped JSON bodies) and prints each event. Run: java stubs/server/StatsServer.java [port]
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Reads any request to /report and unzips it when Content-Encoding is gzip. For a POST it prints
 * the key and value pulled out by a regular expression, or empty when a field is absent. It
 * answers 200, or 400 when reading fails.
 */
public class StatsServer {

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\s]+)").matcher(json);
        if (!m.find()) {
            return "";
        }
        return m.group(2) == null ? m.group(1) : Pattern.compile("\\\\(u[0-9a-fA-F]{4}|[\"\\\\/nt])").matcher(m.group(2)).replaceAll(e ->
                Matcher.quoteReplacement(e.group(1).length() == 5 ? String.valueOf((char) Integer.parseInt(e.group(1).substring(1), 16))
                        : e.group(1).equals("n") ? "\n" : e.group(1).equals("t") ? "\t" : e.group(1)));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18723;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/report", exchange -> {
            try (InputStream raw = exchange.getRequestBody()) {
                InputStream in = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                        ? new GZIPInputStream(raw) : raw;
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if ("POST".equals(exchange.getRequestMethod())) {
                    System.out.println("event " + field(json, "key") + " = " + field(json, "value"));
                    System.out.flush();
                }
                exchange.sendResponseHeaders(200, -1);
            } catch (Exception e) {
                System.out.println("bad report: " + e);
                exchange.sendResponseHeaders(400, -1);
            }
            exchange.close();
        });
        server.start();
        System.out.println("StatsServer listening on 127.0.0.1:" + port);
    }
}
