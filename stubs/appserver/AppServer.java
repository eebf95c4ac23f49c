// Small working replacement for the app server (app-server.example, www.app-server.example):
// a JDK HttpServer with in-memory users, pairs, tasks and uploaded images. It routes on the path
// only, so it also answers the absolute-URI requests the app sends through http.proxyHost.
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import javax.imageio.ImageIO;

public class AppServer {

    static final String HOST = "http://www.app-server.example";
    static final String UPLOADS = "/Public/Uploads/";
    static final String QIQI_PHOTO = UPLOADS + "photo/8028c11c586d540334b66742bc2204e9.jpg";
    static final String GROUP_PHOTO = UPLOADS + "group.jpg";
    static final String GROUP_KEEPER_WECHAT = "qiqi_cp7";
    static final long DAY = 24 * 3600;

    /** Profile fields that "add" stores and "port" returns (besides id, mobile, share). */
    static final List<String> FIELDS = Arrays.asList("nickname", "sex", "headimgurl", "birthday",
            "s_province", "s_city", "s_county", "school", "school_time", "education", "height",
            "wechat", "value4", "same", "age", "region", "want_height", "want_education", "tag1", "tag2");
    /** The partner fields of match and friend (CPInfoBean). */
    static final List<String> CP_FIELDS = Arrays.asList("nickname", "headimgurl", "sex", "wechat",
            "mobile", "birthday", "s_province", "s_city", "school", "id", "value4", "tag1", "tag2");

    static final String[][] TAGS1 = {{"1", "吃货"}, {"2", "运动达人"}, {"3", "文艺青年"},
            {"4", "学霸"}, {"5", "宅"}, {"6", "旅行控"}};
    static final String[][] TAGS2 = {{"7", "温柔"}, {"8", "幽默"}, {"9", "阳光"},
            {"10", "靠谱"}, {"11", "爱运动"}, {"12", "会做饭"}};
    static final String[][] TASKS = {
            {"初次见面", "和CP互相做一次自我介绍，并一起拍一张合照。"},
            {"一起吃饭", "和CP一起吃一顿饭，拍下你们的餐桌。"},
            {"校园漫步", "和CP在校园里散步，拍下你们最喜欢的角落。"},
            {"交换礼物", "给CP准备一份小礼物，拍下礼物。"},
            {"一起运动", "和CP一起运动半小时，拍下运动的瞬间。"},
            {"看一场电影", "和CP一起看一场电影，拍下电影票。"},
            {"写一封信", "给CP写一封信，拍下信的内容。"}};

    static class User {
        String mobile, id, pushId;
        final Map<String, String> profile = new HashMap<>();
        int status;
        Long stime, etime;
        Pair pair;
        final List<User> partners = new ArrayList<>();
    }

    static class Pair {
        User a, b;
        String groupId, title;
        long stime, etime;
        Long taskStart;
        final Map<Integer, Map<Integer, String>> uploads = new HashMap<>(); // day -> slot -> url

        User other(User u) {
            return u == a ? b : a;
        }
    }

    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Pair> pairs = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // phone -> SMS code last sent
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private int nextId = 10001;

    private AppServer(int port) throws IOException {
        images.put(QIQI_PHOTO, square(new Color(255, 128, 160)));
        images.put(GROUP_PHOTO, square(new Color(90, 160, 230)));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to the phone (what its owner reads on the phone), or null. */
    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        AppServer server = start(Integer.parseInt(args[0]));
        System.out.println("app server on 127.0.0.1:" + server.port());
    }

