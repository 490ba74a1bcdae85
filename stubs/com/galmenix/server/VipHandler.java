// Stand-in for the app's backend servers, which can't be reached from here: an in-memory replacement on 127.0.0.1.
package com.galmenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Products, pay orders, payment records, activation codes and share codes. A pay order is created
 * unpaid and only markPaid (the payment notice) pays it; a product is granted only by a paid or
 * free order or by an activation code this server issued, each code once.
 */
public class VipHandler {
    /** A product on sale, in the shape of the app's Product (productDetail = its benefits). */
    static final class Product {
        int productServiceId;
        String productServiceName;
        int validateMonth;
        float productPrice;
        float priceFirstMonth;
        float discountPrice;
        boolean canOrderExpert;
        boolean vip;
        String vipTips;
        List<Map<String, String>> productDetail = new ArrayList<>();

        float price() {
            return discountPrice > 0 ? discountPrice : productPrice;
        }
    }

    /** One pay order; kind and target as /pay/request got them. */
    static final class Order {
        String transId;
        long uuid;
        String kind;
        String target;
        String title;
        float amount;
        String payType;
        boolean paid;
        long createTime;
        long paidTime;
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();          // transId -> order
    private final Map<String, Integer> codes = new HashMap<>();               // unused code -> productId
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<Long, Float> paidForProduct = new HashMap<>();          // uuid -> paid for the held product
    private final Set<Long> freeTaken = new HashSet<>();                      // uuids that took a free product
    private final Map<Long, String> shareCodes = new HashMap<>();
    private final Map<Long, Integer> shareCounts = new HashMap<>();

    /** The drug module's order amounts (null for an unknown order), and its notice of a paid order. */
    public Function<String, Double> drugOrderPrice = id -> null;
    public Consumer<String> drugOrderPaid = id -> { };

    public VipHandler(BackendServer s) {
        server = s;
        addProduct(101, "月卡会员", 1, 39f, 19.9f, 0f, false, false);
        addProduct(102, "年卡VIP会员", 12, 399f, 0f, 299f, true, true);
        addProduct(103, "体验卡", 1, 0f, 0f, 0f, false, false);
        s.route("/product/list", r -> productList(r, false));
        s.route("/product/detail", r -> productList(r, true));
        s.route("/pay/request", this::payRequest);
        s.route("/pay/requestFree", this::payFree);
        s.route("/pay/checkPayStatus", this::checkPayStatus);
        s.route("/pay/updateVip", this::updateVip);
        s.route("/account/listByDrug", this::listByDrug);
        s.route("/product/activeCode1", r -> activate(r, r.required("code", "请输入邀请码")));
        s.route("/product/activeCode", r -> activate(r, codeOf(r.required("codeUrl", "无效的二维码"))));
        s.route("/share/code", this::shareCode);
        s.route("/share/success", this::shareSuccess);
    }

    /** The payment notice: pays the order and grants what it bought. False for an unknown or paid order. */
    public boolean markPaid(String transId) {
        synchronized (server) {
            Order o = orders.get(transId);
            if (o == null || o.paid) return false;
            pay(o);
            return true;
        }
    }

    /** Issues a one-time activation code for productId: a QR text, or a 6-digit invitation code. */
    public String issueCode(int productId, boolean invitation) {
        synchronized (server) {
            if (!products.containsKey(productId)) throw new IllegalArgumentException("no product " + productId);
            String code;
            do {
                code = invitation ? String.format("%06d", random.nextInt(1_000_000))
                        : UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            } while (codes.containsKey(code) || usedCodes.contains(code));
            codes.put(code, productId);
            return invitation ? code : "https://qr.service.example/active?code=" + code;
        }
    }

    private void addProduct(int id, String name, int months, float price, float firstMonth, float discount,
                            boolean expert, boolean vip) {
        Product p = new Product();
        p.productServiceId = id;
        p.productServiceName = name;
        p.validateMonth = months;
        p.productPrice = price;
        p.priceFirstMonth = firstMonth;
        p.discountPrice = discount;
        p.canOrderExpert = expert;
        p.vip = vip;
        p.vipTips = vip ? "VIP" : "会员";
        p.productDetail.add(benefit("视频问诊", "全天候医生视频咨询", months == 1 ? "每月5次" : "不限次数"));
        p.productDetail.add(benefit("健康档案", "家庭成员健康档案", "记录每次问诊"));
        if (expert) p.productDetail.add(benefit("专家预约", "三甲医院专家", "每年3次"));
        products.put(id, p);
    }

    private static Map<String, String> benefit(String name, String tips, String content) {
        Map<String, String> d = new LinkedHashMap<>();
        d.put("name", name);
        d.put("tips", tips);
        d.put("content", content);
        return d;
    }

