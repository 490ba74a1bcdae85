// Stand-in for the app's backend servers, which can't be reached from here: an in-memory replacement on 127.0.0.1.
package com.galmenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's call side: call orders with a doctor assigned from those kept here, or waiting in line
 * for one (a doctor freed by a hang-up or cancel takes the oldest waiting order he may), the
 * orders' hang-up and cancel, case images, change of doctor and the post-call comment; and, in
 * place of the IM servers, the chats and whiteboard channels of the calls with the doctor's side
 * of them (the doctor answers a call to his account when the call's order is his; doctorHangUp and
 * doctorWhiteboard act for him), and each IM account's custom notifications: the line-up notices
 * of its waiting orders and those added with addNotice.
 */
public class CallHandler {
    /** Orders waiting in line at most; further calls get the live stream instead. */
    static final int LINE_LIMIT = 3;
    /** A waiting order's patient hears its place in line again after this long. */
    static final long LINE_UP_NOTICE_MS = 2000;

    public static class Doctor {
        public final Map<String, Long> login = new LinkedHashMap<>();
        public String name;
        public String title;
        public String department;
        public String photourl;
        public String license;
        public String serviceTypeStatus;
        transient String deptId;
        transient String orderId;

        Doctor(long uuid, String name, String title, String deptId) {
            login.put("uuid", uuid);
            this.name = name;
            this.title = title;
            this.department = deptId.equals("peds") ? "儿科" : "全科";
            this.deptId = deptId;
            this.serviceTypeStatus = "quanke";
        }

        public long uuid() {
            return login.get("uuid");
        }
    }

    public static class Order {
        public final String orderId;
        public final long userUuid;
        public long memberUuid;
        public int callType;
        public String status = "waiting";
        public Doctor doctor;
        public long chatTime;
        public String cancelType;
        public final Set<String> images = new LinkedHashSet<>();
        public final List<String> logs = new ArrayList<>();
        public String answer;
        public Integer rating;
        public String rateContent;
        public String complaint;
        public String callbackPhone;
        long chatId;
        String deptId;
        long lineUpNoticeAt;

        Order(String orderId, long userUuid) {
            this.orderId = orderId;
            this.userUuid = userUuid;
        }
    }

    private final UserHandler users;
    private final List<Doctor> doctors = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<Long, List<JsonObject>> events = new LinkedHashMap<>();   // chatId -> pending
    private final Map<Long, Set<Long>> refusedDoctors = new LinkedHashMap<>();  // user -> changed away
    private final Set<String> joinedChannels = new HashSet<>();
    private final Map<String, List<JsonObject>> notices = new LinkedHashMap<>(); // IM account -> pending
    private long nextOrder = 1;
    private long nextChat = 500001;
    private Object lock = this;

    public CallHandler(UserHandler users) {
        this.users = users;
        doctors.add(new Doctor(90001, "王医生", "主治医师", "peds"));
        doctors.add(new Doctor(90002, "李医生", "副主任医师", "peds"));
        doctors.add(new Doctor(90003, "张医生", "主治医师", "general"));
    }

    void addRoutes(BackendServer s) {
        lock = s;
        s.route("/call/init", this::init);
        s.route("/call/create", this::create);
        s.route("/call/doctorDetail", this::doctorDetail);
        s.route("/call/hangUp", req -> end(req, "finished"));
        s.route("/call/cancel", req -> end(req, "cancelled"));
        s.route("/call/accept", this::accept);
        s.route("/call/changeDoctor", this::changeDoctor);
        s.route("/call/sendImages", this::sendImages);
        s.route("/call/log", req -> {
            own(req).logs.add(req.required("event", "缺少event"));
            return null;
        });
        s.route("/call/phone", this::phone);
        s.route("/comment/answer", this::answer);
        s.route("/comment/rate", this::rate);
        s.route("/comment/feedback", this::feedback);
        s.route("/nim/call", this::nimCall);
        s.route("/nim/events", this::nimEvents);
        s.route("/nim/notices", this::nimNotices);
        s.route("/nim/hangup", req -> {
            events.remove(Long.parseLong(req.required("chatId", "缺少chatId")));
            return null;
        });
        s.route("/nim/control", req -> null);
        s.route("/nim/signal/join", req -> signal(req, true));
        s.route("/nim/signal/leave", req -> signal(req, false));
    }

