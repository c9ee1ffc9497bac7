/*
 * Lists the entity classes the app's database is built from, one add call per table, returned as a
 * single list to whatever builds the schema.
 */
package cn.com.broadlink.unify;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database tables (ORMLite classes), created by AppDBHelper. One line per table.
 */
public class AppDBProvider {

    /**
     * Builds a new ArrayList of eleven classes on every call, so a caller may change the list it
     * gets without affecting later calls; the entries come out in the order of the add calls
     * below.
     */
    public List<Class<?>> tables() {
        List<Class<?>> tables = new ArrayList<>();
        tables.add(BLFamilyInfo.class);
        tables.add(BLRoomInfo.class);
        tables.add(BLEndpointInfo.class);
        tables.add(ShareEndpointInfo.class);
        tables.add(BLProductInfo.class);
        tables.add(BLSceneInfo.class);
        tables.add(SceneDevItemInfo.class);
        tables.add(IRDeviceInfo.class);
        tables.add(IRChannelInfo.class);
        tables.add(IRCodeFunctionInfo.class);
        tables.add(IRBrandInfo.class);
        return tables;
    }
}
