package standin.cloud;

import com.alibaba.fastjson.JSONObject;

/**
 * Cloud paths of the Me tab's jobs: the app's activation by code, and linking the account with
 * the Alexa skill (kept in cloud.table("skilllink") per user).
 */
final class MeRoutes {

    static final int ERR_SESSION = -1008;
    static final int ERR_BAD_REQUEST = -2003;
    static final int ERR_NOT_ACTIVATED = -2020;

    private MeRoutes() {
    }

    static void register(final CloudStandIn cloud) {
        // Activation is the app's licence check: the stand-in accepts no code.
        cloud.route("/app/activate", r -> CloudStandIn.error(ERR_NOT_ACTIVATED, "activation code not accepted"));

        cloud.route("/app/skill/alexa/link", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            JSONObject body = r.json();
            String code = body.getString("code");
            if (code == null || code.isEmpty()) return CloudStandIn.error(ERR_BAD_REQUEST, "no linking code");
            JSONObject link = new JSONObject(true);
            link.put("userid", user);
            link.put("skill", "alexa");
            link.put("code", code);
            link.put("redirecturl", body.getString("redirecturl"));
            cloud.table("skilllink").put(user + "/alexa", link);
            return CloudStandIn.ok(null);
        });
    }
}
