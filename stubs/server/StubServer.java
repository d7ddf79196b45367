// Stand-in for the job site API server, which cannot be had here: JDK HttpServer on 127.0.0.1,
// answers computed from data.json (README, "Stub server").
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import static java.lang.Math.*;

public class StubServer {
    public static JsonObject data;
    private static HttpServer server;
    private static final Map<String, List<Integer>> saved = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    // query of the request being handled (one at a time)
    private static Map<String, String> q;

    public static synchronized void start(int port) {
        try {
            data = JsonParser.parseString(Files.readString(
                    Path.of(System.getProperty("stub.data", "stubs/server/data.json")))).getAsJsonObject();
            saved.clear();
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", StubServer::handle);
                server.start();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        q = new HashMap<>();
        for (var p : Objects.toString(ex.getRequestURI().getRawQuery(), "").split("&")) {
            var kv = URLDecoder.decode(p, "UTF-8").split("=", 2);
            q.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        JsonObject r;
        try {
            r = obj("code", 200, "msg", "ok", "data", answer(ex.getRequestURI().getPath().replaceAll("^/+|/+$", "")));
        } catch (RuntimeException e) {
            r = obj("code", 400, "msg", "" + e.getMessage());
        }
        var b = r.toString().getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static Object answer(String path) {
        var uid = q.getOrDefault("user_id", "");
        var jobs = items("jobs").toList();
        return switch (path) {
        case "config", "switch" -> data.get(path);
        case "dict" -> obj("SITE_LIST", data.get("sites"));
        case "banner" -> obj("ads", obj("ad23", items("ads").toList()));
        case "icon" -> data.get("icons");
        case "statistics" -> obj("companyCount", jobs.stream().map(j -> j.get("company")).distinct().count(),
                "infoCount", jobs.size(), "resumeCount", items("users").filter(u -> u.get("type").getAsInt() == 1).count());
        case "announcement" -> page(items("notices"));
        case "special" -> obj("pageIndex", (int) num("page", "1"), "items", page(items("topics")).get("items"));
        case "subarea" -> {
            var s = savedOf(uid).isEmpty() ? ids() : savedOf(uid);
            yield items("subareas").filter(a -> s.isEmpty() || s.contains(a.get("id").getAsInt())).toList();
        }
        case "subarea/all" -> data.get("subareas");
        case "subarea/custom" -> savedOf(uid);
        case "subarea/save" -> {
            user("id", uid).orElseThrow(() -> new RuntimeException("请先登录"));
            saved.put(uid, ids());
            yield null;
        }
        case "job/immediate" -> page(jobs.stream().filter(j -> j.get("urgent").getAsBoolean())
                .map(j -> with(j, "info_id", j.get("id"), "id", 1000 + j.get("id").getAsInt())));
        case "job/latest" -> page(jobs.stream()
                .sorted((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString())));
        case "job/nearby" -> {
            double lat = toRadians(num("lat", "0")), lng = toRadians(num("lng", "0"));
            yield page(jobs.stream().map(j -> {
                double la = toRadians(j.get("lat").getAsDouble()), ln = toRadians(j.get("lng").getAsDouble());
                double h = pow(sin((la - lat) / 2), 2) + cos(lat) * cos(la) * pow(sin((ln - lng) / 2), 2);
                return with(j, "distance", round(2 * 6371 * asin(sqrt(h)) * 10) / 10.0);
            }).sorted(Comparator.comparingDouble(j -> j.get("distance").getAsDouble())));
        }
        case "job/interest" -> {
            var s = uid.isEmpty() ? ids() : savedOf(uid);
            yield page(jobs.stream().filter(j -> s.contains(j.get("subarea").getAsInt())));
        }
        case "resume" -> user("id", uid).map(u -> obj("privacy", u.get("privacy"), "score", u.get("score")))
                .orElseThrow(() -> new RuntimeException("用户不存在"));
        case "login" -> user("account", q.get("account"))
                .filter(u -> u.get("password").getAsString().equals(q.get("password")))
                .map(u -> obj("user_id", u.get("id"), "type", u.get("type")))
                .orElseThrow(() -> new RuntimeException("账号或密码错误"));
        default -> throw new RuntimeException("not found");
        };
    }

    // items of the asked site (all for site_id 0); items without "site" are kept
    private static Stream<JsonObject> items(String key) {
        int site = (int) num("site_id", "0");
        return Stream.of(GSON.fromJson(data.get(key), JsonObject[].class))
                .filter(o -> site == 0 || !o.has("site") || o.get("site").getAsInt() == site);
    }

    // {"items": the asked page}
    private static JsonObject page(Stream<JsonObject> s) {
        int p = (int) num("page", "1"), n = (int) num("size", "10");
        return obj("items", s.skip(max(0, (long) (p - 1) * n)).limit(n).toList());
    }

    private static JsonObject obj(Object... kv) {
        return with(new JsonObject(), kv);
    }

    // copy of j with keys and values set in turn
    private static JsonObject with(JsonObject j, Object... kv) {
        var c = j.deepCopy();
        for (int i = 0; i < kv.length; i += 2) c.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return c;
    }

    private static Optional<JsonObject> user(String field, String value) {
        return items("users").filter(u -> u.get(field).getAsString().equals(value)).findFirst();
    }

    private static List<Integer> savedOf(String uid) {
        return user("id", uid).map(u -> saved.computeIfAbsent(uid,
                k -> List.of(GSON.fromJson(u.get("subareas"), Integer[].class)))).orElse(List.of());
    }

    private static List<Integer> ids() {
        return Stream.of(q.getOrDefault("ids", "").split(",")).map(String::trim)
                .filter(s -> !s.isEmpty()).map(Integer::valueOf).toList();
    }

    private static double num(String key, String def) {
        return Double.parseDouble(q.getOrDefault(key, def));
    }
}
