package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the vendor cloud's scene part (see CloudStandIn): the scenes of each family with
 * their device commands, the scene categories, the scene templates and the run history the app
 * records. User and family as in DeviceRoutes. Kept in cloud.table("scene") (sceneId -> {"scene",
 * "devList"} as the app sends them, plus "familyId") and "scenehistory" (one record per run: the
 * app's task with "familyId", the time it was recorded and a sequence number "seq"). Templates are
 * made from the family's devices (DeviceRoutes' "endpoint" table) whose product (ProductRoutes)
 * can be switched ("pwr"): all on and all off. Category and template icons are small solid PNGs
 * made from their name (/app/scene/icon?name=...).
 */
final class SceneRoutes {

    static final int ERR_NO_SCENE = -4001;

    private static final AtomicLong SEQ = new AtomicLong();

    private SceneRoutes() {
    }

    static void register(final CloudStandIn cloud) {
        final Map<String, JSONObject> scenes = cloud.table("scene");
        final Map<String, JSONObject> history = cloud.table("scenehistory");

        cloud.route("/app/scene/list", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(DeviceRoutes.ERR_SESSION, "login session invalid");
            String familyId = DeviceRoutes.memberFamily(cloud, r, user);
            if (familyId == null) return CloudStandIn.error(DeviceRoutes.ERR_NO_FAMILY, "not a member of the family");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : scenes.values()) {
                if (familyId.equals(s.getString("familyId"))) list.add(s);
            }
            list.sort(Comparator.comparingInt(s -> s.getJSONObject("scene").getIntValue("order")));
            JSONObject data = new JSONObject();
            data.put("scenes", list);
            return CloudStandIn.ok(data);
        });

        cloud.route("/app/scene/save", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(DeviceRoutes.ERR_SESSION, "login session invalid");
            String familyId = DeviceRoutes.memberFamily(cloud, r, user);
            if (familyId == null) return CloudStandIn.error(DeviceRoutes.ERR_NO_FAMILY, "not a member of the family");
            JSONObject body = r.json();
            JSONObject scene = body.getJSONObject("scene");
            if (scene == null) return CloudStandIn.error(DeviceRoutes.ERR_BAD_REQUEST, "no scene");
            String id = scene.getString("sceneId");
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "");
            } else if (!scenes.containsKey(id) || !familyId.equals(scenes.get(id).getString("familyId"))) {
                return CloudStandIn.error(ERR_NO_SCENE, "no such scene in the family");
            }
            scene.put("sceneId", id);
            scene.put("familyId", familyId);
            JSONArray devList = body.getJSONArray("devList");
            if (devList != null) {
                for (Object item : devList) ((JSONObject) item).put("sceneId", id);
            }
            body.put("familyId", familyId);
            scenes.put(id, body);
            return CloudStandIn.ok(body);
        });

        cloud.route("/app/scene/delete", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(DeviceRoutes.ERR_SESSION, "login session invalid");
            String familyId = DeviceRoutes.memberFamily(cloud, r, user);
            if (familyId == null) return CloudStandIn.error(DeviceRoutes.ERR_NO_FAMILY, "not a member of the family");
            String id = r.json().getString("sceneId");
            JSONObject old = id == null ? null : scenes.get(id);
            if (old == null || !familyId.equals(old.getString("familyId"))) return CloudStandIn.error(ERR_NO_SCENE, "no such scene in the family");
            scenes.remove(id);
            history.values().removeIf(h -> id.equals(h.getString("sceneId")));
            return CloudStandIn.ok(null);
        });

        cloud.route("/app/scene/classify", r -> {
            JSONArray list = new JSONArray();
            String[][] classes = {{"1", "Come home", "At home"}, {"2", "Good morning", "At home"}, {"3", "Leave home", "Away"}, {"4", "Good night", "Night"}};
            for (int i = 0; i < classes.length; i++) {
                JSONObject info = new JSONObject(true);
                info.put("id", classes[i][0]);
                info.put("name", classes[i][1]);
                info.put("icon", icon(classes[i][1]));
                info.put("tag", classes[i][2]);
                info.put("horder", i + 1);
                list.add(info);
            }
            JSONObject o = CloudStandIn.ok(null);
            o.put("sceneclassifylist", list);
            return o;
        });

        cloud.route("/app/scene/template", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(DeviceRoutes.ERR_SESSION, "login session invalid");
            String familyId = DeviceRoutes.memberFamily(cloud, r, user);
            if (familyId == null) return CloudStandIn.error(DeviceRoutes.ERR_NO_FAMILY, "not a member of the family");
            JSONArray pids = new JSONArray();
            for (JSONObject e : cloud.table("endpoint").values()) {
                JSONObject product = ProductRoutes.product(e.getString("productId"));
                if (familyId.equals(e.getString("familyId")) && product != null && !pids.contains(product.getString("pid"))
                        && product.getString("profile").contains("\"pwr\"")) {
                    pids.add(product.getString("pid"));
                }
            }
            JSONArray templates = new JSONArray();
            if (!pids.isEmpty()) {
                templates.add(template("All on", "On", pids, 1));
                templates.add(template("All off", "Off", pids, 0));
            }
            JSONObject data = new JSONObject();
            data.put("templates", templates);
            return CloudStandIn.ok(data);
        });

        cloud.route("/app/scene/icon", r -> {
            String name = String.valueOf(r.query.get("name"));
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
            g.fillOval(0, 0, 48, 48);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });

        cloud.route("/app/scene/history/add", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(DeviceRoutes.ERR_SESSION, "login session invalid");
            String familyId = DeviceRoutes.memberFamily(cloud, r, user);
            if (familyId == null) return CloudStandIn.error(DeviceRoutes.ERR_NO_FAMILY, "not a member of the family");
            JSONObject task = r.json();
            JSONObject scene = scenes.get(String.valueOf(task.getString("sceneId")));
            if (scene == null || !familyId.equals(scene.getString("familyId"))) return CloudStandIn.error(ERR_NO_SCENE, "no such scene in the family");
            long seq = SEQ.incrementAndGet();
            task.put("familyId", familyId);
            task.put("seq", seq);
            task.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            history.put(String.valueOf(seq), task);
            return CloudStandIn.ok(null);
        });

        cloud.route("/app/scene/history", r -> {
            String user = FamilyRoutes.sessionUser(cloud, r);
            if (user == null) return CloudStandIn.error(DeviceRoutes.ERR_SESSION, "login session invalid");
            JSONObject body = r.json();
            JSONArray ids = body.getJSONArray("sceneidlist");
            List<JSONObject> runs = new ArrayList<>();
            for (JSONObject h : history.values()) {
                JSONObject family = cloud.table("family").get(h.getString("familyId"));
                JSONArray members = family == null ? null : family.getJSONArray("members");
                if (members != null && members.contains(user) && (ids == null || ids.contains(h.getString("sceneId")))) runs.add(h);
            }
            runs.sort(Comparator.comparingLong((JSONObject h) -> h.getLongValue("seq")).reversed());
            int skip = Math.max(0, body.getIntValue("skip"));
            int step = body.getIntValue("step") > 0 ? body.getIntValue("step") : runs.size();
            JSONObject o = CloudStandIn.ok(null);
            o.put("total", runs.size());
            o.put("scenedetail", runs.subList(Math.min(skip, runs.size()), Math.min(skip + step, runs.size())));
            return o;
        });
    }

    /** The icon path of a category or template name. */
    private static String icon(String name) {
        return "/app/scene/icon?name=" + name.replace(" ", "%20");
    }

    /** A template: one action that sets pwr to the value on the devices of the given products. */
    private static JSONObject template(String name, String actionName, JSONArray pids, int pwr) {
        JSONObject action = new JSONObject(true);
        action.put("name", actionName);
        action.put("pids", pids);
        action.put("params", Collections.singletonList("pwr"));
        action.put("vals", Collections.singletonList(pwr));
        JSONObject template = new JSONObject(true);
        template.put("defaultNameId", name);
        template.put("defaultIconId", icon(name));
        template.put("actions", Collections.singletonList(action));
        return template;
    }
}