    public Order order(String orderId) {
        return orders.get(orderId);
    }

    public List<Doctor> doctors() {
        return doctors;
    }

    // -> {commentEnabled, uploadPhotos}
    private Object init(Http.Request req) {
        users.requireUser(req);
        JsonObject o = new JsonObject();
        o.addProperty("commentEnabled", true);
        o.addProperty("uploadPhotos", true);
        return o;
    }

    // POST {memberUuid | callType [, hearerUuid] | deptId, orderId} -> Call
    private Object create(Http.Request req) {
        UserHandler.Account user = users.requireUser(req);
        String deptId = req.b("deptId");
        Order order;
        if (deptId != null) {
            order = own(req);
            if (order.doctor != null) order.doctor.orderId = null;
            order.doctor = null;
            order.status = "waiting";
        } else {
            order = new Order(String.valueOf(nextOrder++), user.uuid);
            order.memberUuid = req.b("memberUuid") == null ? user.uuid : Long.parseLong(req.b("memberUuid"));
            order.callType = req.b("callType") == null ? 0 : Integer.parseInt(req.b("callType"));
            deptId = order.callType == 2 ? "general" : order.callType == 1 ? "peds" : null;
        }
        order.deptId = deptId;
        Doctor d = freeDoctor(deptId, refusedDoctors.getOrDefault(user.uuid, Set.of()));
        JsonObject call = new JsonObject();
        if (d == null) {
            long waiting = orders.values().stream().filter(o -> o.status.equals("waiting")).count();
            if (waiting >= LINE_LIMIT) {
                call.addProperty("limit", true);
                call.addProperty("pushFlowUrl", "rtmp://127.0.0.1/live/" + order.orderId);
                order.status = "live";
            }
        } else {
            order.doctor = d;
            order.status = "calling";
            d.orderId = order.orderId;
            call.add("doctor", Http.GSON.toJsonTree(d));
        }
        orders.put(order.orderId, order);
        JsonObject o = new JsonObject();
        o.addProperty("orderid", order.orderId);
        call.add("order", o);
        return call;
    }

    private Doctor freeDoctor(String deptId, Set<Long> refused) {
        for (Doctor d : doctors) {
            if (d.orderId == null && !refused.contains(d.uuid()) && (deptId == null || deptId.equals(d.deptId))) return d;
        }
        return null;
    }

    // ?doctorUuid=&orderId= -> the doctor; with an order, the order is transferred to him
    private Object doctorDetail(Http.Request req) {
        long uuid = Long.parseLong(req.required("doctorUuid", "缺少医生"));
        Doctor d = doctors.stream().filter(x -> x.uuid() == uuid).findFirst()
                .orElseThrow(() -> new Http.Refusal(404, "没有该医生"));
        if (req.param("orderId") != null) {
            Order order = own(req);
            if (d.orderId != null && !d.orderId.equals(order.orderId)) throw new Http.Refusal(400, "医生繁忙");
            if (order.doctor != null) order.doctor.orderId = null;
            order.doctor = d;
            order.status = "calling";
            d.orderId = order.orderId;
        }
        return d;
    }

    // POST {orderId, chatTime | cancelType, reason, channelId} -> CallResult
    private Object end(Http.Request req, String status) {
        Order order = own(req);
        boolean talked = order.status.equals("inCall");
        if (!order.status.equals("finished") && !order.status.equals("cancelled")) {
            order.status = status.equals("finished") && !talked ? "cancelled" : status;
            if (req.param("chatTime") != null) order.chatTime = Long.parseLong(req.param("chatTime"));
            order.cancelType = req.param("cancelType");
            if (order.doctor != null) free(order.doctor);
            events.remove(order.chatId);
        }
        JsonObject r = new JsonObject();
        r.addProperty("orderId", order.orderId);
        r.addProperty("chatTime", order.chatTime);
        if (order.status.equals("finished")) {
            JsonObject q = new JsonObject();
            q.addProperty("id", 1);
            q.addProperty("content", "医生是否解决了您的问题？");
            q.addProperty("answerOne", "已解决");
            q.addProperty("answerTwo", "未解决");
            r.add("question", q);
            JsonArray tags = new JsonArray();
            for (String t : new String[]{"+专业", "+耐心", "+解答清楚", "-不够耐心", "-答非所问", "-网络卡顿"}) {
                JsonObject tag = new JsonObject();
                tag.addProperty("content", t.substring(1));
                tag.addProperty("good", t.startsWith("+"));
                tags.add(tag);
            }
            r.add("rateContentList", tags);
        }
        return r;
    }

