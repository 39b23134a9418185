/*
 * Replacement server: the ad server of the bundled ad SDK (com.evrovan.feedads). Bid requests
 * (/ldsbid) are answered from the ad entries of data/ads.json, chosen by the request's position
 * (its format and how many ads), templates and a rotation per position; the images, video and apk
 * they name are served from data/adfiles. Tracking calls (/sgtrack) and download reports
 * (/sgreport) are printed and kept in events().
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Ads {
    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static final String[] TRACKED = {"show", "click", "close", "complete"};

    private final ReplacementServer server;
    private final Map<String, AtomicInteger> rotation = new ConcurrentHashMap<>();

    Ads(ReplacementServer server) {
        this.server = server;
    }

    /** Tracking calls and reports received so far, e.g. "show n-101", "report 102 pv acc pid". */
    public static List<String> events() {
        return EVENTS;
    }

    void register() {
        server.on("ldsbid", this::bid);
        server.on("sgtrack", r -> record("" + r.field("ev") + " " + r.field("ad"), new byte[0]));
        server.on("sgreport", r -> record("report " + r.field("action") + " " + r.field("sgpv") + " "
                + r.field("sgacc") + " " + r.field("sgpid"), new ReplacementServer.Raw(Map.of("status", 0))));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(server.data.resolve("adfiles"))) {
            for (Path file : files) {
                server.on("adfiles/" + file.getFileName(), r -> read(file));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot list adfiles", e);
        }
    }

    private static Object record(String event, Object answer) {
        EVENTS.add(event);
        System.out.println("[server] ad " + event);
        return answer;
    }

    private static byte[] read(Path file) {
        try {
            return Files.readAllBytes(file);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /** The ads of the asking position that fit its templates, or {"status":1} when none does. */
    private Object bid(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        JsonObject all;
        try {
            all = JsonParser.parseString(server.readData("ads.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read ads.json", e);
        }
        JsonObject request = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        String pid = text(request, "pid");
        JsonObject slot = pid == null ? null : all.getAsJsonObject("slots").getAsJsonObject(pid);
        if (slot == null) return noAd("unknown position " + pid);
        Set<Integer> templates = new HashSet<>();
        if (request.has("templates")) request.getAsJsonArray("templates").forEach(t -> templates.add(t.getAsInt()));
        String format = slot.get("format").getAsString();
        // entries that name this position serve it alone; the others serve any of their format
        List<JsonObject> own = new ArrayList<>();
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : all.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (format.equals(text(ad, "format"))
                    && (templates.isEmpty() || templates.contains(ad.get("templateid").getAsInt()))) {
                if (ad.has("pid")) {
                    if (pid.equals(text(ad, "pid"))) own.add(ad);
                } else {
                    matches.add(ad);
                }
            }
        }
        if (!own.isEmpty()) matches = own;
        if (matches.isEmpty()) return noAd("no ad for " + pid + " " + templates);
        if (slot.has("delay")) pause(slot.get("delay").getAsLong());
        int count = Math.min(slot.has("count") ? slot.get("count").getAsInt() : 1, matches.size());
        int first = rotation.computeIfAbsent(pid + templates, k -> new AtomicInteger()).getAndIncrement();
        JsonArray ads = new JsonArray();
        for (int i = 0; i < count; i++) {
            ads.add(answer(matches.get((first + i) % matches.size()), text(request, "pvid"), pid));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 0);
        reply.put("ads", ads);
        return new ReplacementServer.Raw(reply);
    }

    /** One ad as the SDK reads it: files and links made absolute, tracking urls added. */
    private JsonObject answer(JsonObject entry, String pvid, String pid) {
        String base = server.url() + "/adfiles/";
        JsonObject ad = new JsonObject();
        String id = entry.get("id").getAsString();
        ad.addProperty("templateid", entry.get("templateid").getAsInt());
        ad.addProperty("title", text(entry, "title"));
        ad.addProperty("client", text(entry, "client"));
        JsonArray images = new JsonArray();
        if (entry.has("img")) images.add(base + entry.get("img").getAsString());
        ad.add("imglist", images);
        ad.addProperty("gif", entry.has("gif") && entry.get("gif").getAsBoolean());
        if (entry.has("video")) ad.addProperty("vurl", base + entry.get("video").getAsString());
        if (entry.has("pkg")) {
            ad.addProperty("pkg", entry.get("pkg").getAsString());
            ad.addProperty("landing", base + entry.get("apk").getAsString() + "?sgpv=" + pvid + "&sgacc="
                    + entry.get("acc").getAsString() + "&sgpid=" + pid);
        } else if (entry.has("landing")) {
            ad.addProperty("landing", base + entry.get("landing").getAsString());
        }
        JsonObject tracks = new JsonObject();
        for (String event : TRACKED) {
            JsonArray urls = new JsonArray();
            urls.add(server.url() + "/sgtrack?ev=" + event + "&ad=" + id);
            tracks.add(event, urls);
        }
        ad.add("tracks", tracks);
        JsonObject style = new JsonObject();
        style.addProperty("reward_screen_type", entry.has("reward_screen_type") ? entry.get("reward_screen_type").getAsInt() : 0);
        ad.add("style_config", style);
        return ad;
    }

    private static ReplacementServer.Raw noAd(String why) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 1);
        reply.put("msg", why);
        return new ReplacementServer.Raw(reply);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
