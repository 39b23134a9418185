/*
 * Replacement server: users, verification codes, tokens and gold, kept in memory.
 */
package stubserver;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Users {
    static final long TOKEN_SECONDS = 30L * 24 * 3600;
    /** Gold per yuan when gold is shown as money. */
    static final int GOLD_PER_YUAN = 10000;

    public static class User {
        public final String mobile;
        public final String inviteCode;
        public int gold;
        public String nickname;
        /** Every change of gold, oldest first: created_at, gold, remark. */
        public final List<Map<String, Object>> goldLog = new CopyOnWriteArrayList<>();

        User(String mobile, String inviteCode) {
            this.mobile = mobile;
            this.inviteCode = inviteCode;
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

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> byMobile = new ConcurrentHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /** What other classes add to api/user/userInfo's answer (Rewards: signinfo, taskinfo). */
    final List<java.util.function.BiConsumer<User, Map<String, Object>>> infoParts = new CopyOnWriteArrayList<>();

    void register(ReplacementServer server) {
        server.on("api/user/sendcode", this::sendCode);
        server.on("api/user/login", this::login);
        server.on("api/user/userInfo", r -> userInfo(r.user()));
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
        tokens.replaceAll((k, t) -> t.user.mobile.equals(mobile) ? new Token(t.user, 0) : t);
    }

    private Object sendCode(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        String mobile = r.required("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ReplacementServer.Refusal(422, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        System.out.println("[server] SMS to " + mobile + ": verification code " + code);
        return "发送成功";
    }

    private Object login(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        String mobile = r.required("mobile");
        String code = r.required("code");
        if (!code.equals(codes.get(mobile))) throw new ReplacementServer.Refusal(422, "验证码错误");
        codes.remove(mobile);
        User user = byMobile.computeIfAbsent(mobile, m -> new User(m, inviteCode()));
        return issueToken(user);
    }

    Map<String, Object> issueToken(User user) {
        String token = new java.math.BigInteger(130, random).toString(32);
        long expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        tokens.put(token, new Token(user, expiresAt));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("access_token", token);
        bean.put("token_type", "Bearer");
        bean.put("expires_in", TOKEN_SECONDS);
        bean.put("refresh_token", new java.math.BigInteger(130, random).toString(32));
        bean.put("expire_time", LocalDateTime.now().plusSeconds(TOKEN_SECONDS)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        bean.put("tourist", 0);
        bean.put("gold", user.gold);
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

    private Object userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("mobile", user.mobile);
        info.put("nickname", user.nickname);
        info.put("gold", user.gold);
        info.put("money", user.money());
        info.put("invite_code", user.inviteCode);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userinfo", info);
        infoParts.forEach(part -> part.accept(user, bean));
        return bean;
    }

    private String inviteCode() {
        String code;
        do {
            code = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
        } while (byMobileInviteCode(code));
        return code;
    }

    private boolean byMobileInviteCode(String code) {
        return byMobile.values().stream().anyMatch(u -> u.inviteCode.equals(code));
    }
}
