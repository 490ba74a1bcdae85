// Stand-in for the app's backend servers, which can't be reached from here: an in-memory replacement on 127.0.0.1.
package com.galmenix.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery addresses of the signed-in user (list, create, update, delete, the one in use) and
 * the places an address can be picked from. The address in use has isDefault 1; setSelect leaves
 * exactly one such.
 */
public class AddressHandler {
    /** The address as the app's HAddress declares it. */
    public static class Address {
        public long id;
        public String name;
        public String phoneNum;
        public String province;
        public String city;
        public String address;
        public String buildingName;
        public String houseNum;
        public String latitude;
        public String longitude;
        public int isDefault;
    }

    /** A place as the app's HPoiInfoEntity declares it. */
    public static class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String province;
        public final LatLng location;

        Place(String name, String address, String city, String province, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.province = province;
            this.location = new LatLng(lat, lng);
        }
    }

    public static class LatLng {
        public final double lat;
        public final double lng;

        LatLng(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    private static final List<Place> PLACES = Arrays.asList(
            new Place("望京SOHO", "朝阳区望京街10号", "北京", "北京市", 39.9966, 116.4806),
            new Place("望京医院", "朝阳区花家地街", "北京", "北京市", 39.9842, 116.4674),
            new Place("国贸大厦", "朝阳区建国门外大街1号", "北京", "北京市", 39.9087, 116.4605),
            new Place("中关村大厦", "海淀区中关村大街27号", "北京", "北京市", 39.9834, 116.3162),
            new Place("东方明珠", "浦东新区世纪大道1号", "上海", "上海市", 31.2397, 121.4998),
            new Place("上海国际医院", "徐汇区漕溪北路88号", "上海", "上海市", 31.1920, 121.4370),
            new Place("广州塔", "海珠区阅江西路222号", "广州", "广东省", 23.1064, 113.3245));

    private final UserHandler users;
    private final Map<Long, Map<Long, Address>> byUser = new HashMap<>(); // account uuid -> id -> address
    private long nextId = 1;

    AddressHandler(UserHandler users) {
        this.users = users;
    }

    void addRoutes(BackendServer s) {
        s.route("/drug/address/list", this::list);
        s.route("/drug/address/create", req -> save(req, false));
        s.route("/drug/address/update", req -> save(req, true));
        s.route("/drug/address/delete", this::delete);
        s.route("/drug/address/setSelect", this::setSelect);
        s.route("/drug/address/suggest/list", this::suggest);
    }

    /** The places in city (any city when empty) whose name or address holds keyword (any when empty). */
    public static List<Place> matching(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        for (Place p : PLACES) {
            boolean inCity = city == null || city.isEmpty() || p.city.startsWith(city) || city.startsWith(p.city);
            boolean hit = keyword == null || keyword.isEmpty() || p.name.contains(keyword) || p.address.contains(keyword);
            if (inCity && hit) found.add(p);
        }
        return found;
    }

    /** The owner's address with that id, or null (the drug orders' address book). */
    public synchronized Address find(UserHandler.Account owner, long id) {
        Map<Long, Address> own = byUser.get(owner.uuid);
        return own == null ? null : own.get(id);
    }

    private Map<Long, Address> addresses(Http.Request req) {
        return byUser.computeIfAbsent(users.requireUser(req).uuid, k -> new LinkedHashMap<>());
    }

    // GET -> {list: [address...]}, the newest first
    private Object list(Http.Request req) {
        List<Address> list = new ArrayList<>(addresses(req).values());
        Collections.reverse(list);
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return data;
    }

    // POST address -> the saved address
    private Object save(Http.Request req, boolean update) {
        Map<Long, Address> mine = addresses(req);
        Address a = Http.GSON.fromJson(Http.GSON.toJsonTree(req.body), Address.class);
        if (a.name == null || a.name.trim().isEmpty()) throw new Http.Refusal(400, "请输入收货人姓名");
        if (a.phoneNum == null || a.phoneNum.trim().isEmpty()) throw new Http.Refusal(400, "请输入正确的手机号");
        if (update) {
            if (!mine.containsKey(a.id)) throw new Http.Refusal(404, "地址不存在");
        } else {
            a.id = nextId++;
        }
        if (a.isDefault == 1) mine.values().forEach(o -> o.isDefault = 0);
        mine.put(a.id, a);
        return a;
    }

    // GET ?id= -> {}
    private Object delete(Http.Request req) {
        if (addresses(req).remove(id(req)) == null) throw new Http.Refusal(404, "地址不存在");
        return new HashMap<>();
    }

    // GET ?id= -> {}; the address becomes the one in use
    private Object setSelect(Http.Request req) {
        Map<Long, Address> mine = addresses(req);
        long id = id(req);
        if (!mine.containsKey(id)) throw new Http.Refusal(404, "地址不存在");
        mine.values().forEach(a -> a.isDefault = a.id == id ? 1 : 0);
        return new HashMap<>();
    }

    // GET ?lat=&lng=[&keyword=&city=] -> {list: [place...]}, the nearest first
    private Object suggest(Http.Request req) {
        double lat = number(req.required("lat", "缺少位置"));
        double lng = number(req.required("lng", "缺少位置"));
        List<Place> found = matching(req.param("keyword"), req.param("city"));
        found.sort(Comparator.comparingDouble(p -> Math.hypot(p.location.lat - lat, p.location.lng - lng)));
        Map<String, Object> data = new HashMap<>();
        data.put("list", found);
        return data;
    }

    private static long id(Http.Request req) {
        return (long) number(req.required("id", "缺少地址id"));
    }

    private static double number(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Http.Refusal(400, "参数错误: " + v);
        }
    }
}
