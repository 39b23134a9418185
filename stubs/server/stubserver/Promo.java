/*
 * Replacement server: the app's own promo ad server (AdService /req, a JSON body). The request's
 * slot_id picks the slot of data/promo.json, whose ads take turns; the answer {"code":200,"msg":"",
 * "res":{ad}} sizes the ad to the request's device_width and names its files under adfiles/ (served
 * by Ads) and its report URLs here: promo/track (show, click with the filled-in position, video
 * events, download start/end, install), kept in events(), and promo/dstlink, the real address of
 * a download ad that is asked for on the click. An unknown or empty slot gets code 204, "no ad".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Promo {
    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static final String[] VIDEO_EVENTS = {"creativeView", "start", "firstQuartile", "midPoint",
            "thirdQuartile", "complete", "pause", "resume", "fullscreen", "exitFullscreen"};

    private final ReplacementServer server;
    private final Map<String, AtomicInteger> rotation = new ConcurrentHashMap<>();

    Promo(ReplacementServer server) {
        this.server = server;
    }

    /** Reports received so far, e.g. "show p-101", "click p-101 at 12.0,30.0 (720x216)". */
    public static List<String> events() {
        return EVENTS;
    }

    void register() {
        server.on("req", this::request);
        server.on("promo/track", this::track);
        server.on("promo/dstlink", this::dstlink);
    }

    private Object request(ReplacementServer.Request r) {
        JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        JsonObject all = data();
        String slot = text(body, "slot_id");
        JsonArray ids = slot == null || !all.getAsJsonObject("slots").has(slot) ? new JsonArray()
                : all.getAsJsonObject("slots").getAsJsonArray(slot);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (ids.size() == 0) {
            reply.put("code", 204);
            reply.put("msg", "no ad for " + slot);
            return new ReplacementServer.Raw(reply);
        }
        int turn = rotation.computeIfAbsent(slot, k -> new AtomicInteger()).getAndIncrement();
        String id = ids.get(turn % ids.size()).getAsString();
        int width;
        try {
            width = Integer.parseInt(text(body, "device_width"));
        } catch (RuntimeException e) {
            width = 720;
        }
        reply.put("code", 200);
        reply.put("msg", "");
        reply.put("res", answer(id, all.getAsJsonObject("ads").getAsJsonObject(id), width));
        return new ReplacementServer.Raw(reply);
    }

    /** One ad as AdResponse reads it. */
    private JsonObject answer(String id, JsonObject entry, int width) {
        String files = server.url() + "/adfiles/";
        String track = server.url() + "/promo/track?ad=" + id + "&ev=";
        // "reports": false, an ad that names no report URLs: each of its report lists is empty
        boolean reports = !entry.has("reports") || entry.get("reports").getAsBoolean();
        java.util.function.Function<String, JsonArray> reportUrls = url -> reports ? urls(url) : new JsonArray();
        JsonObject ad = new JsonObject();
        for (String name : new String[]{"ad_type", "action_type", "download_type", "package_name", "title",
                "sub_title", "click_text"}) {
            if (entry.has(name)) ad.addProperty(name, entry.get(name).getAsString());
        }
        ad.addProperty("w", String.valueOf(width));
        ad.addProperty("h", String.valueOf(Math.round(width * entry.get("ratio").getAsDouble())));
        JsonArray images = new JsonArray();
        entry.getAsJsonArray("images").forEach(image -> images.add(files + image.getAsString()));
        ad.add("image_urls", images);
        if (!"2".equals(text(entry, "action_type"))) {
            ad.addProperty("landing_url", files + text(entry, "landing"));
        } else if ("0".equals(text(entry, "download_type"))) {
            ad.addProperty("landing_url", files + text(entry, "apk"));
        } else {
            ad.addProperty("landing_url", server.url() + "/promo/dstlink?ad=" + id);
        }
        ad.add("show_urls", reportUrls.apply(track + "show"));
        ad.add("click_urls", reportUrls.apply(track + "click&x=IT_CLK_PNT_DOWN_X&y=IT_CLK_PNT_DOWN_Y&w=IT_R_AD_WIDTH"
                + "&h=IT_R_AD_HEIGHT&t=IT_N_TIMESTAMP"));
        ad.add("dn_start_urls", reportUrls.apply(track + "dn_start"));
        ad.add("dn_succ_urls", reportUrls.apply(track + "dn_succ"));
        ad.add("inst_succ_urls", reportUrls.apply(track + "inst_succ"));
        if (entry.has("video")) {
            JsonObject events = new JsonObject();
            for (String event : VIDEO_EVENTS) events.add(event, reportUrls.apply(track + event));
            JsonObject video = new JsonObject();
            video.addProperty("src", files + text(entry, "video"));
            video.add("tracking_event", events);
            ad.add("video", video);
        }
        return ad;
    }

    private Object track(ReplacementServer.Request r) {
        String event = r.field("ev") + " " + r.field("ad");
        if (r.field("x") != null) {
            event += " at " + r.field("x") + "," + r.field("y") + " (" + r.field("w") + "x" + r.field("h") + ")";
        }
        EVENTS.add(event);
        System.out.println("[server] promo " + event);
        return new byte[0];
    }

    /** The real address of a download ad, as the click asks for it: {"ret":0,"data":{"dstlink":...}}. */
    private Object dstlink(ReplacementServer.Request r) {
        JsonObject entry = r.field("ad") == null ? null : data().getAsJsonObject("ads").getAsJsonObject(r.field("ad"));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (entry == null || !entry.has("apk")) {
            reply.put("ret", 1);
            return new ReplacementServer.Raw(reply);
        }
        EVENTS.add("dstlink " + r.field("ad"));
        reply.put("ret", 0);
        reply.put("data", Map.of("dstlink", server.url() + "/adfiles/" + text(entry, "apk")));
        return new ReplacementServer.Raw(reply);
    }

    private JsonObject data() {
        try {
            return JsonParser.parseString(server.readData("promo.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read promo.json", e);
        }
    }

    private static JsonArray urls(String url) {
        JsonArray urls = new JsonArray();
        urls.add(url);
        return urls;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