    private static byte[] square(Color color) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** The path of a request line, absolute ("http://host/p") or not, with slashes collapsed. */
    static String path(String uri) {
        int scheme = uri.indexOf("://");
        if (scheme > 0 && uri.indexOf('/') > scheme) {
            int slash = uri.indexOf('/', scheme + 3);
            uri = slash < 0 ? "/" : uri.substring(slash);
        }
        int q = uri.indexOf('?');
        if (q >= 0) uri = uri.substring(0, q);
        return uri.replaceAll("/+", "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = path(ex.getRequestURI().toString());
            byte[] body = readAll(ex.getRequestBody());
            Object reply;
            synchronized (this) {
                byte[] image = images.get(path);
                if (image != null) {
                    send(ex, 200, "image/jpeg", image);
                    return;
                }
                reply = route(path, parse(ex.getRequestHeaders().getFirst("Content-Type"), body));
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Form fields of a urlencoded or multipart/form-data body (text parts). */
    static Map<String, String> parse(String contentType, byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (contentType == null) return form;
        if (contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 keeps every byte as one char, so parts can be cut and re-read as UTF-8.
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (split < 0 || name < 0 || name > split) continue;
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                form.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> type(int type) {
        return map("type", type);
    }

    private Object route(String path, Map<String, String> form) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        String mobile = form.get("mobile");
        User u = mobile == null ? null : users.get(mobile);
        switch (path) {
            case "/index.php/Admin/Port/mode":
                // the code goes to the phone by SMS (here the console), not into the reply
                codes.put(form.get("phone"), String.valueOf(1000 + random.nextInt(9000)));
                System.out.println("SMS to " + form.get("phone") + ": " + codes.get(form.get("phone")));
                return type(200);
            case "/index.php/Admin/Port/user_login":
                if (mobile == null) return type(404);
                if (form.get("code") == null || !form.get("code").equals(codes.get(mobile))) return type(403);
                if (u == null) {
                    u = new User();
                    u.mobile = mobile;
                    u.id = String.valueOf(nextId++);
                    u.profile.put("share", "0");
                    users.put(mobile, u);
                }
                return type(u.profile.get("nickname") != null && u.profile.get("sex") != null ? 51 : 52);
            case "/index.php/Admin/Port/Tag": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("tag1", tagList(TAGS1));
                data.put("tag2", tagList(TAGS2));
                return map("data", data);
            }
            case "/index.php/Admin/Port/and_user_id":
                if (mobile == null || form.get("android_id") == null) return type(404);
                if (u == null) return type(401);
                u.pushId = form.get("android_id");
                return type(61);
            case "/index.php/Xios/Friend/friend": {
                if (u == null || u.partners.isEmpty()) return type(401);
                List<Object> data = new ArrayList<>();
                for (User p : u.partners) data.add(cpInfo(p));
                Map<String, Object> m = type(35);
                m.put("data", data);
                return m;
            }
        }
        if (!path.startsWith("/index.php/Admin/Port/")) return null;
        if (u == null) return type(404);
        Pair pair = u.pair;
        switch (path.substring("/index.php/Admin/Port/".length())) {
            case "port": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", u.id);
                m.put("mobile", u.mobile);
                for (Map.Entry<String, String> e : new TreeMap<>(u.profile).entrySet()) {
                    Object value = e.getKey().startsWith("tag") ? tags(e.getKey(), e.getValue()) : e.getValue();
                    if (value != null) m.put(e.getKey(), value);
                }
                return m;
            }
            case "add":
                for (String field : FIELDS) {
                    String value = form.get(field);
                    if (value == null) continue;
                    if (field.equals("headimgurl")) value = saveImage(value);
                    u.profile.put(field, value);
                }
                return type(200);
            case "revamp":
                if (u.status != 0 && u.status != 3 && u.status != 4) return type(404);
                u.status = 1;
                u.stime = now;
                u.etime = publishTime();
                return type(200);
            case "Check": {
                if (u.status == 1) tryPair(u, now);
                Map<String, Object> m = type(u.status);
                if (u.stime != null) m.put("stime", String.valueOf(u.stime));
                if (u.etime != null) m.put("etime", String.valueOf(u.etime));
                return m;
            }
            case "match":
                return pair == null ? new LinkedHashMap<>() : cpInfo(pair.other(u));
            case "login_group": {
                if (u.status != 5) return type(402);
                User other = pair.other(u);
                if (other.status == 6) {
                    u.status = 7;
                    other.status = 7;
                } else {
                    u.status = 6;
                }
                return type(31);
            }
            case "group_array": {
                Map<String, Object> m = new LinkedHashMap<>();
                if (pair == null) return m;
                m.put("id", pair.groupId);
                m.put("wechat", GROUP_KEEPER_WECHAT);
                m.put("photo", HOST + GROUP_PHOTO);
                return m;
            }
            case "array_title": {
                Map<String, Object> m = type(35);
                m.put("relation_title", pair == null || pair.title == null ? "" : pair.title);
                return m;
            }
            case "nominat": {
                String title = form.get("title");
                if (pair == null || title == null) return type(404);
                for (Pair p : pairs) {
                    if (p != pair && title.equals(p.title)) return type(1);
                }
                pair.title = title;
                pair.taskStart = now;
                pair.a.status = 8;
                pair.b.status = 8;
                return type(0);
            }
            case "login_task": {
                Map<String, Object> m = new LinkedHashMap<>();
                if (pair == null || pair.taskStart == null) return m;
                int day = form.get("day") != null ? Integer.parseInt(form.get("day")) : currentDay(pair, now);
                day = Math.max(1, Math.min(7, day));
                m.put("day", day);
                m.put("stime", String.valueOf(pair.taskStart));
                m.put("title", TASKS[day - 1][0]);
                m.put("body", TASKS[day - 1][1]);
                List<Object> photos = new ArrayList<>();
                Map<Integer, String> slots = pair.uploads.get(day);
                if (slots != null) {
                    for (Map.Entry<Integer, String> e : new TreeMap<>(slots).entrySet()) {
                        photos.add(map("photo" + e.getKey(), e.getValue()));
                    }
                }
                m.put("photo", photos);
                return m;
            }
            case "task_photo": {
                int day = Integer.parseInt(form.get("day"));
                if (pair == null || pair.taskStart == null || day < 1 || day > currentDay(pair, now)) return type(32);
                Map<Integer, String> slots = pair.uploads.get(day);
                if (slots == null) pair.uploads.put(day, slots = new HashMap<>());
                for (int slot = 1; slot <= 4; slot++) {
                    String img = form.get("photo" + slot);
                    if (img != null) slots.put(slot, saveImage(img));
                }
                return type(33);
            }
        }
        return null;
    }

    /** Pairs u (status 1) with the first other user in status 1 whose sex and wishes match. */
    private void tryPair(User u, long now) {
        for (User o : users.values()) {
            if (o == u || o.status != 1 || !wants(u, o) || !wants(o, u)) continue;
            Pair p = new Pair();
            p.a = u;
            p.b = o;
            p.groupId = String.valueOf(pairs.size() + 1);
            p.stime = now;
            p.etime = now + 7 * DAY;
            pairs.add(p);
            for (User x : new User[]{u, o}) {
                x.status = 5;
                x.stime = p.stime;
                x.etime = p.etime;
                x.pair = p;
                x.partners.add(p.other(x));
            }
            return;
        }
    }

    /** Whether a wants b's sex: "same" is the wanted sex as the app shows it (女/男), sex is "1"/"2". */
    private static boolean wants(User a, User b) {
        String same = a.profile.get("same");
        if (same == null || b.profile.get("sex") == null) return false;
        String code = same.equals("女") ? "1" : same.equals("男") ? "2" : same;
        return code.equals(b.profile.get("sex"));
    }

    private static int currentDay(Pair p, long now) {
        return (int) Math.min(7, (now - p.taskStart) / DAY + 1);
    }

    /** The next 20:00 (server time zone) after now, in epoch seconds: when the match is published. */
    private static long publishTime() {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 20);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() <= now) c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() / 1000;
    }

