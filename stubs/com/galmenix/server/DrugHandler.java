// Stand-in for the app's backend servers, which can't be reached from here: an in-memory replacement on 127.0.0.1.
package com.galmenix.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;

/**
 * Drug orders: an order is made from a prescription's drugs for one user; before it is paid the
 * user picks the drugs to buy and the delivery address, after it is paid its delivery advances
 * one step every STEP_MS until it is signed for.
 */
public class DrugHandler {
    /** Drug states, as the app's MedicationStatus numbers them. */
    public static final int AVAILABLE = 1;
    public static final int UNSELECTED = 2;
    public static final int UNAVAILABLE = 3;
    /** Delivery costs this much below FREE_TRANSPORT_FROM, nothing from there on. */
    static final float TRANSPORT_PRICE = 10f;
    static final float FREE_TRANSPORT_FROM = 99f;
    static final long STEP_MS = 2 * 60 * 60_000L;
    static final String[] STEPS = {"商家已发货", "快递员已揽收", "运输中，已到达转运中心", "快件派送中", "已签收，感谢使用"};

    /** Finds a user's delivery address by id (the address module's store), or null. */
    public interface AddressBook {
        Object find(UserHandler.Account owner, long addressId);
    }

    /** One drug of an order, in the shape of the app's Medication. */
    public static class Drug {
        public long id;
        public String name;
        public String spec;
        public int count;
        public String unit;
        public float price;
        public String factory;
        public String remark;
        public int status = AVAILABLE;
        public boolean free;

        public Drug(String name, String spec, int count, String unit, float price) {
            this.name = name;
            this.spec = spec;
            this.count = count;
            this.unit = unit;
            this.price = price;
        }
    }

    private static class Order {
        String orderId;
        transient long uuid;
        long createTime;
        long payTime;
        int isPay;
        String status = "unpaid";
        String transportCp = "sf";
        transient String waybill;
        float drugSumPrice;
        float transportPrice;
        Float transportOriginPrice;
        float hhAccountMoney;
        float hhAccountPrice;
        float drugReducedPrice;
        float payMoney;
        List<Drug> famOrderDrugInfoEntityList = new ArrayList<>();
        Object famUserAddressEntity;
    }

    private final UserHandler users;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private AddressBook addresses = (owner, id) -> null;
    private long nextOrder = 1;
    private long nextDrug = 1;
    private BackendServer server;
    /** The server's time; tests may replace it to let deliveries advance. */
    public LongSupplier clock = System::currentTimeMillis;

    public DrugHandler(UserHandler users) {
        this.users = users;
    }

    void addRoutes(BackendServer s) {
        server = s;
        s.route("/drug/order/list", this::list);
        s.route("/drug/order/info", this::info);
        s.route("/drug/order/setAddress", this::setAddress);
        s.route("/drug/order/setStatus", this::setStatus);
        s.route("/drug/order/transport", this::transport);
    }

    public void setAddressBook(AddressBook book) {
        addresses = book;
    }

    /** Makes an unpaid order of a prescription's drugs for the user uuid; returns its id. */
    public synchronized String createOrder(long uuid, List<Drug> drugs) {
        Order o = new Order();
        o.orderId = String.format("D%08d", nextOrder++);
        o.uuid = uuid;
        o.createTime = clock.getAsLong();
        for (Drug d : drugs) {
            d.id = nextDrug++;
            o.famOrderDrugInfoEntityList.add(d);
        }
        price(o);
        orders.put(o.orderId, o);
        // The prescription reaches the user as a drug card that leads to this order.
        if (server != null) {
            UserHandler.Account user = users.accountByUuid(uuid);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("name", user == null ? "" : user.name);
            card.put("drugOrderId", o.orderId);
            card.put("medicationList", drugs);
            server.messages().add(uuid, "buyDrugInformation", Http.GSON.toJson(card), "医生");
        }
        return o.orderId;
    }

