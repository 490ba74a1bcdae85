// Stand-in for the app's backend servers, which can't be reached from here: an in-memory replacement on 127.0.0.1.
package com.galmenix.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Login and user: SMS codes, code check, registration, the user's record and the agreement texts,
 * the due date and the SDK's login.
 * Accounts are keyed by phone; sessions map a userToken to an account.
 */
public class UserHandler {
    /**
     * Digits of an SMS code. The app's SmsLoginViewModel only accepts codes of exactly 4 digits
     * (isCodeValid), so the server issues 4.
     */
    static final int CODE_DIGITS = 4;
    static final long CODE_TTL_MS = 5 * 60_000L;
    static final long REGISTRATION_TTL_MS = 30 * 60_000L;

    /** The user as the app's User (and HHUser) declares it; fields marked transient stay private. */
    public static class Account {
        public long uuid;
        public String loginname;
        public int gestationalWeek;
        public boolean isMember;
        public boolean isAccount = true;
        public float virtualMoney = -1;
        public boolean buyProduct;
        public String relation;
        public String appointDoctorId;
        public String companyName;
        public String name;
        public String height;
        public String weight;
        public String sex;
        public String age;
        public String photourl;
        public String monthAge;
        public long birthday;
        public String aidName;
        public String userToken;
        public int deliveryType;
        public int sdkProductId;
        public long aidUuid;
        public long createTime;
        /** Product-shaped map (productServiceId, vip, ...), set by the modules that sell products. */
        public Map<String, Object> product;
        transient String countryCode;
        transient long dueDate;
        transient String imToken;
    }

    private static final class Pending {
        final String value;
        final long at;

        Pending(String value, long at) {
            this.value = value;
            this.at = at;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Pending> codes = new HashMap<>();          // phone -> SMS code
    private final Map<String, Pending> registrations = new HashMap<>();  // phone -> registration token
    private final Map<String, Account> accounts = new HashMap<>();       // phone -> account
    private final Map<String, Account> sessions = new HashMap<>();       // userToken -> account
    private final Map<String, String> agreements = new HashMap<>();      // p_type -> text
    private long nextUuid = 10001;

    public UserHandler() {
        agreements.put("6", "用户服务协议\n1. 本服务提供在线健康咨询，不能替代线下就医。\n"
                + "2. 我们仅为提供服务而使用您的手机号和健康资料，不会向第三方出售。\n"
                + "3. 注册或登录即表示您同意本协议。");
    }

    void addRoutes(BackendServer s) {
        s.route("/login/getCode", this::getCode);
        s.route("/login/checkCode", this::checkCode);
        s.route("/login/reg", this::register);
        s.route("/user/userInfo", this::userInfo);
        s.route("/system/getConfirmContent.do", this::confirmContent);
        s.route("/client/v2.0/dueDate/saveOrUpdate", this::saveDueDate);
        s.route("/sdk/user/login", this::sdkLogin);
    }

    /** The account of the request's userToken; refused with 401 when missing or unknown. */
    public Account requireUser(Http.Request req) {
        String token = req.q("userToken");
        if (token == null || token.isEmpty()) throw new Http.Refusal(401, "请先登录");
        Account a = sessions.get(token);
        if (a == null) throw new Http.Refusal(401, "登录已失效，请重新登录");
        return a;
    }

    public Account accountByUuid(long uuid) {
        for (Account a : accounts.values()) if (a.uuid == uuid) return a;
        return null;
    }

    /** Sets (or replaces) the agreement text served for p_type. */
    public void putAgreement(String pType, String text) {
        agreements.put(pType, text);
    }

    String pendingCode(String phone) {
        Pending p = codes.get(phone);
        return p == null || expired(p, CODE_TTL_MS) ? null : p.value;
    }

    // GET ?phoneno=&countryCode= -> {}
    private Object getCode(Http.Request req) {
        String phone = req.required("phoneno", "请输入手机号");
        String country = req.param("countryCode");
        boolean mainland = country == null || country.isEmpty() || country.equals("+86") || country.equals("86");
        if (!phone.matches("\\d+") || (mainland ? phone.length() != 11 : phone.length() < 6 || phone.length() > 20)) {
            throw new Http.Refusal(400, "请输入正确的手机号");
        }
        String code = String.format("%0" + CODE_DIGITS + "d", random.nextInt((int) Math.pow(10, CODE_DIGITS)));
        codes.put(phone, new Pending(code, now()));
        return new JsonObject();
    }

    // GET ?phoneno=&code= -> {uuid, userToken, mail}
    private Object checkCode(Http.Request req) {
        String phone = req.required("phoneno", "请输入手机号");
        String code = req.required("code", "请输入验证码");
        Pending p = codes.get(phone);
        if (p == null || !p.value.equals(code)) throw new Http.Refusal(400, "验证码错误");
        codes.remove(phone);
        if (expired(p, CODE_TTL_MS)) throw new Http.Refusal(400, "验证码已过期，请重新获取");
        Account a = accounts.get(phone);
        if (a != null) return login(a);
        String regToken = newToken();
        registrations.put(phone, new Pending(regToken, now()));
        return loginModel(0, regToken, phone);
    }

    // POST body {loginname, name, <sex>, birthday "yyyy-MM-dd", height, weight, relation, photourl,
    // countryCode} -> {uuid, userToken, mail}
    private Object register(Http.Request req) {
        String phone = req.b("loginname");
        String token = req.param("userToken");
        if ((phone == null || phone.isEmpty()) && token != null) {
            for (Map.Entry<String, Pending> e : registrations.entrySet()) {
                if (e.getValue().value.equals(token)) phone = e.getKey();
            }
        }
        if (phone == null || phone.isEmpty()) throw new Http.Refusal(400, "缺少手机号");
        Pending reg = registrations.get(phone);
        if (reg == null || expired(reg, REGISTRATION_TTL_MS)) {
            throw new Http.Refusal(400, "手机号未验证，请重新获取验证码");
        }
        if (accounts.containsKey(phone)) throw new Http.Refusal(400, "该手机号已注册");
        Account a = new Account();
        a.loginname = phone;
        applyProfile(a, req);
        a.createTime = now();
        a.uuid = nextUuid++;
        accounts.put(phone, a);
        registrations.remove(phone);
        return login(a);
    }

    /** Sets the profile fields that the body carries; the others stay. */
    private static void applyProfile(Account a, Http.Request req) {
        if (req.b("name") != null) a.name = trimmed(req.b("name"));
        // The app's source lost the sex key's text (it puts "" -> sex), so both are read.
        String sex = req.b("sex") != null ? req.b("sex") : req.b("");
        if (sex != null) a.sex = trimmed(sex);
        if (req.b("birthday") != null) a.birthday = parseDay(req.b("birthday"));
        if (req.b("height") != null) a.height = trimmed(req.b("height"));
        if (req.b("weight") != null) a.weight = trimmed(req.b("weight"));
        if (req.b("relation") != null) a.relation = trimmed(req.b("relation"));
        if (req.b("photourl") != null) a.photourl = trimmed(req.b("photourl"));
        if (req.b("countryCode") != null) a.countryCode = req.b("countryCode");
    }

    // POST ?userToken= body {dueDate "yyyy-MM-dd"} -> {}
    private Object saveDueDate(Http.Request req) {
        Account a = requireUser(req);
        String day = req.required("dueDate", "请选择预产期");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            a.dueDate = f.parse(day).getTime();
        } catch (ParseException e) {
            throw new Http.Refusal(400, "预产期格式错误，应为yyyy-MM-dd");
        }
        return new JsonObject();
    }

