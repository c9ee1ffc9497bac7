package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the vendor cloud's family part (see CloudStandIn): families with their members,
 * rooms, invitation QR codes and icons, and the deletion of all of a user's family data. The
 * user is the one of the request's "userid" and "loginsession" headers (the app's client sends
 * them with every call), checked against the sessions AccountRoutes keeps.
 * Kept in cloud.table("family") (with a "members" user id list), "room", "familyqrcode" and
 * "familyicon".
 */
final class FamilyRoutes {

    static final int ERR_SESSION = -1008;
    static final int ERR_VCODE = -1010;
    static final int ERR_NO_FAMILY = -2001;
    static final int ERR_NOT_ALLOWED = -2002;
    static final int ERR_BAD_REQUEST = -2003;
    static final int ERR_QR_EXPIRED = -2009;
    static final int ERR_QR_INVALID = -2010;
    static final int ERR_ALREADY_MEMBER = -2011;

    /** How long a family QR code may be used after it was made. */
    static final long QR_LIFETIME_MS = 30 * 60 * 1000L;

    private static final AtomicLong SEQ = new AtomicLong();

    private FamilyRoutes() {
    }

    static void register(final CloudStandIn cloud) {
        final Map<String, JSONObject> families = cloud.table("family");
        final Map<String, JSONObject> rooms = cloud.table("room");
        final Map<String, JSONObject> qrcodes = cloud.table("familyqrcode");
        final Map<String, JSONObject> icons = cloud.table("familyicon");

        cloud.route("/appsync/group/family/add", r -> {
            String user = sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            JSONObject family = r.json();
            if (empty(family.getString("name"))) return CloudStandIn.error(ERR_BAD_REQUEST, "no family name");
            String id = UUID.randomUUID().toString().replace("-", "");
            String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            family.put("familyId", id);
            family.put("createTime", createTime);
            family.put("master", user);
            family.put("createuser", user);
            JSONArray members = new JSONArray();
            members.add(user);
            family.put("members", members);
            family.put("seq", SEQ.incrementAndGet());
            families.put(id, family);
            JSONObject data = new JSONObject();
            data.put("familyId", id);
            data.put("createTime", createTime);
            return CloudStandIn.ok(data);
        });

        cloud.route("/appsync/group/family/list", r -> {
            String user = sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject family : families.values()) {
                if (isMember(family, user)) list.add(family);
            }
            list.sort(Comparator.comparingLong(f -> f.getLongValue("seq")));
            JSONArray out = new JSONArray();
            for (JSONObject family : list) out.add(view(family));
            JSONObject data = new JSONObject();
            data.put("familyList", out);
            return CloudStandIn.ok(data);
        });

        cloud.route("/appsync/group/family/info", r -> member(cloud, r, family -> {
            JSONObject data = new JSONObject();
            data.put("familyInfo", view(family));
            return CloudStandIn.ok(data);
        }));

        cloud.route("/appsync/group/family/modify", r -> admin(cloud, r, family -> {
            JSONObject changes = r.json();
            for (String key : new String[]{"name", "countryCode", "provinceCode", "cityCode", "extendInfo"}) {
                if (changes.containsKey(key)) family.put(key, changes.get(key));
            }
            return CloudStandIn.ok(null);
        }));

        cloud.route("/appsync/group/family/icon", r -> admin(cloud, r, family -> {
            byte[] picture = multipartPart(r, "picdata");
            if (picture == null) return CloudStandIn.error(ERR_BAD_REQUEST, "no picdata");
            String id = family.getString("familyId");
            JSONObject icon = new JSONObject();
            icon.put("data", Base64.getEncoder().encodeToString(picture));
            icons.put(id, icon);
            String path = "/appsync/group/family/icon/get?familyid=" + id + "&t=" + System.currentTimeMillis();
            family.put("icon", path);
            JSONObject data = new JSONObject();
            data.put("iconPath", path);
            return CloudStandIn.ok(data);
        }));

        cloud.route("/appsync/group/family/icon/get", r -> {
            JSONObject icon = icons.get(String.valueOf(r.query.get("familyid")));
            return icon == null ? CloudStandIn.error(ERR_NO_FAMILY, "no icon") : Base64.getDecoder().decode(icon.getString("data"));
        });

        cloud.route("/appsync/group/family/del", r -> admin(cloud, r, family -> {
            deleteFamily(cloud, family.getString("familyId"));
            return CloudStandIn.ok(null);
        }));

        cloud.route("/appsync/group/family/quit", r -> member(cloud, r, family -> {
            String user = r.header("userid");
            if (user.equals(family.getString("master"))) {
                return CloudStandIn.error(ERR_NOT_ALLOWED, "the administrator deletes the family instead");
            }
            family.getJSONArray("members").remove(user);
            return CloudStandIn.ok(null);
        }));

