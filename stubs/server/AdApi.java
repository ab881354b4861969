// Part of the local server stand-in (see LocalServer): the app's own ad statistics (adv/stat), the XY
// ad exchange and the ad SDK's host.
package server;

import java.util.ArrayList;
import java.util.List;

public class AdApi implements LocalServer.Module {
    /** adv/stat reports received: "id,position,type" (nid instead of id for news slots) */
    public static final List<String> stats = new ArrayList<>();

    @Override
    public void register(LocalServer server) {
        stats.clear();
        server.route("api", "adv/stat", call -> {
            String id = call.json().has("nid") ? call.str("nid") : call.str("id");
            stats.add(id + "," + call.str("position") + "," + call.num("type", 0));
            return "ok";
        });
    }
}
