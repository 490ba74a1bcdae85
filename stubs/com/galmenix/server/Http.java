// Stand-in for the app's backend servers, which can't be reached from here: an in-memory replacement on 127.0.0.1.
package com.galmenix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * What every module's handler shares: the parsed request, refusals, the reply envelope and the
 * sign of the ".do" paths.
 */
public final class Http {
    /** Numbers in bodies come out as Long when whole (6, not 6.0), else Double. */
    public static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Gson ENVELOPE = new GsonBuilder().serializeNulls().create();

    private Http() {
    }

    /** One endpoint: returns the reply's data, or throws a Refusal. */
    public interface Endpoint {
        Object serve(Request request);
    }

    /** A refused request: the envelope's code (400, 401, 403, 404...) and the reason. */
    public static final class Refusal extends RuntimeException {
        public final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The request as endpoints see it: URL-decoded query and the JSON body (empty when none). */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, Object> body;

        Request(String method, String path, Map<String, String> query, Map<String, Object> body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** A query parameter, or null. */
        public String q(String name) {
            return query.get(name);
        }

        /** A body value as text (whole numbers without ".0"), or null. */
        public String b(String name) {
            Object v = body.get(name);
            return v == null ? null : String.valueOf(v);
        }

        /** The query parameter, else the body value of that name. */
        public String param(String name) {
            String v = q(name);
            return v != null ? v : b(name);
        }

        /** Like param, but a missing or blank value is refused with 400. */
        public String required(String name, String msg) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) throw new Refusal(400, msg);
            return v.trim();
        }
    }

    /** A reply that is a file, sent as it is instead of in the envelope. */
    public static final class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    public static void replyRaw(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(200, raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    /** "a=1&b=x%20y" to {a=1, b=x y}; a later duplicate wins. */
    public static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return map;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The JSON object body of a POST (Content-Type application/json); empty map when there is none. */
    public static Map<String, Object> readJsonBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod()) || text.isEmpty()) return new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.toLowerCase().startsWith("application/json")) {
            throw new Refusal(400, "Content-Type must be application/json");
        }
        try {
            Map<String, Object> map = GSON.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
            return map == null ? new HashMap<>() : map;
        } catch (JsonParseException e) {
            throw new Refusal(400, "body is not a JSON object");
        }
    }

    /** sign = lower-case hex SHA-1 of the other parameters, sorted by key, as k=v joined by &. */
    public static String sign(Map<String, String> query) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(query).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : hash) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * HTTP 200 with {"code","msg","data"}: plain JSON for paths ending ".do", else the Base64 of
     * that JSON.
     */
    public static void reply(HttpExchange ex, int code, String msg, Object data) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        JsonElement d = data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        env.add("data", d);
        String json = ENVELOPE.toJson(env);
        boolean plain = ex.getRequestURI().getPath().endsWith(".do");
        String text = plain ? json : Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (plain ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
