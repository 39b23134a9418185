/*
 * Replacement server: the home tab's treasure box and the update check.
 *   api/other/boxconfig   the box's seconds to its next opening and today's floating-gold claims
 *                         (from Rewards' state of the user of the token)
 *   api/other/version     the newest release of data/version.json for an app of a lower version
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Map;

class Home {
    private final ReplacementServer server;
    private final Rewards rewards;
    private final Other files;

    Home(ReplacementServer server, Rewards rewards, Other files) {
        this.server = server;
        this.rewards = rewards;
        this.files = files;
    }

    void register() {
        server.on("api/other/boxconfig", this::boxConfig);
        server.on("api/other/version", this::version);
    }

    private Object boxConfig(ReplacementServer.Request r) throws ReplacementServer.Refusal {
        int[] box = rewards.boxState(r.user());
        int claims = box[1];
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("time", box[0]);
        bean.put("next_receive_time", String.valueOf(LocalDateTime.now().plusSeconds(box[0])
                .atZone(ZoneId.systemDefault()).toEpochSecond()));
        LocalDateTime midnight = LocalDateTime.now().toLocalDate().plusDays(1).atStartOfDay();
        bean.put("gold_next_reward_time", String.valueOf(java.time.Duration.between(LocalDateTime.now(), midnight).getSeconds()));
        bean.put("big_gold_number", Rewards.HANG_UP_CLAIMS - claims);
        bean.put("gold_times", claims);
        return bean;
    }

    private Object version(ReplacementServer.Request r) {
        JsonObject release = files.read("version.json");
        int asked = r.number("version", 0);
        Map<String, Object> bean = new LinkedHashMap<>();
        String url = release.get("app_download_url").getAsString();
        bean.put("app_download_url", url.startsWith("/") ? server.url() + url : url);
        bean.put("explain", server.gson.fromJson(release.get("explain"), java.util.List.class));
        bean.put("force_update", release.get("force_update").getAsInt());
        bean.put("num", asked < release.get("version_code").getAsInt() ? 1 : 0);
        bean.put("time", System.currentTimeMillis() / 1000);
        return bean;
    }
}
