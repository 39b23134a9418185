/*
 * Replacement server: the web pages the app links to, plain HTML from data/pages: the service
 * terms (user/privacyPolicy) and the privacy policy (user/privacy), the red-packet page (show.htm,
 * and page/redpacket.html, the ad switch's link), and news articles by id (news/detail?id=N, from
 * data/pages/news/N.html), whose address api/news/domain gives.
 */
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

class Pages {
    private final ReplacementServer server;

    Pages(ReplacementServer server) {
        this.server = server;
    }

    void register() {
        server.on("user/privacyPolicy", r -> page("protocol.html"));
        server.on("user/privacy", r -> page("policy.html"));
        server.on("show.htm", r -> page("redpacket.html"));
        server.on("page/redpacket.html", r -> page("redpacket.html"));
        server.on("api/news/domain", r -> Map.of("domain", server.url() + "/news/detail?id="));
        server.on("news/detail", this::article);
    }

    /** The article of the id asked for; an id that names no article file gets a 404 page. */
    private Object article(ReplacementServer.Request r) {
        String id = r.field("id");
        if (id == null || !id.matches("[A-Za-z0-9_-]+") || !Files.isRegularFile(server.data.resolve("pages/news/" + id + ".html"))) {
            return new ReplacementServer.Html(404, "<!doctype html><html><head><meta charset=\"utf-8\"><title>文章不存在</title></head>"
                    + "<body><p>文章不存在</p></body></html>");
        }
        return page("news/" + id + ".html");
    }

    private ReplacementServer.Html page(String name) {
        try {
            return new ReplacementServer.Html(200, server.readData("pages/" + name));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read pages/" + name, e);
        }
    }
}
