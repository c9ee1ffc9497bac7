package cn.com.broadlink.unify.libs.data_logic.room;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.room.service.RoomService;

/**
 * Holds the room service. SDK start and stop (a server change stops and starts it) forget the
 * service, and the next room call builds it on the server configured by then; the start runs
 * before the app's server address is set, so the service can't be built there.
 */
public final class BLRoomAPI {

    private static RoomService sRoomService;

    private BLRoomAPI() {
    }

    public static synchronized void init() {
        sRoomService = null;
    }

    public static synchronized void destroy() {
        sRoomService = null;
    }

    public static synchronized RoomService service() {
        if (sRoomService == null) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(true);
            sRoomService = factory.get().create(RoomService.class);
        }
        return sRoomService;
    }
}
