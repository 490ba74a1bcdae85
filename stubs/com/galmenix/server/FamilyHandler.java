// Stand-in for the app's backend servers, which can't be reached from here: an in-memory replacement on 127.0.0.1.
package com.galmenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Family members of an account, their health records (what the user hands in, and the summaries
 * and replies of doctors), and the babies' growth and intelligence records. Picture and voice keys
 * of uploaded files go out as the addresses the files are served from.
 */
public class FamilyHandler {
    private final BackendServer server;
    private final Map<Long, UserHandler.Account> members = new LinkedHashMap<>(); // member uuid -> member
    private final Map<Long, Long> owners = new HashMap<>();                     // member uuid -> account uuid
    private final Map<Long, List<JsonObject>> records = new HashMap<>();        // person uuid -> health records
    private final List<JsonObject> growth = new ArrayList<>();
    private final List<JsonObject> intelligence = new ArrayList<>();
    private long nextMember = 20001;
    private long nextRecord = 1;

    FamilyHandler(BackendServer server) {
        this.server = server;
    }

    void addRoutes(BackendServer s) {
        s.route("/client/user/babyMembers", this::listMembers);
        s.route("/client/user/member/add", this::addMember);
        s.route("/client/user/member/update", this::updateMember);
        s.route("/user/updateMember", this::updatePerson);
        s.route("/user/delMember", this::deleteMember);
        s.route("/user/getMemberNewRecords", this::memberRecords);
        s.route("/user/addMemberRecord", this::addMemberRecord);
        s.route("/user/updateMemberRecordByVideo", this::addRecordPhotos);
        s.route("/user/getMemberSummary", this::memberSummary);
        s.route("/client/growth/record/add", this::addGrowth);
        s.route("/client/baby/latestRecord", this::babyLatest);
        s.route("/client/family/latestRecord", this::familyLatest);
    }

    /** The members of the account, in the order they were added. */
    public synchronized List<UserHandler.Account> membersOf(long accountUuid) {
        List<UserHandler.Account> r = new ArrayList<>();
        for (UserHandler.Account m : members.values()) if (owners.get(m.uuid) == accountUuid) r.add(m);
        return r;
    }

    /**
     * Files a record for a person as a doctor or the consultation service does (a summary, an
     * expert's replies); it gets an id and, unless it has one, the current time. Returns its id.
     */
    public synchronized long addRecord(long personUuid, JsonObject record) {
        JsonObject r = record.deepCopy();
        r.addProperty("medicRecordId", nextRecord++);
        if (!r.has("createTime")) r.addProperty("createTime", System.currentTimeMillis());
        if (!r.has("source")) r.addProperty("source", "self");
        records.computeIfAbsent(personUuid, k -> new ArrayList<>()).add(r);
        return r.get("medicRecordId").getAsLong();
    }

    /** Files the result of an intelligence assessment of a baby. */
    public synchronized JsonObject addIntelligence(long babyUuid, int score) {
        UserHandler.Account baby = members.get(babyUuid);
        if (baby == null) throw new IllegalArgumentException("no such member: " + babyUuid);
        JsonObject r = entry(intelligence, baby);
        r.addProperty("score", score);
        return r;
    }

    // GET -> [User]
    private Object listMembers(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        List<UserHandler.Account> list = membersOf(a.uuid);
        for (UserHandler.Account m : list) ages(m);
        return list;
    }

    // POST body {name, birthday "yyyy-MM-dd", relation, pid} -> the new member
    private Object addMember(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        int limit = memberLimit(a);
        if (limit >= 0 && membersOf(a.uuid).size() >= limit) throw new Http.Refusal(403, "家庭成员已达上限");
        UserHandler.Account m = new UserHandler.Account();
        m.isAccount = false;
        m.name = req.required("name", "请输入成员姓名");
        m.birthday = day(req.required("birthday", "请选择出生日期"));
        m.relation = text(req.b("relation"));
        m.createTime = System.currentTimeMillis();
        m.uuid = nextMember++;
        members.put(m.uuid, m);
        owners.put(m.uuid, a.uuid);
        return ages(m);
    }

