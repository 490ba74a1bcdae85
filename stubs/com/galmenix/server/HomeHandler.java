// Stand-in for the app's backend servers, which can't be reached from here: an in-memory replacement on 127.0.0.1.
package com.galmenix.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The baby service's content: home feed (banners, course types, a paged video list, live rooms),
 * the course list, course views, the live rooms with their comments, and the mother's state.
 * It keeps the content it starts with; views and comments change it.
 */
public class HomeHandler {
    static final long ONLINE_WINDOW_MS = 30_000L;

    /** A video, as the app's VideoData reads it. */
    public static class Video {
        public long id;
        public String title;
        public String imageUrl;
        public String firstFrameImage;
        public String videoUrl;
        public String viewerNum;
        public List<Goods> goodsList;
        transient int views;
    }

    /** A product, as GoodInfo reads it. */
    public static class Goods {
        public long id;
        public String name;
        public String description;
        public String imageUrl;
        public String jumpUrl;
        public int startShowSeconds;
    }

    public static class Banner {
        public String imageUrl;
        public String jumpType;
        public String jumpUrl;
    }

    static class Group {
        final String title;
        final List<Long> videoIds = new ArrayList<>();

        Group(String title) {
            this.title = title;
        }
    }

    static class CourseType {
        final String identifier;
        final String title;
        final List<Group> groups = new ArrayList<>();

        CourseType(String identifier, String title) {
            this.identifier = identifier;
            this.title = title;
        }
    }

    /** A live room, as LiveInfo reads it; the comments stay on the server. */
    public static class Live {
        public long id;
        public int liveStatus;
        public String imageUrl;
        public String livePullUrl;
        public String message;
        public List<Goods> goodsList;
        transient final List<Comment> comments = new ArrayList<>();
        transient final List<Comment> doctorComments = new ArrayList<>();
        transient final Map<String, Long> viewers = new HashMap<>();
    }

    public static class Comment {
        public int id;
        public String userName;
        public String comment;
    }

    private final UserHandler users;
    private final Map<Long, Video> videos = new LinkedHashMap<>();
    private final List<CourseType> courseTypes = new ArrayList<>();
    private final List<Banner> banners = new ArrayList<>();
    private final Banner videoBanner = new Banner();
    private final Map<Long, Live> lives = new LinkedHashMap<>();
    private final Map<Long, String> dueDates = new HashMap<>();   // account uuid -> due date
    private int nextCommentId = 1;

    public HomeHandler(UserHandler users) {
        this.users = users;
        seed();
    }

    void addRoutes(BackendServer s) {
        s.route("/client/v2.0/home", this::home);
        s.route("/client/v2.0/babyInfo", this::babyInfo);
        s.route("/client/v2.0/courseList", this::courseList);
        s.route("/client/v2.0/viewCourse", this::viewCourse);
        s.route("/client/v2.0/liveList", this::liveList);
        s.route("/client/v2.0/live/comment/list", this::commentList);
        s.route("/client/live/comment/add", this::addComment);
    }

    public Video video(long id) {
        return videos.get(id);
    }

    public Live live(long id) {
        return lives.get(id);
    }

    Live removeLive(long id) {
        return lives.remove(id);
    }

    void putLive(Live live) {
        lives.put(live.id, live);
    }

    /** The stored due date of an account ("yyyy-MM-dd"), set by the module that records it. */
    public void setDueDate(long uuid, String dueDate) {
        dueDates.put(uuid, dueDate);
    }

    // GET ?pageNo=&pageSize= -> HomeData
    private Object home(Http.Request req) {
        int pageNo = intParam(req, "pageNo", 1);
        int pageSize = intParam(req, "pageSize", 20);
        if (pageNo < 1 || pageSize < 1) throw new Http.Refusal(400, "分页参数错误");
        List<Video> all = new ArrayList<>(videos.values());
        int from = Math.min((pageNo - 1) * pageSize, all.size());
        List<Video> page = new ArrayList<>();
        for (Video v : all.subList(from, Math.min(from + pageSize, all.size()))) page.add(withViews(v));
        Map<String, Object> videoList = new LinkedHashMap<>();
        videoList.put("records", page);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bannerList", banners);
        data.put("courseList", courseTypes(null));
        data.put("videoList", videoList);
        data.put("liveList", new ArrayList<>(lives.values()));
        data.put("videoBanner", videoBanner);
        return data;
    }

    // GET (userToken) -> StateResult {dueDate: {dueDate}, babyMemberList}
    private Object babyInfo(Http.Request req) {
        UserHandler.Account a = users.requireUser(req);
        Map<String, Object> data = new LinkedHashMap<>();
        String due = dueDates.get(a.uuid);
        if (due != null) {
            JsonObject d = new JsonObject();
            d.addProperty("dueDate", due);
            data.put("dueDate", d);
        }
        data.put("babyMemberList", new ArrayList<>());
        return data;
    }

    // GET [?identifier=] -> {courseList: [{identifier, title, list: [{title, list: [Video]}]}]}
    private Object courseList(Http.Request req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("courseList", courseTypes(req.param("identifier")));
        return data;
    }

    // GET ?courseId= -> {} ; one more view of that video
    private Object viewCourse(Http.Request req) {
        Video v = videos.get(longParam(req, "courseId"));
        if (v == null) throw new Http.Refusal(404, "课程不存在");
        v.views++;
        return new JsonObject();
    }

