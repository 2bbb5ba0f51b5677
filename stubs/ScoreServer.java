package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the game's score server, which can't be had here: an in-memory HTTP server on
 * 127.0.0.1 with the two pages that GameEnd and LeaderBoard post to. The app's URLs stay as they
 * are; the JVM's proxy setting points them at this server.
 */
public class ScoreServer {
    private static class Score {
        final String name;
        final float score;
        final LocalDateTime time = LocalDateTime.now();

        Score(String name, float score) {
            this.name = name;
            this.score = score;
        }
    }

    private final List<Score> scores = new ArrayList<>();
    private final HttpServer server;

    private ScoreServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/scores/fatninja/save_fatninja_submit.php", this::save);
        server.createContext("/scores/fatninja/show_fatninja.php", this::show);
        server.start();
    }

    /** Starts a server and points the JVM's HTTP proxy at it. */
    public static ScoreServer start() throws IOException {
        ScoreServer scoreServer = new ScoreServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(scoreServer.server.getAddress().getPort()));
        return scoreServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores adsoyad's sonskor and answers "rank;": 1 + how many scores are higher. */
    private synchronized void save(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String name = form.getOrDefault("adsoyad", "");
        if (name.isEmpty()) {
            answer(exchange, 400, "");
            return;
        }
        Score saved = new Score(name, Float.parseFloat(form.get("sonskor")));
        scores.add(saved);
        long rank = 1 + scores.stream().filter(s -> s.score > saved.score).count();
        answer(exchange, 200, rank + ";");
    }

    /** The ten best as "name;score;" pairs: of this month for param=month, else of all time. */
    private synchronized void show(HttpExchange exchange) throws IOException {
        boolean month = "month".equals(form(exchange).get("param"));
        StringBuilder reply = new StringBuilder();
        scores.stream()
                .filter(s -> !month || YearMonth.from(s.time).equals(YearMonth.now()))
                .sorted(Comparator.comparingDouble((Score s) -> s.score).reversed())
                .limit(10)
                .forEach(s -> reply.append(s.name).append(';')
                        .append(String.format(Locale.ROOT, "%.2f", s.score)).append(';'));
        answer(exchange, 200, reply.toString());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(field[0], URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // no connection outlives its answer, so that a stopped server is gone for the app at once
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