    // POST body {uuid, name, birthday, relation} -> the member
    private Object updateMember(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        UserHandler.Account m = ownMember(a, req.required("uuid", "缺少成员uuid"));
        if (req.b("name") != null) m.name = req.required("name", "请输入成员姓名");
        if (req.b("birthday") != null) m.birthday = day(req.b("birthday"));
        if (req.b("relation") != null) m.relation = text(req.b("relation"));
        return ages(m);
    }

    // POST body {name, sex, birthday, [uuid], [photourl]} -> {}: a member when uuid names one, else the account
    private Object updatePerson(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        String uuid = req.b("uuid");
        UserHandler.Account p = uuid == null || Long.parseLong(uuid) == a.uuid ? a : ownMember(a, uuid);
        if (req.b("name") != null) p.name = req.required("name", "名字不能为空");
        if (req.b("sex") != null) p.sex = text(req.b("sex"));
        if (req.b("birthday") != null) p.birthday = day(req.b("birthday"));
        if (req.b("photourl") != null) p.photourl = text(req.b("photourl"));
        ages(p);
        return new JsonObject();
    }

    // GET ?updateUuid= -> {}
    private Object deleteMember(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        UserHandler.Account m = ownMember(a, req.required("updateUuid", "缺少成员uuid"));
        members.remove(m.uuid);
        owners.remove(m.uuid);
        records.remove(m.uuid);
        growth.removeIf(g -> g.get("babyUuid").getAsLong() == m.uuid);
        intelligence.removeIf(g -> g.get("babyUuid").getAsLong() == m.uuid);
        return new JsonObject();
    }

    // GET ?updateUuid= -> {patient: the person with medicrecords (newest first), forwardUrl}
    private Object memberRecords(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        UserHandler.Account p = person(a, req.required("updateUuid", "缺少成员uuid"));
        JsonObject patient = personJson(p);
        JsonArray list = new JsonArray();
        List<JsonObject> own = new ArrayList<>(records.getOrDefault(p.uuid, new ArrayList<>()));
        own.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        for (JsonObject r : own) list.add(out(r));
        patient.add("medicrecords", list);
        patient.add("others", new JsonArray());
        JsonObject o = new JsonObject();
        o.add("patient", patient);
        return o;
    }

    // POST ?updateUuid= body RecordInfo -> {}
    private Object addMemberRecord(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        UserHandler.Account p = person(a, req.required("updateUuid", "缺少成员uuid"));
        JsonObject r = Http.GSON.toJsonTree(req.body).getAsJsonObject();
        JsonObject summary = r.has("medicRecordSummaryData") && r.get("medicRecordSummaryData").isJsonObject()
                ? r.getAsJsonObject("medicRecordSummaryData") : null;
        boolean hasText = summary != null && summary.has("diseaseDescn")
                && !summary.get("diseaseDescn").getAsString().trim().isEmpty();
        int pics = checkKeys(r.getAsJsonObject("medicRecordExamineData"));
        if (!hasText && pics == 0) throw new Http.Refusal(400, "请上传图片或者填写描述");
        r.addProperty("source", "self");
        r.remove("createTime");
        addRecord(p.uuid, r);
        return new JsonObject();
    }

    // POST ?orderId= body {others: [{checkPics: [key...]}]} -> {}: the pictures join that record
    private Object addRecordPhotos(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        String orderId = req.required("orderId", "缺少订单号");
        JsonObject record = null;
        for (Map.Entry<Long, List<JsonObject>> e : records.entrySet()) {
            if (!mine(a, e.getKey())) continue;
            for (JsonObject r : e.getValue()) {
                if (r.has("orderId") && orderId.equals(r.get("orderId").getAsString())) record = r;
            }
        }
        if (record == null) throw new Http.Refusal(404, "没有该订单的记录");
        JsonObject body = Http.GSON.toJsonTree(req.body).getAsJsonObject();
        JsonArray keys = new JsonArray();
        if (body.has("others")) {
            for (JsonElement o : body.getAsJsonArray("others")) {
                if (o.getAsJsonObject().has("checkPics")) keys.addAll(o.getAsJsonObject().getAsJsonArray("checkPics"));
            }
        }
        JsonObject added = new JsonObject();
        added.add("checkPics", keys);
        if (checkKeys(added) == 0) throw new Http.Refusal(400, "请上传图片");
        if (!record.has("medicRecordExamineData")) record.add("medicRecordExamineData", new JsonObject());
        JsonObject data = record.getAsJsonObject("medicRecordExamineData");
        if (!data.has("checkPics")) data.add("checkPics", new JsonArray());
        data.getAsJsonArray("checkPics").addAll(keys);
        return new JsonObject();
    }

