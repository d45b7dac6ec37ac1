package com.galvovia.jscam.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's own backend (the EDP service lookup and the account, device, log and entitlement API that
 * com.galvovia.jscam.app.network.ApiService and the legacy com.torrevan.jscam1688.retrofit services call).
 * JDK HttpServer on 127.0.0.1, state in memory: accounts (MD5 passwords), tokens, verify codes, bound devices and
 * their types, logs. Entitlements (cloud storage, VIP, 4G data, AI packages, coupons) answer unpaid or not
 * available, ad rules answer no ads, the update check answers no update, third-party sign-in answers not available
 * (a test may set, as input, an update the check answers and a coupon the home can receive once),
 * and H5 pages are plain pages served here, as are the user agreement, the privacy policy and the help pages; the
 * network test downloads a file of fixed size (10 MB, the size of the app's test upload, so that loopback takes
 * measurable milliseconds) and its upload body is taken whole. Links the app asks for (purchase pages, the 4G recharge
 * page of a device, the page of a scanned VIP or cloud code) are built from what it sends. The legacy cloud storage
 * service sells a small plan list of its own; an order records its plan and device, unpaid, and the order list of a
 * device answers its orders (closed, never paid).
 * The vendor cloud token of a login names its tg user id. Replies use the {status, msg, data} envelope.
 * Start: {@code new BackendServer().start(0)} (tests) or {@code main [port]}.
 */
public class BackendServer {
    private static final int TOKEN_SECONDS = 7 * 24 * 3600;

    static final class Account {
        String uid, account, passwordMd5, countryCode, nickName = "";
        int tgUserId;
        boolean pendingDelete;
        String registerStatus;
    }

    static final class Session {
        String account, accessToken, refreshToken, tgAccessToken, tgRefreshToken, deviceId;
        long expiresAt;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Session> sessions = new ArrayList<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, String> deviceOwners = new HashMap<>();
    private final Map<String, String> deviceTypes = new HashMap<>();
    /** The path of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Legacy cloud storage orders by order id, in the order made: made on buy, never paid (status 0). */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /**
     * The legacy cloud storage plans on sale (CloudStorageService.productList): id, titles, the two parts of the name
     * ("events/storage"), days of service (lifecycle), prices in yuan and in dollars, the specification its orders
     * name (OrderListAdapter's codes); publishStatus 1 is on sale.
     */
    private static final List<JsonObject> PLANS = List.of(
            plan(1, "月卡", "Monthly", "事件录像/7天循环存储", "Event recording/7-day loop storage", 30, "15", "20", "2.99", "3.99", "eventResource_7"),
            plan(2, "年卡", "Yearly", "事件录像/7天循环存储", "Event recording/7-day loop storage", 365, "150", "240", "29.99", "47.99", "eventResource_7_year"),
            plan(3, "年卡", "Yearly", "事件录像/30天循环存储", "Event recording/30-day loop storage", 365, "300", "480", "59.99", "95.99", "eventResource_30_year"));
    /**
     * The network test's links (EDP static links network_test_file_download_url and network_test_post_url): the
     * download answers a file of fixed size, the upload takes the body sent and answers how many bytes it received.
     */
    static final String NET_TEST_DOWNLOAD = "/static/dl", NET_TEST_UPLOAD = "/static/up";
    private static final byte[] NET_TEST_FILE = new byte[10 * 1024 * 1024];
    /** Every log body received (preview, bind and device logs), path first. */
    public final List<String> logs = new ArrayList<>();
    private int nextTgUserId = 1000;
    /** The update the version check answers (null: no update) and the coupon that can be received (null: none). */
    private JsonObject update, coupon;
    private HttpServer server;

    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        log("backend listening on " + baseUrl());
        return this;
    }

    /** Stops outside the lock: stopping waits for the request in hand, which takes the lock to answer. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) running.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The verify code last sent to an account for a scene (it is also printed to the log). */
    public synchronized String verifyCode(String account, String scene) {
        return verifyCodes.get(account + "|" + scene);
    }

