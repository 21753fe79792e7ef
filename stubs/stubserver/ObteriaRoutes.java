/*
 * Stand-in for the YS game SDK's servers (com.obteria.sdk; hosts api.game-sdk.example, api.sdkhost.example,
 * game-api.example): init, channel config, device accounts, registration, SMS codes and login. Users, tokens
 * and SMS codes are kept in memory. The wire scheme is the client's: every body is JSON, the query's sign is
 * md5(body + clientKey) in hex, passwords are AES/ECB/PKCS5 with md5(clientKey) as the key, in Base64;
 * answers are {"errno":1 on success,"msg":...,"data":{...}}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ObteriaRoutes {
    /** The app's meta-data clientKey (AndroidManifest.xml). */
    static final String CLIENT_KEY = "ys3456-client-key";
    /** The channels the server knows. */
    static final int[] CHANNELS = {1001};
    /** The number players text to for upstream-SMS registration. */
    static final String SMS_GATEWAY = "106900003456";

    /** The server's settings: how init tells the client to register (1 account, 2 phone + code, 3 upstream SMS). */
    public static int registerType = 1;
    /** Whether users without a real name are asked for it after login: 1 no, 2 yes (skippable), 3 yes (required). */
    public static int identifyAsk = 1;
    /** The last SMS code sent to each phone (what the player reads on the phone). */
    public static final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    private static final class User {
        int id;
        String username, password, phone = "", token, trueName, idCard;
    }

    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();
    private static final Map<String, List<String>> deviceUsers = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> preRegistered = new HashMap<>();
    private static final Random random = new Random();
    private static int nextId = 10001;

    private ObteriaRoutes() {
    }

    interface Handler {
        String answer(JsonObject body) throws Exception;
    }

    static void register() {
        route("/v3/game/init", ObteriaRoutes::init);
        route("/v3/game/channelsdkconfig", ObteriaRoutes::channelConfig);
        route("/v3/user/deviceuser", ObteriaRoutes::deviceUser);
        route("/v3/user/quickreg", ObteriaRoutes::quickRegister);
        route("/v3/user/register", ObteriaRoutes::registerUser);
        route("/v3/user/preregister", ObteriaRoutes::preRegister);
        route("/v3/user/smsnologin", ObteriaRoutes::smsCode);
        route("/v3/user/phonelogin", ObteriaRoutes::phoneLogin);
        route("/v3/user/login", ObteriaRoutes::accountLogin);
        route("/v3/user/tokenlogin", ObteriaRoutes::tokenLogin);
        userRoute("/v3/user/setidcard", ObteriaRoutes::setIdCard);
        registerServices();
        accountRoutes();
        registerPay();
    }

    interface UserHandler {
        String answer(User user, JsonObject body) throws Exception;
    }

    /** Each route checks the sign over the raw body before it answers. */
    private static void route(String path, Handler handler) {
        StubServer.route(path, request -> {
            String sign = "";
            for (String pair : request.query.split("&")) {
                if (pair.startsWith("sign=")) sign = pair.substring(5);
            }
            if (!sign(request.text()).equals(sign)) return fail("签名错误");
            synchronized (ObteriaRoutes.class) {
                return handler.answer(JsonParser.parseString(request.text()).getAsJsonObject());
            }
        });
    }

    /** A route for a logged-in user: an unknown token is answered errno 2 (login expired). */
    private static void userRoute(String path, UserHandler handler) {
        route(path, body -> {
            User user = tokens.get(stringOf(body, "token"));
            return user == null ? answer(2, "登录已过期，请重新登录", null) : handler.answer(user, body);
        });
    }

    /** The wire's sign: md5(text + clientKey) in hex. */
    static String sign(String text) {
        return hex(md5((text + CLIENT_KEY).getBytes(StandardCharsets.UTF_8)));
    }

    private static String init(JsonObject body) {
        int channel = intOf(body, "channel_ad_id");
        if (!knownChannel(channel)) return fail("渠道不存在");
        JsonObject data = new JsonObject();
        data.addProperty("update", 0);
        data.addProperty("update_version", 0);
        data.addProperty("register_type", registerType);
        data.addProperty("hide_ltd", 0);
        data.addProperty("qq", "800034560");
        JsonObject sdkUpdate = new JsonObject();
        sdkUpdate.addProperty("sdk_type", 0);
        sdkUpdate.add("sdk_version", new JsonArray());
        data.add("sdk_update", sdkUpdate);
        JsonObject quxuan = new JsonObject();
        quxuan.addProperty("status", quxuanStatus);
        quxuan.addProperty("game_id", "qx" + channel);
        quxuan.addProperty("ditch_id", String.valueOf(channel));
        data.add("qx_collect_sdk_params", quxuan);
        webUrls(data);
        return ok(data);
    }

    private static String channelConfig(JsonObject body) {
        int channel = intOf(body, "channel_ad_id");
        if (!knownChannel(channel)) return fail("渠道不存在");
        JsonObject data = new JsonObject();
        JsonObject gdt = new JsonObject();
        gdt.addProperty("status", 1);
        gdt.addProperty("gdt_action_id", "gdt" + channel);
        gdt.addProperty("gdt_secret_key", hex(md5(("gdt" + channel).getBytes(StandardCharsets.UTF_8))));
        data.add("gdt_params", gdt);
        JsonObject uc = new JsonObject();
        uc.addProperty("status", 1);
        uc.addProperty("app_id", "uc" + channel);
        uc.addProperty("app_name", "ys" + channel);
        uc.addProperty("app_channel", String.valueOf(channel));
        data.add("uc_params", uc);
        JsonObject kuaishou = new JsonObject();
        kuaishou.addProperty("app_id", "ks" + channel);
        kuaishou.addProperty("app_name", "ys" + channel);
        kuaishou.addProperty("app_channel", String.valueOf(channel));
        data.add("kuaishou_params", kuaishou);
        JsonObject toutiao = new JsonObject();
        toutiao.addProperty("appName", "ys" + channel);
        toutiao.addProperty("channel", String.valueOf(channel));
        toutiao.addProperty("aid", "tt" + channel);
        data.add("toutiaoParam", toutiao);
        return ok(data);
    }

    private static String deviceUser(JsonObject body) {
        JsonArray list = new JsonArray();
        for (String name : deviceUsers.getOrDefault(stringOf(body, "random_id"), new ArrayList<>())) {
            list.add(name);
        }
        JsonObject data = new JsonObject();
        data.add("accounts_list", list);
        return ok(data);
    }

    private static String quickRegister(JsonObject body) throws Exception {
        String username;
        do {
            username = "ys" + (100000 + random.nextInt(900000));
        } while (users.containsKey(username));
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("username", username);
        data.addProperty("password", aes(Cipher.ENCRYPT_MODE, password.toString()));
        return ok(data);
    }

    private static String registerUser(JsonObject body) throws Exception {
        String username = stringOf(body, "username");
        if (username.isEmpty() || users.containsKey(username)) return fail("该账号已被注册");
        String phone = "";
        if (body.has("sms_code")) {
            if (!checkCode(username, 4, stringOf(body, "sms_code"))) return fail("验证码错误");
            phone = username;
        }
        if (intOf(body, "register_type") == 3) {
            if (preRegistered.remove(username) == null) return fail("请先发送注册短信");
            phone = username;
        }
        User user = new User();
        user.id = nextId++;
        user.username = username;
        user.password = aes(Cipher.DECRYPT_MODE, stringOf(body, "password"));
        user.phone = phone;
        users.put(username, user);
        deviceUsers.computeIfAbsent(stringOf(body, "random_id"), k -> new ArrayList<>()).add(0, username);
        return loginAnswer(user, 1);
    }

    private static String preRegister(JsonObject body) {
        String phone = stringOf(body, "username");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
        if (findByPhone(phone) != null) return fail("该手机号已注册");
        String code = "ZC" + digits(6);
        preRegistered.put(phone, code);
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        data.addProperty("code", code);
        data.addProperty("to_number", SMS_GATEWAY);
        return ok(data);
    }

    private static String smsCode(JsonObject body) {
        String phone = stringOf(body, "phone");
        int type = intOf(body, "type");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
        if (type == 4 && findByPhone(phone) != null) return fail("该手机号已注册");
        String code = digits(6);
        codes.put(phone + "#" + type, code);
        sentCodes.put(phone, code);
        return ok(new JsonObject());
    }

    private static String phoneLogin(JsonObject body) {
        String phone = stringOf(body, "phone");
        if (!checkCode(phone, 5, stringOf(body, "sms_code"))) return fail("验证码错误");
        User user = findByPhone(phone);
        if (user != null) return loginAnswer(user, 0);
        user = new User();
        user.id = nextId++;
        user.username = phone;
        user.phone = phone;
        users.put(phone, user);
        return loginAnswer(user, 1);
    }

    private static String accountLogin(JsonObject body) throws Exception {
        User user = users.get(stringOf(body, "username"));
        if (user == null) return fail("账号不存在");
        if (user.password == null || !user.password.equals(aes(Cipher.DECRYPT_MODE, stringOf(body, "password")))) {
            return fail("密码错误");
        }
        if (body.has("true_name")) {
            String failed = setIdentity(user, stringOf(body, "true_name"), stringOf(body, "id_card"));
            if (failed != null) return fail(failed);
        }
        return loginAnswer(user, 0);
    }

    private static String tokenLogin(JsonObject body) {
        User user = tokens.get(stringOf(body, "token"));
        if (user == null) return fail("登录已过期，请重新登录");
        return loginAnswer(user, 0);
    }

    private static String setIdCard(User user, JsonObject body) {
        String failed = setIdentity(user, stringOf(body, "true_name"), stringOf(body, "id_card"));
        if (failed != null) return fail(failed);
        JsonObject data = new JsonObject();
        data.addProperty("identify_status", 1);
        return ok(data);
    }

    private static String setIdentity(User user, String trueName, String idCard) {
        if (trueName.isEmpty()) return "姓名不能为空";
        if (!idCard.matches("\\d{17}[\\dXx]")) return "身份证号码格式错误";
        user.trueName = trueName;
        user.idCard = idCard;
        return null;
    }

    /** A login issues a new token; the user's old one stops working. */
    private static String loginAnswer(User user, int isRegister) {
        tokens.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
        long tstamp = System.currentTimeMillis() / 1000;
        JsonObject data = new JsonObject();
        data.addProperty("userid", user.id);
        data.addProperty("tstamp", tstamp);
        data.addProperty("sign", sign(user.id + "" + tstamp));
        data.addProperty("token", user.token);
        data.addProperty("phone", user.phone);
        data.addProperty("qq", qqs.getOrDefault(user.username, ""));
        data.addProperty("identify_ask", user.idCard != null ? 1 : identifyAsk);
        data.addProperty("identify_status", user.idCard != null ? 1 : 0);
        data.addProperty("is_pay_user", payUsers.contains(user.username) ? 1 : 0);
        data.addProperty("is_register", isRegister);
        serviceFields(user, data);
        return ok(data);
    }

    private static boolean checkCode(String phone, int type, String code) {
        String sent = codes.get(phone + "#" + type);
        if (sent == null || !sent.equals(code)) return false;
        codes.remove(phone + "#" + type);
        return true;
    }

    private static User findByPhone(String phone) {
        for (User user : users.values()) {
            if (phone.equals(user.phone) || phone.equals(user.username)) return user;
        }
        return null;
    }

    private static boolean knownChannel(int channel) {
        for (int known : CHANNELS) {
            if (known == channel) return true;
        }
        return false;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static String stringOf(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static int intOf(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsInt() : 0;
    }

    private static String ok(JsonObject data) {
        return answer(1, "ok", data);
    }

    private static String fail(String msg) {
        return answer(0, msg, null);
    }

    private static String answer(int errno, String msg, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("errno", errno);
        json.addProperty("msg", msg);
        if (data != null) json.add("data", data);
        return json.toString();
    }

    private static String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(md5(CLIENT_KEY.getBytes(StandardCharsets.UTF_8)), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /* The services after login: notice, role report, online time, crash logs. */

    /** The notice shown after login: its id (0: none) and type (1 system notice page, 2 game notice). */
    public static int noticeId = 0, noticeType = 1;
    /** How often (s) the online time of users without a real name is reported, and how long they may play. */
    public static int onlineCycle = 300, onlineLimit = 5400;
    /** Whether init turns the Quxuan statistics on (1). */
    public static int quxuanStatus = 0;
    /** The crash logs uploaded. */
    public static final List<String> logs = new ArrayList<>();

    private static final Map<User, java.util.Set<Integer>> noMore = new HashMap<>();
    private static final Map<User, Integer> onlineSeconds = new HashMap<>();

    private static void registerServices() {
        userRoute("/v3/usersdkmessage/setnomore", ObteriaRoutes::setNoMore);
        userRoute("/v3/user/playerinfo", ObteriaRoutes::playerInfo);
        userRoute("/v3/user/online", ObteriaRoutes::online);
        StubServer.route("/v3/usersdkmessage/page", r -> "<html><body>公告 " + r.params().get("id") + "</body></html>");
        StubServer.route("/v3/log/upload", ObteriaRoutes::logUpload);
    }

    private static void serviceFields(User user, JsonObject data) {
        boolean notice = noticeId != 0 && !noMore.getOrDefault(user, new java.util.HashSet<>()).contains(noticeId);
        data.addProperty("show_msg_modal", notice ? 1 : 0);
        data.addProperty("notice_type", noticeType);
        data.addProperty("user_sdk_message_id", noticeId);
        data.addProperty("msg_url", StubServer.start() + "/v3/usersdkmessage/page?id=" + noticeId);
        data.addProperty("online_push_status", user.idCard == null ? 1 : 0);
        data.addProperty("online_push_cycle", onlineCycle);
    }

    private static String setNoMore(User user, JsonObject body) {
        if (body.get("no_more_msg").getAsBoolean()) {
            noMore.computeIfAbsent(user, k -> new java.util.HashSet<>()).add(intOf(body, "user_sdk_message_id"));
        }
        return ok(new JsonObject());
    }

    private static String playerInfo(User user, JsonObject body) {
        if (stringOf(body, "role_id").isEmpty() || stringOf(body, "role_name").isEmpty()) return fail("角色信息不完整");
        return ok(new JsonObject());
    }

    /** Each report adds a cycle; a user without a real name is refused once the limit is reached. */
    private static String online(User user, JsonObject body) {
        int seconds = onlineSeconds.merge(user, onlineCycle, Integer::sum);
        if (user.idCard == null && seconds >= onlineLimit) return fail("未实名用户今日游戏时间已用完，请实名认证后再登录");
        return ok(new JsonObject());
    }

    /** Multipart: text fields (signed as a JSON object with sorted keys) and the file part "log". */
    private static String logUpload(StubServer.Request request) {
        String boundary = "--" + request.contentType.substring(request.contentType.indexOf("boundary=") + 9);
        Map<String, String> fields = new java.util.TreeMap<>();
        String log = "";
        for (String part : request.text().split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), value = part.substring(head + 4, part.length() - 2);
            if (headers.contains("filename=")) log = value;
            else fields.put(headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1"), value);
        }
        JsonObject json = new JsonObject();
        fields.forEach(json::addProperty);
        String sign = sign(json.toString().replace("/", "\\/"));
        if (!request.query.equals("sign=" + sign)) return fail("签名错误");
        if (log.isEmpty()) return fail("日志为空");
        synchronized (logs) {
            logs.add(log);
        }
        return ok(new JsonObject());
    }

    /* ---- User centre: float-ball data, phone binding, password changes and resets, QQ ---- */

    /** The users who have paid (by username): after login they are made to bind a phone if they have none. */
    public static final Set<String> payUsers = ConcurrentHashMap.newKeySet();
    /** What the float ball's red dots compare: the latest news, gift, message... counters (check-data-state keys). */
    public static final Map<String, Integer> dataState = new ConcurrentHashMap<>();
    private static final Map<String, String> qqs = new HashMap<>();

    private static void accountRoutes() {
        userRoute("/v3/user/checkdatastate", ObteriaRoutes::checkDataState);
        userRoute("/v3/user/sms", ObteriaRoutes::loggedInSmsCode);
        userRoute("/v3/user/setphone", ObteriaRoutes::setPhone);
        userRoute("/v3/user/reset_pass_by_phone_after_login", ObteriaRoutes::resetPassByPhone);
        userRoute("/v3/user/resetpass", ObteriaRoutes::resetPass);
        route("/v3/user/resetpassnologin", ObteriaRoutes::resetPassNoLogin);
        userRoute("/v3/user/setinfo", ObteriaRoutes::setInfo);
    }

    /** A token stops working, as when the account logs in elsewhere. */
    public static synchronized void expire(String token) {
        tokens.remove(token);
    }

    /** The user centre's web pages (init data), under this server. */
    private static void webUrls(JsonObject data) {
        String web = StubServer.start() + "/web/";
        data.addProperty("gift_url", web + "gift");
        data.addProperty("activity_url", web + "news");
        data.addProperty("recommend_game_url", web + "games");
        data.addProperty("message_center_url", web + "messages");
        data.addProperty("service_center_url", web + "service");
    }

    private static String checkDataState(User user, JsonObject body) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"recommand_time", "last_news", "last_gift", "last_message", "last_service_message"}) {
            data.addProperty(key, dataState.getOrDefault(key, 0));
        }
        return ok(data);
    }

    /** Type 1 sends the code to a phone to bind, 2 (password) and 3 (unbind) to the user's own phone. */
    private static String loggedInSmsCode(User user, JsonObject body) {
        String phone = stringOf(body, "phone");
        int type = intOf(body, "type");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
        if (type == 1 && findByPhone(phone) != null) return fail("该手机号已被绑定");
        if (type != 1 && !phone.equals(user.phone)) return fail("该手机号不是账号绑定的手机");
        return smsCode(body);
    }

    private static String setPhone(User user, JsonObject body) {
        String phone = stringOf(body, "phone");
        if (intOf(body, "type") == 1) {
            if (!user.phone.isEmpty()) return fail("账号已绑定手机");
            if (findByPhone(phone) != null) return fail("该手机号已被绑定");
            if (!checkCode(phone, 1, stringOf(body, "sms_code"))) return fail("验证码错误");
            user.phone = phone;
        } else {
            if (user.phone.isEmpty()) return fail("账号未绑定手机");
            if (!checkCode(user.phone, 3, stringOf(body, "sms_code"))) return fail("验证码错误");
            user.phone = "";
        }
        JsonObject data = new JsonObject();
        data.addProperty("identify_status", user.idCard != null ? 1 : 0);
        return ok(data);
    }

    private static String resetPassByPhone(User user, JsonObject body) throws Exception {
        if (user.phone.isEmpty() || !checkCode(user.phone, 2, stringOf(body, "sms_code"))) return fail("验证码错误");
        user.password = aes(Cipher.DECRYPT_MODE, stringOf(body, "new_password"));
        return ok(new JsonObject());
    }

    private static String resetPass(User user, JsonObject body) throws Exception {
        if (user.password == null || !user.password.equals(aes(Cipher.DECRYPT_MODE, stringOf(body, "old_password")))) {
            return fail("原密码错误");
        }
        user.password = aes(Cipher.DECRYPT_MODE, stringOf(body, "new_password"));
        return ok(new JsonObject());
    }

    private static String resetPassNoLogin(JsonObject body) throws Exception {
        String phone = stringOf(body, "phone");
        User user = findByPhone(phone);
        if (user == null) return fail("该手机号未绑定账号");
        if (!checkCode(phone, 2, stringOf(body, "sms_code"))) return fail("验证码错误");
        user.password = aes(Cipher.DECRYPT_MODE, stringOf(body, "new_password"));
        JsonObject data = new JsonObject();
        data.addProperty("username", user.username);
        return ok(data);
    }

    private static String setInfo(User user, JsonObject body) {
        String qq = stringOf(body, "qq");
        if (!qq.matches("[1-9]\\d{4,10}")) return fail("QQ号格式错误");
        qqs.put(user.username, qq);
        return ok(new JsonObject());
    }

    // ---- Pay: real name and amount checks, the pay list and orders ----

    /** Whether users without a real name are asked for it before paying: 1 no, 2 yes (skippable), 3 yes (required). */
    public static int payIdentifyAsk = 1;
    /** The pay methods the pay list offers (pay_type, pay_name), in order. */
    public static final String[][] PAY_TYPES = {{"alipay", "支付宝"}, {"ali_app", "支付宝app支付"}, {"wechat", "微信支付"},
            {"unionpay", "银联支付"}, {"yeepay", "银行卡支付"}, {"wftpay", "微信wap支付"}, {"xypay_ali", "支付宝wap支付"},
            {"zwxpay", "微信H5支付"}};
    /** The pay methods under maintenance: listed with status 0, and refused by payinit. */
    public static final java.util.Set<String> closedPayTypes = ConcurrentHashMap.newKeySet();
    /** The orders made by payinit: order id → what the pay page shows. */
    private static final Map<String, String> orders = new ConcurrentHashMap<>();
    private static int nextOrder = 1;

    private static void registerPay() {
        userRoute("/v3/pay/fcm/identify", ObteriaRoutes::payIdentify);
        userRoute("/v3/pay/fcm/money", ObteriaRoutes::payMoney);
        userRoute("/v3/pay/paylist", ObteriaRoutes::payList);
        userRoute("/v3/pay/payinit", ObteriaRoutes::payInit);
        // the web pay pages (WeChat H5, UnionPay, Yeepay, ulopay): the order stays unpaid
        StubServer.route("/v3/pay/h5/*", request -> {
            String order = orders.get(request.params().getOrDefault("order_id", request.params().getOrDefault("orderId", "")));
            return "<html><body>" + (order == null ? "订单不存在" : order + "，未支付") + "</body></html>";
        });
    }

    private static String payIdentify(User user, JsonObject body) {
        JsonObject data = new JsonObject();
        data.addProperty("identify_ask", user.idCard != null ? 1 : payIdentifyAsk);
        return ok(data);
    }

    /** Minors (by the birth date in the id card) may not pay under 8, and pay at most 50 (under 16) or 100 at a time. */
    private static String payMoney(User user, JsonObject body) {
        JsonObject data = new JsonObject();
        int ask = 1;
        String msg = "";
        if (user.idCard != null) {
            java.time.LocalDate birth = java.time.LocalDate.parse(user.idCard.substring(6, 14),
                    java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            int age = java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
            int limit = age < 16 ? 50 : 100;
            if (age < 8) {
                ask = 3;
                msg = "根据国家规定，未满8周岁的用户不能充值";
            } else if (age < 18 && intOf(body, "money") > limit) {
                ask = 3;
                msg = "根据国家规定，未满" + (age < 16 ? 16 : 18) + "周岁的用户单笔充值不得超过" + limit + "元";
            } else if (age < 18) {
                ask = 2;
                msg = "您是未成年用户，请在监护人同意后充值，单笔上限" + limit + "元";
            }
        }
        data.addProperty("money_ask", ask);
        data.addProperty("money_msg", msg);
        return ok(data);
    }

    private static String payList(User user, JsonObject body) {
        JsonArray list = new JsonArray();
        for (String[] type : PAY_TYPES) {
            JsonObject item = new JsonObject();
            boolean closed = closedPayTypes.contains(type[0]);
            item.addProperty("pay_type", type[0]);
            item.addProperty("pay_name", type[1]);
            item.addProperty("desc", closed ? type[1] + "维护中，请选择其他支付方式" : "使用" + type[1] + "付款，即时到账");
            item.addProperty("status", closed ? 0 : 1);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("pay_list", list);
        return ok(data);
    }

    /** Makes an unpaid order and the fields its pay method starts from. */
    private static String payInit(User user, JsonObject body) throws Exception {
        int money = intOf(body, "money");
        String type = stringOf(body, "pay_type");
        String name = null;
        for (String[] offered : PAY_TYPES) {
            if (offered[0].equals(type) && !closedPayTypes.contains(type)) name = offered[1];
        }
        if (money <= 0) return fail("充值金额错误");
        if (name == null) return fail("该支付方式暂不可用");
        String orderId = String.format("YS%tY%<tm%<td%06d", new java.util.Date(), nextOrder++);
        orders.put(orderId, "订单" + orderId + "：" + user.username + " 角色" + stringOf(body, "role_name")
                + " 区服" + stringOf(body, "server_id") + " " + name + " " + money + "元");
        String page = StubServer.start() + "/v3/pay/h5/" + type + "?order_id=" + orderId;
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        switch (type) {
            case "alipay":
                String content = "partner=\"2088000034560000\"&out_trade_no=\"" + orderId + "\"&subject=\"" + stringOf(body, "role_name")
                        + "\"&total_fee=\"" + money + "\"";
                data.addProperty("alipay_content", content);
                data.addProperty("alipay_sign", sign(content));
                break;
            case "ali_app":
                String order = "app_id=2021000034560000&out_trade_no=" + orderId + "&total_amount=" + money;
                data.addProperty("appOrderInfo", order + "&sign=" + sign(order));
                break;
            case "wechat":
                data.addProperty("wechat_pay_url", page);
                break;
            case "unionpay":
                data.addProperty("unionpay_url", StubServer.start() + "/v3/pay/h5/unionpay");
                JsonObject params = new JsonObject();
                params.addProperty("orderId", orderId);
                params.addProperty("txnAmt", String.valueOf(money * 100));
                params.addProperty("merId", "777290058110048");
                data.add("unionpay_params", params);
                break;
            case "yeepay":
                data.addProperty("yeepay_url", page);
                break;
            case "zwxpay":
                data.addProperty("zwx_prepay_url", page);
                break;
            default: // wftpay, xypay_ali: the SwiftPass token of the order
                data.addProperty(type.equals("wftpay") ? "wft_token_id" : "xy_token_id", sign(orderId));
        }
        return ok(data);
    }
}
