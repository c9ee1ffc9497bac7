package standin.cloud;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the vendor cloud's IR code library part (see CloudStandIn): the library version
 * and the match tree a country uses (one tree per country code).
 */
final class IrRoutes {

    static final String LIBRARY_VERSION = "1";

    private IrRoutes() {
    }

    static void register(final CloudStandIn cloud) {
        cloud.route("/app/ircode/version", r -> {
            String country = r.query.get("countrycode");
            if (country == null || country.isEmpty()) return CloudStandIn.error(DeviceRoutes.ERR_BAD_REQUEST, "no country code");
            JSONObject o = CloudStandIn.ok(null);
            o.put("version", LIBRARY_VERSION);
            o.put("locatetag", "tree-" + country);
            return o;
        });
    }
}