    // GET ?patientUuid=&followTime=[&orderId=] -> {summary: the person with that one record, forwardUrl, restSuggestUrl}
    private Object memberSummary(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        UserHandler.Account p = person(a, req.required("patientUuid", "缺少成员uuid"));
        String orderId = req.q("orderId");
        String time = req.q("followTime");
        JsonObject found = null;
        for (JsonObject r : records.getOrDefault(p.uuid, new ArrayList<>())) {
            boolean match = orderId != null && !orderId.isEmpty()
                    ? r.has("orderId") && orderId.equals(r.get("orderId").getAsString())
                    : time != null && String.valueOf(r.get("createTime").getAsLong()).equals(time);
            if (match) found = r;
        }
        if (found == null) throw new Http.Refusal(404, "没有找到该记录");
        JsonObject summary = personJson(p);
        summary.addProperty("followTime", found.get("createTime").getAsLong());
        JsonArray list = new JsonArray();
        list.add(out(found));
        summary.add("medicrecords", list);
        JsonObject o = new JsonObject();
        o.add("summary", summary);
        if (found.has("restSuggestUrl")) o.add("restSuggestUrl", found.get("restSuggestUrl"));
        return o;
    }

    // POST body {babyUuid, height, weight, headCircumference} -> GrowthRecord {id, babyName, babyUuid}
    private Object addGrowth(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        UserHandler.Account baby = ownMember(a, req.required("babyUuid", "请选择宝宝"));
        JsonObject r = new JsonObject();
        int filled = 0;
        for (String k : new String[]{"height", "weight", "headCircumference"}) {
            String v = req.b(k);
            if (v == null || v.trim().isEmpty()) continue;
            double d;
            try {
                d = Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Http.Refusal(400, "请输入正确的数值");
            }
            if (d <= 0) throw new Http.Refusal(400, "请输入正确的数值");
            r.addProperty(k, d);
            filled++;
        }
        if (filled == 0) throw new Http.Refusal(400, "请输入要评测的项目");
        JsonObject g = entry(growth, baby);
        for (String k : r.keySet()) g.add(k, r.get(k));
        return g;
    }

    // GET ?babyUuid= -> {growthRecord, intelligenceRecord}: the baby's latest of each, or null
    private Object babyLatest(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        UserHandler.Account baby = ownMember(a, req.required("babyUuid", "请选择宝宝"));
        return latest(a, baby.uuid);
    }

    // GET -> {growthRecord, intelligenceRecord}: the latest of each among the account's members
    private Object familyLatest(Http.Request req) {
        return latest(server.users().requireUser(req), null);
    }

    private JsonObject latest(UserHandler.Account a, Long baby) {
        JsonObject o = new JsonObject();
        o.add("growthRecord", last(growth, a, baby));
        o.add("intelligenceRecord", last(intelligence, a, baby));
        return o;
    }

    private JsonObject last(List<JsonObject> list, UserHandler.Account a, Long baby) {
        JsonObject r = null;
        for (JsonObject g : list) {
            long b = g.get("babyUuid").getAsLong();
            if (mine(a, b) && (baby == null || baby == b)) r = g;
        }
        return r;
    }

    private JsonObject entry(List<JsonObject> list, UserHandler.Account baby) {
        JsonObject g = new JsonObject();
        g.addProperty("id", (long) list.size() + 1);
        g.addProperty("babyName", baby.name);
        g.addProperty("babyUuid", baby.uuid);
        g.addProperty("createTime", System.currentTimeMillis());
        list.add(g);
        return g;
    }

