package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in for the vendor cloud's language resource service, answering the app's
 * AppResSyncService. Resources are kept in table "i18n" (language code -> {"version": n,
 * "texts": {key: text...}}); the app only reads them, so a run or test puts them there.
 */
final class I18nRoutes {

    static final int ERR_NO_RESOURCE = -1;

    private I18nRoutes() {
    }

    static void register(final CloudStandIn cloud) {
        final Map<String, JSONObject> resources = cloud.table("i18n");

        // {"exists": whether the language has a resource, "version": its version or 0}
        cloud.route("/app/i18n/check", request -> {
            JSONObject resource = resources.get(String.valueOf(request.query.get("language")));
            JSONObject data = new JSONObject(true);
            data.put("exists", resource != null);
            data.put("version", resource == null ? 0 : resource.getIntValue("version"));
            return CloudStandIn.ok(data);
        });

        // {"version": n, "texts": {...}} of the language, or an error when it has none
        cloud.route("/app/i18n/download", request -> {
            String language = String.valueOf(request.query.get("language"));
            JSONObject resource = resources.get(language);
            if (resource == null) {
                return CloudStandIn.error(ERR_NO_RESOURCE, "no resource for language " + language);
            }
            JSONObject data = new JSONObject(true);
            data.put("version", resource.getIntValue("version"));
            data.put("texts", resource.getJSONObject("texts"));
            return CloudStandIn.ok(data);
        });
    }
}
