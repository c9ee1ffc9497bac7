/*
 * Registers device handlers on the given CloudStandIn over the endpoint, share and share-code
 * tables. Most handlers first resolve the session user through FamilyRoutes.sessionUser. Where a
 * family is involved, they also call memberFamily, which accepts the "familyid" header only when
 * that family's "members" list holds the user; share/query and firmware/list check no session at
 * all. Devices are stored as modify receives them, stamped with the caller's family, and listed
 * sorted by "order"; deleting a device also drops its shares. Sharing takes two steps.
 * share/create stores a random code for devices of the caller's family that expires after
 * SHARE_CODE_LIFETIME_MS. share/add turns an unexpired code into one share per still-existing
 * device for any user but the owner, keyed by user and device id, so repeating it overwrites.
 * Virtual ids and firmware lists come from ProductRoutes.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the vendor cloud's device part (see CloudStandIn): the devices of each family,
 * devices shared between users, virtual (group) device ids and the firmware versions offered per
 * device type. The user is the one of the "userid"/"loginsession" headers (FamilyRoutes.sessionUser),
 * the family the one of the "familyid" header, which the user must be a member of.
 * Kept in cloud.table("endpoint") (endpointId -> device record with its familyId),
 * "endpointshare" (userid + "_" + endpointId -> {userId, ownerUserId, endpointId}) and
 * "endpointshareqr" (code -> {ownerUserId, endpointIds, expire (ms)}).
 */
final class DeviceRoutes {

    static final int ERR_SESSION = -1008;
    static final int ERR_NO_FAMILY = -2001;
    static final int ERR_NOT_ALLOWED = -2002;
    static final int ERR_BAD_REQUEST = -2003;
    static final int ERR_QR_EXPIRED = -2009;
    static final int ERR_QR_INVALID = -2010;
    static final int ERR_NO_DEVICE = -3001;
    /** How long a share code made by /app/endpoint/share/create stays valid. */
    static final long SHARE_CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private DeviceRoutes() {
    }

