// Stand-in for the app's backend servers, which can't be reached from here: an in-memory replacement on 127.0.0.1.
package com.galmenix.server;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's file service: keeps the files the app uploads and serves each back at its address.
 */
public class UploadHandler {
    private static final class Stored {
        final byte[] bytes;
        final String name;
        final long owner;

        Stored(byte[] bytes, String name, long owner) {
            this.bytes = bytes;
            this.name = name;
            this.owner = owner;
        }
    }

    private final BackendServer server;
    private final Map<String, Stored> files = new HashMap<>();

    UploadHandler(BackendServer server) {
        this.server = server;
    }

    void addRoutes(BackendServer s) {
        s.route("/upload/file", this::upload);
        s.route("/files/get", this::get);
    }

    /** The address a stored file is served from. */
    public String url(String key) {
        return server.baseAddress() + "/sdk/files/get?key=" + key;
    }

    public boolean isKey(String key) {
        return key != null && files.containsKey(key);
    }

    /** The bytes stored under key, or null. */
    public synchronized byte[] bytes(String key) {
        Stored f = files.get(key);
        return f == null ? null : f.bytes;
    }

    // POST [?userToken=] body {name, data: Base64 of the file} -> {file_key, url, time}; with no
    // user (a registration's avatar) the file has no owner
    private Object upload(Http.Request req) {
        long owner = req.q("userToken") == null ? 0 : server.users().requireUser(req).uuid;
        String name = req.required("name", "缺少文件名");
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(req.required("data", "文件为空"));
        } catch (IllegalArgumentException e) {
            throw new Http.Refusal(400, "文件内容不是Base64");
        }
        if (bytes.length == 0) throw new Http.Refusal(400, "文件为空");
        int dot = name.lastIndexOf('.');
        String key = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.substring(dot).toLowerCase());
        files.put(key, new Stored(bytes, name, owner));
        JsonObject o = new JsonObject();
        o.addProperty("file_key", key);
        o.addProperty("url", url(key));
        o.addProperty("time", System.currentTimeMillis());
        return o;
    }

    // GET ?key= -> the file itself
    private Object get(Http.Request req) {
        Stored f = files.get(req.required("key", "缺少key"));
        if (f == null) throw new Http.Refusal(404, "文件不存在");
        String n = f.name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".mp3") ? "audio/mpeg"
                : n.endsWith(".aac") ? "audio/aac" : n.endsWith(".mp4") ? "video/mp4"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new Http.Raw(f.bytes, type);
    }
}
