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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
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
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<Long> polled = new HashSet<>();
    private static String noticeAccount;

    private ServerLink() {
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
            if (result != null) main.post(() -> result.done(c, d));
        });
    }

    public static synchronized void startEvents(long chatId) {
        if (!polled.add(chatId)) return;
        io.execute(() -> poll(chatId));
    }

    public static synchronized void stopEvents(long chatId) {
        polled.remove(chatId);
    }

    private static synchronized boolean polling(long chatId) {
        return polled.contains(chatId);
    }

    private static void poll(long chatId) {
        while (polling(chatId)) {
            try {
                JsonObject env = fetch("/nim/events", Map.of("chatId", chatId));
                if (env.get("code").getAsInt() == 0 && env.get("data").isJsonArray()) {
                    for (JsonElement e : env.getAsJsonArray("data")) {
                        JsonObject ev = e.getAsJsonObject();
                        main.post(() -> dispatch(chatId, ev));
                    }
                }
                Thread.sleep(300);
            } catch (Exception e) {
                stopEvents(chatId);
            }
        }
    }

    /** The account logged in: its notices are fetched until stopNotices. */
    public static synchronized void startNotices(String account) {
        boolean idle = noticeAccount == null;
        noticeAccount = account;
        if (idle) io.execute(ServerLink::pollNotices);
    }

    public static synchronized void stopNotices() {
        noticeAccount = null;
    }

    private static synchronized String noticeAccount() {
        return noticeAccount;
    }

    /** Unlike a chat's events, an unreached server doesn't end this: it is asked again. */
    private static void pollNotices() {
        for (String account; (account = noticeAccount()) != null; ) {
            try {
                JsonObject env = fetch("/nim/notices", Map.of("account", account));
                if (env.get("code").getAsInt() == 0 && env.get("data").isJsonArray()) {
                    for (JsonElement e : env.getAsJsonArray("data")) {
                        JsonObject ev = e.getAsJsonObject();
                        main.post(() -> dispatch(0, ev));
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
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

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject fetch(String path, Map<String, Object> query) throws Exception {
        StringBuilder url = new StringBuilder(System.getProperty("athena.server", "http://127.0.0.1:8765")).append(path).append("?");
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
