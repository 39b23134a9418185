/*
 * Replacement server: the wallet, withdrawals and the account settings. Gold goes through
 * Users.User.earn; a user's WeChat identity and withdrawals are kept on Users.User.
 *   api/user/goldLog      the balance and the gold log, newest first
 *   api/user/bind         binds a WeChat identity (openid, nickname, headimgurl, unionid)
 *   api/user/transfers    withdraws money yuan for gold within the rules below; a cash record
 *   api/user/cashrecord   one page (0-based, page_num rows) of the withdrawals, newest first
 *   api/user/logout       ends the session of the token
 *   api/other/feedback    stores a feedback text (at least FEEDBACK_MIN characters)
 * The rules of a withdrawal, reported in api/user/userInfo (account): a bound WeChat, the balance,
 * 1 yuan once for a new user (cash_status 1 once taken), 2 yuan once after 7 days of sign-in in a
 * row (cash_money_2), 5 and 10 yuan with 5 and 10 invited friends (cash_money_5).
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Wallet {
    static final int FEEDBACK_MIN = 10;
    private static final Pattern SIGN_REMARK = Pattern.compile("签到第(\\d+)天");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final ReplacementServer server;
    /** Feedback as sent, oldest first: the form fields and created_at. */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();

    Wallet(ReplacementServer server) {
        this.server = server;
    }

    void register() {
        server.on("api/user/goldLog", r -> goldLog(r.user()));
        server.on("api/user/bind", this::bind);
        server.on("api/user/transfers", this::transfers);
        server.on("api/user/cashrecord", this::cashRecord);
        server.on("api/user/logout", this::logout);
        server.on("api/other/feedback", this::feedback);
    }

    /** The withdrawal state of userinfo: avatar, wechat_bind_status, cash_status, cash_require. */
    static Map<String, Object> account(Users.User user) {
        Map<String, Object> money2 = new LinkedHashMap<>();
        money2.put("sign_days", signDays(user));
        money2.put("is_take", taken(user, 2) ? 1 : 0);
        Map<String, Object> money5 = new LinkedHashMap<>();
        money5.put("invite_number", user.invites.size());
        Map<String, Object> require = new LinkedHashMap<>();
        require.put("cash_money_2", money2);
        require.put("cash_money_5", money5);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("avatar", user.wechat == null ? "" : user.wechat.get("headimgurl"));
        info.put("wechat_bind_status", user.wechat == null ? 0 : 1);
        info.put("cash_status", taken(user, 1) ? 1 : 0);
        info.put("cash_require", require);
        return info;
    }

    private Object goldLog(Users.User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = user.goldLog.size() - 1; i >= 0; i--) {
            Map<String, Object> line = user.goldLog.get(i);
            int gold = (Integer) line.get("gold");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", i + 1);
            row.put("created_at", line.get("created_at"));
            row.put("gold_type", gold < 0 ? 2 : 1);
            row.put("gold", String.valueOf(Math.abs(gold)));
            row.put("remark", line.get("remark"));
            rows.add(row);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("gold", String.valueOf(user.gold));
        bean.put("money", user.money());
        bean.put("goldList", rows);
        return bean;
    }

    private Object bind(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        Users.User user = r.user();
        Map<String, String> wechat = new LinkedHashMap<>();
        wechat.put("openid", r.required("openid"));
        wechat.put("nickname", r.required("nickname"));
        wechat.put("headimgurl", r.field("headimgurl") == null ? "" : r.field("headimgurl"));
        wechat.put("unionid", r.field("unionid"));
        synchronized (user) {
            user.wechat = wechat;
            user.nickname = wechat.get("nickname");
        }
        return new ArrayList<String>();
    }

    private Object transfers(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        Users.User user = r.user();
        int money = r.number("money", 0);
        int gold = r.number("gold", 0);
        if (!(money == 1 || money == 2 || money == 5 || money == 10) || gold != money * Users.GOLD_PER_YUAN) {
            throw new ReplacementServer.Refusal(422, "提现金额不正确");
        }
        synchronized (user) {
            if (user.wechat == null) throw new ReplacementServer.Refusal(422, "请先绑定微信");
            if (user.gold < gold) {
                throw new ReplacementServer.Refusal(422, "金币余额不足，当前" + user.gold + "金币，需要" + gold + "金币");
            }
            if (money == 1 && taken(user, 1)) throw new ReplacementServer.Refusal(422, "新人专享仅可提现一次");
            if (money == 2 && taken(user, 2)) throw new ReplacementServer.Refusal(422, "连续签到7日专享仅可提现一次");
            if (money == 2 && signDays(user) < 7) {
                throw new ReplacementServer.Refusal(422, "连续签到7日可提现，已签到" + signDays(user) + "日");
            }
            if (money >= 5 && user.invites.size() < money) {
                throw new ReplacementServer.Refusal(422, "邀请" + money + "个好友可提现，已邀请" + user.invites.size() + "个");
            }
            // Only the gold balance, the gold log and the cash record change here; no money is
            // sent to the bound WeChat account, unlike the withdrawal this endpoint imitates,
            // which pays the amount out.
            user.earn(-gold, "提现" + money + "元");
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("gold", String.valueOf(gold));
            record.put("money", String.valueOf(money));
            record.put("created_at", LocalDateTime.now().format(TIME));
            user.cashRecords.add(0, record);
        }
        List<String> answer = new ArrayList<>();
        answer.add("提现" + money + "元到微信" + user.wechat.get("nickname"));
        return answer;
    }

    private Object cashRecord(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        Users.User user = r.user();
        int page = Math.max(0, r.number("page", 0));
        int size = Math.max(1, r.number("page_num", 10));
        List<Map<String, Object>> all = new ArrayList<>(user.cashRecords);
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Object logout(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        Users.User user = r.user();
        server.users.logout(r.header("Authorization"));
        return user.nickname + "已退出登录";
    }

    private Object feedback(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        String content = r.required("content");
        if (content.length() < FEEDBACK_MIN) {
            throw new ReplacementServer.Refusal(422, "反馈内容不少于" + FEEDBACK_MIN + "字");
        }
        Map<String, String> row = new LinkedHashMap<>(r.form);
        row.put("created_at", LocalDateTime.now().format(TIME));
        feedback.add(row);
        return "提交反馈信息成功";
    }

    /** Whether the user has withdrawn this amount before. */
    private static boolean taken(Users.User user, int money) {
        return user.cashRecords.stream().anyMatch(c -> String.valueOf(money).equals(c.get("money")));
    }

    /** The days of sign-in in a row, from the last sign-in line of the gold log (today or yesterday). */
    static int signDays(Users.User user) {
        for (int i = user.goldLog.size() - 1; i >= 0; i--) {
            Matcher m = SIGN_REMARK.matcher(String.valueOf(user.goldLog.get(i).get("remark")));
            if (!m.matches()) continue;
            LocalDate day = LocalDate.parse(String.valueOf(user.goldLog.get(i).get("created_at")), TIME);
            return day.isBefore(LocalDate.now().minusDays(1)) ? 0 : Integer.parseInt(m.group(1));
        }
        return 0;
    }
}