    static void register(final CloudStandIn cloud) {
        final Map<String, JSONObject> endpoints = cloud.table("endpoint");
        final Map<String, JSONObject> shares = cloud.table("endpointshare");
        final Map<String, JSONObject> shareCodes = cloud.table("endpointshareqr");

        cloud.route("/app/endpoint/list", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            String familyId = memberFamily(cloud, r, user);
            if (familyId == null) return CloudStandIn.error(ERR_NO_FAMILY, "not a member of the family");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject e : endpoints.values()) {
                if (familyId.equals(e.getString("familyId"))) list.add(e);
            }
            list.sort(Comparator.comparingInt(e -> e.getIntValue("order")));
            JSONObject data = new JSONObject();
            data.put("endpoints", list);
            return CloudStandIn.ok(data);
        });

        cloud.route("/app/endpoint/modify", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            String familyId = memberFamily(cloud, r, user);
            if (familyId == null) return CloudStandIn.error(ERR_NO_FAMILY, "not a member of the family");
            JSONObject endpoint = r.json();
            String id = endpoint.getString("endpointId");
            if (id == null || id.isEmpty()) return CloudStandIn.error(ERR_BAD_REQUEST, "no endpointId");
            JSONObject old = endpoints.get(id);
            if (old != null && !familyId.equals(old.getString("familyId"))) {
                return CloudStandIn.error(ERR_NOT_ALLOWED, "the device belongs to another family");
            }
            endpoint.put("familyId", familyId);
            endpoints.put(id, endpoint);
            return CloudStandIn.ok(null);
        });

        cloud.route("/app/endpoint/delete", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            String familyId = memberFamily(cloud, r, user);
            if (familyId == null) return CloudStandIn.error(ERR_NO_FAMILY, "not a member of the family");
            String id = r.json().getString("endpointId");
            JSONObject old = id == null ? null : endpoints.get(id);
            if (old == null || !familyId.equals(old.getString("familyId"))) {
                return CloudStandIn.error(ERR_NO_DEVICE, "no such device in the family");
            }
            endpoints.remove(id);
            shares.values().removeIf(s -> id.equals(s.getString("endpointId")));
            return CloudStandIn.ok(null);
        });

        cloud.route("/app/endpoint/share/list", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            JSONArray list = new JSONArray();
            for (JSONObject s : shares.values()) {
                JSONObject endpoint = endpoints.get(s.getString("endpointId"));
                if (user.equals(s.getString("userId")) && endpoint != null) {
                    JSONObject item = new JSONObject();
                    item.put("ownerUserId", s.getString("ownerUserId"));
                    item.put("endpointInfo", endpoint);
                    list.add(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("shares", list);
            return CloudStandIn.ok(data);
        });

        cloud.route("/app/endpoint/share/create", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            String familyId = memberFamily(cloud, r, user);
            if (familyId == null) return CloudStandIn.error(ERR_NO_FAMILY, "not a member of the family");
            JSONArray ids = r.json().getJSONArray("endpointIds");
            if (ids == null || ids.isEmpty()) return CloudStandIn.error(ERR_BAD_REQUEST, "no endpointIds");
            for (Object id : ids) {
                JSONObject endpoint = endpoints.get(String.valueOf(id));
                if (endpoint == null || !familyId.equals(endpoint.getString("familyId"))) {
                    return CloudStandIn.error(ERR_NO_DEVICE, "no such device in the family");
                }
            }
            JSONObject code = new JSONObject();
            code.put("ownerUserId", user);
            code.put("endpointIds", ids);
            code.put("expire", System.currentTimeMillis() + SHARE_CODE_LIFETIME_MS);
            String qrcode = UUID.randomUUID().toString().replace("-", "");
            shareCodes.put(qrcode, code);
            JSONObject data = new JSONObject();
            data.put("qrcode", qrcode);
            data.put("expire", code.getLongValue("expire"));
            return CloudStandIn.ok(data);
        });

        cloud.route("/app/endpoint/share/query", r -> {
            JSONObject code = shareCodes.get(String.valueOf(r.json().getString("qrcode")));
            if (code == null) return CloudStandIn.error(ERR_QR_INVALID, "unknown share code");
            if (code.getLongValue("expire") < System.currentTimeMillis()) return CloudStandIn.error(ERR_QR_EXPIRED, "share code expired");
            JSONArray list = new JSONArray();
            for (Object id : code.getJSONArray("endpointIds")) {
                JSONObject endpoint = endpoints.get(String.valueOf(id));
                if (endpoint != null) list.add(endpoint);
            }
            return CloudStandIn.ok(list);
        });

        cloud.route("/app/endpoint/share/add", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            JSONObject code = shareCodes.get(String.valueOf(r.json().getString("qrcode")));
            if (code == null) return CloudStandIn.error(ERR_QR_INVALID, "unknown share code");
            if (code.getLongValue("expire") < System.currentTimeMillis()) return CloudStandIn.error(ERR_QR_EXPIRED, "share code expired");
            String owner = code.getString("ownerUserId");
            if (user.equals(owner)) return CloudStandIn.error(ERR_NOT_ALLOWED, "own devices cannot be shared with oneself");
            for (Object id : code.getJSONArray("endpointIds")) {
                if (!endpoints.containsKey(String.valueOf(id))) continue;
                JSONObject s = new JSONObject();
                s.put("userId", user);
                s.put("ownerUserId", owner);
                s.put("endpointId", String.valueOf(id));
                shares.put(user + "_" + id, s);
            }
            return CloudStandIn.ok(null);
        });

        cloud.route("/app/endpoint/share/quit", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            JSONObject body = r.json();
            JSONObject s = shares.get(user + "_" + body.getString("endpointId"));
            if (s == null || !s.getString("ownerUserId").equals(body.getString("ownerUserId"))) {
                return CloudStandIn.error(ERR_NO_DEVICE, "the device is not shared with the user");
            }
            shares.remove(user + "_" + body.getString("endpointId"));
            return CloudStandIn.ok(null);
        });

        cloud.route("/app/endpoint/vdid/apply", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            JSONObject body = r.json();
            if (ProductRoutes.product(body.getString("pid")) == null) return CloudStandIn.error(ProductRoutes.ERR_NO_PRODUCT, "unknown product");
            JSONObject data = new JSONObject();
            data.put("did", UUID.randomUUID().toString().replace("-", ""));
            return CloudStandIn.ok(data);
        });

        cloud.route("/app/endpoint/firmware/list", r -> {
            JSONObject data = new JSONObject();
            data.put("versions", ProductRoutes.firmwareVersions(cloud, r.json().getIntValue("type")));
            return CloudStandIn.ok(data);
        });
    }

    /** The "familyid" header's family when the user is one of its members, else null. */
    static String memberFamily(CloudStandIn cloud, CloudStandIn.Request r, String user) {
        String familyId = r.header("familyid");
        JSONObject family = familyId == null ? null : cloud.table("family").get(familyId);
        JSONArray members = family == null ? null : family.getJSONArray("members");
        return members != null && members.contains(user) ? familyId : null;
    }
}