    /** Ends the validity of every token, as time does. */
    public synchronized void expireTokens() {
        for (Session s : sessions) s.expiresAt = 0;
    }

    public synchronized boolean hasAccount(String account) {
        return accounts.containsKey(account);
    }

    public synchronized String nickName(String account) {
        Account a = accounts.get(account);
        return a == null ? null : a.nickName;
    }

    /** Logs an account in as the login call does and returns the login data (JSON) the app saves. */
    public synchronized String logIn(String account, String deviceId) {
        return gson.toJson(loginData(accounts.get(account), deviceId));
    }

    public synchronized boolean checkPassword(String account, String password) {
        Account a = accounts.get(account);
        return a != null && a.passwordMd5.equalsIgnoreCase(md5(password));
    }

    public synchronized boolean isPendingDelete(String account) {
        Account a = accounts.get(account);
        return a != null && a.pendingDelete;
    }

    public synchronized int sessionCount(String account) {
        int n = 0;
        for (Session s : sessions) if (s.account.equals(account)) n++;
        return n;
    }

    /** Adds an account directly, password given in plain text (stored as its MD5). */
    public synchronized void addAccount(String account, String password, String countryCode) {
        Account a = new Account();
        a.uid = "js" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        a.account = account;
        a.passwordMd5 = md5(password);
        a.countryCode = countryCode;
        a.tgUserId = nextTgUserId++;
        accounts.put(account, a);
    }

    /** Makes the version check answer a new version with these notes and download link; null notes: no update. */
    public synchronized void setUpdate(String updateLog, String downloadUrl, boolean force) {
        update = updateLog == null ? null : obj("hasNewUpdate", true, "forceUpdate", force, "updateLog", updateLog, "downloadUrl", downloadUrl);
    }

    /** Makes the coupon query answer this coupon until it is received; templateId 0: no coupon. */
    public synchronized void setCoupon(int templateId, String imageUrl) {
        coupon = templateId == 0 ? null : obj("canReceive", true, "couponTemplateId", templateId, "couponActivityImgUrl", imageUrl);
    }

    public synchronized boolean hasCoupon() {
        return coupon != null;
    }

