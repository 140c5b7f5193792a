// Stub content server, standing in for the app's content host, which can't be had: plain Java on
// the JDK's HTTPS server, with the JVM's default key store (javax.net.ssl.keyStore). It answers
// the more-apps URL and the media endpoint from a data file (stubs/content.txt, read on every
// request) and serves the files of a folder (stubs/files).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

public class StubServer {

    private final Path data;
    private final Path files;
    private HttpsServer server;

    public StubServer(Path data, Path files) {
        this.data = data;
        this.files = files;
    }

    public StubServer start(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/demo/More_Apps_Sample_Publisher/samplepublisher_moreapp", exchange -> reply(exchange, moreApps()));
        server.createContext("/demo/db_fun.php", exchange -> reply(exchange, medias(form(exchange))));
        server.createContext("/files/", this::file);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The key=value fields of the data file, and its "more" lines as the MoreApps list. */
    private String moreApps() throws IOException {
        StringBuilder json = new StringBuilder("{");
        StringBuilder more = new StringBuilder();
        for (String line : lines()) {
            if (line.startsWith("more|")) {
                String[] f = line.split("\\|", -1);
                more.append(more.length() == 0 ? "" : ",").append("{\"name\":").append(quote(f[1]))
                        .append(",\"image\":").append(quote(f[2])).append(",\"url\":").append(quote(f[3])).append('}');
            } else if (!line.startsWith("video|") && line.contains("=")) {
                String value = line.substring(line.indexOf('=') + 1);
                json.append(quote(line.substring(0, line.indexOf('=')))).append(':')
                        .append(value.matches("-?\\d+") ? value : quote(value)).append(',');
            }
        }
        return json.append("\"MoreApps\":[").append(more).append("]}").toString();
    }

    /** getMedias: the videos of the posted category and app name; any other method is refused. */
    private String medias(Map<String, String> form) throws IOException {
        if (!"getMedias".equals(form.get("method"))) {
            return "{\"success\":0,\"msg\":" + quote("Unknown method: " + form.get("method")) + "}";
        }
        StringBuilder videos = new StringBuilder();
        for (String line : lines()) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("video") && f[1].equals(form.get("cat_id")) && f[2].equals(form.get("app_name"))) {
                videos.append(videos.length() == 0 ? "" : ",").append("{\"id\":").append(quote(f[3]))
                        .append(",\"title\":").append(quote(f[4])).append(",\"media_url\":").append(quote(f[5]))
                        .append(",\"thumb_url\":").append(quote(f[6])).append('}');
            }
        }
        return "{\"success\":1,\"response\":[" + videos + "]}";
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = files.resolve(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".mp4") ? "video/mp4" : "image/png");
        send(exchange, Files.readAllBytes(file));
    }

    private List<String> lines() throws IOException {
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        lines.removeIf(line -> line.isEmpty() || line.startsWith("#"));
        return lines;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
