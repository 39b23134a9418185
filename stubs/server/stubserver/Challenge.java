/*
 * Replacement server: the punch-in challenge (api/user/dare/*). A sign-up on one day enters the
 * period of the next day; that day the user punches in before 12:00, and at 12:00 the period's
 * pool is split among those who punched. Periods are named by their day (yyyyMMdd).
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

class Challenge {
    /** The pool of a period: a base and a share for each sign-up. */
    static final int POOL_BASE = 10000;
    static final int POOL_PER_ENTRY = 1000;
    /** Punching closes, and the pool is split, at this time of the period's day. */
    static final LocalTime SPLIT = LocalTime.NOON;
    static final DateTimeFormatter PERIOD = DateTimeFormatter.BASIC_ISO_DATE;

    private static class Entry {
        final LocalDateTime signedAt;
        LocalDateTime punchedAt;
        int reward;
        boolean alerted;

        Entry(LocalDateTime signedAt) {
            this.signedAt = signedAt;
        }
    }

    private static class Period {
        final Map<Users.User, Entry> entries = new LinkedHashMap<>();
        boolean settled;

        int pool() {
            return POOL_BASE + POOL_PER_ENTRY * entries.size();
        }
    }

    private final ReplacementServer server;
    private final Users users;
    private final TreeMap<LocalDate, Period> periods = new TreeMap<>();
    /** Each user's last sign-up day. */
    private final Map<Users.User, LocalDate> signedUp = new ConcurrentHashMap<>();

    Challenge(ReplacementServer server) {
        this.server = server;
        this.users = server.users;
    }

    void register() {
        server.on("api/user/dare/punchInfo", r -> punchInfo(r.user()));
        server.on("api/user/dare/signUp", r -> signUp(r.user()));
        server.on("api/user/dare/punch", r -> punch(r.user()));
        server.on("api/user/dare/signUpList", r -> signUpList(r.user()));
        server.on("api/user/dare/rewardAlert", r -> rewardAlert(r.user()));
    }

    private LocalDateTime now() {
        return LocalDateTime.now(users.clock);
    }

    /** The period at hand: today's while the user is in it and it is not split, else tomorrow's. */
    private synchronized Object punchInfo(Users.User user) {
        LocalDateTime now = now();
        LocalDate day = now.toLocalDate();
        Period today = period(day);
        if (!today.entries.containsKey(user) || !now.toLocalTime().isBefore(SPLIT)) day = day.plusDays(1);
        Period period = period(day);
        Entry entry = period.entries.get(user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("count_gold", period.pool());
        bean.put("count_people", period.entries.size());
        bean.put("time", entry == null ? 0 : entry.signedAt.atZone(ZoneId.systemDefault()).toEpochSecond());
        bean.put("date", day.format(PERIOD));
        bean.put("check_in_status", entry != null && entry.punchedAt != null ? 2 : 1);
        bean.put("check_in_status_zh", entry == null ? "未报名" : status(day, period, entry));
        bean.put("user_info", users.info(user));
        return bean;
    }

    private synchronized Object signUp(Users.User user) throws ReplacementServer.Refusal {
        LocalDateTime now = now();
        LocalDate day = now.toLocalDate().plusDays(1);
        Period period = period(day);
        if (period.entries.containsKey(user)) {
            throw new ReplacementServer.Refusal(422, "您已报名本期挑战");
        }
        period.entries.put(user, new Entry(now));
        signedUp.put(user, now.toLocalDate());
        return "报名成功";
    }

    /** Whether the user signed up today (the task centre's task 11); read without the lock. */
    boolean signedUpToday(Users.User user) {
        return now().toLocalDate().equals(signedUp.get(user));
    }

    private synchronized Object punch(Users.User user) throws ReplacementServer.Refusal {
        LocalDateTime now = now();
        Entry entry = period(now.toLocalDate()).entries.get(user);
        if (entry == null && period(now.toLocalDate().plusDays(1)).entries.containsKey(user)) {
            throw new ReplacementServer.Refusal(422, "明天0点开始打卡，12:00前有效");
        }
        if (entry == null) throw new ReplacementServer.Refusal(422, "您没有报名今天的挑战赛");
        if (!now.toLocalTime().isBefore(SPLIT)) throw new ReplacementServer.Refusal(422, "今天的打卡已结束");
        if (entry.punchedAt != null) throw new ReplacementServer.Refusal(422, "今天已打卡");
        entry.punchedAt = now;
        return "打卡成功";
    }

    /** The user's periods, newest first: sign-up time, state and reward. */
    private synchronized Object signUpList(Users.User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (LocalDate day : periods.descendingKeySet()) {
            Period period = period(day);
            Entry entry = period.entries.get(user);
            if (entry == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("period", day.format(PERIOD));
            row.put("created_at", entry.signedAt.format(Users.STAMP));
            row.put("status_zh", status(day, period, entry));
            row.put("gold", String.valueOf(entry.reward));
            rows.add(row);
        }
        return rows;
    }

    /** The newest split period where the user won and was not yet told: once; else gold 0. */
    private synchronized Object rewardAlert(Users.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("period", "");
        bean.put("gold", 0);
        for (LocalDate day : periods.descendingKeySet()) {
            Entry entry = period(day).entries.get(user);
            if (entry != null && entry.reward > 0 && !entry.alerted) {
                entry.alerted = true;
                bean.put("period", day.format(PERIOD));
                bean.put("gold", entry.reward);
                break;
            }
        }
        return bean;
    }

    private String status(LocalDate day, Period period, Entry entry) {
        if (period.settled) return entry.punchedAt != null ? "瓜分完成" : "未打卡";
        if (day.isAfter(now().toLocalDate())) return "已报名";
        return entry.punchedAt != null ? "待瓜分" : "待打卡";
    }

    /** A period, split first if its time has come. */
    private Period period(LocalDate day) {
        Period period = periods.computeIfAbsent(day, d -> new Period());
        if (!period.settled && !now().isBefore(day.atTime(SPLIT))) {
            period.settled = true;
            List<Users.User> winners = new ArrayList<>();
            period.entries.forEach((u, e) -> {
                if (e.punchedAt != null) winners.add(u);
            });
            for (Users.User u : winners) {
                Entry e = period.entries.get(u);
                e.reward = u.earn(period.pool() / winners.size(), "挑战赛第" + day.format(PERIOD) + "期");
            }
        }
        return period;
    }
}
