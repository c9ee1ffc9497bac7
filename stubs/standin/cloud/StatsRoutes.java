package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in for the vendor statistics service (see CloudStandIn), answering the app's page
 * tracker (app.pagestats). The upload settings per app bundle are kept in "pyramid_config"
 * (bundle -> {uploadInterval, batchSize}; empty unless a run or test puts some there), the
 * uploaded records in "pyramid_event" (seq -> {sign, bundle, appkey, userid, session, type, data}).
 */
final class StatsRoutes {

    static final int ERR_SIGN = -1001;

    private StatsRoutes() {
    }

    static void register(final CloudStandIn cloud) {
        final Map<String, JSONObject> configs = cloud.table("pyramid_config");
        final Map<String, JSONObject> events = cloud.table("pyramid_event");

        cloud.route("/pyramid/config/upload", r -> {
            JSONObject body = r.json();
            if (empty(body.getString("sign"))) return CloudStandIn.error(ERR_SIGN, "no sign");
            JSONObject config = configs.get(String.valueOf(body.getString("bundle")));
            return CloudStandIn.ok(config == null ? new JSONObject() : config);
        });

        cloud.route("/pyramid/event/upload", r -> {
            JSONObject body = r.json();
            if (empty(body.getString("sign"))) return CloudStandIn.error(ERR_SIGN, "no sign");
            JSONArray list = body.getJSONArray("events");
            int count = list == null ? 0 : list.size();
            synchronized (events) {
                for (int i = 0; i < count; i++) {
                    JSONObject event = new JSONObject(true);
                    for (String key : new String[]{"sign", "bundle", "appkey", "userid", "session"}) {
                        event.put(key, body.get(key));
                    }
                    event.putAll(list.getJSONObject(i));
                    events.put(String.valueOf(events.size() + 1), event);
                }
            }
            JSONObject data = new JSONObject();
            data.put("count", count);
            return CloudStandIn.ok(data);
        });
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
