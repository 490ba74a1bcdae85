// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in's line to the replacement server (system property "athena.server"), which plays
 * the IM servers and the doctor's side: requests under /nim/, and the events of each open chat and
 * the notices held for the logged-in account, fetched every 300 ms and handed to the observers on
 * the main thread.
 */
public final class ServerLink {
    public interface Result {
        /** code 0 with the reply's data, else the server's code (-1: not reached). */
        void done(int code, JsonElement data);
    }

    private static final ExecutorService io = Executors.newCachedThreadPool();
    private static final Map<Long, Object> polled = new HashMap<>();   // chatId -> its poll
    private static Object noticePoll;   // the poll of the account logged in

    private ServerLink() {
    }

    /** The main looper of now: a test host may give each test its own. */
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static void request(String path, Map<String, Object> query, Result result) {
        io.execute(() -> {
            int code = -1;
            JsonElement data = null;
            try {
                JsonObject env = fetch(path, query);
                code = env.get("code").getAsInt();
                data = env.get("data");
            } catch (Exception ignored) {
            }
            final int c = code;
            final JsonElement d = data;
            if (result != null) main().post(() -> result.done(c, d));
        });
    }

    /** A new poll of the chat's events; an earlier one of that chat id (a chat of an earlier server) ends. */
    public static synchronized void startEvents(long chatId) {
        Object poll = new Object();
        String at = server();
        polled.put(chatId, poll);
        io.execute(() -> poll(chatId, poll, at));
    }

    public static synchronized void stopEvents(long chatId) {
        polled.remove(chatId);
    }

    /** A poll ends when another starts for that chat id, or when the app is pointed at another server. */
    private static synchronized boolean polling(long chatId, Object poll, String at) {
        return polled.get(chatId) == poll && at.equals(server());
    }

    private static synchronized void endPoll(long chatId, Object poll) {
        polled.remove(chatId, poll);
    }

    private static void poll(long chatId, Object poll, String at) {
        while (polling(chatId, poll, at)) {
            try {
                deliver("/nim/events", Map.of("chatId", chatId), chatId);
                Thread.sleep(300);
            } catch (Exception e) {
                endPoll(chatId, poll);
            }
        }
    }

    /** The account logged in: its notices are fetched until stopNotices or another login. */
    public static synchronized void startNotices(String account) {
        Object poll = new Object();
        String at = server();
        noticePoll = poll;
        io.execute(() -> pollNotices(account, poll, at));
    }

    public static synchronized void stopNotices() {
        noticePoll = null;
    }

    /** As a chat's poll, this ends with another login or another server. */
    private static synchronized boolean pollingNotices(Object poll, String at) {
        return noticePoll == poll && at.equals(server());
    }

    /** Unlike a chat's events, an unreached server doesn't end this: it is asked again. */
    private static void pollNotices(String account, Object poll, String at) {
        while (pollingNotices(poll, at)) {
            try {
                deliver("/nim/notices", Map.of("account", account), 0);
            } catch (Exception ignored) {
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Fetches the events at path and hands each to the observers on the main thread. */
    private static void deliver(String path, Map<String, Object> query, long chatId) throws Exception {
        JsonObject env = fetch(path, query);
        if (env.get("code").getAsInt() == 0 && env.get("data").isJsonArray()) {
            for (JsonElement e : env.getAsJsonArray("data")) {
                JsonObject ev = e.getAsJsonObject();
                main().post(() -> dispatch(chatId, ev));
            }
        }
    }

    private static void dispatch(long chatId, JsonObject ev) {
        String account = text(ev, "account");
        switch (text(ev, "type")) {
            case "ack":
                AVChatManager.getInstance().onCalleeAck(chatId, text(ev, "event"));
                break;
            case "joined":
                AVChatManager.getInstance().onUserJoined(account);
                break;
            case "hangup":
                AVChatManager.getInstance().onPeerHangUp(chatId);
                break;
            case "control":
                AVChatManager.getInstance().onControl(chatId, account, ev.get("command").getAsByte());
                break;
            case "notification":
                CustomNotification n = new CustomNotification();
                n.setContent(text(ev, "content"));
                NIMSDK.getMsgServiceObserve().deliver(n);
                break;
            case "signal":
                NIMClient.getService(SignallingServiceObserver.class).deliver(new ChannelCommonEvent(
                        text(ev, "event"), text(ev, "channelId"), text(ev, "customInfo")));
                break;
            default:
                break;
        }
    }

    private static String server() {
        return System.getProperty("athena.server", "http://127.0.0.1:8765");
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject fetch(String path, Map<String, Object> query) throws Exception {
        StringBuilder url = new StringBuilder(server()).append(path).append("?");
        for (Map.Entry<String, Object> e : query.entrySet()) {
            if (e.getValue() == null) continue;
            url.append(e.getKey()).append("=").append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append("&");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        try (InputStream in = c.getInputStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            String json = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } finally {
            c.disconnect();
        }
    }
}
