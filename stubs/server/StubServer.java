// Stand-in for the job site API server, which cannot be had here: JDK HttpServer on 127.0.0.1,
// answers computed from data.json (README, "Stub server").
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    public static JsonObject data;
    private static HttpServer server;
    private static final Map<String, List<Integer>> saved = new HashMap<>();

    public static synchronized void start(int port) {
        try {
            data = JsonParser.parseString(Files.readString(
                    Path.of(System.getProperty("stub.data", "stubs/server/data.json")), UTF_8)).getAsJsonObject();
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
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i < 0) q.put(dec(p), "");
            else q.put(dec(p.substring(0, i)), dec(p.substring(i + 1)));
        }
        JsonObject r = new JsonObject();
        try {
            JsonElement d = answer(ex.getRequestURI().getPath().replaceAll("^/+|/+$", ""), q);
            r.addProperty("code", 200);
            r.addProperty("msg", "ok");
            r.add("data", d);
        } catch (RuntimeException e) {
            r.addProperty("code", 400);
            r.addProperty("msg", String.valueOf(e.getMessage()));
        }
        byte[] b = r.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static JsonElement answer(String path, Map<String, String> q) {
        int site = num(q, "site_id", 0);
        String uid = q.getOrDefault("user_id", "");
        List<JsonObject> jobs = sited("jobs", site);
        switch (path) {
            case "config": case "switch": return data.get(path);
            case "dict": return obj("SITE_LIST", data.get("sites"));
            case "banner": return obj("ads", obj("ad23", arr(sited("ads", site))));
            case "icon": return data.get("icons");
            case "statistics": {
                JsonObject o = new JsonObject();
                o.addProperty("companyCount", jobs.stream().map(j -> j.get("company").getAsString()).distinct().count());
                o.addProperty("infoCount", jobs.size());
                o.addProperty("resumeCount", list("users").stream().filter(u -> u.get("type").getAsInt() == 1).count());
                return o;
            }
            case "announcement": return obj("items", page(sited("notices", site), q));
            case "special": {
                JsonObject o = obj("pageIndex", new JsonPrimitive(num(q, "page", 1)));
                o.add("items", page(sited("topics", site), q));
                return o;
            }
            case "subarea": {
                List<Integer> s = savedOf(uid);
                if (s.isEmpty()) s = ids(q.get("ids"));
                List<Integer> f = s;
                return arr(list("subareas").stream()
                        .filter(a -> f.isEmpty() || f.contains(a.get("id").getAsInt())).collect(Collectors.toList()));
            }
            case "subarea/all": return data.get("subareas");
            case "subarea/custom": return new Gson().toJsonTree(savedOf(uid));
            case "subarea/save":
                if (user(uid) == null) throw new RuntimeException("请先登录");
                saved.put(uid, ids(q.get("ids")));
                return JsonNull.INSTANCE;
            case "job/immediate": return obj("items", page(jobs.stream().filter(j -> j.get("urgent").getAsBoolean())
                    .map(j -> with(with(j, "info_id", j.get("id")), "id", new JsonPrimitive(1000 + j.get("id").getAsInt())))
                    .collect(Collectors.toList()), q));
            case "job/latest":
                jobs.sort(Comparator.comparing((JsonObject j) -> j.get("date").getAsString()).reversed());
                return obj("items", page(jobs, q));
            case "job/nearby": {
                double lat = Math.toRadians(dbl(q, "lat")), lng = Math.toRadians(dbl(q, "lng"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject j : jobs) {
                    double la = Math.toRadians(j.get("lat").getAsDouble()), ln = Math.toRadians(j.get("lng").getAsDouble());
                    double h = Math.pow(Math.sin((la - lat) / 2), 2)
                            + Math.cos(lat) * Math.cos(la) * Math.pow(Math.sin((ln - lng) / 2), 2);
                    double km = 2 * 6371 * Math.asin(Math.sqrt(h));
                    l.add(with(j, "distance", new JsonPrimitive(Math.round(km * 10) / 10.0)));
                }
                l.sort(Comparator.comparingDouble(j -> j.get("distance").getAsDouble()));
                return obj("items", page(l, q));
            }
            case "job/interest": {
                List<Integer> s = uid.isEmpty() ? ids(q.get("ids")) : savedOf(uid);
                return obj("items", page(jobs.stream().filter(j -> s.contains(j.get("subarea").getAsInt()))
                        .collect(Collectors.toList()), q));
            }
            case "resume": {
                JsonObject u = user(uid);
                if (u == null) throw new RuntimeException("用户不存在");
                JsonObject o = obj("privacy", u.get("privacy"));
                o.add("score", u.get("score"));
                return o;
            }
            case "login": {
                JsonObject u = list("users").stream()
                        .filter(x -> x.get("account").getAsString().equals(q.get("account"))).findFirst().orElse(null);
                if (u == null || !u.get("password").getAsString().equals(q.get("password")))
                    throw new RuntimeException("账号或密码错误");
                JsonObject o = obj("user_id", u.get("id"));
                o.add("type", u.get("type"));
                return o;
            }
            default: throw new RuntimeException("not found");
        }
    }

    private static List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    // items without "site" are kept; site_id 0 keeps all
    private static List<JsonObject> sited(String key, int site) {
        return list(key).stream().filter(o -> site == 0 || !o.has("site") || o.get("site").getAsInt() == site)
                .collect(Collectors.toList());
    }

    private static JsonArray page(List<JsonObject> l, Map<String, String> q) {
        int p = num(q, "page", 1), n = num(q, "size", 10);
        long from = Math.max(0, (long) (p - 1) * n);
        return arr(from >= l.size() ? List.of() : l.subList((int) from, (int) Math.min(l.size(), from + n)));
    }

    private static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonObject user(String uid) {
        return list("users").stream().filter(u -> u.get("id").getAsString().equals(uid)).findFirst().orElse(null);
    }

    private static List<Integer> savedOf(String uid) {
        JsonObject u = user(uid);
        if (u == null) return new ArrayList<>();
        return saved.computeIfAbsent(uid, k -> {
            List<Integer> l = new ArrayList<>();
            if (u.has("subareas")) for (JsonElement e : u.getAsJsonArray("subareas")) l.add(e.getAsInt());
            return l;
        });
    }

    private static List<Integer> ids(String s) {
        return s == null ? new ArrayList<>() : Arrays.stream(s.split(",")).map(String::trim)
                .filter(x -> !x.isEmpty()).map(Integer::valueOf).collect(Collectors.toList());
    }

    private static JsonObject obj(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }

    private static JsonObject with(JsonObject j, String k, JsonElement v) {
        JsonObject c = j.deepCopy();
        c.add(k, v);
        return c;
    }

    private static int num(Map<String, String> q, String k, int def) {
        String v = q.get(k);
        return v == null || v.isBlank() ? def : Integer.parseInt(v.trim());
    }

    private static double dbl(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null || v.isBlank() ? 0 : Double.parseDouble(v.trim());
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, UTF_8);
    }
}
