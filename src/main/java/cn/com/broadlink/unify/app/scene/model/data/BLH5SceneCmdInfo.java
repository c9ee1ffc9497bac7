package cn.com.broadlink.unify.app.scene.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A device command as the device's H5 scene page gives and takes it: the device (did, and its
 * gateway for a sub-device), the command's name, the page's own extra data (extend) and the
 * commands, each with params[i] set to vals[i].
 */
public class BLH5SceneCmdInfo {

    public String did;

    public String gatewayDid;

    public String name;

    public String extend;

    public List<CmdsBean> cmds = new ArrayList<>();

    public static class CmdsBean {

        public String name;

        public List<String> params = new ArrayList<>();

        public List<Object> vals = new ArrayList<>();
    }
}