    /** The plan ids of the orders made, in order. */
    public synchronized List<Integer> orderedPlans() {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject o : orders.values()) ids.add(o.get("productId").getAsInt());
        return ids;
    }

    public static void main(String[] args) throws Exception {
        new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(path);
            byte[] in = readAll(ex.getRequestBody());
            if (path.equals(NET_TEST_DOWNLOAD)) {
                send(ex, 200, "application/octet-stream", NET_TEST_FILE);
                return;
            }
            if (path.equals(NET_TEST_UPLOAD)) {
                send(ex, 200, "text/plain; charset=utf-8", "received " + in.length + " bytes");
                return;
            }
            String body = new String(in, StandardCharsets.UTF_8);
            String page = page(path);
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page);
                return;
            }
            if (path.startsWith("/h5/") || path.startsWith("/static/") || path.startsWith("/app-h5/")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + path + "</h1><p>Not available.</p></body></html>");
                return;
            }
            if (path.equals("/tts")) {
                send(ex, 503, "text/plain", "speech service not available");
                return;
            }
            JsonObject req = new JsonObject();
            if (body.trim().startsWith("{")) {
                req = JsonParser.parseString(body).getAsJsonObject();
            } else if (!body.isEmpty()) {
                // form fields (the legacy services)
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    req.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            JsonObject reply;
            synchronized (this) {
                reply = route(path, req, token, ex);
            }
            // An ended or expired login answers HTTP 401, with the envelope as the error body.
            int http = reply.has("status") && reply.get("status").getAsInt() == 401 ? 401 : 200;
            send(ex, http, "application/json; charset=utf-8", gson.toJson(reply));
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(fail(500, "server error")));
        }
    }

    /**
     * The pages the app opens outside the H5 folders: the user agreement ("/agreement", "/agreement/en"), the privacy
     * policy (the EDP's app_privacy_link, and the app's own fallback "/app/viseecam/user/privacy?language=zh|en") and the help
     * app ("/app/"), whose pages the link's fragment picks in the browser ("#/question-cn", "#/question-en" help
     * centre, "#/product" product help). Null for any other path (the API under /app/... stays the API).
     */
    private static String page(String path) {
        if (path.equals("/agreement") || path.startsWith("/agreement/")) {
            String lang = path.equals("/agreement") ? "zh" : path.substring("/agreement/".length());
            return "<html lang=\"" + lang + "\"><body><h1>User agreement</h1><p>The terms of using the app and its services.</p></body></html>";
        }
        if (path.equals("/static/app_privacy_link") || path.equals("/app/viseecam/user/privacy")) {
            return "<html><body><h1>Privacy policy</h1><p>What the app and its services collect, and how it is used.</p></body></html>";
        }
        if (path.equals("/app/")) {
            return "<html><body><h1>Help</h1>"
                    + "<section id=\"/question-cn\"><h2>FAQ</h2><p>Common questions.</p></section>"
                    + "<section id=\"/question-en\"><h2>Help centre</h2><p>Common questions.</p></section>"
                    + "<section id=\"/product\"><h2>Product help</h2><p>Setting up and using the cameras.</p></section>"
                    + "</body></html>";
        }
        return null;
    }

    private JsonObject route(String path, JsonObject req, String token, HttpExchange ex) {
        switch (path) {
            case "/edp/service": return edp(ex);
            case "/app/user/verify-code/send": return sendVerifyCode(req);
            case "/app/user/register": return register(req);
            case "/app/user/register/status": return registerStatus(req);
            case "/app/user/login": return login(req);
            case "/app/user/login/wechat": return fail(501, "Sign-in with WeChat is not available");
            case "/app/user/login/google": return fail(501, "Sign-in with Google is not available");
            case "/app/user/password/reset":
            case "/app/user/password/reset-old-user": return resetPassword(req);
            case "/app/user/share-user-id": return shareUserId(req);
            case "/app/user/token/refresh": {
                // the refresh token renews a login whose access token has expired
                for (Session s : sessions) {
                    if (s.refreshToken.equals(str(req, "js_refreshToken"))) return refresh(s);
                }
                return fail(401, "Login expired, please log in again");
            }
            case "/app/user/logout":
                // ends the session of this token even when it has expired
                sessions.removeIf(s -> s.accessToken.equals(token) || s.tgAccessToken.equals(str(req, "tgAccessToken")));
                return ok(new JsonObject());
            case "/app/version/check": return ok(update != null ? update : obj("hasNewUpdate", false, "forceUpdate", false));
            case "/app/ad/rules": return ok(obj("isVip", false, "isShowAd", false, "isShowSplashAd", false,
                    "isShowHomeBottomAd", false, "isShowNonStandardAd", false, "isShowInterstitialAd", false));
            default: break;
        }
        JsonObject legacy = legacy(path, req, ex);
        if (legacy != null) return legacy;
        Session session = session(token);
        if (session == null) return fail(401, "Login expired, please log in again");
        Account account = accounts.get(session.account);
        switch (path) {
            case "/app/user/login/status": return ok(new JsonObject());
            case "/app/user/info": return ok(obj("nickName", account.nickName, "account", account.account,
                    "countryCode", account.countryCode, "avatarUrl", ""));
            case "/app/user/nickname":
                account.nickName = str(req, "nickName");
                return ok(new JsonObject());
            case "/app/user/logout/all-devices":
                sessions.removeIf(s -> s.account.equals(account.account));
                if (account.pendingDelete) deleteAccount(account);
                return ok(new JsonObject());
            case "/app/user/delete":
                account.pendingDelete = true;
                return ok(new JsonObject());
            case "/app/user/delete/cancel":
                if (!account.pendingDelete) return fail(400, "No deletion to cancel");
                account.pendingDelete = false;
                return ok(new JsonObject());
            case "/app/user/sync-tuya":
            case "/app/user/sync-tuya-old": return ok(new JsonObject());
            case "/app/user/share-users": return shareUsers(req);
            case "/app/device/bind":
                deviceOwners.put(str(req, "deviceId"), account.uid);
                return ok(new JsonObject());
            case "/app/device/type/report":
                deviceTypes.put(str(req, "deviceId"), str(req, "type"));
                return ok(new JsonObject());
            case "/app/device/type/query": return queryDeviceTypes(req);
            case "/app/device/rule": return ok(obj("lowpowersticker", false));
            case "/app/device/card-status": return ok(new JsonObject());
            // the 4G recharge page of the device sent (paying there stays unpaid), opened in the plain web view
            case "/app/device/recharge-link":
                return ok(obj("recharge_url", baseUrl(ex) + "/h5/4g-recharge?deviceId=" + enc(str(req, "deviceId"))));
            case "/app/log/preview":
            case "/app/log/bind":
            case "/app/log/device":
                logs.add(path + " " + req);
                return ok(new JsonObject());
            case "/app/oss/token": return fail(503, "Log storage is not available");
            // entitlements: nothing is paid for, nothing can be received
            case "/app/cloud/available": return ok(obj("available", false, "isPopupAdAlert", false));
            case "/app/cloud/state": return ok(obj("hasBilling", 0));
            case "/app/cloud/status": return ok(obj("storageServiceStatus", 0, "mobileDataServiceStatus", 0));
            case "/app/vip/status": return ok(obj("vipServiceStatus", 0, "aiServiceStatus", 0));
            case "/app/ai/available": return ok(obj("available", false));
            case "/app/vip/package/can-receive":
            case "/app/mobile-data/plan/can-receive":
            case "/app/ai/experience-package": return ok(obj("canReceive", false));
            case "/app/mobile-data/plan/receive": return fail(403, "Free data plans are not available");
            case "/app/mobile-data/status": return ok(obj("mobileDataServiceStatus", 0));
            case "/app/coupon/query": return ok(coupon != null ? coupon : obj("coupons", new JsonArray()));
            case "/app/coupon/receive":
                if (coupon == null || !str(coupon, "couponTemplateId").equals(str(req, "templateId"))) return fail(403, "This service is not available");
                coupon = null;
                return ok(new JsonObject());
            // the page of the type sent, for the device and with what the app sends of it (name, 4G signal, country...)
            case "/app/h5/link": {
                StringBuilder url = new StringBuilder(baseUrl(ex) + "/h5/" + str(req, "h5PageType"));
                for (String k : req.keySet()) {
                    if (!k.equals("h5PageType")) url.append(url.indexOf("?") < 0 ? '?' : '&').append(k).append('=').append(enc(str(req, k)));
                }
                return ok(obj("h5LinkUrl", url.toString()));
            }
            // a scanned VIP or cloud code: the page of its kind for the code sent
            case "/app/h5/vip-link": {
                String code = str(req, "qrContent");
                return ok(obj("h5LinkUrl", baseUrl(ex) + "/h5/" + (code.contains("CLOUD_SCAN") ? "cloud-scan" : "vip-scan")
                        + "?code=" + enc(code)));
            }
            case "/app/ai/keywords":
            case "/app/ai/search":
            case "/app/ai/dates": return okList();
            case "/app/ai/events":
            case "/app/ai/clips": return ok(obj("items", new JsonArray()));
            default:
                return fail(403, "This service is not available");
        }
    }

    /** The legacy payment, cloud storage and SIM services (RetrofitInstance2): nothing is sold, nothing is paid. */
    private JsonObject legacy(String path, JsonObject req, HttpExchange ex) {
        String query = ex.getRequestURI().getQuery();
        switch (path) {
            case "/api/cloud/cloud/commodity/query": return obj("cloudStorageGoods", new JsonArray());
            case "/portal/product/list": {
                JsonArray records = new JsonArray();
                for (JsonObject plan : PLANS) records.add(plan);
                return ok(obj("records", records, "total", PLANS.size(), "size", PLANS.size(), "current", 1));
            }
            case "/api/payment/buy": return fail(403, "Purchase is not available");
            case "/portal/order/buy":
            case "/portal/order/paypal/order/create": {
                JsonObject plan = plan(str(req, "productId"));
                return plan == null ? fail(404, "No such plan") : ok(newOrder(req, plan, ex));
            }
            case "/portal/order/paypal/cloudstorage/buy": {
                for (JsonObject o : orders.values()) {
                    if (str(o, "paypalOrderId").equals(str(req, "orderId"))) return ok(obj("orderId", str(o, "orderId")));
                }
                return fail(404, "No such order");
            }
            case "/portal/order/list/cloudstorage":
            case "/api/cloud/storage/order/query": {
                JsonArray list = new JsonArray();
                for (JsonObject o : orders.values()) if (str(o, "iotId").equals(str(req, "iotId"))) list.add(o);
                return obj("status", 200, "msg", "success", "data", obj("pageSize", 100, "total", list.size(), "pageNo", 1,
                        "pageCount", list.isEmpty() ? 0 : 1, "orderList", list));
            }
            case "/api/cloud/order/state/query": return obj("outTradeNo", str(req, "outTradeNo"), "status", 0);
            case "/portal/order/status": {
                JsonObject o = orders.get(query == null ? "" : URLDecoder.decode(query.replaceFirst("^(.*&)?orderId=([^&]*).*$", "$2"), StandardCharsets.UTF_8));
                return o == null ? fail(404, "No such order") : ok(obj("status", 0, "msg", "unpaid"));
            }
            case "/api/cloud/storage/available": return obj("available", false);
            case "/portal/order/storage/available": return ok(obj("available", false));
            case "/portal/order/list": return ok(obj("records", new JsonArray(), "total", 0, "size", 0, "current", 1));
            case "/api/4g/cards":
            case "/api/4g/certify":
            case "/api/4g/homepage":
            case "/api/4g/navigatePage":
            case "/api/4g/orders":
            case "/portal/userAgreement/list": {
                String name = path.substring(path.lastIndexOf('/') + 1);
                return obj("path", baseUrl(ex) + "/h5/" + name + (query == null ? "" : "?" + query), "name", name);
            }
            case "/portal/camera/link/buySim":
            case "/portal/camera/link/buySim/direct": return fail(403, "SIM data plans are not available");
            case "/portal/camera": return fail(404, "No such camera");
            default: return null;
        }
    }

    /** The plan of this id (as sent), or null. */
    private static JsonObject plan(String id) {
        for (JsonObject p : PLANS) if (str(p, "id").equals(id)) return p;
        return null;
    }

    /** A new unpaid order of the plan, with what the payment app or page of its pay mode (1 Alipay, 2 WeChat, 3 PayPal) needs. */
    private JsonObject newOrder(JsonObject req, JsonObject plan, HttpExchange ex) {
        String id = "CS" + (orders.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject o = obj("orderId", id, "iotId", str(req, "iotId"), "productId", str(req, "productId"),
                "planName", str(plan, "titleEn"), "days", plan.get("lifecycle").getAsInt(), "price", str(plan, "salePriceEn"),
                "payMode", str(req, "payMode"), "orderStr", "out_trade_no=" + id, "prepayid", "wx" + id,
                "noncestr", nonce, "timestamp", time, "paySign", md5(id + nonce + time),
                // as the order list shows it: the plan's specification, never paid, so closed (status 10) with no service time
                "specification", str(plan, "specification"), "userName", str(req, "userName"), "status", 10, "paymentStatus", 0);
        if (ex.getRequestURI().getPath().contains("paypal")) {
            o.addProperty("paypalOrderId", "PP" + id);
            o.addProperty("approveUrl", baseUrl(ex) + "/h5/paypal?orderId=" + id);
        }
        orders.put(id, o);
        return o;
    }

    private JsonObject edp(HttpExchange ex) {
        String base = baseUrl(ex);
        JsonObject links = new JsonObject();
        for (String k : new String[]{"network_config_video_link", "network_config_video_link_4g", "app_privacy_link",
                "viseecam_netconf_qrscan_zh", "viseecam_netconf_qrscan_en",
                "uihome_netconf_qrscan_zh", "uihome_netconf_qrscan_en", "app_binocular_tutorial_zh",
                "app_binocular_tutorial_en"}) {
            links.addProperty(k, base + "/static/" + k);
        }
        links.addProperty("network_test_file_download_url", base + NET_TEST_DOWNLOAD);
        links.addProperty("network_test_post_url", base + NET_TEST_UPLOAD);
        JsonObject data = obj("api_url", base, "h5_host", base, "app_conf", obj("viseecam_is_show_qrcode", 1));
        data.add("static_links", links);
        return ok(data);
    }

    private JsonObject sendVerifyCode(JsonObject req) {
        String account = str(req, "account"), scene = str(req, "scene");
        if (account.isEmpty()) return fail(400, "Account is empty");
        boolean exists = accounts.containsKey(account);
        if ("REGISTER_ACCOUNT".equals(scene) && exists) return fail(400, "This account is already registered");
        if ("RESET_PASSWORD".equals(scene) && !exists) return fail(400, "This account is not registered");
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(account + "|" + scene, code);
        log("verify code for " + account + " (" + scene + "): " + code);
        JsonObject data = new JsonObject();
        if ("RESET_PASSWORD".equals(scene)) {
            data.addProperty("tuyaUserType", 2);
            data.add("verifyCode", null);
        }
        JsonObject reply = ok(data);
        reply.addProperty("msg", "Verification code sent");
        return reply;
    }

    private boolean checkCode(String account, String scene, String code) {
        String sent = verifyCodes.get(account + "|" + scene);
        if (sent == null || !sent.equals(code)) return false;
        verifyCodes.remove(account + "|" + scene);
        return true;
    }

    private JsonObject register(JsonObject req) {
        String account = str(req, "account");
        if (accounts.containsKey(account)) return fail(400, "This account is already registered");
        if (!checkCode(account, "REGISTER_ACCOUNT", str(req, "verifyCode"))) return fail(400, "Wrong verification code");
        Account a = new Account();
        a.uid = "js" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        a.account = account;
        a.passwordMd5 = str(req, "password");
        a.countryCode = str(req, "countryCode");
        a.tgUserId = nextTgUserId++;
        accounts.put(account, a);
        return ok(loginData(a, str(req, "deviceId")));
    }

    private JsonObject registerStatus(JsonObject req) {
        for (Account a : accounts.values()) {
            if (a.uid.equals(str(req, "uid"))) {
                a.registerStatus = str(req, "registerComplete");
                return ok(new JsonObject());
            }
        }
        return fail(404, "No such user");
    }

    private JsonObject login(JsonObject req) {
        Account a = accounts.get(str(req, "account"));
        if (a == null || !a.passwordMd5.equalsIgnoreCase(str(req, "password"))) {
            return fail(400, "Incorrect account or password");
        }
        return ok(loginData(a, str(req, "deviceId")));
    }

    private JsonObject loginData(Account a, String deviceId) {
        Session s = newSession(a.account, deviceId);
        JsonObject tg = obj("userId", a.tgUserId, "accessToken", s.tgAccessToken, "refreshToken", s.tgRefreshToken,
                "expiresIn", TOKEN_SECONDS);
        JsonObject data = obj("js_uid", a.uid, "js_account", a.account, "js_accessToken", s.accessToken,
                "js_refreshToken", s.refreshToken, "js_expiresIn", TOKEN_SECONDS,
                "randomPassword", md5(a.uid + a.passwordMd5).substring(0, 16), "tuyaUserType", 2);
        data.add("tgLoginInfo", tg);
        return data;
    }

    private Session newSession(String account, String deviceId) {
        Session s = new Session();
        s.account = account;
        s.deviceId = deviceId;
        s.accessToken = UUID.randomUUID().toString();
        s.refreshToken = UUID.randomUUID().toString();
        // the vendor cloud's token names its user (its tg user id), as a signed token does
        s.tgAccessToken = accounts.get(account).tgUserId + "." + UUID.randomUUID();
        s.tgRefreshToken = UUID.randomUUID().toString();
        s.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000L;
        sessions.add(s);
        return s;
    }

    private Session session(String token) {
        if (token == null) return null;
        for (Session s : sessions) {
            if (s.accessToken.equals(token)) return s.expiresAt > System.currentTimeMillis() ? s : null;
        }
        return null;
    }

    private JsonObject refresh(Session old) {
        sessions.remove(old);
        Session s = newSession(old.account, old.deviceId);
        Account a = accounts.get(s.account);
        JsonObject data = obj("js_accessToken", s.accessToken, "js_refreshToken", s.refreshToken,
                "js_expiresIn", TOKEN_SECONDS);
        data.add("tgTokenInfo", obj("userId", a.tgUserId, "accessToken", s.tgAccessToken,
                "refreshToken", s.tgRefreshToken, "expiresIn", TOKEN_SECONDS));
        return ok(data);
    }

    private JsonObject resetPassword(JsonObject req) {
        String account = str(req, "account");
        Account a = accounts.get(account);
        if (a == null) return fail(400, "This account is not registered");
        if (!checkCode(account, "RESET_PASSWORD", str(req, "verifyCode"))) return fail(400, "Wrong verification code");
        a.passwordMd5 = str(req, "password");
        return ok(new JsonObject());
    }

    private void deleteAccount(Account a) {
        accounts.remove(a.account);
        deviceOwners.values().removeIf(uid -> uid.equals(a.uid));
    }

    private JsonObject shareUserId(JsonObject req) {
        Account a = accounts.get(str(req, "account"));
        if (a == null) return fail(404, "This account is not registered");
        return ok(obj("tg_userId", a.tgUserId, "tuya_account", a.uid));
    }

    private JsonObject shareUsers(JsonObject req) {
        JsonObject data = new JsonObject();
        JsonArray ids = req.has("userIds") ? req.getAsJsonArray("userIds") : new JsonArray();
        for (JsonElement id : ids) {
            for (Account a : accounts.values()) {
                if (String.valueOf(a.tgUserId).equals(id.getAsString()) || a.uid.equals(id.getAsString())) {
                    data.addProperty(id.getAsString(), a.account);
                }
            }
        }
        return ok(data);
    }

    private JsonObject queryDeviceTypes(JsonObject req) {
        JsonObject data = new JsonObject();
        JsonArray ids = req.has("deviceIds") ? req.getAsJsonArray("deviceIds") : new JsonArray();
        for (JsonElement id : ids) {
            String type = deviceTypes.get(id.getAsString());
            if (type != null) data.addProperty(id.getAsString(), type);
        }
        return ok(data);
    }

    // ---------------------------------------------------------------------------------------------------------------

    private String baseUrl(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject okList() {
        return ok(new JsonArray());
    }

    private static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject plan(int id, String title, String titleEn, String name, String nameEn, int days,
                                   String price, String marketPrice, String priceEn, String marketPriceEn, String specification) {
        return obj("id", id, "title", title, "titleEn", titleEn, "name", name, "nameEn", nameEn, "lifecycle", days,
                "months", days / 30, "salePrice", price, "price", price, "marketPrice", marketPrice,
                "salePriceEn", priceEn, "marketPriceEn", marketPriceEn, "publishStatus", 1, "specification", specification);
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