        cloud.route("/appsync/group/member/list", r -> member(cloud, r, family -> {
            JSONArray out = new JSONArray();
            for (Object userid : family.getJSONArray("members")) {
                JSONObject member = new JSONObject();
                member.put("userid", userid);
                out.add(member);
            }
            JSONObject data = new JSONObject();
            data.put("familymember", out);
            return CloudStandIn.ok(data);
        }));

        cloud.route("/appsync/group/member/del", r -> admin(cloud, r, family -> {
            JSONArray userids = r.json().getJSONArray("userids");
            if (userids == null || userids.contains(family.getString("master"))) {
                return CloudStandIn.error(ERR_BAD_REQUEST, "no members or the administrator given");
            }
            family.getJSONArray("members").removeAll(userids);
            return CloudStandIn.ok(null);
        }));

        cloud.route("/appsync/group/member/transfer", r -> admin(cloud, r, family -> {
            String newMaster = r.json().getString("newmaster");
            if (!isMember(family, newMaster)) return CloudStandIn.error(ERR_BAD_REQUEST, "not a member");
            family.put("master", newMaster);
            return CloudStandIn.ok(null);
        }));

        cloud.route("/appsync/group/qrcode/get", r -> admin(cloud, r, family -> {
            String code = UUID.randomUUID().toString().replace("-", "");
            JSONObject qr = new JSONObject();
            qr.put("familyId", family.getString("familyId"));
            qr.put("expire", System.currentTimeMillis() + QR_LIFETIME_MS);
            qrcodes.put(code, qr);
            JSONObject data = new JSONObject();
            data.put("qrcode", code);
            return CloudStandIn.ok(data);
        }));

        cloud.route("/appsync/group/qrcode/info", r -> qrFamily(cloud, r, (family, user) -> {
            JSONObject answer = CloudStandIn.ok(view(family));
            if (isMember(family, user)) {
                answer.put("status", ERR_ALREADY_MEMBER);
                answer.put("msg", "already a member");
            }
            return answer;
        }));

        cloud.route("/appsync/group/qrcode/join", r -> qrFamily(cloud, r, (family, user) -> {
            if (isMember(family, user)) return CloudStandIn.error(ERR_ALREADY_MEMBER, "already a member");
            family.getJSONArray("members").add(user);
            JSONObject data = new JSONObject();
            data.put("familyId", family.getString("familyId"));
            data.put("createTime", family.getString("createTime"));
            return CloudStandIn.ok(data);
        }));

        // All family data of the user: the families it administers go, it leaves the others.
        cloud.route("/appsync/group/family/destroyall", r -> {
            String user = sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
            JSONObject content = JSON.parseObject(new String(Base64.getDecoder().decode(JSON.parse(r.text()).toString()), StandardCharsets.UTF_8));
            // The code is the one sent for destroying the account (AccountRoutes keeps it in
            // "account_vcode"); the account destroy call after this one uses it up.
            String account = empty(content.getString("email")) ? content.getString("phone") : content.getString("email");
            JSONObject me = cloud.table("account").get(user);
            JSONObject sent = cloud.table("account_vcode").get(account + "|destroy");
            if (me == null || !(String.valueOf(account).equalsIgnoreCase(me.getString("email")) || String.valueOf(account).equals(me.getString("phone")))
                    || sent == null || !sent.getString("code").equals(content.getString("code"))) {
                return CloudStandIn.error(ERR_VCODE, "wrong verification code");
            }
            for (JSONObject family : new ArrayList<>(families.values())) {
                if (user.equals(family.getString("master"))) {
                    deleteFamily(cloud, family.getString("familyId"));
                } else if (isMember(family, user)) {
                    family.getJSONArray("members").remove(user);
                }
            }
            return CloudStandIn.ok(null);
        });

        cloud.route("/appsync/group/room/list", r -> member(cloud, r, family -> {
            JSONObject data = new JSONObject();
            data.put("roomList", familyRooms(rooms, family.getString("familyId")));
            return CloudStandIn.ok(data);
        }));

        cloud.route("/appsync/group/room/add", r -> admin(cloud, r, family -> {
            JSONArray added = new JSONArray();
            JSONArray asked = r.json().getJSONArray("addroom");
            if (asked == null || asked.isEmpty()) return CloudStandIn.error(ERR_BAD_REQUEST, "no room");
            for (int i = 0; i < asked.size(); i++) {
                JSONObject room = asked.getJSONObject(i);
                if (empty(room.getString("name"))) return CloudStandIn.error(ERR_BAD_REQUEST, "no room name");
                room.put("roomid", UUID.randomUUID().toString().replace("-", ""));
                room.put("familyid", family.getString("familyId"));
                rooms.put(room.getString("roomid"), room);
                added.add(room);
            }
            JSONObject data = new JSONObject();
            data.put("addroom", added);
            return CloudStandIn.ok(data);
        }));

