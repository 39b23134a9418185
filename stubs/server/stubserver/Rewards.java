/*
 * Replacement server: the gold a user earns by signing in, opening the box, doing tasks and
 * claiming hang-up gold, and the doubling of each of these by a reward video (the challenge's
 * sign-up is Challenge's). Gold goes through Users.User.earn; the day's state is kept per user.
 *   api/user/signin          sign in today: day 1-7 of the row, gold from SIGN_GOLD
 *   api/task/completed       task_type 1: task task_id (gold from TASK_GOLD, once a day);
 *                            task_type 2: open the box (BOX_GOLD, once per BOX_SECONDS)
 *   api/user/getMoreReward   reward_type 4: hang-up gold, gold x times (at most HANG_UP_CLAIMS a day)
 *   api/user/receivemore     type 1/2/3: the last sign-in / box / hang-up gold once more
 *   api/user/completeTask    claim task task_id of the task centre once its action is seen (taskStatus)
 * and, in api/user/userInfo, today's sign state, the sign row (signinfo) and the tasks (taskinfo).
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

class Rewards {
    static final int[] SIGN_GOLD = {50, 80, 100, 150, 200, 260, 500};
    /** The task centre's list, every task its switch handles: id, title, gold (15: the page it browses). */
    static final Object[][] TASKS = {{1, "每日签到", 50}, {2, "观看视频", 100}, {3, "领取首页金币", 80}, {4, "绑定微信", 60},
            {5, "完成提现", 100}, {6, "查看15日天气", 40}, {7, "查看实况天气", 40}, {8, "填写邀请码", 200},
            {9, "邀请好友", 300}, {10, "开启宝箱", 60}, {11, "报名挑战赛", 50}, {12, "邀请5位好友", 1000},
            {13, "有奖分享", 50}, {14, "玩小游戏", 50}, {15, "新人金币", 30, "news/page?id=1601"}};
    static final Map<Integer, Integer> TASK_GOLD = Arrays.stream(TASKS).collect(Collectors.toMap(t -> (Integer) t[0], t -> (Integer) t[2]));
    /** Tasks paid once for good, not once a day. */
    static final Set<Integer> ONCE = Set.of(4, 8, 12);
    /** Task status text: 1 to do, 2 done and ready to claim, 3 claimed. */
    private static final String[] TASK_STATUS = {"", "去完成", "领取", "已完成"};
    static final int BOX_GOLD = 60;
    static final int BOX_SECONDS = 3600;
    static final int HANG_UP_MAX_GOLD = 100;
    static final int HANG_UP_MAX_TIMES = 5;
    static final int HANG_UP_CLAIMS = 4;
    private static final String[] KINDS = {"", "签到", "宝箱", "挂起"};

    /** One user's rewards: the sign-in row, the box, today's tasks and claims. */
    private static class State {
        LocalDate signDate;
        int signDays;
        LocalDateTime boxOpened;
        LocalDate day;
        final Set<Integer> tasksToday = new HashSet<>();
        final Set<Integer> tasksOnce = new HashSet<>();
        int hangUpClaims;
        /** The last gold of each kind (1 sign-in, 2 box, 3 hang-up) and whether it was doubled. */
        final int[] lastGold = new int[4];
        final boolean[] doubled = new boolean[4];

        /** Starts a new day's tasks and claims when the date has changed. */
        State today() {
            if (!LocalDate.now().equals(day)) {
                day = LocalDate.now();
                tasksToday.clear();
                hangUpClaims = 0;
            }
            return this;
        }
    }

    private final ReplacementServer server;
    private final Challenge challenge;
    private final Map<Users.User, State> states = new ConcurrentHashMap<>();

    Rewards(ReplacementServer server, Challenge challenge) {
        this.server = server;
        this.challenge = challenge;
    }

    void register() {
        server.on("api/user/signin", r -> signIn(r.user()));
        server.on("api/task/completed", this::taskCompleted);
        server.on("api/user/getMoreReward", this::hangUpGold);
        server.on("api/user/receivemore", this::receiveMore);
        server.on("api/user/completeTask", this::completeTask);
        server.users.infoParts.add(this::mineInfo);
    }

    private State state(Users.User user) {
        return states.computeIfAbsent(user, u -> new State()).today();
    }

    private Object signIn(Users.User user) throws ReplacementServer.Refusal {
        synchronized (user) {
            State state = state(user);
            LocalDate today = LocalDate.now();
            if (today.equals(state.signDate)) throw new ReplacementServer.Refusal(422, "今日已签到");
            boolean row = today.minusDays(1).equals(state.signDate) && state.signDays < SIGN_GOLD.length;
            state.signDays = row ? state.signDays + 1 : 1;
            state.signDate = today;
            int gold = user.earn(SIGN_GOLD[state.signDays - 1], "签到第" + state.signDays + "天");
            Map<String, Object> bean = earned(state, 1, gold);
            bean.put("sign_days", state.signDays);
            bean.put("receive_more_gold", gold);
            return bean;
        }
    }

    private Object taskCompleted(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        Users.User user = r.user();
        synchronized (user) {
            State state = state(user);
            if ("2".equals(r.field("task_type"))) {
                LocalDateTime now = LocalDateTime.now();
                if (state.boxOpened != null && now.isBefore(state.boxOpened.plusSeconds(BOX_SECONDS))) {
                    throw new ReplacementServer.Refusal(422, "宝箱还未到开启时间");
                }
                state.boxOpened = now;
                Map<String, Object> bean = earned(state, 2, user.earn(BOX_GOLD, "开宝箱"));
                bean.put("time", BOX_SECONDS);
                bean.put("next_receive_time", String.valueOf(now.plusSeconds(BOX_SECONDS)
                        .atZone(java.time.ZoneId.systemDefault()).toEpochSecond()));
                return bean;
            }
            int taskId = r.number("task_id", 0);
            Integer gold = TASK_GOLD.get(taskId);
            if (gold == null) throw new ReplacementServer.Refusal(422, "任务不存在");
            if (!state.tasksToday.add(taskId)) throw new ReplacementServer.Refusal(422, "今日任务已完成");
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("gold", user.earn(gold, "任务" + taskId));
            return bean;
        }
    }

    private Object hangUpGold(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        Users.User user = r.user();
        if (!"4".equals(r.field("reward_type"))) throw new ReplacementServer.Refusal(422, "不支持的领取类型");
        int gold = r.number("gold", 0);
        int times = r.number("times", 0);
        if (gold < 1 || gold > HANG_UP_MAX_GOLD || times < 1 || times > HANG_UP_MAX_TIMES) {
            throw new ReplacementServer.Refusal(422, "金币数量不正确");
        }
        synchronized (user) {
            State state = state(user);
            if (state.hangUpClaims >= HANG_UP_CLAIMS) throw new ReplacementServer.Refusal(422, "今日金币已领完");
            state.hangUpClaims++;
            Map<String, Object> bean = earned(state, 3, user.earn(gold * times, "挂起金币"));
            bean.put("times", times);
            return bean;
        }
    }

    /**
     * A task's status: claimed (or paid by api/task/completed: 2, 6, 7, 15) 3, ready to claim once
     * the server saw its action (today, or ever for ONCE) 2, else 1.
     */
    private int taskStatus(Users.User user, State state, int taskId) {
        if (state.tasksToday.contains(taskId) || state.tasksOnce.contains(taskId)) return 3;
        String today = LocalDate.now().toString();
        boolean done = switch (taskId) {
            case 1 -> LocalDate.now().equals(state.signDate);
            case 3 -> state.hangUpClaims > 0;
            case 4 -> user.wechat != null;
            case 5 -> user.cashRecords.stream().anyMatch(c -> String.valueOf(c.get("created_at")).startsWith(today));
            case 8 -> user.invitedBy != null;
            case 9 -> user.invites.stream().anyMatch(i -> String.valueOf(i.get("created_at")).startsWith(today));
            case 10 -> state.boxOpened != null && state.boxOpened.toLocalDate().equals(LocalDate.now());
            case 11 -> challenge.signedUpToday(user);
            case 12 -> user.invites.size() >= 5;
            case 13 -> user.shares.stream().anyMatch(s -> String.valueOf(s.get("created_at")).startsWith(today));
            case 14 -> true;
            default -> false;
        };
        return done ? 2 : 1;
    }

    private Object completeTask(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        Users.User user = r.user();
        int taskId = r.number("task_id", 0);
        if (!TASK_GOLD.containsKey(taskId)) throw new ReplacementServer.Refusal(422, "任务不存在");
        synchronized (user) {
            State state = state(user);
            int status = taskStatus(user, state, taskId);
            if (status == 3) throw new ReplacementServer.Refusal(422, "今日任务已完成");
            if (status == 1) throw new ReplacementServer.Refusal(422, "任务还未完成");
            (ONCE.contains(taskId) ? state.tasksOnce : state.tasksToday).add(taskId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("gold", user.earn(TASK_GOLD.get(taskId), "任务" + taskId));
            return bean;
        }
    }

    /** userInfo's parts: today's sign state in userinfo, the row in signinfo, the tasks in taskinfo. */
    @SuppressWarnings("unchecked")
    private void mineInfo(Users.User user, Map<String, Object> bean) {
        synchronized (user) {
            State state = state(user);
            LocalDate today = LocalDate.now();
            boolean signed = today.equals(state.signDate);
            Map<String, Object> info = (Map<String, Object>) bean.get("userinfo");
            info.put("td_sign_status", signed ? 1 : 0);
            info.put("td_sign_more_status", signed && state.doubled[1] ? 1 : 0);
            boolean row = signed || today.minusDays(1).equals(state.signDate);
            List<Map<String, Object>> config = new ArrayList<>();
            for (int day = 1; day <= SIGN_GOLD.length; day++) {
                config.add(Map.of("day", day, "gold", SIGN_GOLD[day - 1]));
            }
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("sign_days", signed || row && state.signDays < SIGN_GOLD.length ? state.signDays : 0);
            sign.put("sign_config", config);
            bean.put("signinfo", sign);
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Object[] task : TASKS) {
                int id = (Integer) task[0];
                int status = taskStatus(user, state, id);
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", id);
                t.put("title", task[1]);
                t.put("task_type", 1);
                t.put("reward_gold", TASK_GOLD.get(id));
                t.put("task_status", status);
                t.put("task_status_zh", TASK_STATUS[status]);
                if (task.length > 3) t.put("show_url", server.url() + "/" + task[3]);
                tasks.add(t);
            }
            bean.put("taskinfo", tasks);
        }
    }

    /** A reward video doubles the last sign-in (type 1, today's only), box (2) or hang-up (3) gold. */
    private Object receiveMore(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        Users.User user = r.user();
        int kind = r.number("type", 0);
        if (kind < 1 || kind > 3) throw new ReplacementServer.Refusal(422, "不支持的翻倍类型");
        synchronized (user) {
            State state = state(user);
            if (kind == 1 && !LocalDate.now().equals(state.signDate)) {
                throw new ReplacementServer.Refusal(422, "今日还未签到");
            }
            if (state.lastGold[kind] == 0) throw new ReplacementServer.Refusal(422, "没有可翻倍的金币");
            if (state.doubled[kind]) throw new ReplacementServer.Refusal(422, "已经领取过翻倍金币");
            state.doubled[kind] = true;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("gold", user.earn(state.lastGold[kind], KINDS[kind] + "翻倍"));
            bean.put("times", 2);
            if (kind == 1) bean.put("sign_days", state.signDays);
            return bean;
        }
    }

    /** The box's seconds to its next opening and today's hang-up claims of a user (Home's boxconfig). */
    int[] boxState(Users.User user) {
        synchronized (user) {
            State state = state(user);
            long wait = state.boxOpened == null ? 0
                    : java.time.Duration.between(LocalDateTime.now(), state.boxOpened.plusSeconds(BOX_SECONDS)).getSeconds();
            return new int[]{(int) Math.max(0, wait), state.hangUpClaims};
        }
    }

    /** The answer to a doublable reward: it becomes the kind's last gold, not yet doubled. */
    private static Map<String, Object> earned(State state, int kind, int gold) {
        state.lastGold[kind] = gold;
        state.doubled[kind] = false;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("gold", gold);
        bean.put("times", 2);
        return bean;
    }
}