    // GET ?userToken= (the app's) -> {uuid, imAccount, imToken}: the SDK's account and its IM login
    private Object sdkLogin(Http.Request req) {
        Account a = requireUser(req);
        if (a.imToken == null) a.imToken = newToken();
        JsonObject o = new JsonObject();
        o.addProperty("uuid", a.uuid);
        o.addProperty("imAccount", imAccount(a.uuid));
        o.addProperty("imToken", a.imToken);
        return o;
    }

    /** The IM account of the user with this uuid. */
    static String imAccount(long uuid) {
        return "hh" + uuid;
    }

    /** Weeks of pregnancy on the due date's count (280 days), 0 to 42; 0 without a due date. */
    private static int gestationalWeek(long dueDate) {
        if (dueDate <= 0) return 0;
        LocalDate due = Instant.ofEpochMilli(dueDate).atZone(ZoneId.systemDefault()).toLocalDate();
        long daysLeft = ChronoUnit.DAYS.between(LocalDate.now(), due);
        return (int) Math.max(0, Math.min(42, (280 - daysLeft) / 7));
    }

    // GET ?userToken= -> the User
    private Object userInfo(Http.Request req) {
        Account a = requireUser(req);
        a.age = ageOf(a.birthday);
        a.gestationalWeek = gestationalWeek(a.dueDate);
        JsonObject user = Http.GSON.toJsonTree(a).getAsJsonObject();
        user.addProperty("userToken", req.q("userToken"));
        return user;
    }

    // ?sign= (p_type in the query or, as the app sends it, in the JSON body) -> {content}
    private Object confirmContent(Http.Request req) {
        String pType = req.required("p_type", "缺少p_type");
        String text = agreements.get(pType);
        if (text == null) throw new Http.Refusal(404, "没有该协议: " + pType);
        JsonObject data = new JsonObject();
        data.addProperty("content", text);
        return data;
    }

    private JsonObject login(Account a) {
        String token = newToken();
        sessions.put(token, a);
        a.userToken = token;
        return loginModel(a.uuid, token, a.loginname);
    }

    private static JsonObject loginModel(long uuid, String token, String phone) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", uuid);
        o.addProperty("userToken", token);
        o.addProperty("mail", phone);
        return o;
    }

    private static long parseDay(String day) {
        if (day == null || day.trim().isEmpty()) return 0;
        if (day.trim().matches("\\d{9,}")) return Long.parseLong(day.trim());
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

    private static String ageOf(long birthday) {
        if (birthday <= 0) return null;
        LocalDate born = Instant.ofEpochMilli(birthday).atZone(ZoneId.systemDefault()).toLocalDate();
        return String.valueOf(Math.max(Period.between(born, LocalDate.now()).getYears(), 0));
    }

    private static String trimmed(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static boolean expired(Pending p, long ttl) {
        return now() - p.at > ttl;
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