        cloud.route("/appsync/group/room/modify", r -> admin(cloud, r, family -> {
            JSONObject changes = r.json();
            JSONObject room = rooms.get(String.valueOf(changes.getString("roomid")));
            if (room == null || !family.getString("familyId").equals(room.getString("familyid"))) {
                return CloudStandIn.error(ERR_BAD_REQUEST, "not a room of the family");
            }
            if (empty(changes.getString("name"))) return CloudStandIn.error(ERR_BAD_REQUEST, "no room name");
            room.put("name", changes.getString("name"));
            return CloudStandIn.ok(null);
        }));

        cloud.route("/appsync/group/room/order", r -> admin(cloud, r, family -> {
            JSONArray list = r.json().getJSONArray("roomList");
            if (list == null) return CloudStandIn.error(ERR_BAD_REQUEST, "no rooms");
            for (int i = 0; i < list.size(); i++) {
                JSONObject room = rooms.get(list.getJSONObject(i).getString("roomid"));
                if (room == null || !family.getString("familyId").equals(room.getString("familyid"))) {
                    return CloudStandIn.error(ERR_BAD_REQUEST, "not a room of the family");
                }
            }
            for (int i = 0; i < list.size(); i++) {
                rooms.get(list.getJSONObject(i).getString("roomid")).put("order", i);
            }
            return CloudStandIn.ok(null);
        }));
    }

    interface FamilyAction {
        Object apply(JSONObject family) throws Exception;
    }

    interface QrAction {
        Object apply(JSONObject family, String user) throws Exception;
    }

    /** Runs the action on the request's family ("familyid" query) when the user is a member. */
    private static Object member(CloudStandIn cloud, CloudStandIn.Request r, FamilyAction action) throws Exception {
        String user = sessionUser(cloud, r);
        if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
        JSONObject family = cloud.table("family").get(String.valueOf(r.query.get("familyid")));
        if (family == null) return CloudStandIn.error(ERR_NO_FAMILY, "no such family");
        if (!isMember(family, user)) return CloudStandIn.error(ERR_NOT_ALLOWED, "not a member");
        return action.apply(family);
    }

    /** As member(), but only for the family's administrator. */
    private static Object admin(CloudStandIn cloud, CloudStandIn.Request r, FamilyAction action) throws Exception {
        return member(cloud, r, family -> r.header("userid").equals(family.getString("master"))
                ? action.apply(family) : CloudStandIn.error(ERR_NOT_ALLOWED, "not the administrator"));
    }

    /** Runs the action on the family a QR code (body "qrcode") stands for. */
    private static Object qrFamily(CloudStandIn cloud, CloudStandIn.Request r, QrAction action) throws Exception {
        String user = sessionUser(cloud, r);
        if (user == null) return CloudStandIn.error(ERR_SESSION, "login session invalid");
        JSONObject qr = cloud.table("familyqrcode").get(String.valueOf(r.json().getString("qrcode")));
        JSONObject family = qr == null ? null : cloud.table("family").get(qr.getString("familyId"));
        if (family == null) return CloudStandIn.error(ERR_QR_INVALID, "unknown QR code");
        if (System.currentTimeMillis() > qr.getLongValue("expire")) return CloudStandIn.error(ERR_QR_EXPIRED, "QR code expired");
        return action.apply(family, user);
    }

    private static void deleteFamily(CloudStandIn cloud, String familyId) {
        cloud.table("family").remove(familyId);
        cloud.table("familyicon").remove(familyId);
        cloud.table("room").values().removeIf(room -> familyId.equals(room.getString("familyid")));
        cloud.table("familyqrcode").values().removeIf(qr -> familyId.equals(qr.getString("familyId")));
    }

    private static JSONArray familyRooms(Map<String, JSONObject> rooms, String familyId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject room : rooms.values()) {
            if (familyId.equals(room.getString("familyid"))) list.add(room);
        }
        list.sort(Comparator.comparingInt(room -> room.getIntValue("order")));
        return new JSONArray(new ArrayList<Object>(list));
    }

    /** The family as the app sees it (without the stand-in's own fields). */
    private static JSONObject view(JSONObject family) {
        JSONObject out = new JSONObject(new java.util.LinkedHashMap<>(family));
        out.remove("members");
        out.remove("seq");
        return out;
    }

    /**
     * The user of the request: the "userid" header, when its "loginsession" header is a session of
     * that user (AccountRoutes keeps them in "account_session"); else null.
     */
    static String sessionUser(CloudStandIn cloud, CloudStandIn.Request r) {
        String userid = r.header("userid");
        String session = r.header("loginsession");
        JSONObject s = session == null ? null : cloud.table("account_session").get(session);
        return s != null && userid != null && userid.equals(s.getString("userid")) ? userid : null;
    }

    private static boolean isMember(JSONObject family, String user) {
        JSONArray members = family.getJSONArray("members");
        return user != null && members != null && members.contains(user);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The content of one part of a multipart/form-data body, null when it is not there. */
    static byte[] multipartPart(CloudStandIn.Request r, String name) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || r.body == null) return null;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) return null;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                int from = headerEnd + 4;
                int to = next - 2;
                byte[] part = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, part, 0, part.length);
                return part;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