    /** Marks the order paid (the payment notice); its delivery starts now. */
    public synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        o.isPay = 1;
        o.status = "paid";
        o.payTime = clock.getAsLong();
        o.waybill = "SF" + (1000000000L + o.payTime % 1000000000L);
    }

    /** What the order costs now, or null when there is no such order (for the pay side). */
    public synchronized Double payMoney(String orderId) {
        Order o = orders.get(orderId);
        return o == null ? null : (double) o.payMoney;
    }

    // GET -> {list: [order...]}, newest first
    private Object list(Http.Request req) {
        UserHandler.Account user = users.requireUser(req);
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.uuid == user.uuid) list.add(0, o);
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return data;
    }

    // GET ?drugOrderId= -> {famOrderDrug}
    private Object info(Http.Request req) {
        return wrap(order(req, req.required("drugOrderId", "缺少订单号")));
    }

    // POST ?orderId=&addressId= -> {famOrderDrug}
    private Object setAddress(Http.Request req) {
        Order o = unpaid(req, req.required("orderId", "缺少订单号"));
        long id = Long.parseLong(req.required("addressId", "请选择收货地址"));
        Object address = addresses.find(users.requireUser(req), id);
        if (address == null) throw new Http.Refusal(404, "收货地址不存在");
        o.famUserAddressEntity = address;
        return wrap(o);
    }

    // POST ?orderId=&id=&status= -> {famOrderDrug}: picks a drug to buy or leaves it out
    private Object setStatus(Http.Request req) {
        Order o = unpaid(req, req.required("orderId", "缺少订单号"));
        long id = Long.parseLong(req.required("id", "缺少药品"));
        int status = Integer.parseInt(req.required("status", "缺少状态"));
        if (status != AVAILABLE && status != UNSELECTED) throw new Http.Refusal(400, "状态错误");
        for (Drug d : o.famOrderDrugInfoEntityList) {
            if (d.id != id) continue;
            if (d.status == UNAVAILABLE) throw new Http.Refusal(400, d.name + "暂时无法购买");
            d.status = status;
            price(o);
            return wrap(o);
        }
        throw new Http.Refusal(404, "订单中没有该药品");
    }

    // GET ?drugOrderId= -> {transport}, null until the order is paid
    private Object transport(Http.Request req) {
        Order o = order(req, req.required("drugOrderId", "缺少订单号"));
        Map<String, Object> data = new HashMap<>();
        data.put("transport", o.isPay == 1 ? delivery(o) : null);
        return data;
    }

    private Map<String, Object> delivery(Order o) {
        int reached = (int) Math.min(STEPS.length - 1, (clock.getAsLong() - o.payTime) / STEP_MS);
        boolean completed = reached == STEPS.length - 1;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> steps = new ArrayList<>();
        for (int i = reached; i >= 0; i--) {
            Map<String, Object> step = new HashMap<>();
            step.put("ocurrTimeStr", f.format(new Date(o.payTime + i * STEP_MS)));
            step.put("standerdDesc", STEPS[i]);
            steps.add(step);
        }
        Map<String, Object> detail = new HashMap<>();
        detail.put("logisticsDetailList", steps);
        Map<String, Object> pack = new HashMap<>();
        pack.put("logistics", List.of(detail));
        pack.put("completed", completed);
        Map<String, Object> t = new HashMap<>();
        t.put("transportCp", o.transportCp);
        t.put("title", "顺丰速运");
        t.put("subtitle", "运单号 " + o.waybill);
        t.put("description", STEPS[reached]);
        t.put("completed", completed);
        t.put("data", List.of(pack));
        return t;
    }

    /** Totals of the drugs chosen to buy; delivery is free from FREE_TRANSPORT_FROM on. */
    private static void price(Order o) {
        float sum = 0;
        for (Drug d : o.famOrderDrugInfoEntityList) {
            if (d.status == AVAILABLE && !d.free) sum += d.price * d.count;
        }
        o.drugSumPrice = sum;
        boolean freeTransport = sum >= FREE_TRANSPORT_FROM;
        o.transportPrice = sum > 0 && !freeTransport ? TRANSPORT_PRICE : 0;
        o.transportOriginPrice = freeTransport ? TRANSPORT_PRICE : null;
        o.payMoney = o.drugSumPrice + o.transportPrice - o.drugReducedPrice - o.hhAccountPrice;
    }

    private Order order(Http.Request req, String orderId) {
        UserHandler.Account user = users.requireUser(req);
        Order o = orders.get(orderId);
        if (o == null || o.uuid != user.uuid) throw new Http.Refusal(404, "订单不存在");
        return o;
    }

    private Order unpaid(Http.Request req, String orderId) {
        Order o = order(req, orderId);
        if (o.isPay == 1) throw new Http.Refusal(400, "订单已支付，不能修改");
        return o;
    }

    private static Map<String, Object> wrap(Order o) {
        Map<String, Object> data = new HashMap<>();
        data.put("famOrderDrug", o);
        return data;
    }
}