    /**
     * Product's userCnt when the account has a product with one, no limit (-1) for a member
     * without it, else 1: the rule the members screen applies.
     */
    private static int memberLimit(UserHandler.Account a) {
        Object cnt = a.product == null ? null : a.product.get("userCnt");
        int userCnt = cnt instanceof Number ? ((Number) cnt).intValue() : 0;
        if (userCnt > 0) return userCnt;
        return a.isMember ? -1 : 1;
    }

    private boolean mine(UserHandler.Account a, long person) {
        return person == a.uuid || Long.valueOf(a.uuid).equals(owners.get(person));
    }

    private UserHandler.Account ownMember(UserHandler.Account a, String uuid) {
        UserHandler.Account m = members.get(number(uuid));
        if (m == null || owners.get(m.uuid) != a.uuid) throw new Http.Refusal(404, "没有该成员");
        return m;
    }

    /** A member of the account, or the account itself. */
    private UserHandler.Account person(UserHandler.Account a, String uuid) {
        return number(uuid) == a.uuid ? a : ownMember(a, uuid);
    }

    private JsonObject personJson(UserHandler.Account p) {
        return Http.GSON.toJsonTree(ages(p)).getAsJsonObject();
    }

    /** Counts the picture keys of examine data; a key that no upload gave is refused. */
    private int checkKeys(JsonObject data) {
        if (data == null) return 0;
        int n = 0;
        for (String k : new String[]{"checkPics", "medicRecordPics", "dicomPics"}) {
            if (!data.has(k) || !data.get(k).isJsonArray()) continue;
            for (JsonElement e : data.getAsJsonArray(k)) {
                if (!server.uploads().isKey(e.getAsString())) throw new Http.Refusal(400, "图片未上传");
                n++;
            }
        }
        return n;
    }

    /** A copy of the record with every uploaded file's key replaced by its address. */
    private JsonObject out(JsonObject record) {
        JsonObject r = record.deepCopy();
        JsonObject data = r.has("medicRecordExamineData") && r.get("medicRecordExamineData").isJsonObject()
                ? r.getAsJsonObject("medicRecordExamineData") : null;
        for (JsonObject holder : new JsonObject[]{r, data}) {
            if (holder == null) continue;
            for (String k : new String[]{"checkPics", "medicRecordPics", "dicomPics"}) {
                if (holder.has(k) && holder.get(k).isJsonArray()) holder.add(k, urls(holder.getAsJsonArray(k)));
            }
        }
        if (r.has("summaryTalkList") && r.get("summaryTalkList").isJsonArray()) {
            for (JsonElement t : r.getAsJsonArray("summaryTalkList")) {
                JsonObject talk = t.getAsJsonObject();
                if (talk.has("content") && server.uploads().isKey(talk.get("content").getAsString())) {
                    talk.addProperty("content", server.uploads().url(talk.get("content").getAsString()));
                }
            }
        }
        return r;
    }

    private JsonArray urls(JsonArray keys) {
        JsonArray r = new JsonArray();
        for (JsonElement e : keys) {
            String k = e.getAsString();
            r.add(server.uploads().isKey(k) ? server.uploads().url(k) : k);
        }
        return r;
    }

    /** Fills age (years) and monthAge ("1岁2个月", "5个月") from the birthday. */
    private static UserHandler.Account ages(UserHandler.Account p) {
        if (p.birthday <= 0) return p;
        LocalDate born = Instant.ofEpochMilli(p.birthday).atZone(ZoneId.systemDefault()).toLocalDate();
        Period age = Period.between(born, LocalDate.now());
        p.age = String.valueOf(Math.max(age.getYears(), 0));
        p.monthAge = age.getYears() > 0 ? age.getYears() + "岁" + age.getMonths() + "个月" : Math.max(age.getMonths(), 0) + "个月";
        return p;
    }

    private static long day(String day) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            long t = f.parse(day.trim()).getTime();
            if (t > System.currentTimeMillis()) throw new Http.Refusal(400, "生日不能晚于今天");
            return t;
        } catch (ParseException e) {
            throw new Http.Refusal(400, "生日格式错误，应为yyyy-MM-dd");
        }
    }

    private static long number(String v) {
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Http.Refusal(400, "uuid格式错误");
        }
    }

    private static String text(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