    // GET -> {list: [LiveInfo]}
    private Object liveList(Http.Request req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(lives.values()));
        return data;
    }

    // GET ?id=[&latestId=] -> {onlineUserNum, liveInfo, list: comments after latestId, doctorCommentList}
    private Object commentList(Http.Request req) {
        Live live = requireLive(longParam(req, "id"));
        String latest = req.param("latestId");
        int after = latest == null ? 0 : Integer.parseInt(latest);
        long now = System.currentTimeMillis();
        String viewer = req.q("userToken") == null ? "guest" : req.q("userToken");
        live.viewers.put(viewer, now);
        live.viewers.values().removeIf(t -> now - t > ONLINE_WINDOW_MS);
        List<Comment> list = new ArrayList<>();
        for (Comment c : live.comments) if (c.id > after) list.add(c);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("onlineUserNum", String.valueOf(live.viewers.size()));
        data.put("liveInfo", live);
        data.put("list", list);
        if (!live.doctorComments.isEmpty()) data.put("doctorCommentList", live.doctorComments);
        return data;
    }

    // POST {liveId, userUuid, comment, commentType} -> {id}
    private Object addComment(Http.Request req) {
        UserHandler.Account a = users.requireUser(req);
        Live live = requireLive(longParam(req, "liveId"));
        String text = req.required("comment", "请输入评论内容");
        if (live.liveStatus == 2) throw new Http.Refusal(400, "直播已结束");
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.userName = a.name != null ? a.name
                : "用户" + a.loginname.substring(Math.max(0, a.loginname.length() - 4));
        c.comment = text;
        live.comments.add(c);
        JsonObject data = new JsonObject();
        data.addProperty("id", c.id);
        return data;
    }

    private List<Map<String, Object>> courseTypes(String identifier) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (CourseType t : courseTypes) {
            if (identifier != null && !identifier.equals(t.identifier)) continue;
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Group g : t.groups) {
                List<Video> list = new ArrayList<>();
                for (long id : g.videoIds) list.add(withViews(videos.get(id)));
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("title", g.title);
                group.put("list", list);
                groups.add(group);
            }
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("identifier", t.identifier);
            type.put("title", t.title);
            type.put("list", groups);
            result.add(type);
        }
        return result;
    }

    private static Video withViews(Video v) {
        v.viewerNum = String.valueOf(v.views);
        return v;
    }

    private Live requireLive(long id) {
        Live live = lives.get(id);
        if (live == null) throw new Http.Refusal(404, "直播不存在");
        return live;
    }

    private static int intParam(Http.Request req, String name, int fallback) {
        String v = req.param(name);
        try {
            return v == null ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Http.Refusal(400, name + "参数错误");
        }
    }

    private static long longParam(Http.Request req, String name) {
        try {
            return Long.parseLong(req.required(name, "缺少" + name));
        } catch (NumberFormatException e) {
            throw new Http.Refusal(400, name + "参数错误");
        }
    }

    private void seed() {
        String[][] types = {
                {"before", "产前准备", "孕期营养", "分娩准备"},
                {"care", "产后护理", "产后恢复", "母乳喂养"},
                {"baby", "婴儿护理", "日常护理", "辅食添加"}};
        long id = 1;
        for (String[] t : types) {
            CourseType type = new CourseType(t[0], t[1]);
            for (int g = 2; g < t.length; g++) {
                Group group = new Group(t[g]);
                for (int i = 1; i <= 4; i++, id++) {
                    Video v = new Video();
                    v.id = id;
                    v.title = t[g] + "第" + i + "课";
                    v.imageUrl = "https://cdn.example/course/" + id + ".jpg";
                    v.firstFrameImage = "https://cdn.example/course/" + id + "_frame.jpg";
                    v.videoUrl = "https://cdn.example/course/" + id + ".mp4";
                    if (i == 1) v.goodsList = List.of(goods(id, t[g] + "好物", 5));
                    videos.put(id, v);
                    group.videoIds.add(id);
                }
                type.groups.add(group);
            }
            courseTypes.add(type);
        }
        String[][] bannerRows = {
                {"https://cdn.example/banner/1.jpg", "webview", "https://m.health.example/activity"},
                {"https://cdn.example/banner/2.jpg", "app", "grow_record"},
                {"https://cdn.example/banner/3.jpg", "app", "intelligence_record"}};
        for (String[] r : bannerRows) {
            Banner b = new Banner();
            b.imageUrl = r[0];
            b.jumpType = r[1];
            b.jumpUrl = r[2];
            banners.add(b);
        }
        videoBanner.imageUrl = "https://cdn.example/banner/video.jpg";
        videoBanner.jumpUrl = "https://cdn.example/course/intro.mp4";
        Object[][] liveRows = {{1, "孕期常见问题答疑"}, {0, "新生儿护理直播预告"}};
        for (Object[] r : liveRows) {
            Live live = new Live();
            live.id = 100 + lives.size() + 1;
            live.liveStatus = (Integer) r[0];
            live.message = (String) r[1];
            live.imageUrl = "https://cdn.example/live/" + live.id + ".jpg";
            live.livePullUrl = "https://cdn.example/live/" + live.id + ".m3u8";
            live.goodsList = List.of(goods(live.id, "直播好物", 0));
            lives.put(live.id, live);
        }
        Comment doctor = new Comment();
        doctor.id = nextCommentId++;
        doctor.userName = "主讲医生";
        doctor.comment = "欢迎大家提问，我会挑选问题解答";
        lives.get(101L).doctorComments.add(doctor);
    }

    private static Goods goods(long id, String name, int seconds) {
        Goods g = new Goods();
        g.id = id;
        g.name = name;
        g.description = name + "，限时优惠";
        g.imageUrl = "https://cdn.example/goods/" + id + ".jpg";
        g.jumpUrl = "https://m.health.example/goods/" + id;
        g.startShowSeconds = seconds;
        return g;
    }
}
