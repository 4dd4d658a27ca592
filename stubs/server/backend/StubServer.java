/*
 * Stand-in for the app's backend (the UserApi calls under .../huban-admin/) and for WeChat's
 * sign-in service (sns/oauth2/access_token and sns/userinfo at the root). JDK HTTP server on
 * 127.0.0.1, state in memory, loaded from and saved to a JSON data file when one is given.
 * SMS codes are printed on the console instead of being sent.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final String BASE = "/huban-admin/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Profile keys a user may change one at a time (UserZlRegister) and that UserByID answers. */
    private static final List<String> PROFILE = Arrays.asList("avatarUrl", "nickName", "gender", "age", "autograph");
    private static final List<String> WX_PROFILE = Arrays.asList("avatarUrl", "city", "country", "gender",
            "nickName", "province", "privilege");
    /** Device keys taken from the bind requests. */
    private static final List<String> DEVICE_KEYS = Arrays.asList("name", "position", "detpid", "dimensionality",
            "precision", "validatecode", "category", "alarmid", "identifier");

    /** Everything kept between runs; records are string maps (ids are numeric strings). */
    static class State {
        List<Map<String, String>> users = new ArrayList<>();
        List<Map<String, String>> devices = new ArrayList<>();
        List<Map<String, String>> feedback = new ArrayList<>();
        Map<String, String> codes = new HashMap<>();
        String appKey;
        String token;
    }

    /** Wrong input: answered as code 1 with the message. */
    static class Bad extends RuntimeException {
        Bad(String msg) {
            super(msg);
        }
    }

    private final int port;
    private final File dataFile;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Gson pretty = new GsonBuilder().serializeNulls().disableHtmlEscaping().setPrettyPrinting().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private State state = new State();
    private int seq;
    private HttpServer server;

    public StubServer(int port, File dataFile) {
        this.port = port;
        this.dataFile = dataFile;
    }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8033,
                args.length > 1 ? new File(args[1]) : null);
        s.start();
        System.out.println("backend " + s.baseUrl() + "  wechat " + s.wxBaseUrl()
                + (s.dataFile == null ? "" : "  data " + s.dataFile.getAbsolutePath()));
    }

    public synchronized void start() {
        try {
            if (dataFile != null && dataFile.isFile()) {
                State loaded = gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), State.class);
                if (loaded != null) state = loaded;
            }
            for (List<Map<String, String>> list : Arrays.asList(state.users, state.devices, state.feedback)) {
                for (Map<String, String> r : list) {
                    String id = r.get("id");
                    if (id != null && id.matches("\\d{1,9}")) seq = Math.max(seq, Integer.parseInt(id));
                }
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", this::handle);
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String baseUrl() {
        return wxBaseUrl() + BASE.substring(1);
    }

    public String wxBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last SMS code made for this phone (null when none). */
    public synchronized String lastCode(String phone) {
        return state.codes.get(phone);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("/sns/")) {
                answer = wx(path.substring(5), query(ex.getRequestURI().getRawQuery()));
            } else if (!path.startsWith(BASE)) {
                answer = null;
            } else {
                String p = path.substring(BASE.length());
                if (p.startsWith("file/") && !p.equals("file/upload")) {
                    String name = p.substring(5);
                    byte[] bytes = uploads.get(name);
                    File f = new File(new File(folder(), "uploads"), name);
                    if (bytes == null && folder() != null && name.matches("[\\w.-]+") && f.isFile()) {
                        bytes = Files.readAllBytes(f.toPath());
                    }
                    sendFile(ex, name, bytes);
                    return;
                }
                if (p.matches("AndroidAPK/\\d+\\.apk")) {
                    File f = new File(folder(), p.substring(11));
                    sendFile(ex, f.getName(), folder() != null && f.isFile() ? Files.readAllBytes(f.toPath()) : null);
                    return;
                }
                if (p.startsWith("api/terminal/Monitoringinfo/")) {
                    String[] parts = p.split("/");
                    answer = parts.length == 5 ? monitoring(decode(parts[3].replace("+", "%2B")), decode(parts[4].replace("+", "%2B"))) : null;
                } else if (p.equals("file/upload")) {
                    answer = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    answer = api(p, params(body));
                }
            }
            if (answer == null) {
                status = 404;
                answer = fail("接口不存在");
            }
        } catch (Bad e) {
            answer = fail(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = fail("服务器错误");
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> api(String p, Map<String, String> q) {
        Map<String, String> u;
        switch (p) {
            case "api/register/UserPhoneVerification": {
                String phone = phone(q);
                String code = String.format("%06d", random.nextInt(1000000));
                state.codes.put(phone, code);
                save();
                System.out.println("[SMS] " + phone + " 验证码 " + code);
                return ok();
            }
            case "api/register/UserPhoneregister": {
                String phone = phone(q);
                String code = need(q, "verificationcode", "验证码不能为空");
                if (!code.equals(state.codes.get(phone))) throw new Bad("验证码错误");
                return ok("msg", "验证成功");
            }
            case "api/register/register":
                return q.containsKey("password") ? phoneSignUp(q) : wxSignUp(q);
            case "api/register/UserPhonelogin":
                u = find(state.users, "phone", q.get("phone"));
                if (u == null || empty(q.get("password")) || !q.get("password").equals(u.get("password"))) {
                    throw new Bad("手机号或密码错误");
                }
                return ok("user", userOut(u));
            case "api/register/getUserChangePassword": {
                u = find(state.users, "phone", phone(q));
                if (u == null) throw new Bad("该手机号未注册");
                u.put("password", need(q, "password", "密码不能为空"));
                save();
                return ok("user", userOut(u));
            }
            case "api/register/UserByID":
                return ok("user", userOut(user(q.get("id"))));
            case "api/register/UserZlRegister": {
                u = user(q.get("id"));
                boolean changed = false;
                for (String k : PROFILE) {
                    if (q.containsKey(k)) {
                        u.put(k, q.get(k));
                        changed = true;
                    }
                }
                if (!changed) throw new Bad("没有要修改的内容");
                save();
                return ok();
            }
            case "api/terminal/SaveUserFeedback": {
                u = user(q.get("userid"));
                String content = need(q, "content", "内容不能为空");
                Map<String, String> f = record();
                f.put("userid", u.get("id"));
                f.put("content", content);
                state.feedback.add(f);
                save();
                return ok();
            }
            case "AndroidAPK/getAndroidAPK": {
                int newest = -1;
                File[] files = folder() == null ? null : folder().listFiles();
                for (File f : files == null ? new File[0] : files) {
                    Matcher m = Pattern.compile("(\\d{1,9})\\.apk").matcher(f.getName());
                    if (m.matches() && f.isFile()) newest = Math.max(newest, Integer.parseInt(m.group(1)));
                }
                if (newest < 0) throw new Bad("暂无安装包");
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("name", newest);
                e.put("fileapk", baseUrl() + "AndroidAPK/" + newest + ".apk");
                return ok("Entity", e);
            }
            case "api/terminal/SelectUserDeviceService":
                return ok("DeviceEntity", devices(user(q.get("userid")), ""));
            case "api/terminal/FuzzySearch":
                return ok("DeviceEntity", devices(user(q.get("userid")), q.get("name") == null ? "" : q.get("name")));
            case "api/terminal/insertOrUpdataDeviceEntityDevice":
            case "api/terminal/insertOrUpdataAutomatic":
                return bind(q, 1);
            case "api/terminal/insertOrUpdataAlarmEntityDevice":
            case "api/terminal/insertOrUpdatacallpolice":
                return bind(q, 2);
            case "api/terminal/savemonitoring":
                need(q, "alarmid", "缺少报警设备编号");
                need(q, "identifier", "缺少识别码");
                return bind(q, 3);
            case "api/terminal/token":
                if (state.appKey == null) state.appKey = hex(16);
                state.token = "at." + hex(24);
                save();
                return ok("appKey", state.appKey, "token", state.token);
            default:
                return null;
        }
    }

    /** Phone sign-up (phone, password), or binding a phone to a WeChat user (+ openid). */
    private Map<String, Object> phoneSignUp(Map<String, String> q) {
        String phone = phone(q);
        String password = need(q, "password", "密码不能为空");
        Map<String, String> owner = find(state.users, "phone", phone);
        Map<String, String> u = empty(q.get("openid")) ? null : find(state.users, "openid", q.get("openid"));
        if (owner != null && owner != u) throw new Bad("该手机号已注册");
        if (u == null) u = newUser("openid", empty(q.get("openid")) ? null : q.get("openid"));
        u.put("phone", phone);
        u.put("password", password);
        save();
        return ok("msg", "注册成功", "wechatuserEntity", userOut(u));
    }

    /** WeChat sign-in: creates or updates the user of this openid (phone stays null until bound). */
    private Map<String, Object> wxSignUp(Map<String, String> q) {
        String openid = need(q, "openid", "缺少openid");
        Map<String, String> u = find(state.users, "openid", openid);
        if (u == null) u = newUser("openid", openid);
        for (String k : WX_PROFILE) {
            if (q.containsKey(k)) u.put(k, q.get(k));
        }
        save();
        return ok("msg", "登录成功", "wechatuserEntity", userOut(u));
    }

    /** Stores or updates the user's device of this serial and classification (endtime one year on). */
    private Map<String, Object> bind(Map<String, String> q, int classification) {
        Map<String, String> u = user(q.get("userid"));
        String serial = need(q, "deviceserial", "设备序列号不能为空");
        need(q, "name", "设备名称不能为空");
        Map<String, String> d = null;
        for (Map<String, String> r : state.devices) {
            if (serial.equals(r.get("deviceserial")) && String.valueOf(classification).equals(r.get("classification"))) d = r;
        }
        if (d != null && !u.get("id").equals(d.get("userid"))) throw new Bad("该设备已被其他用户绑定");
        if (d == null) {
            d = record();
            d.put("userid", u.get("id"));
            d.put("deviceserial", serial);
            d.put("classification", String.valueOf(classification));
            d.put("endtime", LocalDateTime.now().plusYears(1).format(TIME));
            state.devices.add(d);
        }
        for (String k : DEVICE_KEYS) {
            if (q.containsKey(k)) d.put(k, q.get(k));
        }
        d.put("modifytime", LocalDateTime.now().format(TIME));
        save();
        return ok();
    }

    private Map<String, Object> monitoring(String alarmid, String identifier) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> d : state.devices) {
            if ("3".equals(d.get("classification")) && alarmid.equals(d.get("alarmid")) && identifier.equals(d.get("identifier"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("category", toInt(d.get("category")));
                m.put("deviceserial", d.get("deviceserial"));
                m.put("name", d.get("name"));
                list.add(m);
            }
        }
        return ok("monitoringList", list);
    }

    private List<Map<String, Object>> devices(Map<String, String> u, String nameContains) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> d : state.devices) {
            if (!u.get("id").equals(d.get("userid")) || !String.valueOf(d.get("name")).contains(nameContains)) continue;
            Map<String, Object> m = new LinkedHashMap<>(d);
            m.put("deviceid", d.get("id"));
            m.put("classification", toInt(d.get("classification")));
            m.put("dimensionality", toDouble(d.get("dimensionality")));
            m.put("precision", toDouble(d.get("precision")));
            String end = d.get("endtime");
            m.put("remaining", end == null || end.length() < 10 ? 0
                    : ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end.substring(0, 10))));
            list.add(m);
        }
        return list;
    }

    /** Upload: multipart part "file", kept and served back at the returned picture URL. */
    private Map<String, Object> upload(String contentType, byte[] bytes) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        String body = new String(bytes, StandardCharsets.ISO_8859_1), delim = b.find() ? "--" + b.group(1) : null;
        for (int at = delim == null ? -1 : body.indexOf(delim); at >= 0; ) {
            int next = body.indexOf(delim, at + delim.length()), headEnd = body.indexOf("\r\n\r\n", at);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body.substring(at, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (head.matches("(?is).*content-disposition:[^\r\n]*\\bname=\"file\".*")) {
                Matcher fn = Pattern.compile("filename=\"[^\"]*?(\\.\\w{1,5})?\"").matcher(head);
                String name = hex(8) + (fn.find() && fn.group(1) != null ? fn.group(1).toLowerCase() : "");
                byte[] content = body.substring(headEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
                uploads.put(name, content);
                if (folder() != null) {
                    File dir = new File(folder(), "uploads");
                    dir.mkdirs();
                    Files.write(new File(dir, name).toPath(), content);
                }
                return ok("picture", baseUrl() + "file/" + name);
            }
            at = next;
        }
        throw new Bad("没有上传文件");
    }

    /** WeChat: the code gives the openid and profile; the access token is kept for userinfo. */
    private Object wx(String p, Map<String, String> q) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Any non-empty code is accepted here, and the appid, secret and grant_type parameters are
        // ignored. WeChat checks those parameters and lets a code be used only once. In this stub
        // the same code always gives the same openid, since the openid comes from a name-based
        // UUID of the code. No refresh_token is returned.
        if (p.equals("oauth2/access_token")) {
            if (empty(q.get("code"))) return wxError(m, 40029, "code无效");
            // Tokens stay in wxTokens for the life of the process and never expire, even though
            // expires_in reports 7200 seconds.
            String token = hex(24);
            wxTokens.put(token, openid(q.get("code")));
            m.put("access_token", token);
            m.put("expires_in", 7200);
            m.put("openid", wxTokens.get(token));
            m.put("scope", "snsapi_userinfo");
            return m;
        }
        if (p.equals("userinfo")) {
            // This profile is built from characters of the openid, not from stored user data.
            // WeChat returns the user's real profile instead. Here province and city are one of
            // four fixed places picked by one character, sex comes from the parity of another
            // character, and headimgurl is always empty.
            String openid = wxTokens.get(q.get("access_token"));
            if (openid == null || !openid.equals(q.get("openid"))) return wxError(m, 40001, "access_token无效");
            String[][] places = {{"广东", "深圳"}, {"浙江", "杭州"}, {"四川", "成都"}, {"北京", "北京"}};
            int h = openid.charAt(1) % places.length;
            m.put("openid", openid);
            m.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
            m.put("sex", openid.charAt(2) % 2 + 1);
            m.put("province", places[h][0]);
            m.put("city", places[h][1]);
            m.put("country", "中国");
            m.put("headimgurl", "");
            m.put("privilege", new ArrayList<>());
            return m;
        }
        return null;
    }

    private static Map<String, Object> wxError(Map<String, Object> m, int code, String msg) {
        m.put("errcode", code);
        m.put("errmsg", msg);
        return m;
    }

    private static String openid(String code) {
        return "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(5);
    }

    private Map<String, String> newUser(String key, String value) {
        Map<String, String> u = record();
        u.put(key, value);
        u.put("phone", null);
        for (String k : PROFILE) u.put(k, null);
        state.users.add(u);
        return u;
    }

    private Map<String, String> record() {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("id", String.valueOf(++seq));
        r.put("createtime", LocalDateTime.now().format(TIME));
        return r;
    }

    private static Map<String, Object> userOut(Map<String, String> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.get("id"));
        m.put("phone", u.get("phone"));
        m.put("openid", u.get("openid"));
        for (String k : PROFILE) m.put(k, u.get(k));
        return m;
    }

    private Map<String, String> user(String id) {
        Map<String, String> u = empty(id) ? null : find(state.users, "id", id);
        if (u == null) throw new Bad("用户不存在");
        return u;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        if (value == null) return null;
        for (Map<String, String> r : list) {
            if (value.equals(r.get(key))) return r;
        }
        return null;
    }

    private static String phone(Map<String, String> q) {
        String phone = need(q, "phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Bad("手机号格式不正确");
        return phone;
    }

    private static String need(Map<String, String> q, String key, String msg) {
        if (empty(q.get(key))) throw new Bad(msg);
        return q.get(key);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = ok("msg", msg);
        m.put("code", 1);
        return m;
    }

    private File folder() {
        String dir = System.getProperty("stub.apk.dir");
        return dir != null ? new File(dir) : dataFile == null ? null : dataFile.getAbsoluteFile().getParentFile();
    }

    private void save() {
        if (dataFile == null) return;
        try {
            File tmp = new File(dataFile.getAbsoluteFile().getParentFile(), dataFile.getName() + ".tmp");
            Files.write(tmp.toPath(), pretty.toJson(state).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), dataFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A flat JSON object; any non-string value is kept as its JSON text. */
    private static Map<String, String> params(byte[] body) {
        Map<String, String> q = new HashMap<>();
        if (body.length == 0) return q;
        JsonObject o;
        try {
            o = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Bad("请求格式错误");
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            q.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return q;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            throw new Bad("请求格式错误");
        }
    }

    private void sendFile(HttpExchange ex, String name, byte[] bytes) throws IOException {
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
