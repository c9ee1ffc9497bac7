/*
 * Every linkage route except the picture fetch passes through member(), which checks the login
 * session and the caller's family before the action runs. own() limits edits, enabling and
 * deletion to rules of that family. Saving with an existing ruleid keeps its old seq, so the list
 * order stays unchanged. The picture fetch at background/get checks no session and answers the raw
 * decoded bytes.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the vendor cloud's linkage (automation) part (see CloudStandIn): it keeps the
 * linkages of each family as the app sends them and answers them back; it does not run them.
 * User and family as in DeviceRoutes. Kept in cloud.table("linkage") (ruleid -> the rule with
 * "familyId" and a sequence number "seq" that keeps the list in creation order) and
 * "linkagebackground" (picture id -> {"familyId", "data" base64}), served at
 * /app/linkage/background/get?id=...
 */
final class LinkageRoutes {

    static final int ERR_NO_LINKAGE = -4101;

    private static final AtomicLong SEQ = new AtomicLong();

    private LinkageRoutes() {
    }

    /** Answers a request of a family member: action(familyId). */
    private interface FamilyAction {
        Object run(String familyId) throws Exception;
    }

    static void register(final CloudStandIn cloud) {
        final Map<String, JSONObject> linkages = cloud.table("linkage");
        final Map<String, JSONObject> backgrounds = cloud.table("linkagebackground");

        cloud.route("/app/linkage/list", r -> member(cloud, r, familyId -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject l : linkages.values()) {
                if (familyId.equals(l.getString("familyId"))) list.add(l);
            }
            list.sort(Comparator.comparingLong(l -> l.getLongValue("seq")));
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject l : list) views.add(view(l));
            JSONObject data = new JSONObject();
            data.put("linkages", views);
            return CloudStandIn.ok(data);
        }));

        cloud.route("/app/linkage/save", r -> member(cloud, r, familyId -> {
            JSONObject rule = r.json();
            String name = rule.getString("rulename");
            if (name == null || name.trim().isEmpty()) return CloudStandIn.error(DeviceRoutes.ERR_BAD_REQUEST, "no rule name");
            String id = rule.getString("ruleid");
            long seq;
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "");
                seq = SEQ.incrementAndGet();
            } else {
                JSONObject old = own(linkages, familyId, id);
                if (old == null) return CloudStandIn.error(ERR_NO_LINKAGE, "no such linkage in the family");
                seq = old.getLongValue("seq");
            }
            rule.put("ruleid", id);
            rule.put("familyId", familyId);
            rule.put("seq", seq);
            linkages.put(id, rule);
            return CloudStandIn.ok(view(rule));
        }));

        cloud.route("/app/linkage/enable", r -> member(cloud, r, familyId -> {
            JSONObject body = r.json();
            JSONObject rule = own(linkages, familyId, body.getString("ruleid"));
            if (rule == null) return CloudStandIn.error(ERR_NO_LINKAGE, "no such linkage in the family");
            Integer enable = body.getInteger("enable");
            if (enable == null || (enable != 0 && enable != 1)) return CloudStandIn.error(DeviceRoutes.ERR_BAD_REQUEST, "enable is 0 or 1");
            rule.put("enable", enable);
            return CloudStandIn.ok(null);
        }));

        cloud.route("/app/linkage/delete", r -> member(cloud, r, familyId -> {
            String id = r.json().getString("ruleid");
            if (own(linkages, familyId, id) == null) return CloudStandIn.error(ERR_NO_LINKAGE, "no such linkage in the family");
            linkages.remove(id);
            return CloudStandIn.ok(null);
        }));

        cloud.route("/app/linkage/background", r -> member(cloud, r, familyId -> {
            byte[] picture = FamilyRoutes.multipartPart(r, "picdata");
            if (picture == null || picture.length == 0) return CloudStandIn.error(DeviceRoutes.ERR_BAD_REQUEST, "no picdata");
            String id = UUID.randomUUID().toString().replace("-", "");
            JSONObject record = new JSONObject();
            record.put("familyId", familyId);
            record.put("data", Base64.getEncoder().encodeToString(picture));
            backgrounds.put(id, record);
            JSONObject data = new JSONObject();
            data.put("url", "/app/linkage/background/get?id=" + id);
            return CloudStandIn.ok(data);
        }));

        cloud.route("/app/linkage/background/get", r -> {
            JSONObject record = backgrounds.get(String.valueOf(r.query.get("id")));
            return record == null ? CloudStandIn.error(DeviceRoutes.ERR_BAD_REQUEST, "no picture") : Base64.getDecoder().decode(record.getString("data"));
        });
    }

    private static Object member(CloudStandIn cloud, CloudStandIn.Request r, FamilyAction action) throws Exception {
        String user = FamilyRoutes.sessionUser(cloud, r);
        if (user == null) return CloudStandIn.error(DeviceRoutes.ERR_SESSION, "login session invalid");
        String familyId = DeviceRoutes.memberFamily(cloud, r, user);
        if (familyId == null) return CloudStandIn.error(DeviceRoutes.ERR_NO_FAMILY, "not a member of the family");
        return action.run(familyId);
    }

    /** The family's linkage with this id, or null. */
    private static JSONObject own(Map<String, JSONObject> linkages, String familyId, String id) {
        JSONObject rule = id == null ? null : linkages.get(id);
        return rule != null && familyId.equals(rule.getString("familyId")) ? rule : null;
    }

    /** The rule as the app reads it, without the stand-in's own fields. */
    private static JSONObject view(JSONObject rule) {
        JSONObject out = new JSONObject(new java.util.LinkedHashMap<>(rule));
        out.remove("familyId");
        out.remove("seq");
        return out;
    }
}
