/*
 * Replacement server: the app's switches and settings: api/other/adswitch (data/adswitch.json)
 * and the ad slots of api/ad/adListConfigure (data/adconfig.json).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

class Other {
    private final ReplacementServer server;

    Other(ReplacementServer server) {
        this.server = server;
    }

    void register() {
        server.on("api/other/adswitch", this::adSwitch);
        server.on("api/ad/adListConfigure", r -> read("adconfig.json").getAsJsonObject("slots"));
    }

    /** The switch of the asking channel, else the default one; links are made absolute. */
    private Object adSwitch(ReplacementServer.Request r) {
        JsonObject all = read("adswitch.json");
        String channel = r.field("channel");
        JsonObject chosen = channel != null && all.has(channel) ? all.getAsJsonObject(channel)
                : all.getAsJsonObject("default");
        JsonObject answer = chosen.deepCopy();
        String link = answer.get("index_red_packet_link").getAsString();
        if (link.startsWith("/")) answer.addProperty("index_red_packet_link", server.url() + link);
        return answer;
    }

    JsonObject read(String name) {
        try {
            return JsonParser.parseString(server.readData(name)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
