/*
 * Stand-in for the app's backend server (the one endpoint that request/ApiRequestTask posts to),
 * which cannot be had here. Test code only, not part of the app. It keeps accounts, SMS codes,
 * wallets and download counts in memory, reads the game catalogue from catalog.json, and serves
 * generated icons, screenshots and APK files itself (APKs slowly, with Range support). SMS and
 * WeChat bind codes, which would reach a phone, are written to its log (stdout) and kept for
 * smsCode and wechatCode.
 *
 * Start: BackendServer.start(0) from a test (127.0.0.1, a free port), or main [port] (default
 * 8088); point the app at getApiUrl() with the system property gamewallet.api.url.
 */
package com.galmenia.gamewallet.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    /** Reply codes: OK matches the app's ResultCode.SUCCESS; any other code is a failure. */
    static final int OK = 0;
    static final int BAD_REQUEST = 1;
    static final int NOT_LOGGED_IN = 2;

    private static final long SMS_CODE_LIFETIME = 10 * 60 * 1000;

    /** Actions on the caller's own account: they need the auth key of a login. */
    private static final Set<String> USER_ACTIONS = new HashSet<>(Arrays.asList("change_password",
            "wallet", "invitation", "wx_list", "recharge", "reward", "other", "bind_wechat",
            "exchange", "cash_out", "charge"));

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final JsonObject catalog;

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByKey = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Set<String> resetVerified = new HashSet<>();
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final Map<Integer, Integer> downloads = new HashMap<>();
    private int nextUserId = 1;
    private int nextBill = 1;

    private BackendServer(int port) throws IOException {
        catalog = loadCatalog();
        for (JsonElement game : catalog.getAsJsonArray("games")) {
            JsonObject g = game.getAsJsonObject();
            downloads.put(g.get("id").getAsInt(), g.get("downloads").getAsInt());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/api.php", this::handleApi);
        server.createContext("/files/", this::handleFile);
        server.setExecutor(executor);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        log("listening on " + backend.getApiUrl());
        return backend;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
    }

    /** http://127.0.0.1:PORT/ */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** The endpoint the app posts to: the value for gamewallet.api.url. */
    public String getApiUrl() {
        return baseUrl + "api.php";
    }

    /** The phone's inbox: the last SMS code sent to it and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        String[] sent = smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** The account's WeChat: the bind code sent to it while it is not bound, or null. */
    public synchronized String wechatCode(String phone) {
        User user = usersByPhone.get(phone);
        return user == null || user.nickname != null ? null : user.wechatCode;
    }

    /** Publishes another version of the app: check_update reports it from now on. */
    public synchronized void releaseVersion(int code, String name, String desc) {
        JsonObject app = catalog.getAsJsonObject("app");
        app.addProperty("code", code);
        app.addProperty("name", name);
        app.addProperty("appdesc", desc);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static JsonObject loadCatalog() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/catalog.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/backend/catalog.json"));
        }
        try {
            return JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---------------------------------------------------------------- the endpoint

    private void handleApi(HttpExchange exchange) throws IOException {
        Reply reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply = fail(BAD_REQUEST, "只接受 POST 请求");
        } else {
            try {
                JsonObject params = JsonParser.parseString(readAll(exchange.getRequestBody())).getAsJsonObject();
                synchronized (this) {
                    reply = handle(text(params, "action"), params);
                }
            } catch (RuntimeException e) {
                reply = fail(BAD_REQUEST, "请求格式错误");
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", reply.code);
        body.put("data", reply.data);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes("UTF-8"));
    }

    private Reply handle(String action, JsonObject p) {
        log("action " + action);
        if (action == null) {
            return fail(BAD_REQUEST, "缺少 action");
        }
        switch (action) {
            case "user_path": return activateDevice(p);
            case "send_register_sms": return sendSmsCode(p);
            case "register_by_code": return register(p);
            case "login": return login(p);
            case "modify_password": return verifyResetCode(p);
            case "modify_login_password": return resetPassword(p);
            case "games": return page(allGames(true), p);
            case "hot_games": return page(rankedGames(), p);
            case "types": return ok(categories());
            case "games_by_type": return page(gamesOfType(integer(p, "type_id")), p);
            case "search_games": return page(search(text(p, "keyword")), p);
            case "gift_codes": return ok(hotWords());
            case "download_game": return reportDownload(p);
            case "check_update": return ok(appVersion());
            default: break;
        }
        if (!USER_ACTIONS.contains(action)) {
            return fail(BAD_REQUEST, "未知的请求: " + action);
        }
        User user = usersByKey.get(text(p, "auth_key"));
        if (user == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        switch (action) {
            case "change_password": return changePassword(user, p);
            case "wallet": return ok(wallet(user));
            case "invitation": return ok(invitation(user));
            case "wx_list": return ok(records(user, Record.WITHDRAW));
            case "recharge": return ok(records(user, Record.CHARGE));
            case "reward": return ok(records(user, Record.REWARD));
            case "other": return ok(records(user, Record.OTHER));
            case "bind_wechat": return bindWechat(user, p);
            case "exchange": return withdraw(user, p);
            case "cash_out": return cashCoupon(user);
            default: return charge(user, p);
        }
    }

    // ---------------------------------------------------------------- device and accounts

    private Reply activateDevice(JsonObject p) {
        String deviceId = text(p, "device_id");
        if (deviceId == null || deviceId.isEmpty()) {
            return fail(BAD_REQUEST, "缺少设备号");
        }
        if (!devices.containsKey(deviceId)) {
            devices.put(deviceId, now());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("device_id", deviceId);
        data.put("activated_at", devices.get(deviceId));
        data.put("devices", devices.size());
        return ok(data);
    }

    private Reply sendSmsCode(JsonObject p) {
        String phone = text(p, "phone");
        if (!isPhone(phone)) {
            return fail(BAD_REQUEST, "手机号格式不正确");
        }
        String code = digits(6);
        smsCodes.put(phone, new String[] {code, Long.toString(System.currentTimeMillis())});
        log("SMS to " + phone + ": verification code " + code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", phone);
        return ok(data);
    }

    /** True once for the last code sent to the phone, within its lifetime. */
    private boolean takeSmsCode(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || code == null || !sent[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_CODE_LIFETIME) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private Reply register(JsonObject p) {
        String phone = text(p, "phone");
        String password = text(p, "password");
        if (!isPhone(phone)) {
            return fail(BAD_REQUEST, "手机号格式不正确");
        }
        if (usersByPhone.containsKey(phone)) {
            return fail(BAD_REQUEST, "该手机号已注册");
        }
        if (password == null || password.length() < 6) {
            return fail(BAD_REQUEST, "密码至少6位");
        }
        if (!takeSmsCode(phone, text(p, "code"))) {
            return fail(BAD_REQUEST, "验证码错误或已过期");
        }
        User user = new User();
        user.id = nextUserId++;
        user.phone = phone;
        user.password = password;
        user.inviteCode = "GW" + (100000 + user.id);
        user.wechatCode = digits(6);
        usersByPhone.put(phone, user);
        JsonObject rules = catalog.getAsJsonObject("rules");
        user.records.add(Record.other("新手红包", cents(rules.get("new_user_bonus").getAsString())));
        // Optional: the app sends none; an invitation link's page would.
        User inviter = findByInviteCode(text(p, "invite_code"));
        if (inviter != null) {
            user.inviter = inviter;
            inviter.records.add(Record.reward(mask(phone), cents(rules.get("invite_reward").getAsString())));
        }
        log("registered " + phone + " (invite code " + user.inviteCode + ")");
        return ok(userInfo(newSession(user)));
    }

    private Reply login(JsonObject p) {
        User user = usersByPhone.get(text(p, "phone"));
        if (user == null) {
            return fail(BAD_REQUEST, "该手机号未注册");
        }
        if (!user.password.equals(text(p, "password"))) {
            return fail(BAD_REQUEST, "密码错误");
        }
        return ok(userInfo(newSession(user)));
    }

    /** A new auth key per login; the previous one stops working. */
    private User newSession(User user) {
        usersByKey.remove(user.authKey);
        user.authKey = hex(16);
        usersByKey.put(user.authKey, user);
        if (user.nickname == null) {
            log("WeChat bind code for " + user.phone + ": " + user.wechatCode);
        }
        return user;
    }

    private Reply verifyResetCode(JsonObject p) {
        String phone = text(p, "phone");
        if (!usersByPhone.containsKey(phone)) {
            return fail(BAD_REQUEST, "该手机号未注册");
        }
        if (!takeSmsCode(phone, text(p, "code"))) {
            return fail(BAD_REQUEST, "验证码错误或已过期");
        }
        resetVerified.add(phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", phone);
        return ok(data);
    }

    private Reply resetPassword(JsonObject p) {
        String phone = text(p, "phone");
        String password = text(p, "password");
        if (!resetVerified.contains(phone)) {
            return fail(BAD_REQUEST, "请先验证手机验证码");
        }
        if (password == null || password.length() < 6) {
            return fail(BAD_REQUEST, "密码至少6位");
        }
        resetVerified.remove(phone);
        User user = usersByPhone.get(phone);
        user.password = password;
        usersByKey.remove(user.authKey);
        user.authKey = null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", phone);
        return ok(data);
    }

    private Reply changePassword(User user, JsonObject p) {
        String password = text(p, "password");
        if (!user.phone.equals(text(p, "phone"))) {
            return fail(BAD_REQUEST, "手机号与登录账号不符");
        }
        if (!user.password.equals(text(p, "old_password"))) {
            return fail(BAD_REQUEST, "原密码错误");
        }
        if (password == null || password.length() < 6) {
            return fail(BAD_REQUEST, "密码至少6位");
        }
        if (!password.equals(text(p, "confirm_password"))) {
            return fail(BAD_REQUEST, "两次输入的密码不一致");
        }
        user.password = password;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", user.phone);
        return ok(data);
    }

    private Reply bindWechat(User user, JsonObject p) {
        String code = text(p, "code");
        if (code == null || !code.trim().equals(user.wechatCode)) {
            return fail(BAD_REQUEST, "绑定码错误");
        }
        user.nickname = "微信用户" + user.phone.substring(7);
        user.wxid = "wx" + hex(8);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", user.nickname);
        return ok(data);
    }

    private Map<String, Object> userInfo(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", user.nickname);
        data.put("session_user", Integer.toString(user.id));
        data.put("phone", user.phone);
        data.put("auth_key", user.authKey);
        data.put("status", user.nickname == null ? "unbind" : "binded");
        data.put("wxid", user.wxid);
        data.put("headImg", baseUrl + "files/avatar/" + user.id + ".png");
        data.put("invite_code", user.inviteCode);
        return data;
    }

    private User findByInviteCode(String inviteCode) {
        for (User user : usersByPhone.values()) {
            if (user.inviteCode.equals(inviteCode)) {
                return user;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- wallet

    private Map<String, Object> wallet(User user) {
        String today = now().substring(0, 10);
        long total = 0;
        long daily = 0;
        for (Record record : user.records) {
            if (record.kind != Record.WITHDRAW) {
                total += record.coin;
                if (record.time.startsWith(today)) {
                    daily += record.coin;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", user.phone);
        data.put("daymoney", daily / 100.0);
        data.put("recount", total / 100.0);
        data.put("usecount", Integer.toString(inviteeCount(user)));
        data.put("nacount", balance(user) / 100.0);
        return data;
    }

    private Map<String, Object> invitation(User user) {
        long earned = 0;
        for (Record record : user.records) {
            if (record.kind == Record.REWARD) {
                earned += record.coin;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", money(earned));
        data.put("count", inviteeCount(user));
        return data;
    }

    private int inviteeCount(User user) {
        int count = 0;
        for (User other : usersByPhone.values()) {
            if (other.inviter == user) {
                count++;
            }
        }
        return count;
    }

    /** Cents: income less withdrawals. */
    private long balance(User user) {
        long balance = 0;
        for (Record record : user.records) {
            balance += record.kind == Record.WITHDRAW ? -record.coin : record.coin;
        }
        return balance;
    }

    private Reply withdraw(User user, JsonObject p) {
        if (user.nickname == null) {
            return fail(BAD_REQUEST, "请先绑定微信");
        }
        long amount = p.has("amount") ? Math.round(p.get("amount").getAsDouble() * 100) : 0;
        if (amount <= 0) {
            return fail(BAD_REQUEST, "提现金额不正确");
        }
        if (amount > balance(user)) {
            return fail(BAD_REQUEST, "余额不足");
        }
        String bill = "W" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                + String.format(Locale.US, "%06d", nextBill++);
        user.records.add(Record.withdraw(user.nickname, amount));
        log("withdraw " + money(amount) + " by " + user.phone + ", bill " + bill);
        return ok(bill);
    }

    /** The cash coupon is held by a logged-in user; the reply carries what it can be cashed for. */
    private Reply cashCoupon(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", user.phone);
        data.put("balance", money(balance(user)));
        return ok(data);
    }

    /** A top-up inside a game (reported by the game's payment side, not by this app): pays the rebate. */
    private Reply charge(User user, JsonObject p) {
        JsonObject game = game(integer(p, "app_id"));
        long money = p.has("money") ? Math.round(p.get("money").getAsDouble() * 100) : 0;
        if (game == null || money <= 0) {
            return fail(BAD_REQUEST, "充值参数不正确");
        }
        long coin = money * game.get("rebate").getAsInt() / 100;
        user.records.add(Record.charge(game.get("name").getAsString(), money, coin));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coin", money(coin));
        return ok(data);
    }

    private List<Map<String, Object>> records(User user, int kind) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Record record : user.records) {
            if (record.kind == kind) {
                rows.add(0, record.toJson());
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject game(Integer id) {
        for (JsonElement game : catalog.getAsJsonArray("games")) {
            if (id != null && game.getAsJsonObject().get("id").getAsInt() == id) {
                return game.getAsJsonObject();
            }
        }
        return null;
    }

    private String categoryName(int id) {
        for (JsonElement category : catalog.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("id").getAsInt() == id) {
                return category.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** Catalogue order; in the recommend list a banner game is a banner row (type 2). */
    private List<Map<String, Object>> allGames(boolean withBanners) {
        List<Map<String, Object>> games = new ArrayList<>();
        for (JsonElement game : catalog.getAsJsonArray("games")) {
            games.add(appInfo(game.getAsJsonObject(), withBanners));
        }
        return games;
    }

    /** Most downloaded first. */
    private List<Map<String, Object>> rankedGames() {
        List<Map<String, Object>> games = allGames(false);
        Collections.sort(games, (a, b) -> Integer.compare(downloads.get((Integer) b.get("app_id")),
                downloads.get((Integer) a.get("app_id"))));
        return games;
    }

    private List<Map<String, Object>> gamesOfType(Integer typeId) {
        List<Map<String, Object>> games = new ArrayList<>();
        for (JsonElement game : catalog.getAsJsonArray("games")) {
            if (typeId != null && game.getAsJsonObject().get("category").getAsInt() == typeId) {
                games.add(appInfo(game.getAsJsonObject(), false));
            }
        }
        return games;
    }

    /** Name, brief or category name containing the keyword, ignoring case. */
    private List<Map<String, Object>> search(String keyword) {
        List<Map<String, Object>> games = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return games;
        }
        for (JsonElement element : catalog.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            String text = game.get("name").getAsString() + " " + game.get("brief").getAsString() + " "
                    + categoryName(game.get("category").getAsInt());
            if (text.toLowerCase(Locale.ROOT).contains(key)) {
                games.add(appInfo(game, false));
            }
        }
        return games;
    }

    private Reply page(List<Map<String, Object>> games, JsonObject p) {
        Integer start = integer(p, "start");
        Integer count = integer(p, "count");
        int from = Math.max(0, start == null ? 0 : start);
        int to = Math.min(games.size(), from + Math.max(0, count == null ? 10 : count));
        return ok(from >= to ? new ArrayList<>() : new ArrayList<>(games.subList(from, to)));
    }

    private Map<String, Object> appInfo(JsonObject game, boolean withBanner) {
        int id = game.get("id").getAsInt();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("app_id", id);
        data.put("app_name", game.get("name").getAsString());
        data.put("icon_url", baseUrl + "files/icon/" + id + ".png");
        data.put("package_name", game.get("package").getAsString());
        data.put("sizeMB", String.format(Locale.US, "%.2f", game.get("apk_size").getAsLong() / 1048576.0));
        data.put("download_url", baseUrl + "files/apk/" + id + ".apk");
        data.put("stars", game.get("stars").getAsFloat());
        data.put("name", categoryName(game.get("category").getAsInt()));
        data.put("rebate_scale", game.get("rebate").getAsString());
        data.put("brief", game.get("brief").getAsString());
        data.put("introduction", game.get("introduction").getAsString());
        data.put("download_count", Integer.toString(downloads.get(id)));
        boolean banner = withBanner && game.has("banner") && game.get("banner").getAsBoolean();
        data.put("type", banner ? 2 : 1);
        if (banner) {
            data.put("hotimg", baseUrl + "files/banner/" + id + ".png");
        }
        for (int n = 1; n <= game.get("screenshots").getAsInt(); n++) {
            data.put("screenshot_" + n, baseUrl + "files/shot/" + id + "_" + n + ".png");
            data.put("screenshot_thumb_" + n, baseUrl + "files/thumb/" + id + "_" + n + ".png");
        }
        return data;
    }

    private List<Map<String, Object>> categories() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement element : catalog.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            int id = category.get("id").getAsInt();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id);
            row.put("name", category.get("name").getAsString());
            row.put("bgimage", baseUrl + "files/category/" + id + ".png");
            row.put("imgtype", "png");
            rows.add(row);
        }
        return rows;
    }

    private List<Map<String, Object>> hotWords() {
        List<Map<String, Object>> rows = new ArrayList<>();
        JsonArray words = catalog.getAsJsonArray("hot_words");
        for (int i = 0; i < words.size(); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", i + 1);
            row.put("hname", words.get(i).getAsString());
            rows.add(row);
        }
        return rows;
    }

    private Reply reportDownload(JsonObject p) {
        Integer appId = integer(p, "app_id");
        if (game(appId) == null) {
            return fail(BAD_REQUEST, "游戏不存在");
        }
        downloads.put(appId, downloads.get(appId) + 1);
        User user = usersByKey.get(text(p, "auth_key"));
        log("download of " + appId + " reported by " + (user == null ? "a guest" : user.phone));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("app_id", appId);
        data.put("download_count", downloads.get(appId));
        return ok(data);
    }

    private Map<String, Object> appVersion() {
        JsonObject app = catalog.getAsJsonObject("app");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", app.get("id").getAsInt());
        data.put("code", app.get("code").getAsInt());
        data.put("name", app.get("name").getAsString());
        data.put("appName", app.get("appName").getAsString());
        data.put("package", app.get("package").getAsString());
        data.put("appdesc", app.get("appdesc").getAsString());
        data.put("update_time", app.get("update_time").getAsString());
        data.put("download", baseUrl + "files/app/" + app.get("code").getAsInt() + ".apk");
        return data;
    }

    // ---------------------------------------------------------------- files

    /** /files/{icon,thumb,shot,banner,category,avatar}/NAME.png and /files/{apk,app}/ID.apk */
    private void handleFile(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length != 4) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        String kind = parts[2];
        String name = parts[3];
        int dot = name.lastIndexOf('.');
        String stem = dot < 0 ? name : name.substring(0, dot);
        byte[] body = null;
        String type = "image/png";
        try {
            if (kind.equals("apk") || kind.equals("app")) {
                JsonObject owner = kind.equals("apk") ? game(Integer.valueOf(stem)) : catalog.getAsJsonObject("app");
                if (owner != null && name.endsWith(".apk")
                        && (kind.equals("apk") || owner.get("code").getAsString().equals(stem))) {
                    body = apk(name, owner.get("apk_size").getAsInt());
                    type = "application/vnd.android.package-archive";
                }
            } else if (name.endsWith(".png")) {
                int[] size = imageSize(kind);
                if (size != null) {
                    body = png(kind + "/" + stem, size[0], size[1]);
                }
            }
        } catch (NumberFormatException e) {
            body = null;
        }
        if (body == null) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        } else if (type.startsWith("application/")) {
            sendApk(exchange, body);
        } else {
            send(exchange, 200, type, body);
        }
    }

    /**
     * Sends at about 250 KB/s, as a slow network would, so a download can be paused midway; a
     * "Range: bytes=N-" request gets the rest from byte N (206).
     */
    private static void sendApk(HttpExchange exchange, byte[] body) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d{1,9}-")
                ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from >= body.length) {
            from = 0;
        }
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
        OutputStream out = exchange.getResponseBody();
        try {
            for (int i = from; i < body.length; i += 16384) {
                out.write(body, i, Math.min(16384, body.length - i));
                out.flush();
                Thread.sleep(64);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            out.close();
        }
    }

    private static int[] imageSize(String kind) {
        switch (kind) {
            case "icon": return new int[] {96, 96};
            case "avatar": return new int[] {96, 96};
            case "thumb": return new int[] {120, 200};
            case "shot": return new int[] {360, 600};
            case "banner": return new int[] {480, 200};
            case "category": return new int[] {200, 120};
            default: return null;
        }
    }

    /** One solid colour per name, so images of different things look different. */
    private static byte[] png(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** size bytes, the same for the same name. */
    private static byte[] apk(String name, int size) {
        byte[] body = new byte[size];
        new java.util.Random(name.hashCode()).nextBytes(body);
        return body;
    }

    // ---------------------------------------------------------------- helpers

    private Reply ok(Object payload) {
        return new Reply(OK, gson.toJson(payload));
    }

    private static Reply fail(int code, String message) {
        log("  failed: " + message);
        return new Reply(code, message);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static String text(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : null;
    }

    private static Integer integer(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsInt() : null;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private String digits(int n) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    private String hex(int bytes) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            key.append(String.format("%02x", random.nextInt(256)));
        }
        return key.toString();
    }

    private static long cents(String money) {
        return Math.round(Double.parseDouble(money) * 100);
    }

    private static String money(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    /** {code, data}: data is the payload's JSON text, or the message of a failure. */
    private static class Reply {
        final int code;
        final String data;

        Reply(int code, String data) {
            this.code = code;
            this.data = data;
        }
    }

    private static class User {
        int id;
        String phone;
        String password;
        String authKey;
        String nickname;
        String wxid;
        String inviteCode;
        String wechatCode;
        User inviter;
        final List<Record> records = new ArrayList<>();
    }

    /** One wallet entry; coin is in cents. */
    private static class Record {
        static final int WITHDRAW = 1;
        static final int CHARGE = 2;
        static final int REWARD = 3;
        static final int OTHER = 4;

        int kind;
        String time = now();
        long coin;
        String text;
        long money;

        static Record withdraw(String nickname, long amount) {
            Record record = new Record();
            record.kind = WITHDRAW;
            record.text = nickname;
            record.coin = amount;
            return record;
        }

        static Record charge(String game, long money, long coin) {
            Record record = new Record();
            record.kind = CHARGE;
            record.text = game;
            record.money = money;
            record.coin = coin;
            return record;
        }

        static Record reward(String invitee, long coin) {
            Record record = new Record();
            record.kind = REWARD;
            record.text = invitee;
            record.coin = coin;
            return record;
        }

        static Record other(String type, long coin) {
            Record record = new Record();
            record.kind = OTHER;
            record.text = type;
            record.coin = coin;
            return record;
        }

        /** The keys each list screen reads. */
        Map<String, Object> toJson() {
            Map<String, Object> row = new LinkedHashMap<>();
            switch (kind) {
                case WITHDRAW:
                    row.put("date", time);
                    row.put("nickname", text);
                    row.put("coin", money(coin));
                    row.put("status", "已到账");
                    break;
                case CHARGE:
                    row.put("date", time);
                    row.put("name", text);
                    row.put("money", money(money));
                    row.put("coin", money(coin));
                    break;
                case REWARD:
                    row.put("date", time);
                    row.put("phone", text);
                    row.put("coin", money(coin));
                    break;
                default:
                    row.put("created_at", time);
                    row.put("type", text);
                    row.put("coin", money(coin));
                    break;
            }
            return row;
        }
    }
}
