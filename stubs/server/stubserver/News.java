/*
 * Replacement server: news, from data/news.json: the categories (api/news/category), a page of one
 * category's articles or of all of them (api/news/list: cid, page from 0, page_num), the lock
 * screen's pages of all articles (api/news/lockScreen: page), the prefix of the detail pages
 * (api/news/domain; detail URL = domain + article id), the detail pages and their picture
 * (news/page?id=, news/pic.png), and the lock screen's device reports (api/report/lockScreen),
 * kept in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class News {
    static final int PAGE = 10;
    private static final List<String> REPORTS = new CopyOnWriteArrayList<>();
    private final ReplacementServer server;
    private final Other files;

    News(ReplacementServer server, Other files) {
        this.server = server;
        this.files = files;
    }

    /** The device reports received, "device channel model system" each. */
    public static List<String> reports() {
        return REPORTS;
    }

    void register() {
        server.on("api/news/category", r -> categories());
        server.on("api/news/list", r -> page(r.field("cid"), r.number("page", 0), r.number("page_num", PAGE)));
        server.on("api/news/lockScreen", r -> page(null, r.number("page", 0), PAGE));
        server.on("api/news/domain", r -> Map.of("domain", domain()));
        server.on("news/page", this::detail);
        server.on("news/pic.png", r -> picture());
        server.on("api/report/lockScreen", this::report);
    }

    private List<Map<String, Object>> categories() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : files.read("news.json").getAsJsonArray("categories")) {
            JsonArray c = e.getAsJsonArray();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", c.get(0).getAsInt());
            item.put("name", c.get(1).getAsString());
            item.put("type", c.get(2).getAsString());
            list.add(item);
        }
        return list;
    }

    /** The articles of one category (or, without one, of all in category order), a page of them. */
    private Object page(String cid, int page, int size) throws ReplacementServer.Refusal {
        if (page < 0 || size <= 0) throw new ReplacementServer.Refusal(422, "分页参数不正确");
        JsonObject articles = files.read("news.json").getAsJsonObject("articles");
        if (cid != null && !cid.isEmpty() && !articles.has(cid)) throw new ReplacementServer.Refusal(404, "没有该分类的新闻");
        List<Map<String, String>> all = new ArrayList<>();
        for (Map<String, Object> c : categories()) {
            String id = String.valueOf(c.get("id"));
            if (cid != null && !cid.isEmpty() && !cid.equals(id)) continue;
            JsonArray list = articles.getAsJsonArray(id);
            for (int i = 0; i < list.size(); i++) all.add(bean(Integer.parseInt(id) * 100 + i + 1, list.get(i).getAsJsonArray()));
        }
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Map<String, String> bean(int id, JsonArray a) {
        Map<String, String> bean = new LinkedHashMap<>();
        bean.put("id", String.valueOf(id));
        bean.put("title", a.get(0).getAsString());
        bean.put("author_name", a.get(1).getAsString());
        bean.put("url", domain() + id);
        String pic = server.url() + "/news/pic.png?id=" + id + "&n=";
        bean.put("thumbnail_pic_s", pic + 1);
        if (a.get(2).getAsInt() > 1) {
            bean.put("thumbnail_pic_s2", pic + 2);
            bean.put("thumbnail_pic_s3", pic + 3);
        }
        return bean;
    }

    private String domain() {
        return server.url() + "/news/page?id=";
    }

    private ReplacementServer.Html detail(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        int id = r.number("id", -1);
        JsonArray list = files.read("news.json").getAsJsonObject("articles").getAsJsonArray(String.valueOf(id / 100));
        if (list == null || id % 100 < 1 || id % 100 > list.size()) throw new ReplacementServer.Refusal(404, "新闻不存在");
        JsonArray a = list.get(id % 100 - 1).getAsJsonArray();
        return new ReplacementServer.Html("<!doctype html><html><head><meta charset=\"utf-8\"><title>" + a.get(0).getAsString()
                + "</title></head><body><h3>" + a.get(0).getAsString() + "</h3><p>" + a.get(1).getAsString() + "</p><p>"
                + a.get(3).getAsString() + "</p></body></html>");
    }

    private byte[] picture() {
        try {
            return Files.readAllBytes(server.data.resolve("newsfiles/pic.png"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read newsfiles/pic.png", e);
        }
    }

    private Object report(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        String device = r.required("device");
        REPORTS.add(device + " " + r.field("channel") + " " + r.field("model") + " " + r.field("system"));
        System.out.println("[server] lock screen report from device " + device);
        return "上报成功";
    }
}
