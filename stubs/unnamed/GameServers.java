// Stand-in for the game's own web servers (not rebuilt here): the score server (register_score.cgi,
// print_score.cgi), the common save/load, vote and connection-test server (save_load.php, vote.php,
// connection_test.json) and the error-report receiver (error_report_receiver.cgi). One local
// com.sun.net.httpserver.HttpServer answers by the request path in the forms the client code parses
// (ScoreSubmitThread, SaveLoadTask, VoteResponseHandler/CompatWrapper, ConnectionCallback,
// ErrorReportRunnable). Nothing is canned: it keeps what it is sent and answers from that.
//
// The setting: system property "game.servers". Unset, the code's addresses are used as written.
// "local" starts this stand-in in the process on a free port; a base URL (e.g. http://127.0.0.1:8080,
// a stand-in started with `java unnamed.GameServers 8080`) points at one already running.
// HttpClient.parseUrl (the one place the code's server URLs are opened) calls redirect(): the scheme,
// host and port become the stand-in's, the path stays.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GameServers {
    public static final String SETTING = "game.servers";

    private static HttpServer server;
    private static String base;

    /** Every request received: path and body, in order. */
    public static final List<String[]> requests = Collections.synchronizedList(new ArrayList<>());
    /** Score boards: board key (game id + "," + stage) -> user -> {password, best score, detail, impression}. */
    public static final Map<String, Map<String, String[]>> boards = new LinkedHashMap<>();
    /** Cloud saves: game id + "\t" + uid -> {pwd, data}. */
    public static final Map<String, String[]> saves = new LinkedHashMap<>();
    /** Vote info: game id -> last_update. */
    public static final Map<String, String> votes = new LinkedHashMap<>();
    /** Error reports received: the posted fields. */
    public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port) once, points the setting at it and returns its base URL. */
    public static synchronized String start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", GameServers::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(SETTING, base);
        return base;
    }

    /** The address to open for a URL of the code: itself when the setting is unset, else the stand-in's with the same path. */
    public static URL redirect(URL url) {
        String setting = System.getProperty(SETTING);
        if (setting == null || setting.isEmpty()) return url;
        try {
            URL to = new URL("local".equals(setting) ? start(0) : setting);
            return new URL(to.getProtocol(), to.getHost(), to.getPort(), url.getFile());
        } catch (Exception e) {
            return url;
        }
    }

    private static void handle(HttpExchange ex) {
        String answer;
        try {
            String path = ex.getRequestURI().getPath();
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String body = buf.toString("UTF-8");
            requests.add(new String[] {path, body});
            synchronized (GameServers.class) {
                answer = answer(path, body);
            }
        } catch (Exception e) {
            answer = "-3";
        }
        try {
            byte[] out = (answer == null ? "" : answer + "\n").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception ignore) {
        }
        ex.close();
    }

    private static String answer(String path, String body) throws Exception {
        if (path.endsWith("/connection_test.json")) return "{\"ret\":-99,\"requests\":" + requests.size() + "}";
        if (path.endsWith("/register_score.cgi")) return registerScore(gameOf(path), body);
        if (path.endsWith("/print_score.cgi")) return printScores(gameOf(path));
        if (path.endsWith("/vote.php")) return vote(form(body, "&"));
        if (path.endsWith("/save_load.php")) return saveLoad(form(body, "\t"));
        if (path.endsWith("/error_report_receiver.cgi")) {
            Map<String, String> f = form(body, "&");
            if (f.get("app_name") == null || f.get("data") == null) return "-2";
            reports.add(f);
            return "-99";
        }
        return null;
    }

    /** The game id in /soft/game/<id>/... */
    private static String gameOf(String path) {
        String[] p = path.split("/");
        return p.length > 3 ? p[3] : "";
    }

    private static Map<String, String> form(String body, String sep) throws Exception {
        Map<String, String> f = new LinkedHashMap<>();
        for (String kv : body.split(sep)) {
            int eq = kv.indexOf('=');
            if (eq > 0) f.put(kv.substring(0, eq), "&".equals(sep) ? URLDecoder.decode(kv.substring(eq + 1), "UTF-8") : kv.substring(eq + 1));
        }
        return f;
    }

    /**
     * Body "argc=name\tpass\tscore\tdetail[\timpression]", detail "v2,A,stage,time". Keeps each user's best
     * score per stage; answers the rank (1 = first) or a negative code: -2 malformed, -1 the name is
     * registered with another password.
     */
    private static String registerScore(String game, String body) {
        if (!body.startsWith("argc=")) return "-2";
        String[] f = body.substring(5).split("\t", 5);
        if (f.length < 4 || f[0].isEmpty()) return "-2";
        int score;
        try {
            score = Integer.parseInt(f[2]);
        } catch (NumberFormatException e) {
            return "-2";
        }
        String[] d = f[3].split(",");
        String key = game + "," + (d.length > 2 ? d[2] : "");
        Map<String, String[]> board = boards.computeIfAbsent(key, k -> new LinkedHashMap<>());
        String[] old = board.get(f[0]);
        if (old != null && !old[0].equals(f[1])) return "-1";
        if (old == null || Integer.parseInt(old[1]) < score) {
            board.put(f[0], new String[] {f[1], String.valueOf(score), f[3], f.length > 4 ? f[4] : ""});
        }
        int rank = 1;
        for (Map.Entry<String, String[]> e : board.entrySet()) {
            if (!e.getKey().equals(f[0]) && Integer.parseInt(e.getValue()[1]) > score) rank++;
        }
        return String.valueOf(rank);
    }

    private static String printScores(String game) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Map<String, String[]>> b : boards.entrySet()) {
            if (!b.getKey().startsWith(game + ",")) continue;
            for (Map.Entry<String, String[]> e : b.getValue().entrySet()) {
                sb.append(b.getKey()).append('\t').append(e.getKey()).append('\t').append(e.getValue()[1]).append("<br>");
            }
        }
        return sb.toString();
    }

    /** com=get_info: {"ret":-99,"last_update":...}, the time the game's vote record was made. */
    private static String vote(Map<String, String> f) {
        String game = f.get("game_id");
        if (game == null || !"get_info".equals(f.get("com"))) return "{\"ret\":-2}";
        String last = votes.computeIfAbsent(game, g -> String.valueOf(new Date().getTime()));
        return "{\"ret\":-99,\"last_update\":\"" + last + "\"}";
    }

    /**
     * Body "com=save|load\tuid=..\tpwd=..\tgame_id=..\tdata=<url-encoded JSON>\tvd=null". save keeps the data
     * and answers -99; load answers the saved JSON. -1: wrong password; -2: malformed or nothing saved.
     */
    private static String saveLoad(Map<String, String> f) throws Exception {
        String uid = f.get("uid");
        String pwd = f.get("pwd");
        if (uid == null || uid.isEmpty() || pwd == null || f.get("game_id") == null) return "-2";
        String key = f.get("game_id") + "\t" + uid;
        String[] old = saves.get(key);
        if (old != null && !old[0].equals(pwd)) return "-1";
        if ("save".equals(f.get("com"))) {
            saves.put(key, new String[] {pwd, URLDecoder.decode(f.getOrDefault("data", ""), "UTF-8")});
            return "-99";
        }
        if ("load".equals(f.get("com"))) return old == null ? "-2" : old[1];
        return "-2";
    }
}
