/*
 * Registers handlers on the given CloudStandIn for the area list, weather, the launch screen and
 * users' private data, reading and writing the cloud's named tables. The area table gets a fixed
 * catalogue of five countries only when it is empty at registration, so entries already there are
 * kept. The area list filters by the "countrycode" query and sorts by country name, ignoring case.
 * Weather is looked up by joining the country, province and city query values with "/", with
 * missing values as empty strings. The launch picture handler returns the decoded bytes of record
 * "current" instead of a JSON answer. Private data needs a valid session from
 * FamilyRoutes.sessionUser. Add and update write only the logged-in user's own entry, and query
 * returns at most that entry.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;

/**
 * Stand-in for the vendor cloud's app-wide data (see CloudStandIn): the area catalogue
 * (countries, provinces, cities; a small one is kept in cloud.table("area") from the start), the
 * weather of a place (cloud.table("weather"), keyed "country/province/city"; a place without an
 * entry has no weather), the launch-screen operation (cloud.table("launch"), record "current"
 * with its picture as Base64 "data") and the users' private data (cloud.table("userprivatedata")).
 */
final class CommonRoutes {

    static final int ERR_SESSION = -1008;
    static final int ERR_BAD_REQUEST = -2003;
    static final int ERR_NO_WEATHER = -14002;

    private CommonRoutes() {
    }

    static void register(final CloudStandIn cloud) {
        final Map<String, JSONObject> areas = cloud.table("area");
        if (areas.isEmpty()) {
            seedAreas(areas);
        }

        cloud.route("/appfront/v1/area/list", r -> {
            String code = r.query.get("countrycode");
            JSONArray countries = new JSONArray();
            for (JSONObject country : areas.values()) {
                if (code == null || code.isEmpty() || code.equals(country.getString("code"))) countries.add(country);
            }
            countries.sort((a, b) -> ((JSONObject) a).getString("country").compareToIgnoreCase(((JSONObject) b).getString("country")));
            return CloudStandIn.ok(countries);
        });

        cloud.route("/appfront/v1/weather", r -> {
            String key = part(r, "country") + "/" + part(r, "province") + "/" + part(r, "city");
            JSONObject weather = cloud.table("weather").get(key);
            if (weather == null) return CloudStandIn.error(ERR_NO_WEATHER, "no weather for " + key);
            JSONObject answer = CloudStandIn.ok(null);
            answer.put("weather", weather);
            return answer;
        });

        cloud.route("/appfront/v1/launch/info", r -> {
            JSONObject launch = cloud.table("launch").get("current");
            if (launch == null) return CloudStandIn.ok(null);
            JSONObject data = new JSONObject();
            data.put("picture", "/appfront/v1/launch/picture");
            data.put("hyperlink", launch.getString("hyperlink"));
            data.put("startTime", launch.getLongValue("startTime"));
            data.put("endTime", launch.getLongValue("endTime"));
            return CloudStandIn.ok(data);
        });

        cloud.route("/appfront/v1/launch/picture", r -> {
            JSONObject launch = cloud.table("launch").get("current");
            return launch == null ? CloudStandIn.error(ERR_BAD_REQUEST, "no launch picture") : Base64.getDecoder().decode(launch.getString("data"));
        });

        // One path; the action comes in the query string (add, query, update).
        cloud.route("/appsync/group/userprivatedata", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            Map<String, JSONObject> store = cloud.table("userprivatedata");
            JSONObject body = r.json();
            String action = r.query.get("action");
            if ("query".equals(action)) {
                JSONArray out = new JSONArray();
                JSONArray userids = body.getJSONArray("userids");
                if (userids != null && userids.contains(user) && store.containsKey(user)) out.add(store.get(user));
                return CloudStandIn.ok(out);
            }
            if (!user.equals(body.getString("userid"))) return CloudStandIn.error(ERR_BAD_REQUEST, "not the logged-in user");
            if ("update".equals(action) && !store.containsKey(user)) return CloudStandIn.error(ERR_BAD_REQUEST, "no private data to update");
            if (!"add".equals(action) && !"update".equals(action)) return CloudStandIn.error(ERR_BAD_REQUEST, "unknown action " + action);
            JSONObject entry = new JSONObject();
            entry.put("userid", user);
            entry.put("data", body.getString("data"));
            store.put(user, entry);
            return CloudStandIn.ok(null);
        });
    }

    private static String part(CloudStandIn.Request r, String name) {
        String value = r.query.get(name);
        return value == null ? "" : value;
    }

    /** A few countries with provinces (or states) and cities, in the cloud's area format. */
    private static void seedAreas(Map<String, JSONObject> areas) {
        country(areas, "CN", "China",
                province("CN-GD", "Guangdong", city("CN-GD-GZ", "Guangzhou"), city("CN-GD-SZ", "Shenzhen")),
                province("CN-ZJ", "Zhejiang", city("CN-ZJ-HZ", "Hangzhou"), city("CN-ZJ-NB", "Ningbo")));
        country(areas, "US", "United States",
                province("US-CA", "California", city("US-CA-LA", "Los Angeles"), city("US-CA-SF", "San Francisco")),
                province("US-NY", "New York", city("US-NY-NYC", "New York City"), city("US-NY-BUF", "Buffalo")));
        country(areas, "GB", "United Kingdom",
                province("GB-ENG", "England", city("GB-ENG-LON", "London"), city("GB-ENG-MAN", "Manchester")));
        country(areas, "DE", "Germany",
                province("DE-BY", "Bavaria", city("DE-BY-MUC", "Munich")),
                province("DE-BE", "Berlin", city("DE-BE-BER", "Berlin")));
        country(areas, "SG", "Singapore");
    }

    private static void country(Map<String, JSONObject> areas, String code, String name, JSONObject... provinces) {
        JSONObject country = new JSONObject(true);
        country.put("code", code);
        country.put("country", name);
        if (provinces.length > 0) {
            JSONArray children = new JSONArray();
            for (JSONObject province : provinces) children.add(province);
            country.put("children", children);
        }
        areas.put(code, country);
    }

    private static JSONObject province(String code, String name, JSONObject... cities) {
        JSONObject province = new JSONObject(true);
        province.put("code", code);
        province.put("province", name);
        JSONArray subchildren = new JSONArray();
        for (JSONObject city : cities) subchildren.add(city);
        province.put("subchildren", subchildren);
        return province;
    }

    private static JSONObject city(String code, String name) {
        JSONObject city = new JSONObject(true);
        city.put("code", code);
        city.put("city", name);
        return city;
    }
}
