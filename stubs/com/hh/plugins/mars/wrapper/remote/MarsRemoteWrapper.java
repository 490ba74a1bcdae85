// Stand-in for the in-house Mars wrapper (com.hh.plugins.mars.wrapper) over Tencent Mars, which no registry serves.
// The long link becomes HTTP to the replacement server at NetEnvironmental.serverAddress() (the "athena.server"
// setting): a task is POSTed to <server>/longlink/task, pushes are fetched from <server>/longlink/push. The host
// and ports of the app's profile are never dialled.
package com.hh.plugins.mars.wrapper.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmenix.android.sdk.config.NetEnvironmental;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hh.plugins.mars.wrapper.TaskProperty;
import com.tencent.mars.app.AppLogic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MarsRemoteWrapper {
    /** Mars error types passed to onTaskEnd. */
    public static final int ERR_OK = 0;
    public static final int ERR_SOCKET = 4;
    public static final int ERR_ENDECODE = 7;
    public static final int ERR_SERVER = 8;

    public static MarsRemoteWrapper instance;
    public static final Foreground foreground = new Foreground();

    private static final Map<Integer, PushMessageHandler> pushHandlers = new ConcurrentHashMap<>();

    public AppLogic.AccountInfo accountInfo;
    private final Handler callbacks;
    /** Stands for the socket: the server ties pushes to it once a task on it said who is there. */
    private final String linkId = UUID.randomUUID().toString();
    private final ExecutorService tasks = Executors.newSingleThreadExecutor(r -> daemon(r, "mars-task"));
    private volatile boolean polling;

    public static class Foreground {
        private volatile boolean foreground = true;

        public void setForeground(boolean foreground) {
            this.foreground = foreground;
        }
    }

    private MarsRemoteWrapper(Looper looper) {
        callbacks = new Handler(looper);
    }

    public static void init(Context context, Looper looper, String packageName) {
        if (instance == null) instance = new MarsRemoteWrapper(looper);
    }

    public static void setPushHandler(int cmdId, PushMessageHandler handler) {
        if (handler == null) pushHandlers.remove(cmdId);
        else pushHandlers.put(cmdId, handler);
    }

    public static void send(MarsTaskWrapper task) {
        if (instance == null) {
            Log.w("Mars", "send before init");
            return;
        }
        instance.tasks.execute(() -> instance.run(task));
    }

    public static void dispatch(MarsTaskWrapper task) {
        send(task);
    }

    public static void connect(MarsTaskWrapper task) {
        send(task);
    }

    private void run(MarsTaskWrapper task) {
        TaskProperty p = task.getProperties();
        int errType = ERR_OK;
        int errCode = 0;
        try {
            JsonObject body = new JsonObject();
            body.addProperty("link", linkId);
            body.addProperty("cmdId", p == null ? -1 : p.cmdID());
            body.addProperty("path", p == null ? "" : p.path());
            body.addProperty("body", Base64.getEncoder().encodeToString(task.req2buf()));
            JsonObject data = call("/longlink/task", body).getAsJsonObject();
            task.buf2resp(Base64.getDecoder().decode(data.get("body").getAsString()));
            startPolling();
        } catch (ServerRefusal e) {
            errType = ERR_SERVER;
            errCode = e.code;
        } catch (IOException e) {
            errType = ERR_SOCKET;
            errCode = -1;
        } catch (RuntimeException e) {
            errType = ERR_ENDECODE;
            errCode = -1;
        }
        final int type = errType, code = errCode;
        callbacks.post(() -> task.onTaskEnd(type, code));
    }

    private synchronized void startPolling() {
        if (polling) return;
        polling = true;
        daemon(this::poll, "mars-push").start();
    }

    private void poll() {
        while (polling) {
            try {
                JsonElement data = call("/longlink/push?link=" + URLEncoder.encode(linkId, "UTF-8"), null);
                JsonArray frames = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
                for (JsonElement f : frames) {
                    JsonObject frame = f.getAsJsonObject();
                    PushMessage message = new PushMessage(frame.get("cmdId").getAsInt(),
                            Base64.getDecoder().decode(frame.get("body").getAsString()));
                    PushMessageHandler handler = pushHandlers.get(message.cmdId);
                    if (handler != null) callbacks.post(() -> handler.process(message));
                }
            } catch (IOException | RuntimeException e) {
                Log.w("Mars", "push poll failed: " + e);
            }
            try {
                Thread.sleep(foreground.foreground ? 300 : 3000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One request to the replacement server; the data of its {code,msg,data} answer. */
    private static JsonElement call(String path, JsonObject body) throws IOException {
        String server = NetEnvironmental.serverAddress();
        if (server == null) throw new IOException("no server address (athena.server)");
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        try {
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            String text;
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                text = buf.toString("UTF-8").trim();
            }
            if (!text.startsWith("{")) text = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
            JsonObject env = JsonParser.parseString(text).getAsJsonObject();
            int code = env.get("code").getAsInt();
            if (code != 0) throw new ServerRefusal(code, env.get("msg").getAsString());
            return env.get("data");
        } finally {
            c.disconnect();
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private static class ServerRefusal extends IOException {
        final int code;

        ServerRefusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