    /** The doctor is free: the oldest waiting order he may take is his, and its patient hears so. */
    private void free(Doctor d) {
        d.orderId = null;
        for (Order o : orders.values()) {
            if (!o.status.equals("waiting") || (o.deptId != null && !o.deptId.equals(d.deptId))
                    || refusedDoctors.getOrDefault(o.userUuid, Set.of()).contains(d.uuid())) continue;
            o.doctor = d;
            o.status = "calling";
            d.orderId = o.orderId;
            JsonObject matched = new JsonObject();
            matched.addProperty("command", "lineUpMatched");
            matched.addProperty("orderId", o.orderId);
            matched.add("doctor", Http.GSON.toJsonTree(d));
            addNotice(o.userUuid, matched.toString());
            return;
        }
    }

    private Object accept(Http.Request req) {
        Order order = own(req);
        if (!order.status.equals("calling")) throw new Http.Refusal(400, "呼叫已结束");
        order.status = "inCall";
        JsonObject r = new JsonObject();
        r.addProperty("orderId", order.orderId);
        return r;
    }

    // POST {orderId}: the doctor is not assigned to this user again
    private Object changeDoctor(Http.Request req) {
        Order order = own(req);
        if (order.doctor == null) throw new Http.Refusal(400, "该订单没有医生");
        refusedDoctors.computeIfAbsent(order.userUuid, k -> new HashSet<>()).add(order.doctor.uuid());
        order.status = order.status.equals("finished") ? "finished" : "changed";
        return null;
    }

    private Object sendImages(Http.Request req) {
        Order order = own(req);
        Object images = req.body.get("images");
        if (!(images instanceof List) || ((List<?>) images).isEmpty()) throw new Http.Refusal(400, "没有图片");
        for (Object i : (List<?>) images) order.images.add(String.valueOf(i));
        return null;
    }

    private Object phone(Http.Request req) {
        Order order = own(req);
        order.callbackPhone = "true".equals(req.b("cancel")) ? null : req.required("phone", "请输入手机号");
        return null;
    }

    private Object answer(Http.Request req) {
        Order order = commentable(req);
        order.answer = req.required("content", "请选择答案");
        return null;
    }

    private Object rate(Http.Request req) {
        Order order = commentable(req);
        int rating = (int) Double.parseDouble(req.required("rating", "请评分"));
        if (rating < 1 || rating > 5) throw new Http.Refusal(400, "评分应为1到5");
        if (order.rating != null) throw new Http.Refusal(400, "已评价");
        order.rating = rating;
        order.rateContent = req.b("content");
        return null;
    }

    private Object feedback(Http.Request req) {
        Order order = commentable(req);
        order.complaint = req.required("content", "请填写投诉的内容");
        return null;
    }

    private Order commentable(Http.Request req) {
        Order order = own(req);
        if (!order.status.equals("finished")) throw new Http.Refusal(400, "通话结束后才能评价");
        return order;
    }

    /** The request's order, which must be the signed-in user's. */
    private Order own(Http.Request req) {
        UserHandler.Account user = users.requireUser(req);
        Order order = orders.get(req.required("orderId", "缺少订单号"));
        if (order == null || order.userUuid != user.uuid) throw new Http.Refusal(404, "没有该订单");
        return order;
    }

