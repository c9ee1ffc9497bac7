package cn.com.broadlink.tool.libs.common.db;

import cn.com.broadlink.unify.AppDBProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's table provider. It must be registered (Application start) before the first
 * DB helper opens AppDBHelper, which creates the tables it lists.
 */
public final class BLDBCreateHelper {

    private static AppDBProvider sProvider;

    private BLDBCreateHelper() {
    }

    public static void init(AppDBProvider provider) {
        sProvider = provider;
    }

    /**
     * The table classes of the registered provider; none before init.
     */
    public static List<Class<?>> tables() {
        return sProvider == null ? new ArrayList<Class<?>>() : sProvider.tables();
    }
}
