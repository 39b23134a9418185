/*
 * Replacement server: the web pages the app links to, plain HTML from data/pages: the service
 * terms (user/privacyPolicy) and the privacy policy (user/privacy), the red-packet page (show.htm,
 * and page/redpacket.html, the ad switch's link). News articles are News's.
 */
package stubserver;

import java.io.IOException;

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
    }

    private ReplacementServer.Html page(String name) {
        try {
            return new ReplacementServer.Html(server.readData("pages/" + name));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read pages/" + name, e);
        }
    }
}