    /** Decodes a base64 JPEG (the app's Base64.DEFAULT wraps lines) and returns its URL. */
    private String saveImage(String base64) {
        String path = UPLOADS + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        images.put(path, Base64.getMimeDecoder().decode(base64));
        return HOST + path;
    }

    /** A partner as CPInfoBean reads it: tag1/tag2 as JSON-array text. */
    private Map<String, Object> cpInfo(User p) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String field : CP_FIELDS) {
            String value = field.equals("id") ? p.id : field.equals("mobile") ? p.mobile : p.profile.get(field);
            if (value != null && field.startsWith("tag")) {
                List<String> t = tags(field, value);
                value = t == null ? null : gson.toJson(t);
            }
            if (value != null) m.put(field, value);
        }
        return m;
    }

    /** ["ids csv","names csv"] for stored ids such as "3,7," (the app's trailing comma); null for none. */
    private static List<String> tags(String field, String ids) {
        String[][] all = field.equals("tag1") ? TAGS1 : TAGS2;
        List<String> idList = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (String[] t : all) {
                if (t[0].equals(id.trim())) {
                    idList.add(t[0]);
                    names.add(t[1]);
                }
            }
        }
        return idList.isEmpty() ? null : Arrays.asList(String.join(",", idList), String.join(",", names));
    }

    private static List<Object> tagList(String[][] all) {
        List<Object> list = new ArrayList<>();
        for (String[] t : all) {
            Map<String, Object> m = map("id", t[0]);
            m.put("name", t[1]);
            list.add(m);
        }
        return list;
    }
}
