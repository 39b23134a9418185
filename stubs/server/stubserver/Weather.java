/*
 * Replacement server: the region tree, city search and weather per adcode, from data/regions.json
 * and data/weather.json. The forecast is computed for the days from today on, from each city's
 * climate pattern.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Weather {
    static final int DAYS = 15;
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private final ReplacementServer server;
    private final Other files;

    Weather(ReplacementServer server, Other files) {
        this.server = server;
        this.files = files;
    }

    void register() {
        server.on("api/weather/getcitycode", r -> files.read("regions.json"));
        server.on("api/weather/citysearch", this::search);
        server.on("api/weather/weatherInfo", this::weather);
    }

    /** Every district whose own, city or province name contains the text. */
    private Object search(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        String text = r.required("location");
        List<Map<String, String>> found = new ArrayList<>();
        for (String[] d : districts()) {
            if (d[0].contains(text) || d[1].contains(text) || d[2].contains(text)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("province", d[0]);
                item.put("city", d[1]);
                item.put("district", d[2]);
                item.put("adcode", d[3]);
                found.add(item);
            }
        }
        return found;
    }

    /** Rows of province, city, district, district adcode, city adcode. */
    private List<String[]> districts() {
        List<String[]> rows = new ArrayList<>();
        for (JsonElement p : files.read("regions.json").getAsJsonArray("districts")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("districts")) {
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districts")) {
                    rows.add(new String[]{name(p), name(c), name(d), code(d), code(c)});
                }
            }
        }
        return rows;
    }

    private static String name(JsonElement e) {
        return e.getAsJsonObject().get("name").getAsString();
    }

    private static String code(JsonElement e) {
        return e.getAsJsonObject().get("adcode").getAsString();
    }

    /** The forecast of a district or city, by adcode (else by name). */
    private Object weather(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        String adcode = r.field("adcode");
        String city = r.field("city");
        String[] place = null;
        for (String[] d : districts()) {
            if (d[3].equals(adcode) || d[4].equals(adcode)
                    || (adcode == null || adcode.isEmpty()) && (d[2].equals(city) || d[1].equals(city))) {
                place = d;
                break;
            }
        }
        if (place == null) throw new ReplacementServer.Refusal(404, "暂无该城市的天气");
        JsonObject all = files.read("weather.json");
        JsonObject climate = all.getAsJsonObject(place[4]);
        JsonArray pattern = climate.getAsJsonArray("pattern");
        int high = climate.get("high").getAsInt();
        int low = climate.get("low").getAsInt();
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> days = new ArrayList<>();
        // Each day is computed from the city's stored climate pattern, the date and the hash of
        // the district adcode, not taken from an observed forecast as a weather service gives it,
        // so the same adcode on the same date always yields the same day.
        for (int i = 0; i < DAYS; i++) {
            LocalDate date = today.plusDays(i);
            JsonArray w = pattern.get((date.getDayOfYear() + place[3].hashCode() & 0x7fff) % pattern.size()).getAsJsonArray();
            int shift = (date.getDayOfMonth() * 7 + i) % 5 - 2;
            int tem1 = high + shift;
            int tem2 = low + shift;
            int aqi = 30 + (date.getDayOfYear() * 37 + place[3].hashCode() & 0x7fff) % 140;
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("date", date.toString());
            day.put("day", date.getDayOfMonth() + "日（" + WEEK[date.getDayOfWeek().getValue() - 1] + "）");
            day.put("week", WEEK[date.getDayOfWeek().getValue() - 1]);
            day.put("wea", w.get(0).getAsString());
            day.put("wea_img", w.get(1).getAsString());
            day.put("wea_day", w.get(0).getAsString());
            day.put("wea_day_img", w.get(1).getAsString());
            day.put("wea_night", w.get(0).getAsString());
            day.put("wea_night_img", w.get(1).getAsString());
            day.put("tem", String.valueOf((tem1 + tem2 + 1) / 2));
            day.put("tem1", String.valueOf(tem1));
            day.put("tem2", String.valueOf(tem2));
            day.put("win", List.of(w.get(2).getAsString()));
            day.put("win_speed", w.get(3).getAsString());
            day.put("air", String.valueOf(aqi));
            day.put("air_level", airLevel(aqi));
            day.put("air_tips", aqi <= 100 ? "空气质量可以接受，可以正常活动。" : "易感人群应减少户外活动。");
            day.put("humidity", climate.get("humidity").getAsInt() + "%");
            day.put("visibility", (aqi <= 100 ? 20 : 8) + "km");
            day.put("pressure", climate.get("pressure").getAsString());
            day.put("sunrise", climate.get("sunrise").getAsString());
            day.put("sunset", climate.get("sunset").getAsString());
            Map<String, String> alarm = new LinkedHashMap<>();
            alarm.put("alarm_type", "");
            alarm.put("alarm_level", "");
            alarm.put("alarm_content", "");
            day.put("alarm", alarm);
            List<Map<String, String>> index = new ArrayList<>();
            for (JsonElement e : all.getAsJsonArray("index")) {
                JsonArray a = e.getAsJsonArray();
                Map<String, String> item = new LinkedHashMap<>();
                item.put("title", a.get(0).getAsString());
                item.put("level", a.get(1).getAsString());
                item.put("desc", a.get(2).getAsString());
                index.add(item);
            }
            day.put("index", index);
            List<Map<String, String>> hours = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                // coldest at 5 o'clock, warmest at 14 o'clock
                double warmth = (1 - Math.cos(Math.PI * ((h + 19) % 24) / 9.0)) / 2;
                if ((h + 19) % 24 > 9) warmth = (1 + Math.cos(Math.PI * ((h + 10) % 24) / 15.0)) / 2;
                Map<String, String> hour = new LinkedHashMap<>();
                hour.put("hours", String.format("%02d时", h));
                hour.put("tem", String.valueOf(Math.round(tem2 + (tem1 - tem2) * warmth)));
                hour.put("win", w.get(2).getAsString());
                hour.put("win_speed", w.get(3).getAsString());
                hour.put("wea", w.get(0).getAsString());
                hour.put("wea_img", w.get(1).getAsString());
                hours.add(hour);
            }
            day.put("hours", hours);
            days.add(day);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cityid", place[3]);
        bean.put("city", place[2]);
        bean.put("cityEn", climate.get("cityEn").getAsString());
        bean.put("country", "中国");
        bean.put("countryEn", "China");
        bean.put("update_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        Map<String, String> aqi = new LinkedHashMap<>();
        aqi.put("air_level", (String) days.get(0).get("air_level"));
        bean.put("aqi", aqi);
        bean.put("data", days);
        return bean;
    }

    static String airLevel(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : "中度污染";
    }
}
