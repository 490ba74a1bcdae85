// Stand-in for the app's backend servers, which can't be reached from here: an in-memory replacement on 127.0.0.1.
package com.galmenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Messages and NPS feedback. Each user's messages are kept here; the long link (the Mars stand-in)
 * posts its tasks to /longlink/task and fetches what is pushed to it from /longlink/push. A link
 * belongs to the user its hello named; it then gets every message of that user it hasn't had, and
 * each new one as it is added.
 */
public class MessageHandler {
    static final int CMD_HELLO = 1;
    static final int CMD_MESSAGE = 10001;

    /** A message as Information.SendInfoRequest carries it. */
    public static class Message {
        public long id;
        public long fromUuid;
        public long to;
        public String fromName = "";
        public String fromPic = "";
        public String contentType = "card";
        public String content = "";
        public String createTime;
        public int isSuccess;
        public long patientUuid;
        public String fromUserId = "";
        public String command = "";
    }

    /** One NPS answer. */
    public static class Feedback {
        public long uuid;
        public String orderId;
        public String doctorId;
        public String content;
        public int rate;
    }

    private static final class Link {
        long uuid;
        final Set<Long> delivered = new HashSet<>();
        final Deque<Message> queue = new ArrayDeque<>();
    }

    private final UserHandler users;
    private final Map<Long, List<Message>> messages = new HashMap<>();  // user uuid -> messages
    private final Map<String, Link> links = new HashMap<>();            // link id -> link
    private final List<Feedback> feedback = new ArrayList<>();
    private long nextId = 1;

    MessageHandler(UserHandler users) {
        this.users = users;
    }

    void addRoutes(BackendServer s) {
        s.route("/longlink/task", this::task);
        s.route("/longlink/push", this::push);
        s.route("/feedback/recommend", this::recommend);
    }

    /**
     * Adds a message (a card: command and its JSON content) for user "to" and pushes it to the
     * user's links. For the server's own modules (an order, a payment) and tests.
     */
    public synchronized Message add(long to, String command, String content, String fromName) {
        Message m = new Message();
        m.id = nextId++;
        m.to = to;
        m.patientUuid = to;
        m.command = command;
        m.content = content;
        m.fromName = fromName == null ? "" : fromName;
        m.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        messages.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
        for (Link link : links.values()) {
            if (link.uuid == to) link.queue.add(m);
        }
        return m;
    }

    /** The NPS answers received so far. */
    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    // POST {link, cmdId, path, body: Base64 of the request protobuf} -> {body: Base64 of the response}
    private synchronized Object task(Http.Request req) {
        String linkId = req.required("link", "缺少link");
        long cmdId = Long.parseLong(req.required("cmdId", "缺少cmdId"));
        byte[] body = Base64.getDecoder().decode(req.param("body") == null ? "" : req.param("body"));
        if (cmdId != CMD_HELLO) throw new Http.Refusal(400, "unknown cmdId: " + cmdId);
        long uuid = helloUuid(body);
        if (uuid <= 0) throw new Http.Refusal(400, "缺少uuid");
        Link link = links.computeIfAbsent(linkId, k -> new Link());
        if (link.uuid != uuid) {
            link.uuid = uuid;
            link.delivered.clear();
            link.queue.clear();
        }
        for (Message m : messages.getOrDefault(uuid, new ArrayList<>())) {
            if (!link.delivered.contains(m.id) && !link.queue.contains(m)) link.queue.add(m);
        }
        JsonObject data = new JsonObject();
        data.addProperty("body", "");  // HelloResponse has no fields
        return data;
    }

    // GET ?link= -> [{cmdId, body: Base64 of Information.SendInfoRequest}], each message once
    private synchronized Object push(Http.Request req) {
        Link link = links.get(req.required("link", "缺少link"));
        if (link == null) throw new Http.Refusal(404, "no such link");
        JsonArray frames = new JsonArray();
        while (!link.queue.isEmpty()) {
            Message m = link.queue.poll();
            if (!link.delivered.add(m.id)) continue;
            JsonObject frame = new JsonObject();
            frame.addProperty("cmdId", CMD_MESSAGE);
            frame.addProperty("body", Base64.getEncoder().encodeToString(encode(m)));
            frames.add(frame);
        }
        return frames;
    }

    // POST ?feedbackVersion=recommend&userToken= body {orderId, doctorId, content, rate} -> {}
    private synchronized Object recommend(Http.Request req) {
        UserHandler.Account a = users.requireUser(req);
        if (!"recommend".equals(req.q("feedbackVersion"))) throw new Http.Refusal(400, "feedbackVersion错误");
        Feedback f = new Feedback();
        f.uuid = a.uuid;
        f.orderId = req.required("orderId", "缺少订单号");
        f.doctorId = req.required("doctorId", "缺少医生");
        f.content = req.b("content") == null ? "" : req.b("content");
        try {
            f.rate = Integer.parseInt(req.required("rate", "请选择分数"));
        } catch (NumberFormatException e) {
            throw new Http.Refusal(400, "分数错误");
        }
        if (f.rate < 0 || f.rate > 10) throw new Http.Refusal(400, "分数应在0到10之间");
        feedback.add(f);
        return new JsonObject();
    }

    /** Field 1 (int64 uuid) of a HelloRequest. */
    private static long helloUuid(byte[] body) {
        try {
            CodedInputStream in = CodedInputStream.newInstance(body);
            long uuid = 0;
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == 8) uuid = in.readInt64();
                else if (!in.skipField(tag)) break;
            }
            return uuid;
        } catch (IOException e) {
            throw new Http.Refusal(400, "HelloRequest不能解析");
        }
    }

    /** The message in the fields of Information.SendInfoRequest (proto3: defaults are left out). */
    private static byte[] encode(Message m) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            if (m.fromUuid != 0) out.writeInt64(2, m.fromUuid);
            if (m.to != 0) out.writeInt64(3, m.to);
            if (!m.fromName.isEmpty()) out.writeString(4, m.fromName);
            if (!m.fromPic.isEmpty()) out.writeString(5, m.fromPic);
            if (!m.contentType.isEmpty()) out.writeString(6, m.contentType);
            if (!m.content.isEmpty()) out.writeString(7, m.content);
            if (!m.createTime.isEmpty()) out.writeString(8, m.createTime);
            if (m.isSuccess != 0) out.writeInt32(9, m.isSuccess);
            if (m.patientUuid != 0) out.writeInt64(10, m.patientUuid);
            if (!m.fromUserId.isEmpty()) out.writeString(11, m.fromUserId);
            if (!m.command.isEmpty()) out.writeString(12, m.command);
            if (m.id != 0) out.writeInt64(13, m.id);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