    // ?productId= (optional) -> VipDetail {list}; the detail carries each product's benefits
    private Object productList(Http.Request req, boolean detail) {
        String id = req.param("productId");
        List<Product> list = new ArrayList<>();
        if (id == null || id.isEmpty()) {
            list.addAll(products.values());
        } else {
            Product p = products.get(parseInt(id));
            if (p == null) throw new Http.Refusal(404, "产品不存在");
            list.add(p);
        }
        JsonArray array = new JsonArray();
        for (Product p : list) {
            JsonObject o = Http.GSON.toJsonTree(p).getAsJsonObject();
            if (!detail) o.remove("productDetail");
            array.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", array);
        return data;
    }

    // ?kind=buy_product&famPid= | buy_drug/buy_order&orderId= | recharge&rechargeMoney=, payType -> PayParam
    private Object payRequest(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        String payType = req.required("payType", "请选择支付方式");
        if (!payType.equals("1") && !payType.equals("2")) throw new Http.Refusal(400, "不支持的支付方式");
        String kind = req.required("kind", "缺少kind");
        Order o = new Order();
        o.uuid = a.uuid;
        o.kind = kind;
        o.payType = payType;
        switch (kind) {
            case "buy_product": {
                Product p = products.get(parseInt(req.required("famPid", "缺少产品")));
                if (p == null) throw new Http.Refusal(404, "产品不存在");
                o.target = String.valueOf(p.productServiceId);
                o.title = "购买" + p.productServiceName;
                o.amount = priceFor(a, p);
                if (o.amount <= 0 && !freeTaken.add(a.uuid)) throw new Http.Refusal(400, "您已领取过免费产品");
                break;
            }
            case "buy_drug":
            case "buy_order": {
                o.target = req.required("orderId", "缺少订单号");
                Double price = drugOrderPrice.apply(o.target);
                if (price == null) throw new Http.Refusal(404, "订单不存在");
                o.title = "药品订单" + o.target;
                o.amount = price.floatValue();
                if (o.amount <= 0) throw new Http.Refusal(400, "该订单无需支付");
                break;
            }
            case "recharge": {
                float money = parseMoney(req.required("rechargeMoney", "请输入充值金额"));
                if (money <= 0) throw new Http.Refusal(400, "请输入正确的充值金额");
                o.title = "充值";
                o.amount = money;
                break;
            }
            default:
                throw new Http.Refusal(400, "不支持的kind: " + kind);
        }
        o.transId = "T" + System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
        o.createTime = System.currentTimeMillis();
        orders.put(o.transId, o);
        JsonObject data = new JsonObject();
        data.addProperty("transId", o.transId);
        if (o.amount <= 0) {
            // a free product needs no payment
            pay(o);
        } else {
            data.add("result", libsParam(o));
        }
        return data;
    }

    // ?orderId= -> {} for a drug order that costs nothing
    private Object payFree(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        String orderId = req.required("orderId", "缺少订单号");
        Double price = drugOrderPrice.apply(orderId);
        if (price == null) throw new Http.Refusal(404, "订单不存在");
        if (price > 0) throw new Http.Refusal(400, "该订单需要支付");
        Order o = new Order();
        o.transId = "T" + System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
        o.uuid = a.uuid;
        o.kind = req.param("kind") == null ? "buy_drug" : req.param("kind");
        o.target = orderId;
        o.title = "药品订单" + orderId;
        o.createTime = System.currentTimeMillis();
        orders.put(o.transId, o);
        pay(o);
        return new JsonObject();
    }

    // ?transId= -> {} once paid; refused while unpaid
    private Object checkPayStatus(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        Order o = orders.get(req.required("transId", "缺少交易号"));
        if (o == null || o.uuid != a.uuid) throw new Http.Refusal(404, "交易不存在");
        if (!o.paid) throw new Http.Refusal(400, "订单未支付");
        return new JsonObject();
    }

    // -> UpgradeInfo {productId, vipMoney, hasPayMoney, needPayMoney}
    private Object updateVip(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        Product held = heldProduct(a);
        if (held == null) throw new Http.Refusal(400, "您还没有开通会员");
        if (held.vip) throw new Http.Refusal(400, "您已是VIP会员");
        Product vip = null;
        for (Product p : products.values()) if (p.vip) vip = p;
        JsonObject data = new JsonObject();
        data.addProperty("productId", vip.productServiceId);
        data.addProperty("vipMoney", vip.price());
        data.addProperty("hasPayMoney", paidForProduct.getOrDefault(a.uuid, 0f));
        data.addProperty("needPayMoney", priceFor(a, vip));
        return data;
    }

    // -> PayRecords {vAccountList: {records}, rmbList}: the user's paid orders
    private Object listByDrug(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        JsonArray drugs = new JsonArray();
        JsonArray rmb = new JsonArray();
        for (Order o : orders.values()) {
            if (o.uuid != a.uuid || !o.paid) continue;
            JsonObject d = new JsonObject();
            d.addProperty("amount", o.amount);
            d.addProperty("io", o.kind.equals("recharge") ? 1 : -1);
            if (o.kind.startsWith("buy_drug") || o.kind.equals("buy_order")) {
                d.addProperty("createtime", o.paidTime);
                d.addProperty("comments", o.title);
                drugs.add(d);
            } else {
                d.addProperty("occurtime", o.paidTime);
                d.addProperty("tips", o.title);
                rmb.add(d);
            }
        }
        JsonObject account = new JsonObject();
        account.add("records", drugs);
        JsonObject data = new JsonObject();
        data.add("vAccountList", account);
        data.add("rmbList", rmb);
        return data;
    }

    // code -> ActiveResult {tips}
    private Object activate(Http.Request req, String code) {
        UserHandler.Account a = server.users().requireUser(req);
        if (usedCodes.contains(code)) throw new Http.Refusal(400, "该激活码已被使用");
        Integer productId = codes.remove(code);
        if (productId == null) throw new Http.Refusal(400, "无效的激活码");
        usedCodes.add(code);
        Product p = products.get(productId);
        grant(a, p, 0f);
        JsonObject data = new JsonObject();
        data.addProperty("tips", "已为您开通" + p.productServiceName);
        return data;
    }

    // -> {code, shareCount}: the user's own share code
    private Object shareCode(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        JsonObject data = new JsonObject();
        data.addProperty("code", shareCodes.computeIfAbsent(a.uuid,
                k -> Long.toString(k, 36).toUpperCase() + String.format("%04d", random.nextInt(10000))));
        data.addProperty("shareCount", shareCounts.getOrDefault(a.uuid, 0));
        return data;
    }

    private Object shareSuccess(Http.Request req) {
        UserHandler.Account a = server.users().requireUser(req);
        shareCounts.merge(a.uuid, 1, Integer::sum);
        return new JsonObject();
    }

    private void pay(Order o) {
        o.paid = true;
        o.paidTime = System.currentTimeMillis();
        if (o.kind.equals("buy_product")) {
            grant(server.users().accountByUuid(o.uuid), products.get(parseInt(o.target)), o.amount);
        } else if (!o.kind.equals("recharge")) {
            drugOrderPaid.accept(o.target);
        }
    }

    /**
     * What the user pays: the VIP product less what was paid for a held non-VIP product, the first
     * month's price for a month card to a user who never held a product, else the product's price.
     */
    private float priceFor(UserHandler.Account a, Product p) {
        Product held = heldProduct(a);
        if (held != null && p.vip && !held.vip) {
            return Math.max(p.price() - paidForProduct.getOrDefault(a.uuid, 0f), 0f);
        }
        if (p.validateMonth == 1 && a.product == null && p.priceFirstMonth > 0) return p.priceFirstMonth;
        return p.price();
    }

    /** The account's product while it hasn't expired, else null. */
    private Product heldProduct(UserHandler.Account a) {
        if (a.product == null) return null;
        Object expire = a.product.get("expireTime");
        if (expire instanceof Number && ((Number) expire).longValue() < System.currentTimeMillis()) return null;
        return products.get(((Number) a.product.get("productServiceId")).intValue());
    }

    private void grant(UserHandler.Account a, Product p, float paid) {
        Calendar until = Calendar.getInstance();
        until.add(Calendar.MONTH, p.validateMonth);
        Map<String, Object> held = new LinkedHashMap<>();
        held.put("productServiceId", p.productServiceId);
        held.put("productServiceName", p.productServiceName);
        held.put("expireTime", until.getTimeInMillis());
        held.put("productStatusEnum", "normal");
        held.put("productStatusDescn", "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(until.getTimeInMillis())));
        held.put("userCnt", p.validateMonth == 1 ? 5 : 99);
        held.put("validateMonth", p.validateMonth);
        held.put("vipTips", p.vipTips);
        held.put("productPrice", p.productPrice);
        held.put("canOrderExpert", p.canOrderExpert);
        held.put("vip", p.vip);
        held.put("productDetail", p.productDetail);
        a.product = held;
        a.isMember = true;
        a.buyProduct = true;
        paidForProduct.put(a.uuid, paid);
    }

    private JsonObject libsParam(Order o) {
        JsonObject lib = new JsonObject();
        if (o.payType.equals("2")) {
            // The Alipay order string here carries only the trade number, amount and subject, with
            // no app id, method or signature, all of which Alipay's app SDK needs in a real order
            // string.
            lib.addProperty("orderInfo", String.format("out_trade_no=%s&total_amount=%.2f&subject=%s",
                    o.transId, o.amount, o.title));
            return lib;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("appid", "YOUR_WX_APP_ID");
        fields.put("partnerid", "1900000109");
        // The prepayid is built from the transaction id rather than issued by WeChat Pay's unified
        // order, so the WeChat SDK cannot finish a payment with these fields. An order here is
        // paid only by markPaid, or at once in payRequest when its amount is zero or less.
        fields.put("prepayid", "wx" + o.transId);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        for (Map.Entry<String, String> e : fields.entrySet()) {
            lib.addProperty(e.getKey().equals("package") ? "packageValue" : e.getKey(), e.getValue());
        }
        lib.addProperty("sign", Http.sign(fields));
        return lib;
    }

    private static String codeOf(String codeUrl) {
        int i = codeUrl.indexOf("code=");
        if (i < 0) return codeUrl.trim();
        String code = codeUrl.substring(i + 5);
        int end = code.indexOf('&');
        return end < 0 ? code : code.substring(0, end);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Http.Refusal(400, "参数错误: " + s);
        }
    }

    private static float parseMoney(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            throw new Http.Refusal(400, "请输入正确的充值金额");
        }
    }
}