    // ?account=<doctor uuid> -> {chatId}; the doctor answers when the ringing order is his
    private Object nimCall(Http.Request req) {
        String account = req.required("account", "缺少账号");
        Doctor d = doctors.stream().filter(x -> String.valueOf(x.uuid()).equals(account)).findFirst()
                .orElseThrow(() -> new Http.Refusal(11001, "对方不在线"));
        long chatId = nextChat++;
        List<JsonObject> queue = new ArrayList<>();
        events.put(chatId, queue);
        Order order = d.orderId == null ? null : orders.get(d.orderId);
        if (order != null && order.status.equals("calling")) {
            order.status = "inCall";
            order.chatId = chatId;
            queue.add(event("ack", "event", "CALLEE_ACK_AGREE"));
            queue.add(event("joined", "account", account));
        } else {
            queue.add(event("ack", "event", "CALLEE_ACK_BUSY"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("chatId", chatId);
        return o;
    }

    private Object nimEvents(Http.Request req) {
        List<JsonObject> queue = events.get(Long.parseLong(req.required("chatId", "缺少chatId")));
        JsonArray a = new JsonArray();
        if (queue != null) {
            queue.forEach(a::add);
            queue.clear();
        }
        return a;
    }

    // ?account=<IM account> -> [{type: "notification", content}]: the account's notices, with the
    // lineUp notice (how many wait before it) of each of its waiting orders when one is due
    private Object nimNotices(Http.Request req) {
        String account = req.required("account", "缺少账号");
        long now = System.currentTimeMillis();
        int ahead = 0;
        for (Order o : orders.values()) {
            if (!o.status.equals("waiting")) continue;
            if (UserHandler.imAccount(o.userUuid).equals(account) && now - o.lineUpNoticeAt >= LINE_UP_NOTICE_MS) {
                o.lineUpNoticeAt = now;
                JsonObject lineUp = new JsonObject();
                lineUp.addProperty("command", "lineUp");
                lineUp.addProperty("orderId", o.orderId);
                lineUp.addProperty("position", ahead);
                addNotice(o.userUuid, lineUp.toString());
            }
            ahead++;
        }
        JsonArray a = new JsonArray();
        List<JsonObject> held = notices.remove(account);
        if (held != null) held.forEach(a::add);
        return a;
    }

    private Object signal(Http.Request req, boolean join) {
        String channel = req.required("channelId", "缺少channelId");
        if (join) {
            if (!channel.startsWith("rts-") || !orders.containsKey(channel.substring(4))) throw new Http.Refusal(10404, "频道不存在");
            if (!joinedChannels.add(channel)) throw new Http.Refusal(10201, "已在频道中");
        } else {
            joinedChannels.remove(channel);
        }
        return null;
    }

    private static JsonObject event(String type, String key, String value) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        if (key != null) e.addProperty(key, value);
        return e;
    }

    private List<JsonObject> chatOf(String orderId) {
        Order order = orders.get(orderId);
        List<JsonObject> queue = order == null ? null : events.get(order.chatId);
        if (queue == null) throw new Http.Refusal(400, "该订单不在通话中");
        return queue;
    }

    /** Holds a custom notification (its JSON content) for the IM account of the user with this uuid. */
    public void addNotice(long userUuid, String content) {
        synchronized (lock) {
            notices.computeIfAbsent(UserHandler.imAccount(userUuid), k -> new ArrayList<>())
                    .add(event("notification", "content", content));
        }
    }

    /** The doctor ends the call of this order. */
    public void doctorHangUp(String orderId) {
        synchronized (lock) {
            chatOf(orderId).add(event("hangup", null, null));
        }
    }

    /**
     * The doctor opens the whiteboard on an image (INVITE) or draws on it (CONTROL: command with
     * its params, e.g. "Curve", "120", "80").
     */
    public void doctorWhiteboard(String orderId, String command, String... params) {
        JsonObject info = new JsonObject();
        info.addProperty("orderId", orderId);
        boolean invite = command.equals("Invite");
        if (invite) {
            info.addProperty("imageUrl", params[0]);
            info.addProperty("width", Float.parseFloat(params[1]));
            info.addProperty("height", Float.parseFloat(params[2]));
        } else {
            info.addProperty("command", command);
            info.add("param", Http.GSON.toJsonTree(params));
        }
        JsonObject e = event("signal", "event", invite ? "INVITE" : "CONTROL");
        e.addProperty("channelId", "rts-" + orderId);
        e.addProperty("customInfo", info.toString());
        synchronized (lock) {
            chatOf(orderId).add(e);
        }
    }
}
