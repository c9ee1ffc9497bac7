package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Stand-in for the vendor cloud's IR code library part (see CloudStandIn): the library version
 * and the match tree a country uses (one tree per country code), and the library itself, read from
 * ir_library.json beside this class: the brands of an appliance type named in the asked language,
 * and the code sets of one of them.
 */
final class IrRoutes {

    static final String LIBRARY_VERSION = "1";

    private IrRoutes() {
    }

    static void register(final CloudStandIn cloud) {
        final JSONObject library = library();
        cloud.route("/app/ircode/version", r -> {
            String country = r.query.get("countrycode");
            if (country == null || country.isEmpty()) return CloudStandIn.error(DeviceRoutes.ERR_BAD_REQUEST, "no country code");
            JSONObject o = CloudStandIn.ok(null);
            o.put("version", LIBRARY_VERSION);
            o.put("locatetag", "tree-" + country);
            return o;
        });

        // {"brands": [{"name", "famousstatus"}...]} of the type; an unknown type has none
        cloud.route("/app/ircode/brand/list", r -> {
            String language = r.query.get("language");
            if (language == null || language.isEmpty()) return CloudStandIn.error(DeviceRoutes.ERR_BAD_REQUEST, "no language");
            JSONArray brands = new JSONArray();
            for (Object b : brands(library, r.query.get("type"))) {
                JSONObject brand = new JSONObject(true);
                brand.put("name", name((JSONObject) b, language));
                brand.put("famousstatus", ((JSONObject) b).getIntValue("famous"));
                brands.add(brand);
            }
            JSONObject o = CloudStandIn.ok(null);
            o.put("brands", brands);
            return o;
        });

        // {"codesets": [{"frequency", "keys": [{"name", "pattern"}...]}...]} of the brand named so
        // in that language
        cloud.route("/app/ircode/codeset/list", r -> {
            String language = r.query.get("language");
            for (Object b : brands(library, r.query.get("type"))) {
                if (language != null && name((JSONObject) b, language).equals(r.query.get("brand"))) {
                    JSONObject o = CloudStandIn.ok(null);
                    o.put("codesets", ((JSONObject) b).getJSONArray("codesets"));
                    return o;
                }
            }
            return CloudStandIn.error(DeviceRoutes.ERR_BAD_REQUEST, "no brand " + r.query.get("brand"));
        });
    }

    private static JSONArray brands(JSONObject library, String type) {
        Object brands = type == null ? null : library.get(type);
        return brands instanceof JSONArray ? (JSONArray) brands : new JSONArray();
    }

    /** The brand's name in the language ("zh-cn" reads "zh"), else its English name. */
    private static String name(JSONObject brand, String language) {
        JSONObject names = brand.getJSONObject("names");
        String name = names.getString(language.split("-")[0]);
        return name != null ? name : names.getString("en");
    }

    private static JSONObject library() {
        try (InputStream in = IrRoutes.class.getResourceAsStream("ir_library.json")) {
            return JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        } catch (IOException e) {
            throw new IllegalStateException("no IR library", e);
        }
    }
}
