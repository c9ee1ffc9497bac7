package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor push server (see CloudStandIn), answering the app's PushManager. The
 * push tokens registered per user are kept in table "push_token" (token -> {token, userid, system,
 * appid, language}); the messages in "push_message" (id -> {id, userid, familyid, title, msg,
 * time, read, type, showdialog, url | fastcon}). Nothing here sends messages: a run or test puts
 * them in the table, and the app lists them, counts the unread ones and marks them read.
 */
final class PushRoutes {

    private PushRoutes() {
    }

    static void register(final CloudStandIn cloud) {
        final Map<String, JSONObject> tokens = cloud.table("push_token");
        final Map<String, JSONObject> messages = cloud.table("push_message");

        cloud.route("/push/register", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(FamilyRoutes.ERR_SESSION, "login session invalid");
            JSONObject body = r.json();
            String token = body.getString("token");
            if (token == null || token.isEmpty()) return CloudStandIn.error(AccountRoutes.ERR_PARAM, "no token");
            body.put("userid", user);
            tokens.put(token, body);
            return CloudStandIn.ok(null);
        });

        // Only the user's own token is removed, so a logout cannot unregister another account.
        cloud.route("/push/unregister", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(FamilyRoutes.ERR_SESSION, "login session invalid");
            JSONObject token = tokens.get(String.valueOf(r.json().getString("token")));
            if (token == null || !user.equals(token.getString("userid"))) {
                return CloudStandIn.error(AccountRoutes.ERR_PARAM, "token not registered");
            }
            tokens.remove(token.getString("token"));
            return CloudStandIn.ok(null);
        });

        cloud.route("/push/message/list", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(FamilyRoutes.ERR_SESSION, "login session invalid");
            List<JSONObject> list = familyMessages(messages, user, r.query.get("familyid"));
            list.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            return CloudStandIn.ok(new JSONArray(new ArrayList<Object>(list)));
        });

        cloud.route("/push/message/unread", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(FamilyRoutes.ERR_SESSION, "login session invalid");
            int count = 0;
            for (JSONObject message : familyMessages(messages, user, r.query.get("familyid"))) {
                if (!message.getBooleanValue("read")) count++;
            }
            JSONObject data = new JSONObject();
            data.put("count", count);
            return CloudStandIn.ok(data);
        });

        cloud.route("/push/message/info", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(FamilyRoutes.ERR_SESSION, "login session invalid");
            JSONObject message = messages.get(String.valueOf(r.query.get("id")));
            if (message == null || !user.equals(message.getString("userid"))) {
                return CloudStandIn.error(AccountRoutes.ERR_PARAM, "no such message");
            }
            return CloudStandIn.ok(message);
        });

        cloud.route("/push/message/read", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(FamilyRoutes.ERR_SESSION, "login session invalid");
            JSONObject message = messages.get(String.valueOf(r.json().getString("id")));
            if (message == null || !user.equals(message.getString("userid"))) {
                return CloudStandIn.error(AccountRoutes.ERR_PARAM, "no such message");
            }
            message.put("read", true);
            return CloudStandIn.ok(null);
        });
    }

    private static List<JSONObject> familyMessages(Map<String, JSONObject> messages, String user, String familyId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : messages.values()) {
            if (user.equals(message.getString("userid")) && message.getString("familyid") != null
                    && message.getString("familyid").equals(familyId)) {
                list.add(message);
            }
        }
        return list;
    }
}
