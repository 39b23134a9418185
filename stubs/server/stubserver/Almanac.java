/*
 * Replacement server: the almanac of a month (api/almanac/info, years=yyyyMM), computed day by day
 * from the day's stem and branch and its solar month, with the readings in data/almanac.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Almanac {
    private final ReplacementServer server;
    private final Other files;

    Almanac(ReplacementServer server, Other files) {
        this.server = server;
        this.files = files;
    }

    void register() {
        server.on("api/almanac/info", this::month);
    }

    private Object month(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        String years = r.required("years");
        if (!years.matches("\\d{6}")) throw new ReplacementServer.Refusal(422, "日期格式不正确");
        int year = Integer.parseInt(years.substring(0, 4));
        int month = Integer.parseInt(years.substring(4));
        if (month < 1 || month > 12) throw new ReplacementServer.Refusal(422, "日期格式不正确");
        // the almanac covers the years the app's date picker offers
        if (year < 1900 || year > 2100) throw new ReplacementServer.Refusal(404, "暂无该月黄历");
        JsonObject t = files.read("almanac.json");
        List<Map<String, Object>> days = new ArrayList<>();
        LocalDate date = LocalDate.of(year, month, 1);
        for (int d = 1; d <= date.lengthOfMonth(); d++) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", year * 10000 + month * 100 + d);
            // the month asked for, as the app compares it (yyyyMM)
            bean.put("years", Integer.parseInt(years));
            bean.put("day", month);
            bean.put("date", d);
            bean.put("info", day(t, LocalDate.of(year, month, d)));
            days.add(bean);
        }
        return days;
    }

    static Map<String, String> day(JsonObject t, LocalDate date) {
        // the Julian day number, and the day's place in the sixty-day cycle (0 = 甲子)
        long jdn = date.toEpochDay() + 2440588;
        int cycle = (int) Math.floorMod(jdn + 49, 60);
        int stem = cycle % 10;
        int branch = cycle % 12;
        // the solar month: 寅 (2) from 立春 on; each Gregorian month's jie day starts the next branch
        int jie = t.getAsJsonArray("jie").get(date.getMonthValue() - 1).getAsInt();
        int monthBranch = Math.floorMod(date.getMonthValue() + (date.getDayOfMonth() >= jie ? 0 : -1), 12);
        JsonArray jianchu = t.getAsJsonArray("jianchu").get(Math.floorMod(branch - monthBranch, 12)).getAsJsonArray();
        int clash = (branch + 6) % 12;
        Map<String, String> info = new LinkedHashMap<>();
        info.put("gongli", date.toString());
        info.put("yi", jianchu.get(1).getAsString());
        info.put("ji", jianchu.get(2).getAsString());
        info.put("wuxing", s(t, "nayin", cycle / 2));
        info.put("chong", "冲" + s(t, "animals", clash) + "(" + s(t, "branches", clash) + ") 煞" + s(t, "sha", branch));
        info.put("pengzu", s(t, "pengzuStem", stem) + " " + s(t, "pengzuBranch", branch));
        info.put("xi", s(t, "xi", stem));
        info.put("cai", s(t, "cai", stem));
        info.put("fu", s(t, "fu", stem));
        info.put("xingxiu", s(t, "mansions", (int) Math.floorMod(jdn + 12, 28)));
        // the twelve gods start from 青龙 on the branch given by the month: 寅申 子, 卯酉 寅, ...
        int start = Math.floorMod((monthBranch % 6) * 2 - 4, 12);
        info.put("dao", s(t, "gods", Math.floorMod(branch - start, 12)));
        info.put("jiri", jianchu.get(0).getAsString() + "日");
        return info;
    }

    private static String s(JsonObject t, String table, int i) {
        return t.getAsJsonArray(table).get(i).getAsString();
    }
}
