/*
 * Replacement server: users, verification codes, tokens and gold, kept in memory; tourists (a
 * device activated without a phone, bound to one at its first login with a code), invites (each
 * user's invite code; entering another's records the invite and pays the inviter) and shares of
 * the articles in data/share_news.json (each with the url of its page, News' news/page?id=).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Users {
    static final long TOKEN_SECONDS = 30L * 24 * 3600;
    /** Gold per yuan when gold is shown as money. */
    static final int GOLD_PER_YUAN = 10000;
    /** Gold paid to the inviter when an invited user enters the code. */
    static final int INVITE_GOLD = 2000;
    /** Gold for the first share of an article on a day. */
    static final int SHARE_GOLD = 100;
    /** The new-user reward (the red packet's), paid once when an account first gets a phone. */
    public static final int NEW_USER_GOLD = 500;
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class User {
        public String mobile;
        public final String inviteCode;
        public int gold;
        public String nickname;
        /** Every change of gold, oldest first: created_at, gold, remark. */
        public final List<Map<String, Object>> goldLog = new CopyOnWriteArrayList<>();
        /** The device of a tourist, null once the account has a phone. */
        String device;
        User invitedBy;
        final List<Map<String, Object>> invites = new ArrayList<>();
        final List<Map<String, Object>> shares = new ArrayList<>();
        /** The bound WeChat identity (openid, nickname, headimgurl, unionid), or null (Wallet). */
        public Map<String, String> wechat;
        /** Withdrawals, newest first: gold, money, created_at (Wallet). */
        public final List<Map<String, Object>> cashRecords = new CopyOnWriteArrayList<>();

        User(String mobile, String inviteCode) {
            this.inviteCode = inviteCode;
            if (mobile != null) setMobile(mobile);
        }

        void setMobile(String mobile) {
            this.mobile = mobile;
            this.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
        }

        /** Adds gold with its line in the log; the amount added. */
        public synchronized int earn(int amount, String remark) {
            gold += amount;
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            line.put("gold", amount);
            line.put("remark", remark);
            goldLog.add(line);
            return amount;
        }

        String money() {
            return String.format("%.2f", gold / (double) GOLD_PER_YUAN);
        }
    }

    private static class Token {
        final User user;
        final long expiresAt;

        Token(User user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    /** The server's clock for dates and stamps; a test may move it. */
    public volatile Clock clock = Clock.systemDefaultZone();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> byMobile = new ConcurrentHashMap<>();
    private final Map<String, User> byDevice = new ConcurrentHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private ReplacementServer server;
    /** What other classes add to api/user/userInfo's answer (Rewards: signinfo, taskinfo). */
    final List<java.util.function.BiConsumer<User, Map<String, Object>>> infoParts = new CopyOnWriteArrayList<>();

    void register(ReplacementServer server) {
        this.server = server;
        server.on("api/user/sendcode", this::sendCode);
        server.on("api/user/login", this::login);
        server.on("api/user/userInfo", r -> userInfo(r.user()));
        server.on("api/other/activate", this::activate);
        server.on("api/user/inviteCode", this::enterInviteCode);
        server.on("api/user/inviteList", r -> inviteList(r.user(), r));
        server.on("api/user/share/newsList", r -> shareNews(r.user()));
        server.on("api/user/share/news", this::share);
        server.on("api/user/shareList", r -> shareList(r.user()));
    }

    /** The last code sent to this mobile and not yet used, as the SMS would show it. */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** The user of this mobile, or null before its first login. */
    public User user(String mobile) {
        return byMobile.get(mobile);
    }

    /** Makes a token of this user expire now, as if its time had run out. */
    public void expireTokens(String mobile) {
        tokens.replaceAll((k, t) -> mobile.equals(t.user.mobile) ? new Token(t.user, 0) : t);
    }

    String now() {
        return LocalDateTime.now(clock).format(STAMP);
    }

    private Object sendCode(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        String mobile = r.required("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ReplacementServer.Refusal(422, "手机号格式不正确");
        String code = String.format("%04d", random.nextInt(10_000));
        codes.put(mobile, code);
        System.out.println("[server] SMS to " + mobile + ": verification code " + code);
        return "发送成功";
    }

    /**
     * A login with a code; a first login registers the phone. With a tourist's token in the
     * Authorization header the tourist's account takes the phone (its gold stays with it). An
     * account that first gets a phone earns the new-user reward, which the answer's gold carries.
     */
    private Object login(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        String mobile = r.required("mobile");
        String code = r.required("code");
        if (!code.equals(codes.get(mobile))) throw new ReplacementServer.Refusal(422, "验证码错误");
        User tourist = r.header("Authorization") == null ? null : r.user();
        if (tourist != null && tourist.device != null) {
            if (byMobile.containsKey(mobile)) throw new ReplacementServer.Refusal(422, "该手机号已注册，请直接登录");
            codes.remove(mobile);
            byDevice.remove(tourist.device);
            tourist.device = null;
            tourist.setMobile(mobile);
            byMobile.put(mobile, tourist);
            return issueToken(tourist, tourist.earn(NEW_USER_GOLD, "新人红包"));
        }
        codes.remove(mobile);
        int[] reward = {0};
        User user = byMobile.computeIfAbsent(mobile, m -> {
            User u = new User(m, inviteCode());
            reward[0] = u.earn(NEW_USER_GOLD, "新人红包");
            return u;
        });
        return issueToken(user, reward[0]);
    }

    /** A device's tourist account, made at its first activation: {tourist, token}. */
    private Object activate(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        String androidId = r.field("android_id");
        String device = androidId != null && !androidId.isEmpty() ? androidId : r.required("imei");
        User user = byDevice.computeIfAbsent(device, d -> {
            User u = new User(null, inviteCode());
            u.nickname = "游客" + u.inviteCode;
            u.device = d;
            return u;
        });
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("tourist", 1);
        bean.put("token", issueToken(user, 0));
        return bean;
    }

    /** A new token of this user; gold: what the login that asked for it paid. */
    Map<String, Object> issueToken(User user, int gold) {
        String token = new java.math.BigInteger(130, random).toString(32);
        long expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        tokens.put(token, new Token(user, expiresAt));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("access_token", token);
        bean.put("token_type", "Bearer");
        bean.put("expires_in", TOKEN_SECONDS);
        bean.put("refresh_token", new java.math.BigInteger(130, random).toString(32));
        bean.put("expire_time", LocalDateTime.now(clock).plusSeconds(TOKEN_SECONDS).format(STAMP));
        bean.put("tourist", user.device != null ? 1 : 0);
        bean.put("gold", gold);
        return bean;
    }

    User byAuthorization(String authorization) throws ReplacementServer.Refusal {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            throw new ReplacementServer.Refusal(401, "请先登录");
        }
        Token token = tokens.get(authorization.substring("Bearer ".length()));
        if (token == null) throw new ReplacementServer.Refusal(401, "请先登录");
        if (token.expiresAt < System.currentTimeMillis()) throw new ReplacementServer.Refusal(401, "登录已过期，请重新登录");
        return token.user;
    }

    /** Ends the session of the token in this Authorization header. */
    void logout(String authorization) {
        tokens.remove(authorization.substring("Bearer ".length()));
    }

    Map<String, Object> info(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("mobile", user.mobile);
        info.put("nickname", user.nickname);
        info.put("gold", user.gold);
        info.put("money", user.money());
        info.put("invite_code", user.inviteCode);
        info.putAll(Wallet.account(user));
        return info;
    }

    private Object userInfo(User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userinfo", info(user));
        infoParts.forEach(part -> part.accept(user, bean));
        return bean;
    }

    /** Records that the asking user was invited by the owner of the code, and pays the owner. */
    private Object enterInviteCode(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        User user = r.user();
        String code = r.required("code").trim().toUpperCase();
        if (code.equals(user.inviteCode)) throw new ReplacementServer.Refusal(422, "不能填写自己的邀请码");
        if (user.invitedBy != null) throw new ReplacementServer.Refusal(422, "您已填写过邀请码");
        User inviter = byMobile.values().stream().filter(u -> u.inviteCode.equals(code)).findFirst()
                .orElseThrow(() -> new ReplacementServer.Refusal(422, "邀请码不存在"));
        synchronized (inviter) {
            user.invitedBy = inviter;
            inviter.earn(INVITE_GOLD, "邀请好友");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", inviter.invites.size() + 1);
            row.put("fans_mobile", user.nickname);
            row.put("gold", String.valueOf(INVITE_GOLD));
            row.put("created_at", now());
            inviter.invites.add(0, row);
        }
        return new ArrayList<>();
    }

    /** One page (0-based, page_num rows) of the user's invites, newest first, and their number. */
    private Object inviteList(User user, ReplacementServer.Request r) {
        int page = Math.max(0, r.number("page", 0));
        int size = Math.max(1, r.number("page_num", 20));
        List<Map<String, Object>> rows;
        synchronized (user) {
            int from = Math.min(user.invites.size(), page * size);
            rows = new ArrayList<>(user.invites.subList(from, Math.min(user.invites.size(), from + size)));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("num", user.invites.size());
        bean.put("invite_list", rows);
        return bean;
    }

    /** The articles to share, linked to their pages on this server. */
    private Object shareNews(User user) {
        JsonArray articles = articles();
        for (JsonElement e : articles) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("url", server.url() + "/" + a.get("url").getAsString());
            a.addProperty("thumbnail_pic_s", server.url() + "/" + a.get("thumbnail_pic_s").getAsString());
        }
        return articles;
    }

    /** A share of an article: paid once an article a day; a repeat is answered 400 (shared already). */
    private Object share(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        User user = r.user();
        String id = r.required("article_id");
        JsonObject article = null;
        for (JsonElement e : articles()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) article = e.getAsJsonObject();
        }
        if (article == null) throw new ReplacementServer.Refusal(404, "文章不存在");
        String today = LocalDate.now(clock).toString();
        synchronized (user) {
            boolean shared = user.shares.stream().anyMatch(s -> id.equals(s.get("article_id"))
                    && ((String) s.get("created_at")).startsWith(today));
            if (shared) throw new ReplacementServer.Refusal(400, "今天已分享过这篇文章");
            user.earn(SHARE_GOLD, "分享文章");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("article_id", id);
            row.put("title", article.get("title").getAsString());
            row.put("gold", String.valueOf(SHARE_GOLD));
            row.put("created_at", now());
            user.shares.add(0, row);
        }
        return "分享成功";
    }

    private Object shareList(User user) {
        synchronized (user) {
            return new ArrayList<>(user.shares);
        }
    }

    private JsonArray articles() {
        try {
            return JsonParser.parseString(server.readData("share_news.json")).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read share_news.json", e);
        }
    }

    private String inviteCode() {
        String code;
        do {
            code = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
        } while (byMobileInviteCode(code));
        return code;
    }

    private boolean byMobileInviteCode(String code) {
        return byMobile.values().stream().anyMatch(u -> u.inviteCode.equals(code))
                || byDevice.values().stream().anyMatch(u -> u.inviteCode.equals(code));
    }
}
